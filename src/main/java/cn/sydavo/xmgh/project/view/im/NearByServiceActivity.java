/*
 * Shows a list of nearby service sites carried inside a chat message. `start` puts the message
 * into the intent, and `initData` reads it back and parses its content as a JSON list of sites. It
 * then hands that list, together with the message's ext data used as the user's own position, to
 * the adapter. Each row shows the site's name, its address and its straight-line distance from the
 * user. Tapping a row's map icon opens the site on a map, the phone icon dials the site, and the
 * row itself opens the site's introduction as rich text.
 */
package cn.sydavo.xmgh.project.view.im;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.NearByLocationInfoResInfo;
import cn.sydavo.xmgh.project.utils.JsonUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.view.h5.RichTextActivity;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.util.QDStringUtil;
import com.qd.eldanix.model.QDLocationBean;
import com.qd.eldanix.util.QDUtil;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 附近服务详情页面
 */
public class NearByServiceActivity extends StyleToolbarActivity {
    /**
     * Intent extra key under which `start` stores the `QDMessage` and `initData` reads it back.
     */
    public static final String NEAR_BY_SERVICE_JSON = "NEAR_BY_SERVICE_JSON";

    /**
     * Filled by `NearByServiceActivity_ViewBinding` from the layout.
     */
    @BindView(R.id.rv_nearby_service)
    RecyclerView rvNearbyService;
    QDMessage qdMessage;
    List<NearByLocationInfoResInfo.DataBean> datas;

    /**
     * The message is passed as a Parcelable extra, so any launch path must supply it under
     * `NEAR_BY_SERVICE_JSON`, or `initData` will dereference null.
     */
    public static void start(Context context, QDMessage params) {
        Intent starter = new Intent(context, NearByServiceActivity.class);
        starter.putExtra(NEAR_BY_SERVICE_JSON, params);
        starter.putExtras(starter);
        context.startActivity(starter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        qdMessage = getIntent().getParcelableExtra(NEAR_BY_SERVICE_JSON);
        // The message content must be a JSON array of site objects. `getItemCount` treats a null
        // result as an empty list.
        datas = JsonUtil.parseToList(qdMessage.getContent(), NearByLocationInfoResInfo.DataBean.class);
        rvNearbyService.setLayoutManager(new LinearLayoutManager(this));


        // The ext data is read later as "latitude;longitude", split on a semicolon.
        NearbyServiceAdapter nearbyServiceAdapter = new NearbyServiceAdapter(qdMessage.getExtData(), datas);
        rvNearbyService.setAdapter(nearbyServiceAdapter);

    }

    @Override
    protected IPresent createPresenter() {
        // This screen has no presenter and does all its work in `initData` and the adapter.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nearby_service_layout;
    }


    /**
     * Binds one row per site and wires that row's three click actions.
     */
    class NearbyServiceAdapter extends RecyclerView.Adapter<MyViewHolder> {
        List<NearByLocationInfoResInfo.DataBean> datas;
        /**
         * The user's position as "latitude;longitude", for example "24.48;118.09".
         */
        String selfLocation;


        public NearbyServiceAdapter(String selfLocation, List<NearByLocationInfoResInfo.DataBean> datas) {
            this.datas = datas;
            this.selfLocation = selfLocation;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            View layout = layoutInflater.inflate(R.layout.item_chat_nearly_location_2,
                    viewGroup, false);
            return new MyViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
            final NearByLocationInfoResInfo.DataBean info = datas.get(i);
            holder.tv_title.setText(info.getSiteName());
            holder.tv_address.setText("地址：" + info.getAddress());
            final String desLocation = info.getLocation();
            // The two strings use different separators and orders. `selfLocation` is "lat;lng",
            // while the site location is "lng,lat", so `db_location[1]` is the latitude.
            String[] strings = selfLocation.split(";");
            final String[] db_location = desLocation.split(",");
            // For example, `selfLocation` "24.48;118.09" gives p1 = (24.48, 118.09), and site
            // "118.10,24.49" gives p2 = (24.49, 118.10).
            LatLng p1 = new LatLng(QDStringUtil.strToDouble(strings[0]), QDStringUtil.strToDouble(strings[1]));
            LatLng p2 = new LatLng(QDStringUtil.strToDouble(db_location[1]), QDStringUtil.strToDouble(db_location[0]));
            // AMap returns the straight-line distance in metres, not the route length.
            double distance = AMapUtils.calculateLineDistance(p1, p2);
            // Distances under 100 m show a fixed text. Larger values are printed as the raw
            // double, with no rounding.
            if (distance < 100) {
                holder.tv_distance.setText("距离您小于100米");
            } else {
                holder.tv_distance.setText("距离您" + distance + "米");
            }
            // The map screen receives the site's coordinates, its name as the short label and the
            // address as the detail text.
            holder.iv_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QDLocationBean qdLocationBean = new QDLocationBean();
                    qdLocationBean.setLatitude(QDStringUtil.strToDouble(db_location[1]));
                    qdLocationBean.setLongitude(QDStringUtil.strToDouble(db_location[0]));
                    qdLocationBean.setSampleLocationInfo(info.getSiteName());
                    qdLocationBean.setDetailLocationInfo("地址：" + info.getAddress());
                    Intent intent = new Intent(holder.tv_title.getContext(), LocationInfoActivity.class);
                    intent.putExtra("locationInfo", qdLocationBean);
                    holder.tv_title.getContext().startActivity(intent);
                }
            });
            holder.iv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without `CALL_PHONE` this only asks for the permission and does not dial, so
                    // the user must tap again after granting it.
                    if (!AndPermission.hasPermissions(holder.iv_phone.getContext(), Manifest.permission.CALL_PHONE)) {
                        QDUtil.getPermission(holder.iv_phone.getContext(), Manifest.permission.CALL_PHONE);
                    } else {
                        QDUtil.callPhone(holder.iv_phone.getContext(), info.getContactNo());
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The site's introduction is shown as rich text.
                    RichTextActivity.start(holder.itemView.getContext(), info.getIntroduction());
                }
            });
        }


        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }
    }

    /**
     * Looks up the row's five views once per inflated layout, so binding does not search the view
     * tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_address;
        TextView tv_distance;
        ImageView iv_location;
        ImageView iv_phone;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
            iv_location = (ImageView) itemView.findViewById(R.id.iv_location);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);
        }
    }
}
