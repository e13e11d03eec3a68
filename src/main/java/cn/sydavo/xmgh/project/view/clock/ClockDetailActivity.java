/*
 * Shows a punch-in screen. It has a map that follows the device location, the attendance place
 * with its allowed radius, a status badge, and a submit button whose label, colour and
 * clickability follow the allowed time window, lateness and distance. Punch data arrives as a
 * Parcelable intent extra and is read again through getInformation. The map calls activate as its
 * LocationSource. Each good fix updates locationBean, moves the camera on the first fix only, and
 * redraws the circle, own marker and status. Choosing a place in the nested bottom dialog calls
 * setPlace, which pins selectedPlace and redraws; onSubmit passes location, remark and photo path
 * to the presenter.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.mvp.BaseDialogFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.model.bean.LocationBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean;
import cn.sydavo.xmgh.project.utils.AppKit;
import cn.sydavo.xmgh.project.utils.FileChoiceHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.SpanClickTextView;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The layout comes from the ContentLayout annotation; createPresenter supplies the
 * ClockDetailPresenter that onSubmit reaches through getP.
 */
@ContentLayout(R.layout.activity_clock_detail)
public class ClockDetailActivity extends StyleToolbarActivity<ClockDetailPresenter> implements
        LocationSource, AMapLocationListener {
    /**
     * Key under which start stores the PunchInformation and getInformation reads it back.
     */
    public static final String EXTRA_DATA = "DATA";
    /**
     * Used by relocation, and as the fallback in mapCameraMoveTo when there is no place or no
     * usable distance.
     */
    private static final int ZOOM_LEVEL = 17;

    @BindView(R.id.map)
    MapView mapView;
    private AMap aMap;
    @BindView(R.id.tv_clock_scope)
    TextView tvClockScope;
    @BindView(R.id.rll_submit)
    RoundLinearLayout rllSubmit;
    @BindView(R.id.siv_attr)
    SimpleDraweeView sivAttr;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_status)
    RoundTextView rtvStatus;
    @BindView(R.id.tv_submit_tip)
    TextView tvSubmitInfo;
    @BindView(R.id.iv_delete)
    View ivDelete;

    /**
     * markerCpy and circleCpy are the single place marker and radius circle; drawCpy removes the
     * old pair before adding a new one, so only one pair is on the map at a time.
     */
    private Marker markerCpy;
    private Circle circleCpy;
    /**
     * Own-position marker, created on the first drawMineLocation call and then moved and retitled
     * on each later fix.
     */
    private Marker positionInfoMarker;
    /**
     * Last successful fix, null until onLocationChanged succeeds and never reset to null. setPlace
     * reads it unchecked, which holds because the dialog only opens after
     * showChoiceClockScopeDialog has checked it.
     */
    private LocationBean locationBean;//当前位置信息
    private FileChoiceHelper fileChoiceHelper;
    /**
     * Local path of the camera photo to submit; a server picture shown by initData does not set
     * it.
     */
    private String attrPath;
    /**
     * Place picked in the dialog; once set it replaces the closest place for the circle, the
     * camera and the dialog's checked row.
     */
    private ClockBasicBean.Place selectedPlace;
    /**
     * Requested all at once by ensurePermission, which receives a single combined granted flag.
     */
    private String[] permissions = {
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
    };
    @BindView(R.id.tv_clock_scope_info)
    SpanClickTextView tvClockScopeInfo;

    /**
     * Builds the launch intent. A successful submit later returns RESULT_OK with the record's
     * flowRecordId under RESULT_RECORD_ID.
     */
    public static Intent start(Context context, ClockBasicBean.PunchInformation information) {
        Intent intent = new Intent(context, ClockDetailActivity.class);
        intent.putExtra(EXTRA_DATA, information);
        return intent;
    }

    /**
     * Returns null when the activity was started without the extra; initData closes the screen in
     * that case.
     */
    @Nullable
    public ClockBasicBean.PunchInformation getInformation() {
        return getIntent().getParcelableExtra(EXTRA_DATA);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ClockBasicBean.PunchInformation information = getInformation();
        // Without punch data nothing can be shown, so the screen toasts and finishes before any
        // map setup runs.
        if (information == null) {
            ToastUtil.showToast("无效数据");
            finish();
            return;
        }
        etRemark.setText(information.checkedRemarks);
        // Only the first server picture is previewed, and the delete icon appears only when that
        // picture has a non-empty URL.
        if (information.pictureUrlPathArray != null && !information.pictureUrlPathArray.isEmpty()) {
            ClockBasicBean.PictureUrlPath first = information.pictureUrlPathArray.get(0);
            if (first != null && !TextUtils.isEmpty(first.fileUrl)) {
                sivAttr.setImageURI(first.fileUrl);
                ivDelete.setVisibility(View.VISIBLE);
            }
        }
        // The map is set up before permissions are requested; the location client itself starts
        // later, when the map calls activate.
        initMap(savedInstanceState);
        ensurePermission();
    }

    private void ensurePermission() {
        // The combined flag is true only if every permission was granted. On false, a
        // non-cancelable dialog either opens the app settings or shows a toast saying features are
        // limited.
        getRxPermissions()
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean && !aBoolean) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                            builder.setTitle("提示信息")
                                    .setMessage("缺少必要权限，部分功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ToastUtil.showToast("权限未全部授权，部分功能将受限！");
                                        }
                                    })
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AppKit.toSettings(getContext());
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                    }
                });
    }

    private void initMap(Bundle savedInstanceState) {
        // The MapView must get onCreate with the saved state before use; the matching onResume,
        // onPause, onSaveInstanceState and onDestroy calls are forwarded in the lifecycle methods
        // below.
        aMap = mapView.getMap();
        mapView.onCreate(savedInstanceState);
        final MyLocationStyle myLocationStyle = new MyLocationStyle();
        //初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_me_normal));
        myLocationStyle.strokeColor(Color.TRANSPARENT);//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);//设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.myLocationType(2);
        // The built-in location dot is hidden; drawMineLocation draws its own marker instead.
        myLocationStyle.showMyLocation(false);
        myLocationStyle.interval(10 * 1000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置地图默认的缩放按钮是否显示
        aMap.getUiSettings().setLogoPosition(2);
        // This later false call is the one that takes effect, so the built-in button stays hidden
        // and relocation is the way to recentre.
        aMap.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        // Enabling the location layer is what makes the map call activate on this LocationSource.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // The info window for positionInfoMarker is a pill-shaped text view whose text and
        // background come from the marker's title and the Integer colour stored in it by
        // drawMineLocation.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            RoundTextView textView;

            // Builds a new view on every call rather than reusing the field's earlier one.
            private void ensureView(Context context) {
                textView = new RoundTextView(context);
                final int dpToPxInt = Kits.Dimens.dpToPxInt(context, 5);
                textView.setTextColor(Color.parseColor("#ffffff"));
                // Padding is one 5 dp unit vertically and two horizontally, for example 15 px and
                // 30 px at a density of 3; a radius of half the height rounds the ends.
                textView.setPadding(dpToPxInt * 2, dpToPxInt, dpToPxInt * 2, dpToPxInt);
                textView.getDelegate().setIsRadiusHalfHeight(true);
            }

            @Override
            public View getInfoWindow(Marker marker) {
                ensureView(getContext());
                textView.setText(marker.getTitle());
                // Unboxes the colour that drawMineLocation stored with setObject.
                textView.getDelegate().setBackgroundColor((Integer) marker.getObject());
                return textView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                ensureView(getContext());
                return textView;
            }
        });
    }

    /**
     * Opens the place picker with all places of the group, the place to check and the last fix. If
     * the fix or any link of the rule chain is missing, it toasts and returns instead.
     */
    @SuppressWarnings("ConstantConditions")
    public void showChoiceClockScopeDialog(ClockBasicBean.Place place) {
        ClockBasicBean.PunchInformation information = getInformation();
        ClockBasicBean.AttendanceGroup attendanceGroup = information.attendanceGroup;
        if (locationBean == null
                || attendanceGroup == null
                || attendanceGroup.attendanceRules == null
                || attendanceGroup.attendanceRules.attendanceRange == null) {
            ToastUtil.showToast("获取信息失败,请稍后再试~");
            return;
        }
        // A null place list becomes an empty list, so the dialog still opens, just with no rows.
        final List<ClockBasicBean.Place> places = attendanceGroup.attendanceRules.attendanceRange.place != null ? attendanceGroup.attendanceRules.attendanceRange.place : Collections.EMPTY_LIST;
        LatLng location = new LatLng(locationBean.latitude, locationBean.longitude);
        ChoiceClockScopeDialog.show(getSupportFragmentManager(),
                places,
                place,
                location,
                information.allowClockInScope);
    }

    /**
     * 绘制考勤点的范围圈和标记
     */
    private void drawCpy(LatLng latLng, int clockInScope) {
        // The old circle is removed first so that redrawing on every fix does not stack circles.
        if (circleCpy != null) {
            circleCpy.remove();
            circleCpy = null;
        }
        // The radius is in metres, the same unit as the distances compared with allowClockInScope;
        // for example, 300 draws a 300 m ring.
        CircleOptions circleOptions = new CircleOptions()
                .center(latLng)
                .radius(clockInScope)
                .strokeColor(Color.parseColor("#1384FF"))
                .fillColor(Color.parseColor("#221384FF"))
                .strokeWidth(Kits.Dimens.dpToPx(this, 5));
        circleCpy = aMap.addCircle(circleOptions);

        if (markerCpy != null) {
            markerCpy.remove();
            markerCpy = null;
        }
        // An anchor of 0.5, 0.5 centres the icon on the place point.
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_cpy))
                .anchor(0.5f, 0.5f)
                .position(latLng)
                .draggable(false);
        markerCpy = aMap.addMarker(markerOptions);
    }

    /**
     * Sends the current fix (null before the first fix), the punch data, photo path and remark to
     * the presenter. On success it returns RESULT_OK with flowRecordId and closes.
     */
    @OnClick(R.id.rll_submit)
    public void onSubmit() {
        ClockBasicBean.PunchInformation information = getInformation();
        LocationBean locationBean = this.locationBean;
        String remark = etRemark.getText().toString();
        getP().submit(locationBean, information, attrPath, remark, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast("打卡成功");
                setResult(RESULT_OK, new Intent().putExtra(RESULT_RECORD_ID, information.flowRecordId));
                finish();
            }
        });
    }

    @OnClick(2131298906)
    public void relocation() {
        // Recentres on the map's own last location at ZOOM_LEVEL; does nothing before the map has
        // a location.
        Location myLocation = aMap.getMyLocation();
        if (myLocation != null) {
            LatLng latLng = new LatLng(myLocation.getLatitude(),
                    myLocation.getLongitude());
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEVEL);
            aMap.animateCamera(cameraUpdate);//地图移向定位点
        }
    }

    /**
     * Clears both the local photo path and the server picture list on the punch data, so neither
     * is passed on by a later onSubmit.
     */
    @OnClick(R.id.iv_delete)
    public void clearAttr() {
        attrPath = "";
        ivDelete.setVisibility(View.GONE);
        sivAttr.setImageURI("");
        getInformation().pictureUrlPathArray = null;
    }

    /**
     * Creates the helper once, lazily; its callback stores the photo path, previews the file and
     * shows the delete icon.
     */
    @OnClick(2131296848)
    public void onPic() {
        if (fileChoiceHelper == null) {
            fileChoiceHelper = new FileChoiceHelper(this, new FileChoiceHelper.SimpleCallback() {
                @Override
                public void onTakePicByCameraResult(String realFilePath, String thumbPath) {
                    attrPath = realFilePath;
                    sivAttr.setImageURI(Uri.fromFile(new File(realFilePath)));
                    ivDelete.setVisibility(View.VISIBLE);
                }
            });
        }
        fileChoiceHelper.captureCamera();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The helper gets the first chance at every result so camera returns are consumed here;
        // anything else falls through to the default handling.
        if (fileChoiceHelper != null && fileChoiceHelper.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 定位回调移动至当前
    ///////////////////////////////////////////////////////////////////////////

    private AMapLocationClient mLocationClient;
    /**
     * Location client state shared by the LocationSource callbacks; mListener is the map's sink
     * for fixes and is null while inactive.
     */
    private AMapLocationClientOption mLocationOption;
    private OnLocationChangedListener mListener;

    /**
     * Called by the map once the location layer is on. It builds and starts a client only when
     * none exists, so repeated activation just swaps the listener.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // Prefers GPS, asks for addresses (shown on screen and kept in LocationBean), and
            // delivers a fix every 15 s in high-accuracy mode.
            mLocationOption.setGpsFirst(true);// 优先返回GPS定位结果
            mLocationOption.setNeedAddress(true);
            mLocationOption.setInterval(15000);// 设置定位间隔
            mLocationClient.setLocationListener(this);
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client and drops the listener; onPause calls this too, and a later
     * activate builds a fresh client.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * Fixes arriving after deactivate are ignored because mListener is null. Error code 0 means
     * success; any other code toasts the code and info and keeps the previous locationBean.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);
                ClockBasicBean.PunchInformation information = getInformation();

                // Each good fix replaces locationBean, which onSubmit, the place dialog and
                // setPlace read.
                locationBean = new LocationBean(amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation.getAddress());
                LatLng latlng = new LatLng(locationBean.latitude, locationBean.longitude);
                // Only the first fix moves the camera, so later fixes leave the user's view where
                // it is.
                if (isFirstLocation) {
                    isFirstLocation = false;
                    mapCameraMoveTo(information, latlng);
                }
                drawMapElements(information, latlng, amapLocation.getAddress());
            } else {

                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                ToastUtil.showToast(this, "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Cleared after the first good fix and never set back, so resuming after a pause does not
     * recentre.
     */
    private boolean isFirstLocation = true;

    /**
     * Draws the selected place, or else the closest one, and its circle, then the own marker and
     * status. Scope and distance are always measured against the closest place, even when another
     * place is selected, and nothing is drawn for a place when there is no closest one.
     */
    private void drawMapElements(ClockBasicBean.PunchInformation information, LatLng latlng, String address) {
        ClockBasicBean.Place place = ClockHelper.closestPlace(latlng, information.attendanceGroup);
        if (place != null) {
            drawClosestPlace(selectedPlace == null ? place : selectedPlace, information.allowClockInScope);
        }

        boolean late = ClockHelper.isLate(information);
        float distance = ClockHelper.calcDistance(latlng, place);
        // In scope needs a non-negative distance strictly below the radius: with a radius of 300,
        // 299.5 m is in scope and 300 m is not.
        boolean inScope = distance >= 0 && information.allowClockInScope > distance;
        drawMineLocation(latlng, late, inScope);
        setViewStatus(place, late, inScope, distance, address);
    }

    /**
     * Fills in the address, the scope hint, the status badge and the submit button.
     */
    private void setViewStatus(final ClockBasicBean.Place closestPlace,
                               boolean late,
                               boolean inScope,
                               float distance,
                               String address) {
        // An empty or null address shows a placeholder text instead.
        tvClockScope.setText(TextUtils.isEmpty(address) ? "暂未获取到当前位置信息" : address);
        // The hint reads in range, the distance in km to two decimals (for example 1534 m gives
        // 1.53), or not in range when the distance is negative. Each variant contains the
        // highlighted phrase, and tapping it reopens the place dialog.
        tvClockScopeInfo.setSpecifiedTextsColor(
                inScope ? "(在考勤范围内)" : distance >= 0 ? String.format("距离最近考勤范围 %.2f千米", distance / 1000) : "(您不在考勤范围内)",
                "考勤范围",
                Color.parseColor("#1384FF"),
                new SpanClickTextView.Callback() {
                    @Override
                    public void onTextClick(CharSequence text) {
                        showChoiceClockScopeDialog(selectedPlace != null ? selectedPlace : closestPlace);
                    }
                });

        int bgColor = 0;
        //刷新考勤状态和打卡按钮
        final ClockBasicBean.PunchInformation information = getInformation();
        // The current time comes from TimeSyncUtil; start and end are parsed as yyyy/MM/dd HH:mm.
        long now = TimeSyncUtil.currentTimeMillis();
        long start = FormHelper.parse("yyyy/MM/dd HH:mm", information.startTimeOfAllowedPunch);
        long end = FormHelper.parse("yyyy/MM/dd HH:mm", information.endTimeOfAllowedPunch);
        // Outside the allowed window (both ends inclusive), everything greys out and the method
        // returns before lateness or scope are considered.
        if (start > now || end < now) {
            bgColor = Color.parseColor("#999999");
            rtvStatus.getDelegate().setBackgroundColor(bgColor);
            rtvStatus.setText("非考勤时段");

            rllSubmit.getDelegate().setBackgroundColor(bgColor);
            rllSubmit.setClickable(false);
            tvSubmitInfo.setText("无法打卡");
            return;
        }
        // Punching is allowed inside the radius, or outside it when ClockHelper.allowFieldClock
        // permits; the four inner branches cover each late and in-scope combination.
        if (inScope || ClockHelper.allowFieldClock(information)) {
            if (!late && inScope) {
                bgColor = Color.parseColor("#1384FF");
                rtvStatus.getDelegate().setBackgroundColor(bgColor);
                rtvStatus.setText("正常");

                etRemark.setHint("备注(选填)");

                rllSubmit.getDelegate().setBackgroundColor(bgColor);
                tvSubmitInfo.setText("打卡");
                rllSubmit.setClickable(true);
            } else if (!late && !inScope) {
                bgColor = Color.parseColor("#26BD71");
                rtvStatus.getDelegate().setBackgroundColor(bgColor);
                rtvStatus.setText("外勤");

                // The remark is marked required only when isFieldNoteNeeded equals "1".
                etRemark.setHint(TextUtils.equals(information.isFieldNoteNeeded, "1") ? "备注(必填)" : "备注(选填)");

                rllSubmit.getDelegate().setBackgroundColor(bgColor);
                tvSubmitInfo.setText("外勤打卡");
                rllSubmit.setClickable(true);
            } else if (late && inScope) {
                bgColor = Color.parseColor("#FF943E");
                rtvStatus.getDelegate().setBackgroundColor(bgColor);
                rtvStatus.setText("迟到");

                rllSubmit.getDelegate().setBackgroundColor(bgColor);
                tvSubmitInfo.setText("迟到打卡");
                rllSubmit.setClickable(true);
            } else if (late && !inScope) {
                bgColor = Color.parseColor("#26BD71");
                rtvStatus.getDelegate().setBackgroundColor(bgColor);
                rtvStatus.setText("外勤");

                etRemark.setHint(TextUtils.equals(information.isFieldNoteNeeded, "1") ? "备注(必填)" : "备注(选填)");

                // When late and out of scope, the badge is green but the button uses the late
                // orange.
                rllSubmit.getDelegate().setBackgroundColor(Color.parseColor("#FF943E"));
                tvSubmitInfo.setText("外勤迟到打卡");
                rllSubmit.setClickable(true);
            }
        } else {
            // Out of scope with field punching not allowed: the button is greyed and not
            // clickable.
            bgColor = Color.parseColor("#999999");
            rtvStatus.getDelegate().setBackgroundColor(bgColor);
            rtvStatus.setText("外勤打卡未开启");

            etRemark.setHint("备注");

            rllSubmit.getDelegate().setBackgroundColor(bgColor);
            rllSubmit.setClickable(false);
            tvSubmitInfo.setText("无法打卡");
        }
    }

    /**
     * Does nothing for a null place; otherwise draws the circle and marker at the place's
     * coordinates.
     */
    private void drawClosestPlace(ClockBasicBean.Place place, int allowClockInScope) {
        if (place != null) {
            LatLng clockScopeCenter = new LatLng(place.latitude, place.longitude);
            drawCpy(clockScopeCenter, allowClockInScope);
        }
    }

    /**
     * Places the camera on the fix, with a zoom picked from how far the fix lies beyond the
     * place's radius, divided by 6. With no place, or a negative distance, it uses ZOOM_LEVEL.
     */
    private void mapCameraMoveTo(ClockBasicBean.PunchInformation information, LatLng latlng) {
        int zoom;
        ClockBasicBean.Place closestPlace = selectedPlace == null ? ClockHelper.closestPlace(latlng, information.attendanceGroup) : selectedPlace;
        if (closestPlace == null) {
            zoom = ZOOM_LEVEL;
        } else {
            float distance = ClockHelper.calcDistance(latlng, closestPlace);
            if (distance >= 0) {
                // Example: 650 m to a place with a 200 m radius gives (650 − 200) / 6 = 75, which
                // falls in the under-100 band, so zoom 16. A fix inside the radius gives a
                // negative value and the closest zoom, 20.
                distance = (float) ((distance - information.allowClockInScope) / 6d);
                if (distance < 5) {
                    zoom = 20;
                } else if (distance < 10) {
                    zoom = 19;
                } else if (distance < 25) {
                    zoom = 18;
                } else if (distance < 50) {
                    zoom = 17;
                } else if (distance < 100) {
                    zoom = 16;
                } else if (distance < 200) {
                    zoom = 15;
                } else if (distance < 500) {
                    zoom = 14;
                } else if (distance < 1000) {
                    zoom = 13;
                } else if (distance < 2000) {
                    zoom = 12;
                } else if (distance < 5000) {
                    zoom = 11;
                } else if (distance < 10000) {
                    zoom = 10;
                } else if (distance < 20000) {
                    zoom = 9;
                } else if (distance < 30000) {
                    zoom = 8;
                } else if (distance < 50000) {
                    zoom = 7;
                } else if (distance < 100000) {
                    zoom = 6;
                } else if (distance < 200000) {
                    zoom = 5;
                } else if (distance < 500000) {
                    zoom = 4;
                } else {
                    zoom = 3;
                }
            } else {
                zoom = ZOOM_LEVEL;
            }
        }

        // Tilt 30 and bearing 0; the camera jumps without animation.
        CameraPosition cameraPosition = new CameraPosition(
                latlng,
                zoom,
                30, 0);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * 当前位置的小蓝点
     */
    private void drawMineLocation(LatLng latlng, boolean late, boolean isInScope) {
        // The title and info-window colour follow the same late and in-scope rules as the status
        // badge. The icon stays the out-of-scope one except when on time in scope or late in
        // scope.
        String title = isInScope ? "您已进入考勤区域" : "您不在考勤范围";
        int icon = R.mipmap.ic_location_me_legwork;
        int bgColor = 0;
        if (!late && isInScope) {
            bgColor = Color.parseColor("#1384FF");
            icon = R.mipmap.ic_location_me_normal;
        } else if (!late && !isInScope) {
            bgColor = Color.parseColor("#26BD71");
        } else if (late && isInScope) {
            bgColor = Color.parseColor("#FF943E");
            icon = R.mipmap.ic_location_me_late;
        } else if (late && !isInScope) {
            bgColor = Color.parseColor("#26BD71");
        }
        // Created once with a placeholder title, then updated in place on each fix.
        if (positionInfoMarker == null) {
            MarkerOptions options = new MarkerOptions()
                    .title("-")
                    .draggable(false);
            positionInfoMarker = aMap.addMarker(options);
        }
        positionInfoMarker.setPosition(latlng);
        positionInfoMarker.setTitle(title);
        positionInfoMarker.setIcon(BitmapDescriptorFactory.fromResource(icon));
        // The colour is stored as an Integer for the info-window adapter to unbox.
        positionInfoMarker.setObject(bgColor);
        // Showing the info window again makes the adapter rebuild it with the new title and
        // colour.
        positionInfoMarker.showInfoWindow();
    }

    @Override
    public ClockDetailPresenter createPresenter() {
        return new ClockDetailPresenter();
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
        // Pausing also stops location updates, after the map view and the activity have been
        // paused.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Called from the dialog when a row is tapped. It pins the place, then recentres and redraws
     * using the last fix, without waiting for a new one.
     */
    private void setPlace(ClockBasicBean.Place place) {
        this.selectedPlace = place;

        ClockBasicBean.PunchInformation information = getInformation();
        LatLng latlng = new LatLng(locationBean.latitude, locationBean.longitude);

        mapCameraMoveTo(information, latlng);
        drawMapElements(information, latlng, locationBean.addr);
    }

    /**
     * Result extra that carries flowRecordId after a successful punch.
     */
    public static final String RESULT_RECORD_ID = "RECORD_ID";

    /**
     * Bottom sheet listing the group's places with their distance from the fix. All inputs travel
     * in the arguments bundle, so they survive re-creation, and a tapped row is reported back
     * through the hosting ClockDetailActivity.
     */
    public static class ChoiceClockScopeDialog extends BaseDialogFragment {
        public static final String TAG = "ChoiceClockScopeDialog";
        public static final String EXTRA_DATA = "DATA";
        public static final String EXTRA_INDEX = "INDEX";
        public static final String EXTRA_LOCATION = "LOCATION";
        public static final String EXTRA_SCOPE = "scope";
        @BindView(R.id.recycler)
        public RecyclerView recyclerView;
        CommonRecyclerAdapter<ClockBasicBean.Place> adapter;

        /**
         * Position of the checked row, or -1 for none; read from the arguments and updated on each
         * tap.
         */
        private int index;

        public static void show(FragmentManager manager, List<ClockBasicBean.Place> data, ClockBasicBean.Place initialCheckedItem, LatLng mPosition, int allowClockInScope) {
            ChoiceClockScopeDialog dialog = new ChoiceClockScopeDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(EXTRA_DATA, new ArrayList<>(data));
            // indexOf uses Place equality; a place not found in the list stores -1, and then no
            // row is checked.
            bundle.putInt(EXTRA_INDEX, initialCheckedItem != null ? data.indexOf(initialCheckedItem) : -1);
            bundle.putParcelable(EXTRA_LOCATION, mPosition);
            bundle.putInt(EXTRA_SCOPE, allowClockInScope);
            dialog.setArguments(bundle);
            dialog.show(manager, TAG);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Anchors the window at the bottom of the screen at full width.
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            Window win = dialog.getWindow();
            win.setGravity(Gravity.BOTTOM);
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.layout_choice_clock_scrope, parent, false);
            // Binding here fills recyclerView and hooks the close view, so it must run before
            // initRecycler uses the list.
            ButterKnife.bind(this, view);
            initRecycler();
            return view;
        }

        @OnClick(R.id.iv_close)
        public void onChoice() {
            dismiss();
        }

        private void initRecycler() {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

            // The fix from the arguments is turned once into the point that every row's distance
            // is measured from.
            final LatLng mPosition = getArguments().getParcelable(EXTRA_LOCATION);
            final DPoint dPoint = new DPoint(mPosition.latitude, mPosition.longitude);
            adapter = new CommonRecyclerAdapter<ClockBasicBean.Place>(getContext(), R.layout.layout_clock_scope_choice_item) {
                @Override
                protected void convert(ViewHolder holder, ClockBasicBean.Place item, int position) {
                    // The indicator shows only on the row at index.
                    holder.delegate().setVisible(R.id.iv_indicator, position == index);
                    holder.delegate().setText(R.id.tv_title, item.name);
                    holder.delegate().setText(R.id.tv_title, item.name);
                    // Straight-line distance in metres. A row reads in range when the scope is at
                    // least that distance; otherwise it shows km to two decimals, for example 2346
                    // m as 2.35.
                    float distance = CoordinateConverter.calculateLineDistance(new DPoint(item.latitude, item.longitude), dPoint);
                    if (getArguments().getInt(EXTRA_SCOPE) >= distance) {
                        holder.delegate().setText(R.id.tv_distance, "范围内");
                    } else {
                        holder.delegate().setText(R.id.tv_distance,
                                String.format("距我%.2f千米", distance / 1000));
                    }
                }
            };
            // Read before the adapter is attached, so the first bind already sees the checked row.
            index = getArguments().getInt(EXTRA_INDEX, -1);
            adapter.setData(getArguments().getParcelableArrayList(EXTRA_DATA));
            recyclerView.setAdapter(adapter);
            ItemClickSupport.addTo(recyclerView)
                    .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView parent, View child, int position) {
                            // Records the tapped row, passes its place to the host's setPlace, and
                            // closes the dialog.
                            index = position;
                            ClockDetailActivity activity = (ClockDetailActivity) getActivity();
                            activity.setPlace(adapter.getItem(position));
                            dismiss();
                        }
                    });
        }
    }
}
