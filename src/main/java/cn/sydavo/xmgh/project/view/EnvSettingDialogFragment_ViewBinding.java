/*
 * Binds EnvSettingDialogFragment's view fields and click handlers to a given layout view, and
 * clears them again. The constructor looks up thirteen views by id into the fragment's fields and
 * attaches six debounced click listeners that call its reset, cancel and save methods. unbind
 * nulls those fields and detaches the listeners, and it may be called only once.
 */
package cn.sydavo.xmgh.project.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class EnvSettingDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null here to detect a second call.
     */
    private EnvSettingDialogFragment target;

    /**
     * The six clickable views are kept so that unbind can remove their listeners, each of which
     * holds the target.
     */
    private View viewReset143;
    private View viewReset144;
    private View viewResetOutside144;
    private View viewFormal;
    private View viewCancel;
    private View viewSave;

    /**
     * Must run on the UI thread. findRequiredViewAsType throws if an id is missing from source or
     * the view has another type, and the quoted field or method name goes into that error, so a
     * layout lacking any of these ids fails here rather than later.
     */
    @UiThread
    public EnvSettingDialogFragment_ViewBinding(EnvSettingDialogFragment target, View source) {
        this.target = target;

        // Each assignment writes straight into a package-private field of target, in the same
        // order the fragment declares them.
        target.etBaseUrl = Utils.findRequiredViewAsType(source, R.id.et_base_url, "field 'etBaseUrl'", EditText.class);
        target.etBaseOaUrl = Utils.findRequiredViewAsType(source, R.id.et_base_oa_url, "field 'etBaseOaUrl'", EditText.class);
        target.etBaseBusinessUrl = Utils.findRequiredViewAsType(source, R.id.et_base_Business_url, "field 'etBaseBusinessUrl'", EditText.class);
        target.etBaseFilePreview = Utils.findRequiredViewAsType(source, R.id.et_base_file_preview, "field 'etBaseFilePreview'", EditText.class);
        target.etBaseOatestBusinessUrl = Utils.findRequiredViewAsType(source, R.id.et_base_oatest_business_url, "field 'etBaseOatestBusinessUrl'", EditText.class);
        target.etScanQrCodeBaseUrl = Utils.findRequiredViewAsType(source, R.id.et_scan_qr_code_base_url, "field 'etScanQrCodeBaseUrl'", EditText.class);
        target.et_h5_base_url = Utils.findRequiredViewAsType(source, R.id.et_h5_base_url, "field 'et_h5_base_url'", EditText.class);
        target.etBaseDocUrl = Utils.findRequiredViewAsType(source, R.id.et_base_doc_url, "field 'etBaseDocUrl'", EditText.class);
        target.switchEnv = Utils.findRequiredViewAsType(source, R.id.switch_env, "field 'switchEnv'", SwitchCompat.class);
        target.switchCode = Utils.findRequiredViewAsType(source, R.id.switch_code, "field 'switchCode'", SwitchCompat.class);
        target.switchInterfaceFloatWindow = Utils.findRequiredViewAsType(source, R.id.switch_interface_float_window, "field 'switchInterfaceFloatWindow'", SwitchCompat.class);
        target.etImIp = Utils.findRequiredViewAsType(source, R.id.et_im_ip, "field 'etImIp'", EditText.class);
        target.etImPort = Utils.findRequiredViewAsType(source, R.id.et_im_port, "field 'etImPort'", EditText.class);

        // child is reused for each button, while the matching view field keeps each one for
        // unbind.
        View child;
        child = Utils.findRequiredView(source, R.id.btn_reset_143, "method 'reset143'");
        viewReset143 = child;
        // DebouncingOnClickListener drops any click that arrives before the previous one has been
        // handled and re-enabled on the main thread, so a fast double tap calls the handler only
        // once.
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reset143();
            }
        });
        child = Utils.findRequiredView(source, R.id.btn_reset_144, "method 'reset144'");
        viewReset144 = child;
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reset144();
            }
        });
        child = Utils.findRequiredView(source, R.id.btn_reset_outside_144, "method 'resetOutSide144'");
        viewResetOutside144 = child;
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resetOutSide144();
            }
        });
        child = Utils.findRequiredView(source, R.id.btn_formal, "method 'btnFormal'");
        viewFormal = child;
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnFormal();
            }
        });
        child = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
        viewCancel = child;
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        child = Utils.findRequiredView(source, R.id.btn_save, "method 'saveConnectInf'");
        viewSave = child;
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveConnectInf();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EnvSettingDialogFragment target = this.target;
        // A second call finds target null and throws; clearing this.target on the next line makes
        // that check catch every call after this one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its references to these views.
        target.etBaseUrl = null;
        target.etBaseOaUrl = null;
        target.etBaseBusinessUrl = null;
        target.etBaseFilePreview = null;
        target.etBaseOatestBusinessUrl = null;
        target.etScanQrCodeBaseUrl = null;
        target.et_h5_base_url = null;
        target.etBaseDocUrl = null;
        target.switchEnv = null;
        target.switchCode = null;
        target.switchInterfaceFloatWindow = null;
        target.etImIp = null;
        target.etImPort = null;

        // Each listener is removed before its view reference is dropped; the views were all found
        // as required, so none of them is null here.
        viewReset143.setOnClickListener(null);
        viewReset143 = null;
        viewReset144.setOnClickListener(null);
        viewReset144 = null;
        viewResetOutside144.setOnClickListener(null);
        viewResetOutside144 = null;
        viewFormal.setOnClickListener(null);
        viewFormal = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
