/*
 * Shows one device's name, model and latest login time, loaded by DeviceDetailPresenter for the id
 * passed in the intent. Tapping the name opens EditDeviceNameActivity. When a new name comes back,
 * it is sent through updateDevice. On success this screen sets RESULT_OK, so DeviceActivity will
 * reload its list, and then reloads its own data.
 */
package cn.sydavo.xmgh.project.view.settings.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.DeviceBean;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;

/**
 * 设备详情
 */
public class DeviceDetailActivity extends EvToolbarActivity<DeviceDetailPresenter, DeviceBean> {
    /**
     * Read in createPresenter; startIntent is the helper that puts it.
     */
    public static final String EXTRA_DEVICE_ID = "device_id";
    /**
     * Matches the rename screen's result in onActivityResult.
     */
    private static final int REQUEST_EDIT_DEVICE_NAME = 0x18;

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_recent_name)
    TextView tvRecentName;

    /**
     * Last loaded device, needed for its id when saving a rename. It stays null until the first
     * load, and a rename result arriving before then is ignored.
     */
    private DeviceBean deviceBean;

    public static void start(Context context, DeviceBean bean) {
        context.startActivity(startIntent(context, bean.deviceId));
    }

    public static Intent startIntent(Context context, String deviceId) {
        Intent intent = new Intent(context, DeviceDetailActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        return intent;
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_device_detail)
                .build();
    }

    @Override
    public DeviceDetailPresenter createPresenter() {
        // The presenter is given the id once here; a missing extra gives it a null id.
        return new DeviceDetailPresenter(getIntent().getStringExtra(EXTRA_DEVICE_ID));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(@Nullable DeviceBean o) {
        deviceBean = o;

        // Same display rules as the list: a non-empty custom name wins, and enterTime falls back
        // to createTime.
        tvDeviceName.setText(!TextUtils.isEmpty(o.customName)?o.customName:o.deviceName);
        tvModel.setText(o.model);
        tvRecentName.setText(!TextUtils.isEmpty(o.enterTime)?o.enterTime:o.createTime);
    }

    @OnClick(R.id.tv_device_name)
    public void toModifyDevice() {
        // The name currently on screen is passed as the editor's starting value.
        startActivityForResult(EditDeviceNameActivity.startIntent(getContext(), tvDeviceName.getText().toString()), REQUEST_EDIT_DEVICE_NAME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode != REQUEST_EDIT_DEVICE_NAME) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // A cancelled editor or a missing result intent does nothing.
        if (resultCode == RESULT_OK && data != null) {
            if(deviceBean==null) return;

            String newDevice = data.getStringExtra(EditDeviceNameActivity.RESULT_DEVICE_NAME);
            String deviceId = deviceBean.deviceId;
            getP().updateDevice(deviceId, newDevice, new LoadingStatusCallback<String>(this.getContext()) {
                @Override
                public void onSuccess(@Nullable String s) {
                    // The result is set before the reload so that leaving this screen tells the
                    // list to refresh, even if the reload fails.
                    setResult(RESULT_OK);
                    doRefresh();
                }
            });
        }
    }
}
