/*
 * Binds the group-icon screen to its layout: each widget is looked up by id from a root view and
 * stored in the activity's fields, and both the item tap on the grid and the confirm button are
 * routed back to activity methods. Three strings are also read from resources. unbind reverses
 * this, clearing the fields and removing both listeners, and may run only once.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDGroupIconActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; unbind sets it to null, so null here marks the bindings
   * as cleared.
   */
  private QDGroupIconActivity target;

  /**
   * The binding keeps its own reference because unbind nulls target.lvList before it removes the
   * grid's item listener.
   */
  private View boundLvList;

  private View boundBtnSure;

  @UiThread
  public QDGroupIconActivity_ViewBinding(QDGroupIconActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set;
    // otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDGroupIconActivity_ViewBinding(final QDGroupIconActivity target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredView(source, R.id.view_gi_title, "field 'viewTitle'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_gi_icon, "field 'ivIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_gi_list, "field 'lvList' and method 'OnItemClick'");
    target.lvList = Utils.castView(view, R.id.view_gi_list, "field 'lvList'", GridView.class);
    // Kept so unbind can still reach the grid after the activity field is cleared.
    boundLvList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.OnItemClick(parent, itemView, position, id);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gi_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_gi_sure, "field 'btnSure'", Button.class);
    boundBtnSure = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });

    // The strings are resolved once from the source view's context, so they stay fixed for the
    // life of this binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strCamera = res.getString(R.string.text_camera);
    target.strAlbum = res.getString(R.string.text_album);
    target.strTitle = res.getString(R.string.group_icon_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDGroupIconActivity target = this.target;
    // target is nulled just below, so a second unbind call throws here rather than touching views
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.ivIcon = null;
    target.lvList = null;
    target.btnSure = null;

    ((AdapterView<?>) boundLvList).setOnItemClickListener(null);
    boundLvList = null;
    boundBtnSure.setOnClickListener(null);
    boundBtnSure = null;
  }
}
