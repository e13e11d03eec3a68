package cn.sydavo.xmgh.project.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Binds the views of MineFragment and sends the header, environment, settings, favourites and
 * message clicks to its handlers.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View[] clickViews;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'tvCertification'", RoundTextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvEnvPublic = Utils.findRequiredViewAsType(source, R.id.tv_env_public, "field 'tvEnvPublic'", TextView.class);
    target.tvEnvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_env_private, "field 'tvEnvPrivate'", TextView.class);
    target.tvMemorandum = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemorandum'", TextView.class);
    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tv_address_list, "field 'tvContacts'", TextView.class);
    target.msgRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_msg, "field 'msgRecycler'", RecyclerView.class);
    target.llMsgContainer = Utils.findRequiredViewAsType(source, R.id.ll_msg_container, "field 'llMsgContainer'", ViewGroup.class);
    target.workflowRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_workflow, "field 'workflowRecycler'", RecyclerView.class);
    target.llWorkflowContainer = Utils.findRequiredViewAsType(source, R.id.ll_workflow_container, "field 'llWorkflowContainer'", ViewGroup.class);

    int[] ids = {R.id.ibt_settings, R.id.btnForLegal, R.id.tv_env_public, R.id.tv_env_private, R.id.ic_head, R.id.tv_name,
        R.id.tv_department, R.id.ibt_expand, R.id.tv_certification, R.id.llCollection, R.id.llMyMsg};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      final int id = ids[i];
      clickViews[i] = Utils.findRequiredView(source, id, "method of MineFragment");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          if (id == R.id.ibt_settings) target.onSettings();
          else if (id == R.id.btnForLegal) target.onLegalPersonLogin();
          else if (id == R.id.tv_env_public) target.vpnPublic();
          else if (id == R.id.tv_env_private) target.vpnPrivate();
          else if (id == R.id.ic_head || id == R.id.tv_name) target.gotoProfile();
          else if (id == R.id.tv_department || id == R.id.ibt_expand) target.onViewClicked();
          else if (id == R.id.tv_certification) target.toCertification();
          else if (id == R.id.llCollection) target.Favorite();
          else target.onMyMsg();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icHead = null;
    target.tvName = null;
    target.tvCertification = null;
    target.tvDepartment = null;
    target.tvEnvPublic = null;
    target.tvEnvPrivate = null;
    target.tvMemorandum = null;
    target.tvContacts = null;
    target.msgRecycler = null;
    target.llMsgContainer = null;
    target.workflowRecycler = null;
    target.llWorkflowContainer = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
