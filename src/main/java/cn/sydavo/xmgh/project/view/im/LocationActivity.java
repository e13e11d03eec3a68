package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.qd.eldanix.model.QDLocationBean;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDXEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place to send: the current position is located once and shown on the map with its
 * address; the name typed in the search field labels it. The pick goes back as "locationInfo".
 */
@ContentLayout(R.layout.activity_location)
public class LocationActivity extends StyleToolbarActivity<LocationPresenter> implements AMapLocationListener {

    QDXEditText etSearch;
    MapView mapView;
    RecyclerView recyclerView;

    private AMapLocationClient locationClient;
    private final List<QDLocationBean> places = new ArrayList<>();
    private int selected = 0;

    @Override
    protected LocationPresenter createPresenter() {
        return new LocationPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("位置");
        mapView.onCreate(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PlaceAdapter());
        try {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        } catch (Exception e) {
            QDUtil.showToast(this, "定位失败");
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            QDUtil.showToast(this, "定位失败");
            return;
        }
        QDLocationBean bean = new QDLocationBean();
        bean.setLatitude(aMapLocation.getLatitude());
        bean.setLongitude(aMapLocation.getLongitude());
        bean.setDetailLocationInfo(aMapLocation.getAddress());
        bean.setSampleLocationInfo(TextUtils.isEmpty(aMapLocation.getPoiName()) ? aMapLocation.getAddress() : aMapLocation.getPoiName());
        places.clear();
        places.add(bean);
        selected = 0;
        recyclerView.getAdapter().notifyDataSetChanged();
        showOnMap(bean);
    }

    private void showOnMap(QDLocationBean bean) {
        AMap aMap = mapView.getMap();
        aMap.clear();
        LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
        aMap.addMarker(new MarkerOptions().position(latLng));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "发送").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            if (places.isEmpty()) {
                QDUtil.showToast(this, "正在定位，请稍候");
                return true;
            }
            QDLocationBean bean = places.get(selected);
            String name = etSearch.getText() == null ? "" : etSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(name)) {
                bean.setSampleLocationInfo(name);
            }
            Intent intent = new Intent();
            intent.putExtra("locationInfo", bean);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    private class PlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            QDLocationBean bean = places.get(position);
            TextView textView = (TextView) holder.itemView;
            textView.setText((position == selected ? "✓ " : "") + bean.getSampleLocationInfo() + "\n" + bean.getDetailLocationInfo());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = position;
                    notifyDataSetChanged();
                    showOnMap(places.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return places.size();
        }
    }
}
