/*
 * Binds CloudSpaceActivity's space toggle and add button after the parent toolbar bindings, and
 * releases them in reverse order on unbind.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity_ViewBinding;

public class CloudSpaceActivity_ViewBinding extends TabToolbarActivity_ViewBinding {
    private CloudSpaceActivity target;

    private View ivAddCloudView;

    @UiThread
    public CloudSpaceActivity_ViewBinding(CloudSpaceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudSpaceActivity_ViewBinding(final CloudSpaceActivity target, View source) {
        // The parent binding runs first, so tab and toolbar views are set before this class adds
        // its own.
        super(target, source);

        this.target = target;

        View view;
        target.ctvSpace = Utils.findRequiredViewAsType(source, R.id.ctv_space, "field 'ctvSpace'",
                CheckedTextView.class);
        // One view serves two roles: it is stored in vAddAttr, and it is also kept here so unbind
        // can remove its click listener.
        view = Utils.findRequiredView(source, R.id.iv_add_cloud, "field 'vAddAttr' and method " +
                "'onAddClick'");
        target.vAddAttr = view;
        ivAddCloudView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied locally because this.target is cleared next, but the activity's fields still need
        // nulling; a second unbind throws.
        CloudSpaceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctvSpace = null;
        target.vAddAttr = null;

        ivAddCloudView.setOnClickListener(null);
        ivAddCloudView = null;

        // Parent bindings are released last, the reverse of the constructor's order.
        super.unbind();
    }
}
