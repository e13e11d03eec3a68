/*
 * ButterKnife binding for AddressDetailActivity: it looks up each annotated view in the layout,
 * stores it in the activity's fields, and attaches click listeners that call the activity's
 * handler methods. unbind undoes all of this once, clearing the fields and listeners so the views
 * no longer hold the activity.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.AttachView;

import com.facebook.drawee.view.SimpleDraweeView;

public class AddressDetailActivity_ViewBinding implements Unbinder {
    private AddressDetailActivity target;

    /**
     * The four clickable views are kept here so unbind can detach their listeners after the
     * activity's fields are nulled.
     */
    private View tvUnitView;
    private View tvTelephoneView;
    private View tvMobileView;
    private View attachViewImView;

    @UiThread
    public AddressDetailActivity_ViewBinding(AddressDetailActivity target) {
        // Uses the window's decor view as the root, so every bound id must be somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressDetailActivity_ViewBinding(final AddressDetailActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw an IllegalStateException naming the field if the id is missing or
        // has the wrong type, so a layout change fails at bind time.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_unit, "field 'tvUnit' and method 'toOrgInfo'");
        target.tvUnit = Utils.castView(view, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        tvUnitView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread runs its
        // reset, so a fast double tap runs toOrgInfo only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toOrgInfo();
            }
        });
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone' and method 'callPhone'");
        target.tvTelephone = Utils.castView(view, R.id.tv_telephone, "field 'tvTelephone'", TextView.class);
        tvTelephoneView = view;
        // Tapping the landline text goes to callPhone, which dials only when a number was loaded.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.callPhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'showMobile'");
        target.tvMobile = Utils.castView(view, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        tvMobileView = view;
        // Tapping the mobile text goes to showMobile, which dials the cached mobile number.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showMobile();
            }
        });
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.attachView_im, "field 'attachViewIm' and method 'onAttachViewIm'");
        target.attachViewIm = Utils.castView(view, R.id.attachView_im, "field 'attachViewIm'", AttachView.class);
        attachViewImView = view;
        // The chat entry view forwards to onAttachViewIm, which runs the self, existence and
        // permission checks before opening a chat.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAttachViewIm();
            }
        });
        target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressDetailActivity target = this.target;
        // Unbinding twice throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvUnit = null;
        target.tvDepartment = null;
        target.tvTelephone = null;
        target.tvMobile = null;
        target.tvEmail = null;
        target.tvPosition = null;
        target.tvLevel = null;
        target.tvStatus = null;
        target.attachViewIm = null;
        target.sdvAvatar = null;

        // Removing listeners breaks the view-to-activity reference that each anonymous listener
        // holds through target.
        tvUnitView.setOnClickListener(null);
        tvUnitView = null;
        tvTelephoneView.setOnClickListener(null);
        tvTelephoneView = null;
        tvMobileView.setOnClickListener(null);
        tvMobileView = null;
        attachViewImView.setOnClickListener(null);
        attachViewImView = null;
    }
}
