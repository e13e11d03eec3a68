/*
 * Binds a NoticePublicActivity to its layout through ButterKnife. The constructor finds each
 * required view by id, stores it in the matching activity field, and attaches debouncing click
 * listeners that forward taps to the activity's handler methods. Some views are both stored in a
 * field and clickable. Two of them, the top and window checkboxes, call two handlers per tap.
 * unbind() clears every field and listener once, and the private fields at the end hold the
 * activity and each clickable view so their listeners can be detached.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.NoScrollWebView;
import cn.sydavo.xmgh.project.widget.edittag.EditTag;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;

/**
 * description：通知公告发布
 */

public class NoticePublicActivity_ViewBinding implements Unbinder {
  @UiThread
  public NoticePublicActivity_ViewBinding(NoticePublicActivity activity) {
    // The decor view is the root for every lookup, so the activity must already have its content
    // view set. The two-argument constructor lets any other root view be passed instead.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public NoticePublicActivity_ViewBinding(final NoticePublicActivity target, View source) {
    // Set before any lookup so that unbind() can later tell whether this binding is still live.
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once as a plain View, and castView
    // then checks its type. Either step throws an IllegalStateException naming the field if the
    // layout does not match, and the id is searched only once for both uses.
    view = Utils.findRequiredView(source, R.id.tv_show_more, "field 'tvShowMore' and method 'onShowMore'");
    target.tvShowMore = Utils.castView(view, R.id.tv_show_more, "field 'tvShowMore'", TextView.class);
    // Kept here so unbind() can detach the listener without relying on the activity field, which
    // unbind() sets to null first.
    showMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The debouncing listener drops taps that come too close after another debounced tap, so
        // onShowMore() does not run twice for one double tap.
        target.onShowMore();
      }
    });
    // Plain field bindings like this one only store the view and attach no listener here.
    target.llMorePublic = Utils.findRequiredViewAsType(source, R.id.layout_more_public, "field 'llMorePublic'", LinearLayout.class);
    target.tvPublicTime = Utils.findRequiredViewAsType(source, R.id.tv_public_time, "field 'tvPublicTime'", TextView.class);
    target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
    target.rvCover = Utils.findRequiredViewAsType(source, R.id.rv_cover, "field 'rvCover'", RecyclerView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    // editWebView must be the NoScrollWebView type, not just any WebView, or the type check
    // throws.
    target.editWebView = Utils.findRequiredViewAsType(source, R.id.edit_webview, "field 'editWebView'", NoScrollWebView.class);
    target.llLink = Utils.findRequiredViewAsType(source, R.id.ll_link, "field 'llLink'", LinearLayout.class);
    target.etDueMessage = Utils.findRequiredViewAsType(source, R.id.et_duemessage, "field 'etDueMessage'", EditText.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    // The receipt checkbox passes the tapped view to onCtvClicked(v), which the top and window
    // checkboxes also call with their own view, so the handler can tell which checkbox was tapped.
    view = Utils.findRequiredView(source, R.id.ctv_receipt, "field 'ctvReceipt' and method 'onCtvClicked'");
    target.ctvReceipt = Utils.castView(view, R.id.ctv_receipt, "field 'ctvReceipt'", CheckedTextView.class);
    receiptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCtvClicked(v);
      }
    });
    target.llReceipt = Utils.findRequiredViewAsType(source, R.id.ll_receipt, "field 'llReceipt'", LinearLayout.class);
    target.llBotAttr = Utils.findRequiredViewAsType(source, R.id.ll_bot_attr, "field 'llBotAttr'", LinearLayout.class);
    // The quoted description lists the field and both methods, so a missing ctv_top reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.ctv_top, "field 'ctvTop', method 'onCtvTop', and method 'onCtvClicked'");
    target.ctvTop = Utils.castView(view, R.id.ctv_top, "field 'ctvTop'", CheckedTextView.class);
    topClickView = view;
    // One listener serves both bound methods: onCtvTop() runs first and onCtvClicked(v) second, so
    // the second call sees whatever the first changed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCtvTop();
        // Runs only after onCtvTop() returns; if that method throws, this call is skipped for that
        // tap.
        target.onCtvClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_window, "field 'ctvWindow', method 'onCtvWindow', and method 'onCtvClicked'");
    target.ctvWindow = Utils.castView(view, R.id.ctv_window, "field 'ctvWindow'", CheckedTextView.class);
    windowClickView = view;
    // Same order as the top checkbox: onCtvWindow() runs before onCtvClicked(v).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCtvWindow();
        target.onCtvClicked(v);
      }
    });
    target.rvAttr = Utils.findRequiredViewAsType(source, R.id.rv_attr, "field 'rvAttr'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    // editTag must be the app's EditTag widget. Like every lookup here it must exist in the
    // layout, whatever its visibility.
    target.editTag = Utils.findRequiredViewAsType(source, R.id.edittag, "field 'editTag'", EditTag.class);
    target.llRange = Utils.findRequiredViewAsType(source, R.id.ll_range, "field 'llRange'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_range_more, "field 'tvRangeMore' and method 'onTvRangeMore'");
    target.tvRangeMore = Utils.castView(view, R.id.tv_range_more, "field 'tvRangeMore'", TextView.class);
    rangeMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvRangeMore();
      }
    });
    // viewShow is bound as a plain View, so no type check applies to it.
    target.viewShow = Utils.findRequiredView(source, R.id.view_show, "field 'viewShow'");
    target.tvContentTip = Utils.findRequiredViewAsType(source, R.id.tv_content_tip, "field 'tvContentTip'", TextView.class);
    target.tvCategoryTip = Utils.findRequiredViewAsType(source, R.id.tv_category_tip, "field 'tvCategoryTip'", TextView.class);
    target.tvRangeTip = Utils.findRequiredViewAsType(source, R.id.tv_range_tip, "field 'tvRangeTip'", TextView.class);
    target.etLink = Utils.findRequiredViewAsType(source, R.id.et_link, "field 'etLink'", EditText.class);
    // iavTitle must be an ItemAreaView, and ievWindow and ievTop below must be ItemEditView, or
    // the cast check throws.
    target.iavTitle = Utils.findRequiredViewAsType(source, R.id.iav_title, "field 'iavTitle'", ItemAreaView.class);
    target.layoutReport = Utils.findRequiredViewAsType(source, R.id.layout_report_public, "field 'layoutReport'", LinearLayout.class);
    target.tvReportWay = Utils.findRequiredViewAsType(source, R.id.tv_report_way, "field 'tvReportWay'", TextView.class);
    target.tvReportSubmit = Utils.findRequiredViewAsType(source, R.id.tv_report_submit, "field 'tvReportSubmit'", TextView.class);
    target.tvReportSubmitTip = Utils.findRequiredViewAsType(source, R.id.tv_report_submit_tip, "field 'tvReportSubmitTip'", TextView.class);
    target.tvReportEnd = Utils.findRequiredViewAsType(source, R.id.tv_report_end, "field 'tvReportEnd'", TextView.class);
    target.tvReportEndTip = Utils.findRequiredViewAsType(source, R.id.tv_report_end_tip, "field 'tvReportEndTip'", TextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.layoutWindow = Utils.findRequiredViewAsType(source, R.id.layout_window, "field 'layoutWindow'", LinearLayout.class);
    target.ievWindow = Utils.findRequiredViewAsType(source, R.id.iev_window, "field 'ievWindow'", ItemEditView.class);
    target.ievTop = Utils.findRequiredViewAsType(source, R.id.iev_top, "field 'ievTop'", ItemEditView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.tvAttrTitle = Utils.findRequiredViewAsType(source, R.id.tv_attr_title, "field 'tvAttrTitle'", TextView.class);
    // From here on the views are click targets only. The activity gets no field for them, so the
    // binding's own field is the only reference kept for unbind().
    view = Utils.findRequiredView(source, R.id.fl_attr, "method 'onAttr'");
    attrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttr();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_camera, "method 'onCamera'");
    cameraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_image, "method 'onImage'");
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImage();
      }
    });
    // Each remaining row follows the same pattern: one required lookup, a stored reference, and
    // one debounced handler that takes no arguments.
    view = Utils.findRequiredView(source, R.id.ll_report_way, "method 'onReportWay'");
    reportWayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReportWay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report_submit, "method 'onReportSubmit'");
    reportSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReportSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report_end, "method 'onReportEnd'");
    reportEndClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReportEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onType'");
    typeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onType();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category, "method 'onCategory'");
    categoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reminder, "method 'onReminder'");
    reminderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReminder();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_public_time, "method 'onPublicTime'");
    publicTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPublicTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "method 'onEndTime'");
    endTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cover, "method 'cover'");
    coverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cover();
      }
    });
    // This is the last binding. Any missing id before it stops construction with an exception,
    // leaving the later fields and listeners unset.
    view = Utils.findRequiredView(source, R.id.iv_range_add, "method 'onRangeAddClick'");
    rangeAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRangeAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticePublicActivity target = this.target;
    // A second call throws because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null means the activity no longer holds views from the layout through
    // them.
    target.tvShowMore = null;
    target.llMorePublic = null;
    target.tvPublicTime = null;
    target.tvExpireTime = null;
    target.rvCover = null;
    target.tvType = null;
    target.tvCategory = null;
    target.tvRemind = null;
    target.editWebView = null;
    target.llLink = null;
    target.etDueMessage = null;
    target.etRemarks = null;
    target.ctvReceipt = null;
    target.llReceipt = null;
    target.llBotAttr = null;
    target.ctvTop = null;
    target.ctvWindow = null;
    target.rvAttr = null;
    target.scroll = null;
    target.editTag = null;
    target.llRange = null;
    target.tvRangeMore = null;
    target.viewShow = null;
    target.tvContentTip = null;
    target.tvCategoryTip = null;
    target.tvRangeTip = null;
    target.etLink = null;
    target.iavTitle = null;
    target.layoutReport = null;
    target.tvReportWay = null;
    target.tvReportSubmit = null;
    target.tvReportSubmitTip = null;
    target.tvReportEnd = null;
    target.tvReportEndTip = null;
    target.layoutTop = null;
    target.layoutWindow = null;
    target.ievWindow = null;
    target.ievTop = null;
    target.llEdit = null;
    target.tvAttrTitle = null;

    // Each clickable view has its listener removed, because every anonymous listener captures the
    // activity as target.
    showMoreClickView.setOnClickListener(null);
    showMoreClickView = null;
    receiptClickView.setOnClickListener(null);
    receiptClickView = null;
    topClickView.setOnClickListener(null);
    topClickView = null;
    windowClickView.setOnClickListener(null);
    windowClickView = null;
    rangeMoreClickView.setOnClickListener(null);
    rangeMoreClickView = null;
    attrClickView.setOnClickListener(null);
    attrClickView = null;
    cameraClickView.setOnClickListener(null);
    cameraClickView = null;
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    reportWayClickView.setOnClickListener(null);
    reportWayClickView = null;
    reportSubmitClickView.setOnClickListener(null);
    reportSubmitClickView = null;
    reportEndClickView.setOnClickListener(null);
    reportEndClickView = null;
    typeClickView.setOnClickListener(null);
    typeClickView = null;
    categoryClickView.setOnClickListener(null);
    categoryClickView = null;
    reminderClickView.setOnClickListener(null);
    reminderClickView = null;
    publicTimeClickView.setOnClickListener(null);
    publicTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
    coverClickView.setOnClickListener(null);
    coverClickView = null;
    rangeAddClickView.setOnClickListener(null);
    rangeAddClickView = null;
  }

  /**
   * Becomes null once unbind() has run. The constructor's listeners read the final constructor
   * parameter, not this field.
   */
  private NoticePublicActivity target;
  /**
   * One field per clickable view, each set in the constructor and cleared in unbind(). Adding a
   * click binding needs a field here and a matching pair of lines in unbind().
   */
  private View showMoreClickView;
  private View receiptClickView;
  private View topClickView;
  private View windowClickView;
  private View rangeMoreClickView;
  private View attrClickView;
  private View cameraClickView;
  private View imageClickView;
  private View reportWayClickView;
  private View reportSubmitClickView;
  private View reportEndClickView;
  private View typeClickView;
  private View categoryClickView;
  private View reminderClickView;
  private View publicTimeClickView;
  private View endTimeClickView;
  private View coverClickView;
  private View rangeAddClickView;
}
