/*
 * Connects the activity's fields and click handlers to views found under a root view, and releases
 * them again. The one-argument constructor uses the window's decor view as that root. The
 * two-argument constructor looks up each required view by id, assigns the nine view fields, and
 * routes clicks on the camera, image and attachment buttons to onAttrChoice. unbind may run only
 * once: it nulls the target, the fields and the three click listeners, and a second call throws
 * IllegalStateException.
 */
package cn.sydavo.xmgh.project.view.diary.daily;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;

public class DiaryDailyFormActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null here to detect a second call.
   */
  private DiaryDailyFormActivity target;

  /**
   * The three button views are kept so unbind can remove their click listeners.
   */
  private View flCameraView;
  private View flImageView;
  private View flAttrView;

  @UiThread
  public DiaryDailyFormActivity_ViewBinding(DiaryDailyFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryDailyFormActivity_ViewBinding(final DiaryDailyFormActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required. The description string names the field in the error raised when the
    // view is missing or of another type.
    target.ivCreateName = Utils.findRequiredViewAsType(source, R.id.iv_createName, "field 'ivCreateName'", ItemView.class);
    target.ivCreateTime = Utils.findRequiredViewAsType(source, R.id.iv_createTime, "field 'ivCreateTime'", ItemView.class);
    target.ivCreater = Utils.findRequiredViewAsType(source, R.id.iv_creater, "field 'ivCreater'", ItemView.class);
    target.ivReportId = Utils.findRequiredViewAsType(source, R.id.iv_report_id, "field 'ivReportId'", ItemView.class);
    target.iovDiaryTime = Utils.findRequiredViewAsType(source, R.id.iov_diary_time, "field 'iovDiaryTime'", ItemOptionView.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iav_content, "field 'ivContent'", ItemView.class);
    target.ivRemark = Utils.findRequiredViewAsType(source, R.id.iav_remark, "field 'ivRemark'", ItemView.class);
    target.attrRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_attr, "field 'attrRecycler'", RecyclerView.class);
    target.tvAttrTitle = Utils.findRequiredViewAsType(source, R.id.tv_attr_title, "field 'tvAttrTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_camera, "method 'onAttrChoice'");
    flCameraView = view;
    // All three buttons share one handler. Debouncing stops rapid repeat taps from each opening a
    // chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttrChoice(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_image, "method 'onAttrChoice'");
    flImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttrChoice(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_attr, "method 'onAttrChoice'");
    flAttrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttrChoice(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryDailyFormActivity target = this.target;
    // A second unbind fails fast instead of clearing fields on an activity that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCreateName = null;
    target.ivCreateTime = null;
    target.ivCreater = null;
    target.ivReportId = null;
    target.iovDiaryTime = null;
    target.ivContent = null;
    target.ivRemark = null;
    target.attrRecycler = null;
    target.tvAttrTitle = null;

    // Listeners are removed so the buttons no longer call into the released activity.
    flCameraView.setOnClickListener(null);
    flCameraView = null;
    flImageView.setOnClickListener(null);
    flImageView = null;
    flAttrView.setOnClickListener(null);
    flAttrView = null;
  }
}
