/*
 * Wires the person-chat search fragment to its layout. The constructor looks up three filter
 * containers and five filter labels in the inflated view. It routes taps on every label to the
 * fragment's single onViewClicked handler and copies six string resources into the fragment. The
 * label views are kept in fields only so unbind can detach their listeners. unbind must be called
 * once, after which the fragment's container fields are null.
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

public class SearchAllFragment4PersonChat_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private SearchAllFragment4PersonChat target;

  /**
   * Each label view is held here only so unbind can remove the click listener attached in the
   * constructor.
   */
  private View viewDate;

  private View viewFile;

  private View viewImgVideo;

  private View viewLink;

  private View viewGroupMember;

  @UiThread
  public SearchAllFragment4PersonChat_ViewBinding(final SearchAllFragment4PersonChat target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail at once when the id is absent from the layout, so renaming an id in
    // the layout breaks binding here rather than later.
    target.llSearchFilterParent = Utils.findRequiredViewAsType(source, R.id.ll_search_filter_parent, "field 'llSearchFilterParent'", LinearLayout.class);
    target.llSearchFilter2 = Utils.findRequiredViewAsType(source, R.id.ll_search_filter_parent2, "field 'llSearchFilter2'", LinearLayout.class);
    target.llSearchFilter1 = Utils.findRequiredViewAsType(source, R.id.ll_search_filter_parent1, "field 'llSearchFilter1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "method 'onViewClicked'");
    viewDate = view;
    // Debounced listener: a second tap arriving before the first has been handled is dropped. All
    // five labels call the same handler, so the fragment must tell them apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_file, "method 'onViewClicked'");
    viewFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_img_video, "method 'onViewClicked'");
    viewImgVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_link, "method 'onViewClicked'");
    viewLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_member, "method 'onViewClicked'");
    viewGroupMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The strings are read once, at bind time, from the resources of the bound view's context, and
    // these fields are not refreshed afterwards.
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
    SearchAllFragment4PersonChat target = this.target;
    // Guards against a second unbind: the first call nulls target, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearchFilterParent = null;
    target.llSearchFilter2 = null;
    target.llSearchFilter1 = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // handlers that capture the fragment. The string fields on the fragment are left as they are.
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewFile.setOnClickListener(null);
    viewFile = null;
    viewImgVideo.setOnClickListener(null);
    viewImgVideo = null;
    viewLink.setOnClickListener(null);
    viewLink = null;
    viewGroupMember.setOnClickListener(null);
    viewGroupMember = null;
  }
}
