/*
 * ButterKnife binder for the editing screen. The constructor finds the member, time, input and
 * send-button views by id under a root view and assigns them to the activity's fields. It also
 * wires the button's click to onNext. unbind clears those fields and the listener, and it may run
 * only once per binding.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class TimingSendMsgContentActivity_ViewBinding implements Unbinder {
  private TimingSendMsgContentActivity target;

  private View btnChatSendView;

  @UiThread
  public TimingSendMsgContentActivity_ViewBinding(TimingSendMsgContentActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimingSendMsgContentActivity_ViewBinding(final TimingSendMsgContentActivity target,
      View source) {
    this.target = target;

    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
    target.etChatInput = Utils.findRequiredViewAsType(source, R.id.et_chat_input, "field 'etChatInput'", EditText.class);
    View view;
    // The view is found once; it serves as the typed field and is also kept in btnChatSendView so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_chat_send, "field 'btnChatSend' and method 'onNext'");
    target.btnChatSend = Utils.castView(view, R.id.btn_chat_send, "field 'btnChatSend'", Button.class);
    btnChatSendView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not start two
    // saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimingSendMsgContentActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMember = null;
    target.tvSendTime = null;
    target.etChatInput = null;
    target.btnChatSend = null;

    btnChatSendView.setOnClickListener(null);
    btnChatSendView = null;
  }
}
