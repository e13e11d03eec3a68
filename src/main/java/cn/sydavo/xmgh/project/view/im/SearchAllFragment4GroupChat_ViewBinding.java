/*
 * Connects a SearchAllFragment4GroupChat to a view tree through ButterKnife's Unbinder contract.
 * The constructor finds the filter container and six filter labels in source, routes each label's
 * clicks to target.onViewClicked, and copies six string resources into the fragment's fields.
 * unbind undoes this once: it releases the target, clears the container field and detaches every
 * listener. A second call throws IllegalStateException.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class SearchAllFragment4GroupChat_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private SearchAllFragment4GroupChat target;

    /**
     * Each label view is kept so that unbind can remove its click listener.
     */
    private View viewDate;
    private View viewFile;
    private View viewImgVideo;
    private View viewLink;
    private View viewApp;
    private View viewGroupMember;

    @UiThread
    public SearchAllFragment4GroupChat_ViewBinding(final SearchAllFragment4GroupChat target, View source) {
        this.target = target;

        // The container must exist in source as a LinearLayout, and the quoted text names the
        // field if the lookup fails.
        target.llSearchFilterParent = Utils.findRequiredViewAsType(source, R.id.ll_search_filter_parent, "field 'llSearchFilterParent'", LinearLayout.class);

        viewDate = Utils.findRequiredView(source, R.id.tv_date, "method 'onViewClicked'");
        // All six labels use a DebouncingOnClickListener that calls the same target.onViewClicked,
        // passing the tapped view so the handler receives which label was clicked.
        viewDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewFile = Utils.findRequiredView(source, R.id.tv_file, "method 'onViewClicked'");
        viewFile.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewImgVideo = Utils.findRequiredView(source, R.id.tv_img_video, "method 'onViewClicked'");
        viewImgVideo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewLink = Utils.findRequiredView(source, R.id.tv_link, "method 'onViewClicked'");
        viewLink.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewApp = Utils.findRequiredView(source, R.id.tv_app, "method 'onViewClicked'");
        viewApp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewGroupMember = Utils.findRequiredView(source, R.id.tv_group_member, "method 'onViewClicked'");
        viewGroupMember.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The strings are read from the source view's context, so they come from that context's
        // resources.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strPersonalMsg = res.getString(R.string.search_personal_msg);
        target.strGroupMsg = res.getString(R.string.search_group_msg);
        target.strLinkman = res.getString(R.string.search_linkman);
        target.strWith = res.getString(R.string.str_with);
        target.strHistory = res.getString(R.string.search_history);
        target.strGroup = res.getString(R.string.group_title);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAllFragment4GroupChat target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the rest of the cleanup makes any later unbind call reach the
        // exception above.
        this.target = null;

        target.llSearchFilterParent = null;

        // Listeners are removed before the references are dropped, so the labels stop calling into
        // the fragment. The string fields on the fragment are left set.
        viewDate.setOnClickListener(null);
        viewDate = null;
        viewFile.setOnClickListener(null);
        viewFile = null;
        viewImgVideo.setOnClickListener(null);
        viewImgVideo = null;
        viewLink.setOnClickListener(null);
        viewLink = null;
        viewApp.setOnClickListener(null);
        viewApp = null;
        viewGroupMember.setOnClickListener(null);
        viewGroupMember = null;
    }
}
