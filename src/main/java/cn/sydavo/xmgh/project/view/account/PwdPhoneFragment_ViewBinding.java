/*
 * Binds PwdPhoneFragment's view fields to layout views by id and connects four clickable views to
 * the fragment's handlers. tv_code and iv_code act both as fields and as click targets, while
 * tv_next and tv_back only trigger submit and back. Each clickable view is kept in its own field
 * so unbind can remove its listener. unbind must run once per binding; it clears every field it
 * set on the fragment.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;

import com.flyco.roundview.RoundTextView;

public class PwdPhoneFragment_ViewBinding implements Unbinder {
  private PwdPhoneFragment target;

  private View view2131297176;

  private View view2131298458;

  private View view2131298810;

  private View view2131298390;

  @UiThread
  public PwdPhoneFragment_ViewBinding(final PwdPhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at binding time if the id is missing from the layout or has
    // another type, so the fragment can use these fields without null checks.
    target.ievMobile = Utils.findRequiredViewAsType(source, R.id.iev_mobile, "field 'ievMobile'", ItemEditView.class);
    target.ievPicCode = Utils.findRequiredViewAsType(source, R.id.iev_pic_code, "field 'ievPicCode'", ItemEditView.class);
    target.ievPwd = Utils.findRequiredViewAsType(source, R.id.iev_pwd, "field 'ievPwd'", ItemEditView.class);
    target.ievPwdAgain = Utils.findRequiredViewAsType(source, R.id.iev_pwd_again, "field 'ievPwdAgain'", ItemEditView.class);
    // One lookup serves both the tvCode field and the requestSmsCode click.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'requestSmsCode'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", RoundTextView.class);
    view2131298458 = view;
    // DebouncingOnClickListener drops a second click that comes before the first has been handled,
    // so a double tap does not send two SMS requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestSmsCode();
      }
    });
    target.ievSmsCode = Utils.findRequiredViewAsType(source, R.id.iev_sms_code, "field 'ievSmsCode'", ItemEditView.class);
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'refreshCode'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    view2131297176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshCode();
      }
    });
    // tv_next is needed only as a click target, so it gets no fragment field.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'submit'");
    view2131298810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    view2131298390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdPhoneFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ievMobile = null;
    target.ievPicCode = null;
    target.ievPwd = null;
    target.ievPwdAgain = null;
    target.tvCode = null;
    target.ievSmsCode = null;
    target.ivCode = null;

    // Listeners are removed as well as the references dropped, so a view that outlives the binding
    // no longer calls into the fragment.
    view2131298458.setOnClickListener(null);
    view2131298458 = null;
    view2131297176.setOnClickListener(null);
    view2131297176 = null;
    view2131298810.setOnClickListener(null);
    view2131298810 = null;
    view2131298390.setOnClickListener(null);
    view2131298390 = null;
  }
}
