/*
 * Binds the all-search fragment to its layout. One filter container is looked up, and five
 * category labels (contact, group, chat record, collection, app) each get a debounced click
 * listener that forwards to the fragment's shared onViewClicked. Six string resources are also
 * copied into the fragment. Label views are kept only so unbind can clear their listeners, and
 * unbind may run just once per binding.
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

public class SearchAllFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses the null as its already-released marker.
   */
  private SearchAllFragment target;

  private View viewContact;

  private View viewGroup;

  private View viewChatRecord;

  private View viewCollection;

  private View viewApp;

  @UiThread
  public SearchAllFragment_ViewBinding(final SearchAllFragment target, View source) {
    this.target = target;

    View view;
    // Any of these lookups throws during construction if the id is missing from the inflated
    // layout.
    target.llSearchFilterParent = Utils.findRequiredViewAsType(source, R.id.ll_search_filter_parent, "field 'llSearchFilterParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onViewClicked'");
    viewContact = view;
    // Every label shares one target method, so onViewClicked must branch on v's id. The debouncing
    // listener drops a repeat tap that arrives before the previous one is processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group, "method 'onViewClicked'");
    viewGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat_record, "method 'onViewClicked'");
    viewChatRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "method 'onViewClicked'");
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app, "method 'onViewClicked'");
    viewApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // Resolved once here from the bound view's context; later configuration changes do not update
    // these fields.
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
    SearchAllFragment target = this.target;
    // Calling unbind twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearchFilterParent = null;

    // Listeners are removed before the fields are cleared, so the views stop referencing the
    // fragment through their handlers.
    viewContact.setOnClickListener(null);
    viewContact = null;
    viewGroup.setOnClickListener(null);
    viewGroup = null;
    viewChatRecord.setOnClickListener(null);
    viewChatRecord = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewApp.setOnClickListener(null);
    viewApp = null;
  }
}
