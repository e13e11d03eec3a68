/*
 * Binds ViewReportActivity's four view fields by id and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, and each lookup is required, so a
 * missing or wrongly typed view fails at bind time instead of leaving a null field.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class ViewReportActivity_ViewBinding implements Unbinder {
    private ViewReportActivity target;

    @UiThread
    public ViewReportActivity_ViewBinding(ViewReportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViewReportActivity_ViewBinding(ViewReportActivity target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.rvAttr = Utils.findRequiredViewAsType(source, R.id.rv_attr, "field 'rvAttr'", RecyclerView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvAttrTitle = Utils.findRequiredViewAsType(source, R.id.tv_attr_title, "field 'tvAttrTitle'", TextView.class);
    }

    /**
     * Can be called once; a second call finds target already null and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        ViewReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.rvAttr = null;
        target.tvRemark = null;
        target.tvAttrTitle = null;
    }
}
