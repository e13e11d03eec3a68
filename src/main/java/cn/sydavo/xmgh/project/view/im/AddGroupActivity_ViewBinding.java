/*
 * Connects AddGroupActivity's views, its click handler and four string resources, and clears the
 * view wiring again in unbind.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class AddGroupActivity_ViewBinding implements Unbinder {
  private AddGroupActivity target;

  private View btnAddView;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run.
   */
  @UiThread
  public AddGroupActivity_ViewBinding(AddGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupActivity_ViewBinding(final AddGroupActivity target, View source) {
    this.target = target;

    View view;
    // The title and info containers stay plain View objects with no cast, since the activity uses
    // them only as parents.
    target.viewTitle = Utils.findRequiredView(source, R.id.view_add_title, "field 'viewTitle'");
    target.viewInfo = Utils.findRequiredView(source, R.id.view_add_info, "field 'viewInfo'");
    target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_add_edit, "field 'etEdit'", EditText.class);
    // btn_add is both a field and the onClick trigger. It is found once, and the view is kept in
    // btnAddView so unbind can detach its debounced listener.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The strings are resolved once at bind time from the root view's resources, and unbind leaves
    // them in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strAddFriend = res.getString(R.string.user_detail_add_friend);
    target.strIAm = res.getString(R.string.friend_i_am);
    target.strInviteError = res.getString(R.string.friend_invite_error);
    target.strInviteSuccess = res.getString(R.string.friend_invite_success);
  }

  /**
   * Works only once: a second call throws. It drops the view references and the button listener
   * but keeps the string fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.viewInfo = null;
    target.etEdit = null;
    target.btnAdd = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
