/*
 * Checks settings screens of a signed-in user by driving them under Robolectric against the test
 * servers of AccountTestSupport. Each test reaches its screen as a user would, by tapping a row on
 * SettingsActivity or on the safe settings returned by SettingsTest.safeSettings, then takes the
 * started activity with openStarted. Settings are shown to persist by building a fresh activity
 * afterwards and reading what it displays. When a screen returns a result, the test hands the edit
 * screen's result back to its caller by hand, because Robolectric does not deliver it between
 * activities by itself.
 */
package cn.sydavo.xmgh.project.view.settings;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.settings.device.DeviceActivity;
import cn.sydavo.xmgh.project.view.settings.device.DeviceDetailActivity;
import cn.sydavo.xmgh.project.view.settings.device.EditDeviceNameActivity;
import cn.sydavo.xmgh.project.view.settings.vpn.VpnHostEditActivity;
import cn.sydavo.xmgh.project.view.settings.vpn.VpnSettingsActivity;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings of a signed-in 张三: the skin picked in the settings, clearing
 * one kind of cache, the face-login switch, renaming this device in the devices list, the VPN
 * address kept on the phone, and the IM common settings saved and shown again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SettingsScreensTest {
    /**
     * A new instance per test, created in setUp and stopped in tearDown.
     */
    private AccountTestSupport servers;

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        signIn("zhangsan");
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void clearingPictureCacheKeepsTheOtherCaches() throws Exception {
        // Writes one file into the picture cache and one into another cache directory, so the test
        // can tell which one the clear removes.
        File picture = new File(Constants.Dir.PIC_DIR, "a.jpg");
        File other = new File(Constants.Dir.OTHER_DIR, "b.txt");
        for (File file : new File[]{picture, other}) {
            file.getParentFile().mkdirs();
            // Each file gets 2048 bytes, so both caches have a nonzero size to show and to clear.
            Files.write(file.toPath(), new byte[2048]);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.tv_cache_settings));
        CacheActivity cache = openStarted(settings, CacheActivity.class);
        TextView size = cache.findViewById(R.id.tv_pic_cache);
        // The size label first shows a text starting with 计算 while sizes are worked out; the test
        // waits until a real size replaces it.
        waitFor(() -> !size.getText().toString().startsWith("计算"));
        String before = size.getText().toString();

        tap(cache.findViewById(R.id.ll_pic_chche));
        // Clearing asks for confirmation in a dialog; the tap on its positive button starts the
        // clear.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        // All three conditions must hold: the file is gone, the label has changed from the size
        // read before, and it no longer shows the transient text that starts with 清楚.
        waitFor(() -> !picture.exists() && !size.getText().toString().equals(before)
                && !size.getText().toString().startsWith("清楚"));
        // The file in the other cache directory must survive, which shows that only the picture
        // cache was cleared.
        assertTrue(other.exists());
    }

    @Test
    public void thisDeviceIsListedAndRenamed() {
        // Uses SettingsTest's shared helper to reach 安全设置 through SettingsActivity.
        SafeSettingsActivity safe = SettingsTest.safeSettings();
        tap(safe.findViewById(R.id.tv_device));
        DeviceActivity devices = openStarted(safe, DeviceActivity.class);
        RecyclerView list = devices.getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Idling lets the list lay out, so the view holder at position 0 is there to be tapped.
        idle();
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        DeviceDetailActivity detail = AccountTestSupport.openStarted(devices, DeviceDetailActivity.class);
        TextView name = detail.findViewById(R.id.tv_device_name);
        TextView time = detail.findViewById(R.id.tv_recent_name);
        // The last-used time is filled in once the device details have loaded, so an empty label
        // means the screen is not ready yet.
        waitFor(() -> time.getText().length() > 0);

        tap(name);
        EditDeviceNameActivity edit = AccountTestSupport.openStarted(detail, EditDeviceNameActivity.class);
        ((ItemAreaView) edit.findViewById(R.id.iav_device_name)).setItem("我的手机", "我的手机");
        // Saving from the menu sets the result and finishes the edit screen.
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertTrue(edit.isFinishing());
        // receiveResult needs an intent that matches the one detail started for a result. A new
        // intent for the same component finds that request, and the edit screen's result code and
        // data are then delivered to detail.
        shadowOf(detail).receiveResult(new Intent(detail, EditDeviceNameActivity.class),
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The detail must show the new name that came back from the result.
        waitFor(() -> "我的手机".equals(name.getText().toString()));
    }

    @Test
    public void droppedDeviceIsGoneFromTheServer() {
        SafeSettingsActivity safe = SettingsTest.safeSettings();
        tap(safe.findViewById(R.id.tv_device));
        DeviceActivity devices = openStarted(safe, DeviceActivity.class);
        RecyclerView list = devices.getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Edit mode shows the delete icon on each row, which the tap below uses.
        shadowOf(devices).clickMenuItem(R.id.action_edit);
        // Idling redraws the list, so the delete icon is present in the first row.
        idle();
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The server's device store must be empty, which holds because this device was the only
        // one listed.
        assertTrue(servers.rest.store.all("device").isEmpty());
    }

    @Test
    public void imEnterKeySendingIsKeptAndShownAgain() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.tv_im_setting));
        IMSettingActivity im = AccountTestSupport.openStarted(settings, IMSettingActivity.class);
        tap(im.findViewById(R.id.tv_im_common));
        IMCommonSettingActivity common = AccountTestSupport.openStarted(im, IMCommonSettingActivity.class);
        // The switch starts closed; the resource its image was created from tells the state.
        assertEquals(R.mipmap.ic_switch_close, switchShown(common, R.id.iv_enter_send_switch));
        tap(common.findViewById(R.id.iv_enter_send_switch));
        // Idling lets the stored setting be written before a second screen reads it.
        idle();

        // A fresh screen shows only what was stored, so an open switch here shows that the setting
        // was kept.
        IMCommonSettingActivity again = Robolectric.buildActivity(IMCommonSettingActivity.class).setup().get();
        assertEquals(R.mipmap.ic_switch_open, switchShown(again, R.id.iv_enter_send_switch));
    }

    @Test
    public void faceLoginSwitchIsKept() {
        SafeSettingsActivity safe = SettingsTest.safeSettings();
        tap(safe.findViewById(R.id.tv_face));
        FaceActivity face = openStarted(safe, FaceActivity.class);
        android.widget.CheckedTextView shown = face.findViewById(R.id.ctv_face);
        assertFalse(shown.isChecked());
        tap(shown);
        idle();
        assertTrue(shown.isChecked());
        FaceActivity again = Robolectric.buildActivity(FaceActivity.class).setup().get();
        assertTrue(((android.widget.CheckedTextView) again.findViewById(R.id.ctv_face)).isChecked());
    }

    @Test
    public void skinPickedInTheSheetIsShownInTheSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Blue is the skin shown before any choice is made.
        assertEquals(R.drawable.ic_skin_blue, switchShown(settings, R.id.iv_skin));
        tap(settings.findViewById(R.id.ll_skin));
        idle();
        // The skin choice is a DialogFragment found by its TAG; its dialog's decor view holds the
        // choice rows and the submit button.
        android.view.View sheet = ((androidx.fragment.app.DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag(SettingsActivity.SkinChoiceDialogFragment.TAG)).getDialog().getWindow().getDecorView();
        tap(sheet.findViewById(R.id.ll_red));
        tap(sheet.findViewById(R.id.tv_submit));
        // Submitting updates the skin icon on the screen that is already open.
        assertEquals(R.drawable.ic_skin_red, switchShown(settings, R.id.iv_skin));
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A new SettingsActivity also shows red, so the choice was stored and not only displayed.
        assertEquals(R.drawable.ic_skin_red, switchShown(again, R.id.iv_skin));
    }

    /**
     * Compares by the drawable resource id recorded by Robolectric's shadow instead of comparing
     * Drawable objects, so it works across activity instances.
     */
    private static int switchShown(Activity screen, int id) {
        return shadowOf(((android.widget.ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void vpnAddressIsKeptAndAWrongOneRefused() {
        SafeSettingsActivity safe = SettingsTest.safeSettings();
        tap(safe.findViewById(R.id.tv_vpn));
        VpnSettingsActivity vpn = openStarted(safe, VpnSettingsActivity.class);
        tap(vpn.findViewById(R.id.ll_host));
        VpnHostEditActivity edit = AccountTestSupport.openStarted(vpn, VpnHostEditActivity.class);
        EditText host = edit.findViewById(R.id.et_input_host);

        // An address without a scheme is expected to be refused.
        host.setText("vpn.xmgh.test");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        // Saving asks for confirmation first; the refusal toast appears only after the positive
        // button.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        assertEquals("VPN地址格式错误.", ShadowToast.getTextOfLatestToast());
        // A refused address keeps the edit screen open.
        assertFalse(edit.isFinishing());

        // The same host with an https scheme is accepted and closes the screen.
        host.setText("https://vpn.xmgh.test");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        assertTrue(edit.isFinishing());
        // The result is passed back to the VPN screen by hand, with RESULT_OK and the edit
        // screen's result data.
        shadowOf(vpn).receiveResult(new Intent(vpn, VpnHostEditActivity.class),
                Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        VpnSettingsActivity again = Robolectric.buildActivity(VpnSettingsActivity.class).setup().get();
        TextView shown = again.findViewById(R.id.tv_vpn_host);
        // A fresh VPN screen reads the stored address, which shows that it was kept on the phone.
        waitFor(() -> "https://vpn.xmgh.test".equals(shown.getText().toString()));
    }
}
