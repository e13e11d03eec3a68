/*
 * Binds DiaryDailyDetailActivity's annotated fields to views in its layout and wires clicks on the
 * praise and comment-entry views to praiseReport and showCommentDialog. Each view is looked up
 * once under the source view, and ButterKnife's Utils throw if a required view is missing or has
 * the wrong type. The two clicked views are kept so that unbind can detach their listeners. unbind
 * also nulls every field and the target, so it can run only once.
 */
package cn.sydavo.xmgh.project.view.diary.daily;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class DiaryDailyDetailActivity_ViewBinding implements Unbinder {
    private DiaryDailyDetailActivity target;

    private View praiseView;
    private View commentView;

    @UiThread
    public DiaryDailyDetailActivity_ViewBinding(DiaryDailyDetailActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiaryDailyDetailActivity_ViewBinding(final DiaryDailyDetailActivity target, View source) {
        this.target = target;

        target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvDiaryTime = Utils.findRequiredViewAsType(source, R.id.tv_diary_time, "field 'tvDiaryTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        // The praise view is both a field and a click target, so it is found once, cast for the
        // field and kept for unbinding.
        View view = Utils.findRequiredView(source, R.id.ctv_praise, "field 'ctvPraise' and method 'praiseReport'");
        target.ctvPraise = Utils.castView(view, R.id.ctv_praise, "field 'ctvPraise'", CheckedTextView.class);
        praiseView = view;
        // DebouncingOnClickListener drops clicks that follow right after one another, so a fast
        // double tap sends one praise request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.praiseReport();
            }
        });
        target.tvAttrNum = Utils.findRequiredViewAsType(source, R.id.tv_attr_num, "field 'tvAttrNum'", TextView.class);
        target.attrRecycler = Utils.findRequiredViewAsType(source, R.id.attr_recycler, "field 'attrRecycler'", RecyclerView.class);
        target.ctvPraiseNum = Utils.findRequiredViewAsType(source, R.id.ctv_praise_num, "field 'ctvPraiseNum'", CheckedTextView.class);
        target.praiseRecycler = Utils.findRequiredViewAsType(source, R.id.praise_recycler, "field 'praiseRecycler'", RecyclerView.class);
        target.commentRecycler = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'commentRecycler'", RecyclerView.class);
        // The comment entry has no field, only a click handler, so it is kept just to detach its
        // listener later.
        view = Utils.findRequiredView(source, R.id.tv_comment, "method 'showCommentDialog'");
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCommentDialog();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DiaryDailyDetailActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdvAvatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvDiaryTime = null;
        target.tvContent = null;
        target.tvRemark = null;
        target.ctvPraise = null;
        target.tvAttrNum = null;
        target.attrRecycler = null;
        target.ctvPraiseNum = null;
        target.praiseRecycler = null;
        target.commentRecycler = null;

        praiseView.setOnClickListener(null);
        praiseView = null;
        commentView.setOnClickListener(null);
        commentView = null;
    }
}
