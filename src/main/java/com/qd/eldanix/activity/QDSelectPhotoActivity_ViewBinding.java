/*
 * Binds the photo-picker activity's views, click handlers and two strings into fields of the given
 * activity, and detaches them again in unbind. The constructor looks up each required view under
 * the source view, and any missing id or wrong view type throws with a message naming the field.
 * Taps on grid or list items go to the activity's onItemClick, while the three clickable views go
 * through debounced listeners to onClick. The views that carry listeners are kept in this object
 * so that unbind can remove those listeners. unbind may run only once; a second call throws.
 */
package com.qd.eldanix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDSelectPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private QDSelectPhotoActivity target;

  /**
   * Held only so unbind can remove the item listener attached here.
   */
  private View viewGridView;

  private View viewListView;

  private View viewBtnSure;

  private View viewBtnEdit;

  private View viewTvArtwork;

  @UiThread
  public QDSelectPhotoActivity_ViewBinding(QDSelectPhotoActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDSelectPhotoActivity_ViewBinding(final QDSelectPhotoActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is missing.
    target.viewTitle = Utils.findRequiredView(source, R.id.view_ps_title, "field 'viewTitle'");
    view = Utils.findRequiredView(source, R.id.grid_view, "field 'gridView' and method 'onItemClick'");
    // castView throws, naming the field, if the found view is not a GridView.
    target.gridView = Utils.castView(view, R.id.grid_view, "field 'gridView'", GridView.class);
    viewGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Grid and list share one handler, so onItemClick must use the parent argument to tell
        // which was tapped; itemView and id are dropped.
        target.onItemClick(parent, position);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.list_view, "field 'listView'", ListView.class);
    viewListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, position);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    viewBtnSure = view;
    // A debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // btnSure, btnEdit and tvArtwork all call the same onClick with the clicked view, so
        // onClick has to branch on that view.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", Button.class);
    viewBtnEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_artwork, "field 'tvArtwork' and method 'onClick'");
    target.tvArtwork = Utils.castView(view, R.id.tv_artwork, "field 'tvArtwork'", TextView.class);
    viewTvArtwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_layout, "field 'rlBottomLayout'", RelativeLayout.class);

    // The strings are read once at bind time, so they keep the text resolved for this context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strAllPic = res.getString(R.string.photo_select_all_pic);
    target.strSure = res.getString(R.string.contact_sure);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDSelectPhotoActivity target = this.target;
    // Precondition: the binding must still be live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are cleared so the activity holds no views after unbind.
    target.viewTitle = null;
    target.gridView = null;
    target.listView = null;
    target.img = null;
    target.btnSure = null;
    target.btnEdit = null;
    target.tvArtwork = null;
    target.rlBottomLayout = null;

    ((AdapterView<?>) viewGridView).setOnItemClickListener(null);
    viewGridView = null;
    ((AdapterView<?>) viewListView).setOnItemClickListener(null);
    viewListView = null;
    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable.
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
    viewBtnEdit.setOnClickListener(null);
    viewBtnEdit = null;
    viewTvArtwork.setOnClickListener(null);
    viewTvArtwork = null;
  }
}
