/*
 * Binds the views of a monthly diary detail screen to fields on the activity, wires two click
 * handlers, and undoes all of it in unbind. The one-argument constructor passes the window's decor
 * view as the root. The two-argument constructor finds each required view by id, casts it and
 * stores it on the target. A missing or wrongly typed view fails with an error that names the
 * field. unbind is meant to run once: it clears the fields and listeners, and a second call throws
 * IllegalStateException.
 */
package cn.sydavo.xmgh.project.view.diary.monthly;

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

public class DiaryMonthlyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; set to null there, which is how a repeated
   * unbind is detected.
   */
  private DiaryMonthlyDetailActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View praiseClickView;
  private View commentClickView;

  @UiThread
  public DiaryMonthlyDetailActivity_ViewBinding(DiaryMonthlyDetailActivity target) {
    // Using the decor view as root lets lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryMonthlyDetailActivity_ViewBinding(final DiaryMonthlyDetailActivity target,
      View source) {
    this.target = target;

    // The quoted description is used only in the error message when the view is absent or of
    // another type.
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
    // The praise view is both a field and a click target, so it is found once as a plain View,
    // then cast for the field, and the same reference is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.ctv_praise, "field 'ctvPraise' and method 'praiseReport'");
    target.ctvPraise = Utils.castView(view, R.id.ctv_praise, "field 'ctvPraise'", CheckedTextView.class);
    praiseClickView = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a rapid
    // double tap calls praiseReport once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.praiseReport();
      }
    });
    target.tvAttrNum = Utils.findRequiredViewAsType(source, R.id.tv_attr_num, "field 'tvAttrNum'", TextView.class);
    target.attrRecycler = Utils.findRequiredViewAsType(source, R.id.attr_recycler, "field 'attrRecycler'", RecyclerView.class);
    target.ctvPraiseNum = Utils.findRequiredViewAsType(source, R.id.ctv_praise_num, "field 'ctvPraiseNum'", CheckedTextView.class);
    target.praiseRecycler = Utils.findRequiredViewAsType(source, R.id.praise_recycler, "field 'praiseRecycler'", RecyclerView.class);
    target.commentRecycler = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'commentRecycler'", RecyclerView.class);
    // This view has no field on the activity; it is looked up only to open the comment dialog on
    // click.
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'showCommentDialog'");
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showCommentDialog();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, or the fields and listeners stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    DiaryMonthlyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later call hits the guard above.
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

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer keep it reachable.
    praiseClickView.setOnClickListener(null);
    praiseClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
  }
}
