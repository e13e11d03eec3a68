/*
 * Edits a device name and hands it back to the caller. The current name arrives in an extra and
 * fills the form field. The save menu item checks the field: an invalid field shows a toast and
 * keeps the screen open, while a valid one returns the value under RESULT_DEVICE_NAME with
 * RESULT_OK and finishes. Leaving any other way sets no result here. The screen creates no
 * presenter.
 */
package cn.sydavo.xmgh.project.view.settings.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.BindView;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;

/**
 * 编辑设备名称
 */
@ContentLayout(R.layout.activity_edit_device_name)
public class EditDeviceNameActivity extends StyleToolbarActivity {
    /**
     * Key for the starting name, put by startIntent.
     */
    public static final String EXTRA_DEVICE_NAME = "device_name";
    /**
     * Key the caller reads the new name from in its onActivityResult.
     */
    public static final String RESULT_DEVICE_NAME = "new_device";

    public static Intent startIntent(Context context, String deviceName) {
        Intent intent = new Intent(context, EditDeviceNameActivity.class);
        intent.putExtra(EXTRA_DEVICE_NAME, deviceName);
        return intent;
    }

    @BindView(R.id.iav_device_name)
    ItemAreaView iavDeviceName;

    @Override
    public void initData(Bundle savedInstanceState) {
        String deviceName = getIntent().getStringExtra(EXTRA_DEVICE_NAME);
        // The same incoming string is passed as both arguments.
        iavDeviceName.setItem(deviceName, deviceName);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.comom_save;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_save) return super.onOptionsItemSelected(item);
        save();
        return true;
    }

    public void save() {
        // On failure the screen stays open and nothing is returned.
        boolean verify = iavDeviceName.verify(false);
        if (!verify) {
            ToastUtil.showToast("请输入设备名称");
            return;
        }
        String deviceName = iavDeviceName.getItem().value;
        setResult(RESULT_OK, new Intent().putExtra(RESULT_DEVICE_NAME, deviceName));
        finish();
    }

    @Override
    protected IPresent createPresenter() {
        // No presenter; this screen loads nothing.
        return null;
    }
}
