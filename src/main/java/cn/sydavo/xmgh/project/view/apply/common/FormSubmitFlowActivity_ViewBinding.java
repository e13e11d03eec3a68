/*
 * Binds the submit-flow screen's views to fields of FormSubmitFlowActivity and sends three clicks
 * (signature image, submit button, common-opinion entry) to its methods through
 * DebouncingOnClickListener. The constructor finds every view in the source tree and fills the
 * activity's fields. The clicked views are also kept in private fields so that unbind() can later
 * detach their listeners. unbind() undoes the binding by nulling the fields and clearing those
 * listeners.
 */
package cn.sydavo.xmgh.project.view.apply.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;

import com.facebook.drawee.view.SimpleDraweeView;

public class FormSubmitFlowActivity_ViewBinding implements Unbinder {
  private FormSubmitFlowActivity target;

  private View viewSignature;

  private View viewSubmit;

  private View viewCommonOpinion;

  @UiThread
  public FormSubmitFlowActivity_ViewBinding(FormSubmitFlowActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormSubmitFlowActivity_ViewBinding(final FormSubmitFlowActivity target, View source) {
    this.target = target;

    View view;
    target.iavOpinion = Utils.findRequiredViewAsType(source, R.id.iav_opinion, "field 'iavOpinion'", ItemAreaView.class);
    target.recyclerHandler = Utils.findRequiredViewAsType(source, R.id.recycler_handler, "field 'recyclerHandler'", RecyclerView.class);
    target.vSignatureContainer = Utils.findRequiredViewAsType(source, R.id.ll_signature_container, "field 'vSignatureContainer'", ViewGroup.class);
    // The signature view is both a field and a click target, so it is found once and then cast; a
    // missing id or a view of another type makes the required lookup throw.
    view = Utils.findRequiredView(source, R.id.sdv_signature, "field 'sdvSignature' and method 'toSignaturePage'");
    target.sdvSignature = Utils.castView(view, R.id.sdv_signature, "field 'sdvSignature'", SimpleDraweeView.class);
    viewSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSignaturePage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_common_opinion, "method 'choiceCommonOpinion'");
    viewCommonOpinion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choiceCommonOpinion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FormSubmitFlowActivity target = this.target;
    // A second call throws instead of doing nothing, because the target reference is nulled on the
    // first call just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iavOpinion = null;
    target.recyclerHandler = null;
    target.vSignatureContainer = null;
    target.sdvSignature = null;

    // The anonymous listeners capture the activity, so they are removed here to drop those
    // references along with the view fields.
    viewSignature.setOnClickListener(null);
    viewSignature = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewCommonOpinion.setOnClickListener(null);
    viewCommonOpinion = null;
  }
}
