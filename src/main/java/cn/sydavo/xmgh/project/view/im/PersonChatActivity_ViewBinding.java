/*
 * Generated Butter Knife binder for `PersonChatActivity`. It first binds the parent chat fields
 * through `ChatActivity_ViewBinding`, then routes clicks on the send button to `target.click`. It
 * also loads the open and close secret strings from resources. `unbind` detaches the click
 * listener before handing off to the parent binder.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class PersonChatActivity_ViewBinding extends ChatActivity_ViewBinding {
  private PersonChatActivity target;

  /**
   * Kept so `unbind` can remove the listener it set.
   */
  private View btnChatSend;

  @UiThread
  public PersonChatActivity_ViewBinding(PersonChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonChatActivity_ViewBinding(final PersonChatActivity target, View source) {
    // The parent binder binds the fields declared for `ChatActivity` before this class adds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_chat_send, "method 'click'");
    btnChatSend = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still being
    // handled, so a fast double tap sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are resolved through the source view's context, so they follow that context's
    // resources.
    target.strOpenSecret = res.getString(R.string.open_secret);
    target.strCloseSecret = res.getString(R.string.close_secret);
  }

  @Override
  public void unbind() {
    // Calling `unbind` twice throws, because `target` is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnChatSend.setOnClickListener(null);
    btnChatSend = null;

    // The parent unbind runs last and clears the inherited bindings.
    super.unbind();
  }
}
