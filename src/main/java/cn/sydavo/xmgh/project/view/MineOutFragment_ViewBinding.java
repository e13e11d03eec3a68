/*
 * Finds MineOutFragment's views, stores them in its fields and routes clicks on eighteen view ids
 * to its handler methods; unbind undoes both. The constructor does all the binding. unbind clears
 * the fields and detaches every listener through the views kept in clickViews, and it may run only
 * once per binding.
 */
package cn.sydavo.xmgh.project.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import com.flyco.roundview.RoundTextView;

/**
 * Binds the views of MineOutFragment and sends its header, card, environment, settings and entry
 * clicks to its handlers.
 */
public class MineOutFragment_ViewBinding implements Unbinder {
  private MineOutFragment target;

  /**
   * Holds every view that got a click listener, in the same order as the ids array, so unbind can
   * detach the listeners after the fragment's fields are cleared.
   */
  private View[] clickViews;

  @UiThread
  public MineOutFragment_ViewBinding(final MineOutFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so a layout
    // change fails at bind time rather than at first use.
    target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'tvCertification'", RoundTextView.class);
    target.tv_vip_card = Utils.findRequiredViewAsType(source, R.id.tv_vip_card, "field 'tv_vip_card'", TextView.class);
    target.tvMemberCard = Utils.findRequiredViewAsType(source, R.id.tv_member_card, "field 'tvMemberCard'", RoundTextView.class);
    target.tvLegalPersonLogin = Utils.findRequiredViewAsType(source, R.id.tv_legal_person_login, "field 'tvLegalPersonLogin'", RoundTextView.class);
    target.msgRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_msg, "field 'msgRecycler'", RecyclerView.class);
    target.workflowRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_workflow, "field 'workflowRecycler'", RecyclerView.class);
    target.workAppRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_app, "field 'workAppRecycler'", RecyclerView.class);
    target.tv_env_public = Utils.findRequiredViewAsType(source, R.id.tv_env_public, "field 'tv_env_public'", TextView.class);
    target.tvModelWorker = Utils.findRequiredViewAsType(source, R.id.tv_model_worker, "field 'tvModelWorker'", RoundTextView.class);
    target.llMsgContainer = Utils.findRequiredViewAsType(source, R.id.ll_msg_container, "field 'llMsgContainer'", ViewGroup.class);
    target.llWorkflowContainer = Utils.findRequiredViewAsType(source, R.id.ll_workflow_container, "field 'llWorkflowContainer'", ViewGroup.class);
    target.rl_vip_card = Utils.findRequiredViewAsType(source, R.id.rl_vip_card, "field 'rl_vip_card'", RelativeLayout.class);

    // Several ids here are also bound as fields above, so they are looked up twice. The order of
    // this array does not affect dispatch, because doClick compares the captured id, not the
    // index.
    int[] ids = {R.id.tv_certification, R.id.tv_my_favorite, R.id.ll_my_work, R.id.iv_qr_code, R.id.tv_member_card, R.id.iv_dis_card, R.id.tv_model_worker, R.id.tv_legal_person_login, R.id.tv_settings, R.id.tv_integrate, R.id.tv_code, R.id.tv_env_public, R.id.tv_env_private, R.id.ic_head, R.id.tv_name, R.id.img_more, R.id.iv_service, R.id.iv_message};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Copied into a final local so each anonymous listener captures its own id rather than the
      // loop index.
      final int id = ids[i];
      clickViews[i] = Utils.findRequiredView(source, id, "method of MineOutFragment");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // ic_head and tv_name both open the profile, so a tap on the avatar or on the name acts
          // the same. Each click is debounced, so a quick double tap runs the handler once.
          if (id == R.id.tv_certification) target.toCertification();
          else if (id == R.id.tv_my_favorite) target.favorite();
          else if (id == R.id.ll_my_work) target.onMyWork();
          else if (id == R.id.iv_qr_code) target.myQrCode();
          else if (id == R.id.tv_member_card) target.onMemberCard();
          else if (id == R.id.iv_dis_card) target.onVipCard();
          else if (id == R.id.tv_model_worker) target.onModelWorkder();
          else if (id == R.id.tv_legal_person_login) target.onLegalPersonLogin();
          else if (id == R.id.tv_settings) target.onSettings();
          else if (id == R.id.tv_integrate) target.onIntegral();
          else if (id == R.id.tv_code) target.onEmployeeNum();
          else if (id == R.id.tv_env_public) target.vpnPublic();
          else if (id == R.id.tv_env_private) target.vpnPrivate();
          else if (id == R.id.ic_head || id == R.id.tv_name) target.gotoProfile();
          else if (id == R.id.img_more) target.onViewClicked();
          else if (id == R.id.iv_service) target.onService();
          else if (id == R.id.iv_message) target.onMyMsg();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOutFragment target = this.target;
    // A second unbind throws instead of clearing bindings that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icHead = null;
    target.tvName = null;
    target.tvCertification = null;
    target.tv_vip_card = null;
    target.tvMemberCard = null;
    target.tvLegalPersonLogin = null;
    target.msgRecycler = null;
    target.workflowRecycler = null;
    target.workAppRecycler = null;
    target.tv_env_public = null;
    target.tvModelWorker = null;
    target.llMsgContainer = null;
    target.llWorkflowContainer = null;
    target.rl_vip_card = null;

    // Removing each listener drops the anonymous class's hold on the fragment through the captured
    // target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
