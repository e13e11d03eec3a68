/*
 * Connects GroupIconActivity to its layout by finding the icon image, grid and confirm button by
 * id. It forwards grid item clicks to OnItemClick and debounced button clicks to onClick, and
 * fills three string fields from resources. unbind clears the view fields and detaches both
 * listeners, and may run only once.
 */
package cn.sydavo.xmgh.project.view.im;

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

import cn.sydavo.xmgh.project.R;

public class GroupIconActivity_ViewBinding implements Unbinder {
  private GroupIconActivity target;

  private View listViewRef;
  private View sureButtonRef;

  @UiThread
  public GroupIconActivity_ViewBinding(GroupIconActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupIconActivity_ViewBinding(final GroupIconActivity target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_gi_icon, "field 'ivIcon'", ImageView.class);
    // The description string only labels the error thrown when the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.view_gi_list, "field 'lvList' and method 'OnItemClick'");
    target.lvList = Utils.castView(view, R.id.view_gi_list, "field 'lvList'", GridView.class);
    // Kept so unbind can remove the listener after the target reference is cleared.
    listViewRef = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.OnItemClick(parent, itemView, position, id);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gi_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_gi_sure, "field 'btnSure'", Button.class);
    sureButtonRef = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.strCamera = res.getString(R.string.text_camera);
    target.strAlbum = res.getString(R.string.text_album);
    target.strTitle = res.getString(R.string.group_icon_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupIconActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.lvList = null;
    target.btnSure = null;

    ((AdapterView<?>) listViewRef).setOnItemClickListener(null);
    listViewRef = null;
    sureButtonRef.setOnClickListener(null);
    sureButtonRef = null;
  }
}
