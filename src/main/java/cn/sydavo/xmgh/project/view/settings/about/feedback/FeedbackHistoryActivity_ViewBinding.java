/*
 * Assigns FeedbackHistoryActivity's tabLayout and viewPager from its layout and clears them in
 * unbind. The one-argument constructor searches the window's decor view, and both lookups are
 * required, so a missing id or wrong view class throws. There are no click handlers, so unbind
 * only resets the two fields, and a second unbind throws because target is already null.
 */
package cn.sydavo.xmgh.project.view.settings.about.feedback;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.google.android.material.tabs.TabLayout;

public class FeedbackHistoryActivity_ViewBinding implements Unbinder {
    private FeedbackHistoryActivity target;

    @UiThread
    public FeedbackHistoryActivity_ViewBinding(FeedbackHistoryActivity target) {
        // The decor view is the root for both lookups, so the ids must exist in the activity's
        // inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackHistoryActivity_ViewBinding(FeedbackHistoryActivity target, View source) {
        this.target = target;


        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackHistoryActivity target = this.target;
        // Guards against a second unbind, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
