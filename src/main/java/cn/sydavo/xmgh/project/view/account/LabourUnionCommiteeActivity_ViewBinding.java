/*
 * Connects LabourUnionCommiteeActivity's view fields to the views in its layout, and later
 * disconnects them. The constructor looks up each of the thirteen text views and thirteen row
 * views by ID under a root view. By default that root is the activity window's decor view, so the
 * layout must already be set. unbind nulls every field and clears the stored activity, so a second
 * unbind call throws.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class LabourUnionCommiteeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind also uses it to detect a repeated call.
   */
  private LabourUnionCommiteeActivity target;

  @UiThread
  public LabourUnionCommiteeActivity_ViewBinding(LabourUnionCommiteeActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found
    // once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabourUnionCommiteeActivity_ViewBinding(LabourUnionCommiteeActivity target, View source) {
    this.target = target;

    // Each text view ID must be present and must be a TextView; findRequiredViewAsType fails
    // otherwise, naming the field in its message.
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tvName1'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tvName2'", TextView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name_3, "field 'tvName3'", TextView.class);
    target.tvName4 = Utils.findRequiredViewAsType(source, R.id.tv_name_4, "field 'tvName4'", TextView.class);
    target.tvName5 = Utils.findRequiredViewAsType(source, R.id.tv_name_5, "field 'tvName5'", TextView.class);
    target.tvName6 = Utils.findRequiredViewAsType(source, R.id.tv_name_6, "field 'tvName6'", TextView.class);
    target.tvName7 = Utils.findRequiredViewAsType(source, R.id.tv_name_7, "field 'tvName7'", TextView.class);
    target.tvName8 = Utils.findRequiredViewAsType(source, R.id.tv_name_8, "field 'tvName8'", TextView.class);
    target.tvName9 = Utils.findRequiredViewAsType(source, R.id.tv_name_9, "field 'tvName9'", TextView.class);
    target.tvName10 = Utils.findRequiredViewAsType(source, R.id.tv_name_10, "field 'tvName10'", TextView.class);
    target.tvName11 = Utils.findRequiredViewAsType(source, R.id.tv_name_11, "field 'tvName11'", TextView.class);
    target.tvName12 = Utils.findRequiredViewAsType(source, R.id.tv_name_12, "field 'tvName12'", TextView.class);
    target.tvName13 = Utils.findRequiredViewAsType(source, R.id.tv_name_13, "field 'tvName13'", TextView.class);
    // Row containers are looked up as plain View, so the layout can use any view type for them,
    // but each ID is still required.
    target.llLine1 = Utils.findRequiredView(source, R.id.ll_line_1, "field 'llLine1'");
    target.llLine2 = Utils.findRequiredView(source, R.id.ll_line_2, "field 'llLine2'");
    target.llLine3 = Utils.findRequiredView(source, R.id.ll_line_3, "field 'llLine3'");
    target.llLine4 = Utils.findRequiredView(source, R.id.ll_line_4, "field 'llLine4'");
    target.llLine5 = Utils.findRequiredView(source, R.id.ll_line_5, "field 'llLine5'");
    target.llLine6 = Utils.findRequiredView(source, R.id.ll_line_6, "field 'llLine6'");
    target.llLine7 = Utils.findRequiredView(source, R.id.ll_line_7, "field 'llLine7'");
    target.llLine8 = Utils.findRequiredView(source, R.id.ll_line_8, "field 'llLine8'");
    target.llLine9 = Utils.findRequiredView(source, R.id.ll_line_9, "field 'llLine9'");
    target.llLine10 = Utils.findRequiredView(source, R.id.ll_line_10, "field 'llLine10'");
    target.llLine11 = Utils.findRequiredView(source, R.id.ll_line_11, "field 'llLine11'");
    target.llLine12 = Utils.findRequiredView(source, R.id.ll_line_12, "field 'llLine12'");
    target.llLine13 = Utils.findRequiredView(source, R.id.ll_line_13, "field 'llLine13'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LabourUnionCommiteeActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored activity is cleared before its fields, so the binding keeps no reference to it
    // afterward.
    this.target = null;

    // After this, touching any of these fields in the activity throws a NullPointerException, so
    // the callbacks must not run after unbind.
    target.tvName1 = null;
    target.tvName2 = null;
    target.tvName3 = null;
    target.tvName4 = null;
    target.tvName5 = null;
    target.tvName6 = null;
    target.tvName7 = null;
    target.tvName8 = null;
    target.tvName9 = null;
    target.tvName10 = null;
    target.tvName11 = null;
    target.tvName12 = null;
    target.tvName13 = null;
    target.llLine1 = null;
    target.llLine2 = null;
    target.llLine3 = null;
    target.llLine4 = null;
    target.llLine5 = null;
    target.llLine6 = null;
    target.llLine7 = null;
    target.llLine8 = null;
    target.llLine9 = null;
    target.llLine10 = null;
    target.llLine11 = null;
    target.llLine12 = null;
    target.llLine13 = null;
  }
}
