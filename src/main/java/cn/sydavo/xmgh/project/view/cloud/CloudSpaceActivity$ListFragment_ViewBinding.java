/*
 * Binds the list fragment's four views from a source view into its fields and clears them again on
 * unbind. Each lookup uses the library's required-view call, which throws if the id is missing or
 * the view has another type. The constructor runs on the UI thread. unbind works once: a second
 * call finds the target cleared and throws.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.flyco.roundview.RoundTextView;

public class CloudSpaceActivity$ListFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private CloudSpaceActivity.ListFragment target;

    @UiThread
    public CloudSpaceActivity$ListFragment_ViewBinding(CloudSpaceActivity.ListFragment target, View source) {
        this.target = target;

        // The quoted field description is what the library puts into its error when the view
        // cannot be found or cast.
        target.flEditContainer = Utils.findRequiredViewAsType(source, R.id.fl_edit_container, "field 'flEditContainer'", FrameLayout.class);
        target.rtvSetRead = Utils.findRequiredViewAsType(source, R.id.tv_unfavorite, "field 'rtvSetRead'", RoundTextView.class);
        target.llCatalog = Utils.findRequiredViewAsType(source, R.id.ll_catalog, "field 'llCatalog'", LinearLayout.class);
        target.rvCatalog = Utils.findRequiredViewAsType(source, R.id.rv_catalog, "field 'rvCatalog'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudSpaceActivity.ListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call stops at the check above.
        this.target = null;

        target.flEditContainer = null;
        target.rtvSetRead = null;
        target.llCatalog = null;
        target.rvCatalog = null;

    }
}
