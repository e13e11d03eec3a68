package cn.sydavo.xmgh.project.view.im;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.qd.eldanix.model.QDLocationBean;
import com.qd.eldanix.util.QDUtil;

/**
 * A place ("locationInfo") on the map, with its name and address; the navigation button hands it
 * to a map app.
 */
@ContentLayout(R.layout.activity_location_info)
public class LocationInfoActivity extends StyleToolbarActivity {

    MapView mapView;
    TextView tvSimplerName;
    TextView tvDetailName;
    ImageView ivNavi;

    private QDLocationBean location;

    @Override
    protected IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("位置");
        location = getIntent().getParcelableExtra("locationInfo");
        if (location == null) {
            finish();
            return;
        }
        tvSimplerName.setText(location.getSampleLocationInfo());
        tvDetailName.setText(location.getDetailLocationInfo());
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        aMap.addMarker(new MarkerOptions().position(latLng).title(location.getSampleLocationInfo()));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        ivNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("geo:" + location.getLatitude() + "," + location.getLongitude()
                        + "?q=" + location.getLatitude() + "," + location.getLongitude() + "(" + Uri.encode(location.getSampleLocationInfo()) + ")");
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    QDUtil.showToast(LocationInfoActivity.this, "没有可用的地图应用");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
