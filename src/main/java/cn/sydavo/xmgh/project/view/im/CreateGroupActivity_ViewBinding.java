/*
 * Binds CreateGroupActivity's icon image and name input to its fields. Clicks on the icon and on
 * the next button both go to the single OnClick(View) method. It also copies seven strings from
 * resources into the activity. unbind reverses the view and listener part and may run only once;
 * the string fields keep their loaded values.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  private CreateGroupActivity target;

  /**
   * Kept so unbind can still remove the icon's listener after the ivIcon field has been cleared.
   */
  private View viewIcon;

  private View viewNext;

  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_cg_icon, "field 'ivIcon' and method 'OnClick'");
    // castView throws if the view with this id is not a SimpleDraweeView.
    target.ivIcon = Utils.castView(view, R.id.iv_cg_icon, "field 'ivIcon'", SimpleDraweeView.class);
    viewIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both listeners pass the clicked view itself, so OnClick has to tell the icon and the
        // next button apart, for example by view id.
        target.OnClick(clicked);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_cg_input, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cg_next, "method 'OnClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // All seven strings are resolved once here from the source view's resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strWarning = res.getString(R.string.create_group_warning);
    target.strHint = res.getString(R.string.create_group_warning1);
    target.strLoading = res.getString(R.string.create_group_loading);
    target.strEmptyMember = res.getString(R.string.create_group_empty_member);
    target.strCreateGroupError = res.getString(R.string.create_group_error);
    target.strUploadError = res.getString(R.string.create_group_upload_icon_error);
    target.strNetworkError = res.getString(R.string.network_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupActivity target = this.target;
    // Calling unbind twice throws here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.etInput = null;

    // Removing the listeners drops the views' references to the captured activity.
    viewIcon.setOnClickListener(null);
    viewIcon = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
