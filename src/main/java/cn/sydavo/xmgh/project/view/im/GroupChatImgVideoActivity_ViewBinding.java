/*
 * Looks up the grid's RecyclerView by id in the source view, checks its type and stores it in the
 * activity's rvImgVideo field. unbind clears that field and the target once and throws if it is
 * called again.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class GroupChatImgVideoActivity_ViewBinding implements Unbinder {

    private GroupChatImgVideoActivity target;

    @UiThread
    public GroupChatImgVideoActivity_ViewBinding(GroupChatImgVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupChatImgVideoActivity_ViewBinding(GroupChatImgVideoActivity target, View source) {
        this.target = target;

        target.rvImgVideo = Utils.findRequiredViewAsType(source, R.id.rv_img_video, "field 'rvImgVideo'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled before the activity's field is cleared.
        GroupChatImgVideoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvImgVideo = null;
    }
}
