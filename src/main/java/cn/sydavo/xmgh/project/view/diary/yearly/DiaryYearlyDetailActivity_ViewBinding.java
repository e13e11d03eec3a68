/*
 * Wires a yearly diary detail screen's views into the activity's fields and routes taps on the
 * praise view and the comment entry to the activity's `praiseReport` and `showCommentDialog`. The
 * constructor looks up every view by id under a source view and assigns it to the matching
 * activity field. It keeps the two clicked views in its own fields so `unbind` can detach their
 * listeners. `unbind` then clears every field it set. It may run only once per binding: a second
 * call throws.
 */
package cn.sydavo.xmgh.project.view.diary.yearly;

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

public class DiaryYearlyDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of `unbind`; a null value is how a repeated
     * `unbind` is detected.
     */
    private DiaryYearlyDetailActivity target;

    /**
     * Held only so `unbind` can remove the click listener; the same view is also stored in the
     * activity's `ctvPraise` field.
     */
    private View ctvPraiseClickView;
    /**
     * The comment trigger has no activity field, so this reference is the only way `unbind` can
     * reach it to detach its listener.
     */
    private View tvCommentClickView;

    /**
     * Binds against the activity's whole window decor view, so every id below must be found
     * somewhere in the activity's content.
     */
    @UiThread
    public DiaryYearlyDetailActivity_ViewBinding(DiaryYearlyDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing under `source` or the view is not of the
     * stated class; the quoted text names the field or method in that error.
     */
    @UiThread
    public DiaryYearlyDetailActivity_ViewBinding(final DiaryYearlyDetailActivity target, View source) {
        this.target = target;

        target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvDiaryTime = Utils.findRequiredViewAsType(source, R.id.tv_diary_time, "field 'tvDiaryTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvZzjs = Utils.findRequiredViewAsType(source, R.id.tv_zzjs, "field 'tvZzjs'", TextView.class);
        target.tvMzgl = Utils.findRequiredViewAsType(source, R.id.tv_mzgl, "field 'tvMzgl'", TextView.class);
        target.tvYlhz = Utils.findRequiredViewAsType(source, R.id.tv_ylhz, "field 'tvYlhz'", TextView.class);
        target.tvHyk = Utils.findRequiredViewAsType(source, R.id.tv_hyk, "field 'tvHyk'", TextView.class);
        target.tvLdgx = Utils.findRequiredViewAsType(source, R.id.tv_ldgx, "field 'tvLdgx'", TextView.class);
        target.tvXfjd = Utils.findRequiredViewAsType(source, R.id.tv_xfjd, "field 'tvXfjd'", TextView.class);
        target.tvPx = Utils.findRequiredViewAsType(source, R.id.tv_px, "field 'tvPx'", TextView.class);
        target.tvWthd = Utils.findRequiredViewAsType(source, R.id.tv_wthd, "field 'tvWthd'", TextView.class);
        target.tvZfjc = Utils.findRequiredViewAsType(source, R.id.tv_zfjc, "field 'tvZfjc'", TextView.class);
        target.tvJjjs = Utils.findRequiredViewAsType(source, R.id.tv_jjjs, "field 'tvJjjs'", TextView.class);
        target.tvKnbf = Utils.findRequiredViewAsType(source, R.id.tv_knbf, "field 'tvKnbf'", TextView.class);
        target.tvQtgz = Utils.findRequiredViewAsType(source, R.id.tv_qtgz, "field 'tvQtgz'", TextView.class);
        View view;
        // Found as a plain `View` first because one view serves two bindings: it is cast into the
        // `ctvPraise` field and also given the click handler.
        view = Utils.findRequiredView(source, R.id.ctv_praise, "field 'ctvPraise' and method 'praiseReport'");
        target.ctvPraise = Utils.castView(view, R.id.ctv_praise, "field 'ctvPraise'", CheckedTextView.class);
        ctvPraiseClickView = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the current
        // one is handled, so a rapid double tap calls `praiseReport` once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.praiseReport();
            }
        });
        target.tvAttrNum = Utils.findRequiredViewAsType(source, R.id.tv_attr_num, "field 'tvAttrNum'", TextView.class);
        target.attrRecycler = Utils.findRequiredViewAsType(source, R.id.attr_recycler, "field 'attrRecycler'", RecyclerView.class);
        target.ctvPraiseNum = Utils.findRequiredViewAsType(source, R.id.ctv_praise_num, "field 'ctvPraiseNum'", CheckedTextView.class);
        target.praiseRecycler = Utils.findRequiredViewAsType(source, R.id.praise_recycler, "field 'praiseRecycler'", RecyclerView.class);
        target.commentRecycler = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'commentRecycler'", RecyclerView.class);

        // Only the click is bound here; the activity keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.tv_comment, "method 'showCommentDialog'");
        tvCommentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showCommentDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiaryYearlyDetailActivity target = this.target;
        // Clearing `this.target` before the field resets makes any later `unbind` call fail here,
        // not reset the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.sdvAvatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvDiaryTime = null;
        target.tvContent = null;
        target.tvZzjs = null;
        target.tvMzgl = null;
        target.tvYlhz = null;
        target.tvHyk = null;
        target.tvLdgx = null;
        target.tvXfjd = null;
        target.tvPx = null;
        target.tvWthd = null;
        target.tvZfjc = null;
        target.tvJjjs = null;
        target.tvKnbf = null;
        target.tvQtgz = null;
        target.ctvPraise = null;
        target.tvAttrNum = null;
        target.attrRecycler = null;
        target.ctvPraiseNum = null;
        target.praiseRecycler = null;
        target.commentRecycler = null;

        // Listeners are removed before the references are dropped, so the anonymous listeners,
        // which capture `target`, no longer hold the activity through the views.
        ctvPraiseClickView.setOnClickListener(null);
        ctvPraiseClickView = null;
        tvCommentClickView.setOnClickListener(null);
        tvCommentClickView = null;
    }
}
