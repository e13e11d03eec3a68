/*
 * Connects AuthActivity's annotated fields and click handler to views in a layout. The constructor
 * looks up each id under the source view, stores the result on the activity, and attaches
 * debounced click listeners to the three level badges that forward to onViewClicked, keeping its
 * own references to those badges. unbind() nulls the activity fields and removes the listeners,
 * and can succeed only once per binding.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  private View rtvLevel1View;

  private View rtvLevel2View;

  private View rtvLevel3View;

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target) {
    // With no source given, lookups start at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws an IllegalStateException naming the field when
    // the id is absent or the view has another type.
    target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_level_1, "field 'rtvLevel1' and method 'onViewClicked'");
    target.rtvLevel1 = Utils.castView(view, R.id.rtv_level_1, "field 'rtvLevel1'", RoundTextView.class);
    // Held separately so unbind can still remove the listener after the activity field has been
    // nulled.
    rtvLevel1View = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has finished
    // dispatching, so a fast double tap yields one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_level_2, "field 'rtvLevel2' and method 'onViewClicked'");
    target.rtvLevel2 = Utils.castView(view, R.id.rtv_level_2, "field 'rtvLevel2'", RoundTextView.class);
    rtvLevel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_level_3, "field 'rtvLevel3' and method 'onViewClicked'");
    target.rtvLevel3 = Utils.castView(view, R.id.rtv_level_3, "field 'rtvLevel3'", RoundTextView.class);
    rtvLevel3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCertifElementary = Utils.findRequiredViewAsType(source, R.id.tv_auth_privilege1, "field 'tvCertifElementary'", TextView.class);
    target.tvCertifIntermediate = Utils.findRequiredViewAsType(source, R.id.tv_auth_privilege2, "field 'tvCertifIntermediate'", TextView.class);
    target.tvCertifSenior = Utils.findRequiredViewAsType(source, R.id.tv_auth_privilege3, "field 'tvCertifSenior'", TextView.class);
    target.tvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'tvCertification'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icHead = null;
    target.tvName = null;
    target.rtvLevel1 = null;
    target.rtvLevel2 = null;
    target.rtvLevel3 = null;
    target.tvCertifElementary = null;
    target.tvCertifIntermediate = null;
    target.tvCertifSenior = null;
    target.tvCertification = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    rtvLevel1View.setOnClickListener(null);
    rtvLevel1View = null;
    rtvLevel2View.setOnClickListener(null);
    rtvLevel2View = null;
    rtvLevel3View.setOnClickListener(null);
    rtvLevel3View = null;
  }
}
