/*
 * Runs a live location-sharing map for a one-to-one or group chat, built on AMap. Once location
 * permission is granted, initMap starts a client that reports about every five seconds to
 * onLocationChanged. That method sends the user's own position through QDClient, then recentres
 * and redraws the map. Other participants' positions arrive in onReceiveLocation through
 * QDLocationCallBackManager and are kept in locationMap by user id. Each redraw clears the map,
 * adds one marker per entry plus one for the current user, and refreshes the avatar strip and
 * count. Back or close opens a confirm dialog that stops locating, ends sharing through QDClient
 * and returns a result.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDLocationCallBack;
import com.eldanix.base.manager.listener.QDLocationCallBackManager;
import com.eldanix.base.util.QDGson;
import com.eldanix.base.util.QDLog;
import com.qd.eldanix.R;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.util.QDBitmapUtil;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDAlertView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QDRealTimeLocationActivity extends QDBaseActivity implements QDLocationCallBack, AMapLocationListener {

    /**
     * Read from the intent; it only affects the flag sent with the first position (isFirst &&
     * isOut).
     */
    private boolean isOut;

    private String chatId;
    private String chatName;
    /**
     * Chooses between the group and personal send and end calls on QDClient.
     */
    private boolean isGroup;

    /**
     * Stays null until permission is granted and initMap runs; the locate button and
     * onReceiveLocation check for this.
     */
    private AMap aMap;
    /**
     * A 36dp square for each avatar in the top strip; the end margin of 10 is in raw pixels, not
     * dp.
     */
    private LinearLayout.LayoutParams iconParams;
    private MapView mapView;
    private LinearLayout layoutContainer;
    private TextView tvCount;
    private ImageView ivClose;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationClientOption;

    /**
     * Remain 0 until the first successful fix, so pressing the locate button earlier centres on
     * 0,0.
     */
    private double selfLatitude;
    private double selfLongitude;
    /**
     * True until the first fix has moved the camera. onLocationChanged reads it before
     * setCameraCenter clears it, so the first send carries it as true.
     */
    private boolean isFirst = true;

    /**
     * Latest JSON entry for each other participant, keyed by uid; the user's own uid is never
     * stored.
     */
    private Map<String, JsonObject> locationMap;

    private QDAlertView dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time_location);

        mapView = findViewById(R.id.map_view);
        layoutContainer = findViewById(R.id.container_layout);
        ivClose = findViewById(R.id.iv_close);
        tvCount = findViewById(R.id.tv_count);

        // MapView has to receive onCreate with the saved state before use; its other lifecycle
        // calls are forwarded below.
        mapView.onCreate(savedInstanceState);

        iconParams = new LinearLayout.LayoutParams(QDUtil.dp2px(context, 36), QDUtil.dp2px(context, 36));
        iconParams.setMarginEnd(10);

        locationMap = new HashMap<>();

        chatId = getIntent().getStringExtra("chatId");
        chatName = getIntent().getStringExtra("chatName");
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        isOut = getIntent().getBooleanExtra("isOut", false);

        // The map and the location client start only once the location permission group is held,
        // either now or from the grant callback.
        if (!AndPermission.hasPermissions(context, Permission.Group.LOCATION)) {
            getPermission(Permission.Group.LOCATION);
        } else {
            initMap();
        }

        // Built here so it exists before back or close can be pressed.
        initDialog();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.iv_locaiton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aMap == null) {
                    return;
                }
                LatLng latLng = new LatLng(selfLatitude, selfLongitude);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
            }
        });

        // Registers for other users' positions; onDestroy removes this registration.
        QDLocationCallBackManager.getInstance().addCallBack(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    private void initMap() {
        aMap = mapView.getMap();
        // The null check stops a second client from being created if initMap is reached twice.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationClientOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // A fix every 5000 ms, with the location cache off so each report is a fresh fix.
            locationClientOption.setInterval(1000 * 5L);
            locationClientOption.setLocationCacheEnable(false);
            locationClient.setLocationOption(locationClientOption);
            locationClient.startLocation();
        }
    }

    private void getPermission(final String[] permission) {
        AndPermission.with(context).runtime().permission(permission)
                .rationale(rationale)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        initMap();
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // A denial asks for the same permissions again unless it is permanent; initMap has
                // no other path here.
                if (!AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                    getPermission(permission);
                }
            }
        }).start();
    }

    // 设置地图中心的位置
    private void setCameraCenter(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // The camera moves only on the first fix; later fixes redraw markers but keep the user's
        // pan and zoom.
        if (isFirst) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
            isFirst = false;
        }
        updateMarks();
    }

    private void updateMarks() {
        // A full redraw: clear removes every marker, then all participants and the user are added
        // again.
        aMap.clear();

        for (String key : locationMap.keySet()) {
            JsonObject jb = locationMap.get(key);

            double latitude = jb.get("gis_latitude").getAsDouble();
            double longitude = jb.get("gis_longitude").getAsDouble();
            String uid = jb.get("id").getAsString();
            String uname = jb.get("name").getAsString();
            String userPic = jb.get("avatar").getAsString();

            addMark(latitude, longitude, uid, uname, userPic);
        }

        // 将自己加进去
        addMark(selfLatitude, selfLongitude, QDLanderInfo.getInstance().getId(),
                QDLanderInfo.getInstance().getName(), QDLanderInfo.getInstance().getPic());

        updateTopLayout();
    }

    private void addMark(double latitude, double longitude, String uid, String uname, String userPic) {
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);

        // A new marker view is inflated for each call; the avatar is drawn into iv_icon before
        // fromView turns the view into the marker icon.
        View markerView = LayoutInflater.from(context).inflate(R.layout.view_map_marker, null);
        ImageView imageView = (ImageView) markerView.findViewById(R.id.iv_icon);
        QDBitmapUtil.getInstance().createAvatar(context, uid, uname, userPic, imageView);
        markerOptions.icon(BitmapDescriptorFactory.fromView(markerView));

        aMap.addMarker(markerOptions);
    }

    private void updateTopLayout() {
        layoutContainer.removeAllViews();

        // The count includes the user, so three other participants display "4".
        tvCount.setText(getResources().getString(R.string.real_time_location_count, String.valueOf(locationMap.size() + 1)));

        // At most four other participants plus the user are shown, so up to five icons; which four
        // appear depends on HashMap iteration order.
        int index = 0;
        for (String key : locationMap.keySet()) {
            if (index >= 4) {
                break;
            }
            JsonObject jb = locationMap.get(key);
            layoutContainer.addView(createIconView(jb.get("id").getAsString(),
                    jb.get("name").getAsString(), jb.get("avatar").getAsString()));
            index++;
        }
        layoutContainer.addView(createIconView(QDLanderInfo.getInstance().getId(),
                QDLanderInfo.getInstance().getName(), QDLanderInfo.getInstance().getPic()));
    }

    private RoundedImageView createIconView(String uid, String uname, String userPic) {
        RoundedImageView image = new RoundedImageView(context);
        image.setRadius(6);
        image.setBorderAlpha(0);
        QDBitmapUtil.getInstance().createAvatar(context, uid, uname, userPic, image);
        image.setLayoutParams(iconParams);
        return image;
    }

    /**
     * Confirming ends sharing and closes the screen; cancel only dismisses the dialog.
     */
    private void initDialog() {
        dialog = new QDAlertView.Builder()
                .setContext(context)
                .setStyle(QDAlertView.Style.Alert)
                .isHaveCancelBtn(true)
                .setSureText(getResources().getString(R.string.end_sharing))
                .setContent(getResources().getString(R.string.warn_end_sharing))
                .setOnButtonClickListener(new QDAlertView.OnButtonClickListener() {
                    @Override
                    public void onClick(boolean isSure) {
                        if (isSure) {
                            if (locationClient != null) {
                                locationClient.stopLocation();
                            }
                            if (isGroup) {
                                QDClient.getInstance().endGroupLocation(chatId);
                            } else {
                                QDClient.getInstance().endPersonalLocation(chatId, chatName);
                            }

                            Intent intent = new Intent();
                            // isFinish is true when no other participant remains in locationMap.
                            intent.putExtra("isFinish", locationMap.isEmpty());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }).build();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the screen closes only through the dialog's confirm
        // button.
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the manager stops delivering positions to this destroyed activity.
        QDLocationCallBackManager.getInstance().removeCallBack(this);
        mapView.onDestroy();

        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * Left empty; positions from others are handled in onReceiveLocation.
     */
    @Override
    public void onGetLocationData(String msg) {

    }

    @Override
    public void onReceiveLocation(String msg) {
        // Expects a "list" array of objects with id, optype, gis_latitude, gis_longitude, name and
        // avatar. An optype of 2 removes that user, any other value adds or replaces them, and a
        // missing or non-array list clears all others. For example,
        // [{id:a,optype:1},{id:b,optype:2}] stores a and removes b.
        JsonObject jb = QDGson.getGson().fromJson(msg, JsonObject.class);
        if (jb.has("list") && jb.get("list").isJsonArray()) {
            JsonArray array = jb.get("list").getAsJsonArray();
            for (JsonElement e : array) {
                JsonObject json = e.getAsJsonObject();
                String uid = json.get("id").getAsString();
                if (!uid.equalsIgnoreCase(QDLanderInfo.getInstance().getId())) {  //如果获取的位置是自己就屏蔽
                    if (json.get("optype").getAsInt() == 2) {
                        locationMap.remove(uid);
                    } else {
                        locationMap.put(uid, json);
                    }
                }
            }
        } else {
            locationMap.clear();
        }

        // Before permission there is no map; the updates stay in locationMap and are drawn at the
        // next redraw.
        if (aMap != null) {
            updateMarks();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 means success; failed fixes are ignored, so the own position stays
        // unchanged.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            QDLog.e("1111", "the latitude is:" + aMapLocation.getLatitude() +
                    ", the longitude is:" + aMapLocation.getLongitude());
            selfLatitude = aMapLocation.getLatitude();
            selfLongitude = aMapLocation.getLongitude();
            String address = aMapLocation.getAddress();

            // The last flag is true only for the first successful fix on a screen opened with
            // isOut.
            if (isGroup) {
                QDClient.getInstance().sendGroupLocation(selfLatitude, selfLongitude, address,
                        chatId, isFirst && isOut);
            } else {
                QDClient.getInstance().sendPersonalLocation(selfLatitude, selfLongitude, address,
                        chatId, chatName, isFirst && isOut);
            }
            setCameraCenter(selfLatitude, selfLongitude);
        }
    }

    /**
     * The rationale dialog has only a confirm button; pressing it continues the permission request
     * through the executor.
     */
    private Rationale rationale = new Rationale() {
        @Override
        public void showRationale(final Context context, Object data, final RequestExecutor executor) {
            new QDAlertView.Builder()
                    .setContext(context)
                    .setStyle(QDAlertView.Style.Alert)
                    .setContent(getString(R.string.permission_hint))
                    .isHaveCancelBtn(false)
                    .setOnButtonClickListener(new QDAlertView.OnButtonClickListener() {
                        @Override
                        public void onClick(boolean isComfirm) {
                            executor.execute();
                        }
                    }).build().show();
        }
    };
}
