/*
 * Binds UserDetailActivity's views, click handlers and string resources in one constructor pass,
 * and undoes the view and listener part in unbind. The constructor looks up each required view
 * under the given root and stores it on the activity's fields. It attaches debounced listeners
 * that forward clicks to the activity's onClick or toAddressDetail. Views that carry a listener
 * are also kept in this object's own fields so unbind can detach them. unbind must run once, after
 * which the activity's view fields are null.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemSwitcherView;

import com.facebook.drawee.view.SimpleDraweeView;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private UserDetailActivity target;

  /**
   * This view and llUserInfoView are held only so unbind can remove their listeners; the activity
   * has no field for either.
   */
  private View iovLabelView;

  private View llUserInfoView;

  private View btnContactView;

  private View llSendMsgView;

  private View llSendVoView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs, or the required lookups throw.
   */
  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent under source or the view is not of
    // the given class; the quoted text names the field in that error.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_ud_icon, "field 'ivIcon'", SimpleDraweeView.class);
    target.isvAddBlock = Utils.findRequiredViewAsType(source, R.id.isv_add_block, "field 'isvAddBlock'", ItemSwitcherView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_ud_name, "field 'tvName'", TextView.class);
    target.tvSubname = Utils.findRequiredViewAsType(source, R.id.tv_ud_dept, "field 'tvSubname'", TextView.class);
    target.tvBlack = Utils.findRequiredViewAsType(source, R.id.tv_black, "field 'tvBlack'", TextView.class);
    target.ievPhone = Utils.findRequiredViewAsType(source, R.id.iev_phone, "field 'ievPhone'", ItemEditView.class);
    target.iovRecommend = Utils.findRequiredViewAsType(source, R.id.iov_recommend, "field 'iovRecommend'", ItemOptionView.class);
    target.btnSendMsg = Utils.findRequiredViewAsType(source, R.id.btn_ud_send_msg, "field 'btnSendMsg'", TextView.class);
    // Two-step lookup: the raw view is kept for the listener and for unbind, then cast for the
    // activity field.
    view = Utils.findRequiredView(source, R.id.btn_ud_add_contact, "field 'btnContact' and method 'onClick'");
    target.btnContact = Utils.castView(view, R.id.btn_ud_add_contact, "field 'btnContact'", TextView.class);
    btnContactView = view;
    // All four onClick bindings share one handler, so the activity must tell them apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ud_send_msg, "field 'llSendMsg' and method 'onClick'");
    target.llSendMsg = view;
    llSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ud_send_vo, "field 'llSendVo' and method 'onClick'");
    target.llSendVo = view;
    llSendVoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iov_label, "method 'onClick'");
    iovLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row calls toAddressDetail without passing the clicked view, unlike the others.
    view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'toAddressDetail'");
    llUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddressDetail();
      }
    });

    // Strings are read once here from the source view's context, and unbind does not clear them.
    Resources res = source.getContext().getResources();
    target.strAddFriend = res.getString(R.string.user_detail_add_friend);
    target.strDelFriend = res.getString(R.string.user_detail_del_friend);
    target.strNotAllow = res.getString(R.string.user_detail_not_allow_chat_self);
    target.strNoPermission = res.getString(R.string.user_detail_no_permission_chat);
    target.strAceMobile = res.getString(R.string.ace_self_ban_mobile);
    target.strAceOphone = res.getString(R.string.ace_self_ban_ophone);
    target.strAceEmail = res.getString(R.string.ace_self_ban_email);
    target.strAddContact = res.getString(R.string.user_detail_add_contact);
    target.strRemoveContact = res.getString(R.string.user_detail_remove_contact);
    target.strNoteEmpty = res.getString(R.string.user_detail_not_empty);
    target.strDelFriendError = res.getString(R.string.user_detail_del_friend_error);
    target.strAddLinkmanError = res.getString(R.string.user_detail_add_linkman_error);
    target.strDelLinkmanError = res.getString(R.string.user_detail_del_linkman_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity target = this.target;
    // Guards against a double unbind: the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.isvAddBlock = null;
    target.tvName = null;
    target.tvSubname = null;
    target.tvBlack = null;
    target.ievPhone = null;
    target.iovRecommend = null;
    target.btnSendMsg = null;
    target.btnContact = null;
    target.llSendMsg = null;
    target.llSendVo = null;

    // Listeners are removed because each anonymous listener holds the activity, which would
    // otherwise stay reachable through these views.
    btnContactView.setOnClickListener(null);
    btnContactView = null;
    llSendMsgView.setOnClickListener(null);
    llSendMsgView = null;
    llSendVoView.setOnClickListener(null);
    llSendVoView = null;
    iovLabelView.setOnClickListener(null);
    iovLabelView = null;
    llUserInfoView.setOnClickListener(null);
    llUserInfoView = null;
  }
}
