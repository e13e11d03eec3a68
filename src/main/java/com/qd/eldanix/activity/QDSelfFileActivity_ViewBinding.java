/*
 * Binds QDSelfFileActivity's views and label strings using ButterKnife's Unbinder contract. The
 * constructor looks up five required views in the source view and copies ten string resources into
 * the activity's fields. unbind() later clears only the view references. The one-argument
 * constructor passes the window's decor view as the source, so the content view must already be
 * set when it runs.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.qd.eldanix.R;

public class QDSelfFileActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bindings; unbind() sets it to null, which is how a second
     * unbind() call is detected.
     */
    private QDSelfFileActivity target;

    @UiThread
    public QDSelfFileActivity_ViewBinding(QDSelfFileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QDSelfFileActivity_ViewBinding(QDSelfFileActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from source; the quoted text only names the
        // field in that error message.
        target.viewTitle = Utils.findRequiredView(source, R.id.view_group_title, "field 'viewTitle'");
        target.viewSearch = Utils.findRequiredView(source, R.id.view_group_search, "field 'viewSearch'");
        target.tlTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_group_layout, "field 'tlTabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_group_pager, "field 'viewPager'", ViewPager.class);
        target.llPatentLayout = Utils.findRequiredViewAsType(source, R.id.ll_group_parent_layout, "field 'llPatentLayout'", LinearLayout.class);

        // Strings are resolved from the source view's context, so they follow that context's
        // configuration, such as its locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strAll = res.getString(R.string.file_all);
        target.strDocument = res.getString(R.string.file_document);
        target.strPic = res.getString(R.string.file_pic);
        target.strVideo = res.getString(R.string.file_video);
        target.strOther = res.getString(R.string.file_other);
        target.strTitle = res.getString(R.string.self_file);
        target.strFromApp = res.getString(R.string.from_app);
        target.strTo = res.getString(R.string.self_file_to);
        target.strFrom = res.getString(R.string.self_file_from);
        target.strFromGroup = res.getString(R.string.self_file_from_group);
    }

    @Override
    @CallSuper
    public void unbind() {
        QDSelfFileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are cleared here; the ten string fields keep their values after
        // unbind().
        target.viewTitle = null;
        target.viewSearch = null;
        target.tlTabLayout = null;
        target.viewPager = null;
        target.llPatentLayout = null;
    }
}
