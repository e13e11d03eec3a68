/*
 * Connects PwdManFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it and stores it in the fragment's fields. It also sets debounced click listeners that
 * call the fragment's handlers. Views that only carry a listener are kept here so unbind can
 * detach them. unbind reverses all of this and works once per instance; a second call throws
 * because target is already null.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;

public class PwdManFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private PwdManFragment target;

  /**
   * Kept only so unbind can remove their click listeners; the fragment itself holds no field for
   * several of these views.
   */
  private View ivCodeView;
  private View tvCodeView;
  private View tvNextView;
  private View tvBackView;
  private View ivIdcardFrontView;
  private View ivIdcardBackView;
  private View ivIdCardFrontDeleteView;
  private View ivIdCardBackDeleteView;

  @UiThread
  public PwdManFragment_ViewBinding(final PwdManFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the string names the field in that error.
    target.iavReason = Utils.findRequiredViewAsType(source, R.id.iav_reason, "field 'iavReason'", ItemAreaView.class);
    target.iavName = Utils.findRequiredViewAsType(source, R.id.iev_name, "field 'iavName'", ItemEditView.class);
    target.ievZj = Utils.findRequiredViewAsType(source, R.id.iev_zj, "field 'ievZj'", ItemEditView.class);
    target.ievMobile = Utils.findRequiredViewAsType(source, R.id.iev_mobile, "field 'ievMobile'", ItemEditView.class);
    target.ievSmsCode = Utils.findRequiredViewAsType(source, R.id.iev_sms_code, "field 'ievSmsCode'", ItemEditView.class);
    target.iovZjlx = Utils.findRequiredViewAsType(source, R.id.iov_zjlx, "field 'iovZjlx'", ItemOptionView.class);
    // A view that is both a field and a click target is looked up once, cast into the field, and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'refreshCode'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    ivCodeView = view;
    // DebouncingOnClickListener guards against rapid repeated clicks, so a quick double tap does
    // not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshCode();
      }
    });
    target.ievPictrueCode = Utils.findRequiredViewAsType(source, R.id.iev_pic_code, "field 'ievPictrueCode'", ItemEditView.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'requestSmsCode'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestSmsCode();
      }
    });
    target.flIdCardFrontContainer = Utils.findRequiredView(source, R.id.fl_id_card_front, "field 'flIdCardFrontContainer'");
    target.ivIdCardFront = Utils.findRequiredViewAsType(source, R.id.iv_id_card_front, "field 'ivIdCardFront'", ImageView.class);
    target.flIdCardBackContainer = Utils.findRequiredView(source, R.id.fl_id_card_back, "field 'flIdCardBackContainer'");
    target.ivIdCardBack = Utils.findRequiredViewAsType(source, R.id.iv_id_card_back, "field 'ivIdCardBack'", ImageView.class);
    // tv_next and tv_back have no field on the fragment; they are looked up only to attach the
    // submit and back handlers.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'submit'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_front, "method 'showIdCardFront'");
    ivIdcardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showIdCardFront();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_back, "method 'showIdCardBack'");
    ivIdcardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showIdCardBack();
      }
    });
    // Both delete buttons call cleanIdCardPic and pass the clicked view, and the fragment switches
    // on its id.
    view = Utils.findRequiredView(source, R.id.iv_id_card_front_delete, "method 'cleanIdCardPic'");
    ivIdCardFrontDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanIdCardPic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card_back_delete, "method 'cleanIdCardPic'");
    ivIdCardBackDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanIdCardPic(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdManFragment target = this.target;
    // A second unbind fails here instead of failing later on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the layout, so any later use of
    // them fails fast.
    target.iavReason = null;
    target.iavName = null;
    target.ievZj = null;
    target.ievMobile = null;
    target.ievSmsCode = null;
    target.iovZjlx = null;
    target.ivCode = null;
    target.ievPictrueCode = null;
    target.tvCode = null;
    target.flIdCardFrontContainer = null;
    target.ivIdCardFront = null;
    target.flIdCardBackContainer = null;
    target.ivIdCardBack = null;

    // Each listener is removed before the reference is dropped, so these views no longer call into
    // the fragment.
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    ivIdcardFrontView.setOnClickListener(null);
    ivIdcardFrontView = null;
    ivIdcardBackView.setOnClickListener(null);
    ivIdcardBackView = null;
    ivIdCardFrontDeleteView.setOnClickListener(null);
    ivIdCardFrontDeleteView = null;
    ivIdCardBackDeleteView.setOnClickListener(null);
    ivIdCardBackDeleteView = null;
  }
}
