/*
 * Binds FeedbackDetailActivity's seven view fields from its layout. The constructor looks up each
 * id in the source view and fails if a view is missing or, for typed fields, has the wrong type.
 * unbind clears the target reference first, so a second call throws, and then nulls every field.
 */
package cn.sydavo.xmgh.project.view.settings.about.feedback;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class FeedbackDetailActivity_ViewBinding implements Unbinder {
  private FeedbackDetailActivity target;

  @UiThread
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target) {
    // Without an explicit source view, the window's decor view is searched, which covers the
    // activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target, View source) {
    this.target = target;

    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvModule = Utils.findRequiredViewAsType(source, R.id.tv_module, "field 'tvModule'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    // llReplyContainer is a plain View, so the lookup only checks that it exists.
    target.llReplyContainer = Utils.findRequiredView(source, R.id.ll_reply_container, "field 'llReplyContainer'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FeedbackDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tvVersion = null;
    target.tvModule = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvReply = null;
    target.llReplyContainer = null;
    target.recyclerView = null;
  }
}
