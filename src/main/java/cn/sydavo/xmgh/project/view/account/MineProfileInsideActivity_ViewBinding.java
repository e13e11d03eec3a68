/*
 * Connects MineProfileInsideActivity to its layout. The constructor looks up every annotated view
 * by id, checks its type and assigns it to the activity's field. It also attaches debouncing click
 * listeners that call showMoreInfo and showMyQrCode. unbind undoes this by clearing the fields and
 * detaching both listeners, and it may be called only once.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemPictureView;

public class MineProfileInsideActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here marks the bindings as already
     * released.
     */
    private MineProfileInsideActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these two views.
     */
    private View tvMoreView;
    private View llMyQrCodeView;

    @UiThread
    public MineProfileInsideActivity_ViewBinding(MineProfileInsideActivity target) {
        // With no explicit root, views are searched from the window's decor view, so the content
        // view must already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineProfileInsideActivity_ViewBinding(final MineProfileInsideActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and names the
        // field or method in the message.
        View view;
        target.ipvPortrait = Utils.findRequiredViewAsType(source, R.id.ipv_portrait, "field 'ipvPortrait'", ItemPictureView.class);
        target.ievName = Utils.findRequiredViewAsType(source, R.id.iev_name, "field 'ievName'", ItemEditView.class);
        target.iovMobile = Utils.findRequiredViewAsType(source, R.id.iov_mobile, "field 'iovMobile'", ItemOptionView.class);
        target.iovEmail = Utils.findRequiredViewAsType(source, R.id.iov_email, "field 'iovEmail'", ItemOptionView.class);
        target.iovNation = Utils.findRequiredViewAsType(source, R.id.iov_nation, "field 'iovNation'", ItemOptionView.class);
        target.iovCountry = Utils.findRequiredViewAsType(source, R.id.iov_country, "field 'iovCountry'", ItemOptionView.class);
        target.iovSex = Utils.findRequiredViewAsType(source, R.id.iov_sex, "field 'iovSex'", ItemOptionView.class);
        target.iovMarry = Utils.findRequiredViewAsType(source, R.id.iov_marry, "field 'iovMarry'", ItemOptionView.class);
        target.iovBirthStatus = Utils.findRequiredViewAsType(source, R.id.iov_birthStatus, "field 'iovBirthStatus'", ItemOptionView.class);
        target.iovHuji = Utils.findRequiredViewAsType(source, R.id.iov_huji, "field 'iovHuji'", ItemOptionView.class);
        target.iovAddress = Utils.findRequiredViewAsType(source, R.id.iov_address, "field 'iovAddress'", ItemOptionView.class);
        target.iovEducation = Utils.findRequiredViewAsType(source, R.id.iov_education, "field 'iovEducation'", ItemOptionView.class);
        target.iovJobLevel = Utils.findRequiredViewAsType(source, R.id.iov_jobLevel, "field 'iovJobLevel'", ItemOptionView.class);
        target.iovJob = Utils.findRequiredViewAsType(source, R.id.iov_job, "field 'iovJob'", ItemOptionView.class);
        target.llInfoMore = Utils.findRequiredViewAsType(source, R.id.ll_info_more, "field 'llInfoMore'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "method 'showMoreInfo'");
        tvMoreView = view;
        // ButterKnife's debouncing listener drops a click that comes right after another, so a
        // double tap does not run the handler twice or open two QR screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showMoreInfo(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_qr_code, "method 'showMyQrCode'");
        llMyQrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showMyQrCode(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineProfileInsideActivity target = this.target;
        // Unbinding twice fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind hits the check above.
        this.target = null;

        target.ipvPortrait = null;
        target.ievName = null;
        target.iovMobile = null;
        target.iovEmail = null;
        target.iovNation = null;
        target.iovCountry = null;
        target.iovSex = null;
        target.iovMarry = null;
        target.iovBirthStatus = null;
        target.iovHuji = null;
        target.iovAddress = null;
        target.iovEducation = null;
        target.iovJobLevel = null;
        target.iovJob = null;
        target.llInfoMore = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the activity.
        tvMoreView.setOnClickListener(null);
        tvMoreView = null;
        llMyQrCodeView.setOnClickListener(null);
        llMyQrCodeView = null;

    }
}
