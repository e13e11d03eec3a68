/*
 * Connects a DiaryYearlyFormActivity to its layout. The constructor looks up each required view by
 * resource id under a root view and stores it in the activity's fields. It also attaches debounced
 * click listeners: the camera, image and attachment containers forward to onAttrChoice, and eight
 * section headers forward to toggleView. The clickable views are also kept in this object's own
 * fields so that unbind can later remove their listeners. unbind clears the activity fields and
 * listeners, and a second call throws.
 */
package cn.sydavo.xmgh.project.view.diary.yearly;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;

public class DiaryYearlyFormActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private DiaryYearlyFormActivity target;

  /**
   * This and the other view fields below exist only so unbind can detach the click listeners it
   * set; the activity never receives them.
   */
  private View viewCamera;

  private View viewImage;

  private View viewAttr;

  private View viewZzjs;

  private View viewMzgl;

  private View viewYlhz;

  private View viewHyk;

  private View viewLdgx;

  private View viewXfjd;

  private View viewWthd;

  private View viewZfjc;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole activity window.
   * It must run after the content view is set, or the required lookups below fail.
   */
  @UiThread
  public DiaryYearlyFormActivity_ViewBinding(DiaryYearlyFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source may be any root view that contains every id below; each lookup searches only under
   * it.
   */
  @UiThread
  public DiaryYearlyFormActivity_ViewBinding(final DiaryYearlyFormActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, while the listener and the matching field keep their
    // own reference.
    View view;
    // A required lookup throws if the id is absent or the view is of a different type; the quoted
    // text names the field in that error.
    target.ivId = Utils.findRequiredViewAsType(source, R.id.iv_id, "field 'ivId'", ItemView.class);
    target.iovDiaryTime = Utils.findRequiredViewAsType(source, R.id.iov_diary_time, "field 'iovDiaryTime'", ItemOptionView.class);
    // Field ids in this group share a section prefix with a header id bound further down, for
    // example iev_zzjs_* and ctv_zzjs.
    target.ievZdjh = Utils.findRequiredViewAsType(source, R.id.iev_zzjs_zdjh, "field 'ievZdjh'", ItemEditView.class);
    target.ievHj = Utils.findRequiredViewAsType(source, R.id.iev_zzjs_hj, "field 'ievHj'", ItemEditView.class);
    target.ievSbzgzj = Utils.findRequiredViewAsType(source, R.id.iev_zzjs_sbzgzj, "field 'ievSbzgzj'", ItemEditView.class);
    target.ievZdjljqhydbdh = Utils.findRequiredViewAsType(source, R.id.iev_zzjs_zdjljqhydbdh, "field 'ievZdjljqhydbdh'", ItemEditView.class);
    target.ievZkhy = Utils.findRequiredViewAsType(source, R.id.iev_zzjs_zkhy, "field 'ievZkhy'", ItemEditView.class);
    target.ievZdjljqzdhzd = Utils.findRequiredViewAsType(source, R.id.iev_mzgl_zdjljqzdhzd, "field 'ievZdjljqzdhzd'", ItemEditView.class);
    target.ievZkzdh = Utils.findRequiredViewAsType(source, R.id.iev_mzgl_zkzdh, "field 'ievZkzdh'", ItemEditView.class);
    target.ievZdjljqjtxszd = Utils.findRequiredViewAsType(source, R.id.iev_mzgl_zdjljqjtxszd, "field 'ievZdjljqjtxszd'", ItemEditView.class);
    target.ievQdjtht = Utils.findRequiredViewAsType(source, R.id.iev_mzgl_qdjtht, "field 'ievQdjtht'", ItemEditView.class);
    target.ievTdblbzdw = Utils.findRequiredViewAsType(source, R.id.iev_ylhz_tdblbzdw, "field 'ievTdblbzdw'", ItemEditView.class);
    target.ievTdblbzrs = Utils.findRequiredViewAsType(source, R.id.iev_ylhz_tdblbzrs, "field 'ievTdblbzrs'", ItemEditView.class);
    target.ievSqbzjrs = Utils.findRequiredViewAsType(source, R.id.iev_ylhz_sqbzjrs, "field 'ievSqbzjrs'", ItemEditView.class);
    target.ievCjhyxxdw = Utils.findRequiredViewAsType(source, R.id.iev_hyk_cjhyxxdw, "field 'ievCjhyxxdw'", ItemEditView.class);
    target.ievCjhyxxrs = Utils.findRequiredViewAsType(source, R.id.iev_hyk_cjhyxxrs, "field 'ievCjhyxxrs'", ItemEditView.class);
    target.ievBks = Utils.findRequiredViewAsType(source, R.id.iev_hyk_bks, "field 'ievBks'", ItemEditView.class);
    target.ievCysjtccs = Utils.findRequiredViewAsType(source, R.id.iev_ldgx_cysjtccs, "field 'ievCysjtccs'", ItemEditView.class);
    target.ievJdzgrc = Utils.findRequiredViewAsType(source, R.id.iev_xfjd_jdzgrc, "field 'ievJdzgrc'", ItemEditView.class);
    target.ievJbwthdqs = Utils.findRequiredViewAsType(source, R.id.iev_wthd_jbwthdqs, "field 'ievJbwthdqs'", ItemEditView.class);
    target.ievCjzgrc = Utils.findRequiredViewAsType(source, R.id.iev_wthd_cjzgrc, "field 'ievCjzgrc'", ItemEditView.class);
    target.ievPxjbghpxqs = Utils.findRequiredViewAsType(source, R.id.iev_px_jbghpxqs, "field 'ievPxjbghpxqs'", ItemEditView.class);
    target.ievPxcjpxrc = Utils.findRequiredViewAsType(source, R.id.iev_px_cjpxrc, "field 'ievPxcjpxrc'", ItemEditView.class);
    target.ievZfcs = Utils.findRequiredViewAsType(source, R.id.iev_zfjc_zfcs, "field 'ievZfcs'", ItemEditView.class);
    target.ievZfjccs = Utils.findRequiredViewAsType(source, R.id.iev_zfjc_zfjccs, "field 'ievZfjccs'", ItemEditView.class);
    // These three fields are ItemAreaView, unlike the ItemEditView fields above, so a type
    // mismatch in the layout fails here.
    target.iavJjjsxx = Utils.findRequiredViewAsType(source, R.id.iav_jjjsxx, "field 'iavJjjsxx'", ItemAreaView.class);
    target.iavKnbfxx = Utils.findRequiredViewAsType(source, R.id.iav_knbfxx, "field 'iavKnbfxx'", ItemAreaView.class);
    target.iavQtgzxx = Utils.findRequiredViewAsType(source, R.id.iav_qtgzxx, "field 'iavQtgzxx'", ItemAreaView.class);
    target.attrRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_attr, "field 'attrRecycler'", RecyclerView.class);
    target.tvAttrTitle = Utils.findRequiredViewAsType(source, R.id.tv_attr_title, "field 'tvAttrTitle'", TextView.class);
    // An untyped lookup is enough because the view is only used to receive a click; the quoted
    // text names the handler method in the failure message.
    view = Utils.findRequiredView(source, R.id.fl_camera, "method 'onAttrChoice'");
    viewCamera = view;
    // ButterKnife's debouncing listener drops a further click that arrives before the previous one
    // has been handled, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, which lets one handler serve all three containers.
        target.onAttrChoice(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_image, "method 'onAttrChoice'");
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttrChoice(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_attr, "method 'onAttrChoice'");
    viewAttr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttrChoice(v);
      }
    });
    // The eight header views from here on all forward to toggleView with the clicked view, in the
    // same way the containers use onAttrChoice.
    view = Utils.findRequiredView(source, R.id.ctv_zzjs, "method 'toggleView'");
    viewZzjs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_mzgl, "method 'toggleView'");
    viewMzgl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_ylhz, "method 'toggleView'");
    viewYlhz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_hyk, "method 'toggleView'");
    viewHyk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_ldgx, "method 'toggleView'");
    viewLdgx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_xfjd, "method 'toggleView'");
    viewXfjd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_wthd, "method 'toggleView'");
    viewWthd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_zfjc, "method 'toggleView'");
    viewZfjc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryYearlyFormActivity target = this.target;
    // Only the first call proceeds; any later call fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the clearing below, even though the field is
    // already cleared.
    this.target = null;

    // Nulling the activity's view fields lets the views be released with the layout while the
    // activity object lives on.
    target.ivId = null;
    target.iovDiaryTime = null;
    target.ievZdjh = null;
    target.ievHj = null;
    target.ievSbzgzj = null;
    target.ievZdjljqhydbdh = null;
    target.ievZkhy = null;
    target.ievZdjljqzdhzd = null;
    target.ievZkzdh = null;
    target.ievZdjljqjtxszd = null;
    target.ievQdjtht = null;
    target.ievTdblbzdw = null;
    target.ievTdblbzrs = null;
    target.ievSqbzjrs = null;
    target.ievCjhyxxdw = null;
    target.ievCjhyxxrs = null;
    target.ievBks = null;
    target.ievCysjtccs = null;
    target.ievJdzgrc = null;
    target.ievJbwthdqs = null;
    target.ievCjzgrc = null;
    target.ievPxjbghpxqs = null;
    target.ievPxcjpxrc = null;
    target.ievZfcs = null;
    target.ievZfjccs = null;
    target.iavJjjsxx = null;
    target.iavKnbfxx = null;
    target.iavQtgzxx = null;
    target.attrRecycler = null;
    target.tvAttrTitle = null;

    // Each listener closes over the activity, so the listener is removed before the reference is
    // dropped; otherwise the view would keep the activity reachable.
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewAttr.setOnClickListener(null);
    viewAttr = null;
    viewZzjs.setOnClickListener(null);
    viewZzjs = null;
    viewMzgl.setOnClickListener(null);
    viewMzgl = null;
    viewYlhz.setOnClickListener(null);
    viewYlhz = null;
    viewHyk.setOnClickListener(null);
    viewHyk = null;
    viewLdgx.setOnClickListener(null);
    viewLdgx = null;
    viewXfjd.setOnClickListener(null);
    viewXfjd = null;
    viewWthd.setOnClickListener(null);
    viewWthd = null;
    viewZfjc.setOnClickListener(null);
    viewZfjc = null;
  }
}
