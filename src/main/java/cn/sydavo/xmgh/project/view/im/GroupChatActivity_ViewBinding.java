/*
 * Binds the group chat screen's extra views on top of the shared chat bindings. The send button
 * and the at-self label both route debounced clicks to the activity's click method, and four
 * string resources are copied into the activity's fields at bind time. unbind may run once; it
 * clears the target and both listeners before the parent unbinding.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class GroupChatActivity_ViewBinding extends ChatActivity_ViewBinding {

    private GroupChatActivity target;

    private View sendView;
    private View atSelfView;


    @UiThread
    public GroupChatActivity_ViewBinding(GroupChatActivity target) {
        // Uses the window's decor view as the root in which the views are looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupChatActivity_ViewBinding(final GroupChatActivity target, View source) {
        super(target, source);
        this.target = target;

        sendView = Utils.findRequiredView(source, R.id.btn_chat_send, "method 'click'");
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        atSelfView = Utils.findRequiredView(source, R.id.tv_at_self, "method 'click'");
        atSelfView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });


        // The strings are read once here, so the activity's fields hold them from binding onward.
        Resources res = source.getContext().getResources();
        target.strRecord = res.getString(R.string.chat_record);
        target.strLoading = res.getString(R.string.group_loading_detail);
        target.strGetError = res.getString(R.string.group_get_error);
        target.strForbiddenWords = res.getString(R.string.group_forbidden_words);
    }

    @Override
    public void unbind() {
        // A second unbind throws because target was nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        sendView.setOnClickListener(null);
        sendView = null;

        atSelfView.setOnClickListener(null);
        atSelfView = null;

        super.unbind();
    }
}
