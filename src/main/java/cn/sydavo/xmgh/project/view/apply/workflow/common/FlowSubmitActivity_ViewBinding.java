/*
 * Binds the submit screen's views and click handlers from a root view, and releases them in
 * unbind. The constructor looks up each required view by id and stores it in the activity's
 * fields. It also attaches listeners that forward taps on the signature container, the
 * common-opinion text and the submit button to updateSignature, choiceCommonOpinion and submit.
 * The three clicked views are kept here so that unbind can detach their listeners, and unbind may
 * run only once.
 */
package cn.sydavo.xmgh.project.view.apply.workflow.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;

import com.facebook.drawee.view.SimpleDraweeView;

public class FlowSubmitActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value means the bindings were already released, so a second
   * unbind throws.
   */
  private FlowSubmitActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View signatureContainerView;

  private View commonOpinionView;

  private View submitView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups throw.
   */
  @UiThread
  public FlowSubmitActivity_ViewBinding(FlowSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowSubmitActivity_ViewBinding(final FlowSubmitActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type; the quoted
    // string names the field in that error message.
    target.recyclerHandler = Utils.findRequiredViewAsType(source, R.id.recycler_handler, "field 'recyclerHandler'", RecyclerView.class);
    target.vHandlerContainer = Utils.findRequiredViewAsType(source, R.id.ll_handler_container, "field 'vHandlerContainer'", ViewGroup.class);
    target.tvHandlerTitle = Utils.findRequiredViewAsType(source, R.id.tv_handler_title, "field 'tvHandlerTitle'", TextView.class);
    target.tvOpinionTitle = Utils.findRequiredViewAsType(source, R.id.tv_opinion_title, "field 'tvOpinionTitle'", TextView.class);
    target.iavOpinion = Utils.findRequiredViewAsType(source, R.id.iav_opinion, "field 'iavOpinion'", ItemAreaView.class);
    // The signature container is both a field and a click target, so it is found once as a View,
    // then cast for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_signature_container, "field 'vSignatureContainer' and method 'updateSignature'");
    target.vSignatureContainer = Utils.castView(view, R.id.ll_signature_container, "field 'vSignatureContainer'", ViewGroup.class);
    signatureContainerView = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap calls
    // updateSignature only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateSignature();
      }
    });
    target.sdvSignature = Utils.findRequiredViewAsType(source, R.id.sdv_signature, "field 'sdvSignature'", SimpleDraweeView.class);
    // The common-opinion and submit views only carry click handlers; the activity has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_common_opinion, "method 'choiceCommonOpinion'");
    commonOpinionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choiceCommonOpinion();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowSubmitActivity target = this.target;
    // Fails fast on a repeated call instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target=null;
    target.recyclerHandler=null;
    target.vHandlerContainer=null;
    target.tvHandlerTitle=null;
    target.tvOpinionTitle=null;
    target.iavOpinion=null;
    target.vSignatureContainer=null;
    target.sdvSignature=null;
    // Listeners are removed before the references are dropped, so these views stop holding
    // anonymous listeners that reference the activity.
    signatureContainerView.setOnClickListener(null);
    signatureContainerView=null;
    commonOpinionView.setOnClickListener(null);
    commonOpinionView=null;
    submitView.setOnClickListener(null);
    submitView=null;
  }
}
