/*
 * Finds every view the notice detail screen needs under a root view and assigns each one to a
 * field of NoticeDetailActivity. It also wires two of them, the report button and the checked down
 * toggle, to onReport and onCtvDown. Every lookup is required, so a layout missing any of these
 * ids fails at construction rather than later, when a field is used. unbind reverses the work
 * once: it nulls the activity fields, detaches both listeners and rejects a second call.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.NoScrollWebView;

import com.flyco.roundview.RoundTextView;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
    private NoticeDetailActivity target;

    private View view7f0906fb;

    private View view7f090175;

    @UiThread
    public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
        // The search root defaults to the window's decor view, so the content view must be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // The quoted text names the field in that error.
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_detail, "field 'tvTitle'", TextView.class);
        target.rtvTop = Utils.findRequiredViewAsType(source, R.id.rtv_top, "field 'rtvTop'", RoundTextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", NoScrollWebView.class);
        target.rlWebView = Utils.findRequiredViewAsType(source, R.id.rl_webview, "field 'rlWebView'", RelativeLayout.class);
        target.rvAttr = Utils.findRequiredViewAsType(source, R.id.rv_attr, "field 'rvAttr'", RecyclerView.class);
        // Clickable views are first found as a plain View, so the same reference can be cast for
        // the field and also kept for listener removal in unbind.
        view = Utils.findRequiredView(source, R.id.rtv_report, "field 'rtvReport' and method 'onReport'");
        target.rtvReport = Utils.castView(view, R.id.rtv_report, "field 'rtvReport'", RoundTextView.class);
        view7f0906fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReport();
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_down, "field 'ctvDown' and method 'onCtvDown'");
        target.ctvDown = Utils.castView(view, R.id.ctv_down, "field 'ctvDown'", CheckedTextView.class);
        view7f090175 = view;
        // Clicks are debounced, so fast repeated taps on the toggle do not call onCtvDown several
        // times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCtvDown();
            }
        });
        target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", ViewGroup.class);
        target.tvAttrTitle = Utils.findRequiredViewAsType(source, R.id.tv_attr_title, "field 'tvAttrTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw instead of touching views that
        // were already released.
        this.target = null;

        target.tvDepartment = null;
        target.tvUnit = null;
        target.tvBeginTime = null;
        target.tvEndTime = null;
        target.tvTitle = null;
        target.rtvTop = null;
        target.tvType = null;
        target.tvTime = null;
        target.webView = null;
        target.rlWebView = null;
        target.rvAttr = null;
        target.rtvReport = null;
        target.ctvDown = null;
        target.rlInfo = null;
        target.tvAttrTitle = null;

        // The listeners capture the final target, so removing them stops the views from holding
        // the activity after unbind.
        view7f0906fb.setOnClickListener(null);
        view7f0906fb = null;
        view7f090175.setOnClickListener(null);
        view7f090175 = null;
    }
}
