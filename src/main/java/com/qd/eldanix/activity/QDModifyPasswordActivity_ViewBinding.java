/*
 * Connects QDModifyPasswordActivity to its layout by setting the title view and the old, new and
 * confirm password inputs, and it fills nine message strings. No listeners are attached, so unbind
 * only nulls the four view fields. A second unbind throws IllegalStateException.
 */
package com.qd.eldanix.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qd.eldanix.R;

public class QDModifyPasswordActivity_ViewBinding implements Unbinder {
  private QDModifyPasswordActivity target;

  @UiThread
  public QDModifyPasswordActivity_ViewBinding(QDModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QDModifyPasswordActivity_ViewBinding(QDModifyPasswordActivity target, View source) {
    this.target = target;

    // The field name viewTile is used exactly as the activity declares it, and the error text
    // names that field.
    target.viewTile = Utils.findRequiredView(source, R.id.view_modify_title, "field 'viewTile'");
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_modify_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_modify_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_modify_confirm_pwd, "field 'etConfirmPwd'", EditText.class);

    // Every message string is read once from the source view's resources during binding. The
    // activity reads these fields rather than looking the resources up itself.
    Resources res = source.getContext().getResources();
    target.strSure = res.getString(R.string.title_sure);
    target.strTitle = res.getString(R.string.modify_pwd_title);
    target.strEmptyOld = res.getString(R.string.modify_pwd_empty_old);
    target.strEmptyNew = res.getString(R.string.modify_pwd_empty_new);
    target.strEmptyConfirm = res.getString(R.string.modify_pwd_empty_confirm);
    target.strNotContainChinese = res.getString(R.string.modify_pwd_not_contain_chinese);
    target.strNotRight = res.getString(R.string.modify_pwd_not_right);
    target.strErrorOld = res.getString(R.string.modify_pwd_error_old);
    target.strSuccess = res.getString(R.string.modify_pwd_success);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDModifyPasswordActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTile = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;
  }
}
