/*
 * Binds MyIMSelfFileHolder to its row. The constructor finds each of the seven ids in the source
 * view and assigns the field of the matching type, and unbind sets them all back to null. This
 * class is reached through ButterKnife.bind in the holder's constructor, so the ids and types here
 * must agree with the holder's annotations and the row layout.
 */
package cn.sydavo.xmgh.project.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyIMSelfFileHolder_ViewBinding implements Unbinder {
    private MyIMSelfFileHolder target;

    @UiThread
    public MyIMSelfFileHolder_ViewBinding(MyIMSelfFileHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another class, so a bad layout
        // fails when the row is inflated rather than later when a field is used.
        target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", SimpleDraweeView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.ivFileIcon = Utils.findRequiredViewAsType(source, R.id.iv_file_icon, "field 'ivFileIcon'", ImageView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
        target.tvTimeTag = Utils.findRequiredViewAsType(source, R.id.tv_time_tag, "field 'tvTimeTag'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyIMSelfFileHolder target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the holder no longer refers to the row's views.
        target.icHead = null;
        target.tvUserName = null;
        target.ivFileIcon = null;
        target.tvFileName = null;
        target.tvFileSize = null;
        target.tvTimeTag = null;
        target.tvDate = null;
    }
}
