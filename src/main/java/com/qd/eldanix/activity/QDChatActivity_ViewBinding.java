/*
 * Wires the chat activity's views, listeners, colors and strings from a root view, and undoes the
 * view and listener wiring on unbind. The constructor looks up each view by id, stores it in the
 * activity's fields, and sends clicks, focus changes, text edits, touches and list item clicks to
 * the activity's own handler methods. Each view that gets a listener is also kept in a private
 * field here, so that unbind can detach exactly those listeners. Colors and strings are read once
 * from the root view's resources, and unbind leaves them set. unbind may run at most once.
 */
package com.qd.eldanix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.eldanix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QDChatActivity_ViewBinding implements Unbinder {
  private QDChatActivity target;

  /**
   * Views with listeners are held here as well as in the activity, because unbind clears the
   * activity's fields first and still needs these references to remove the listeners.
   */
  private View etInputView;
  /**
   * The watcher instance is kept because removeTextChangedListener can only remove the same object
   * that was added.
   */
  private TextWatcher etInputTextWatcher;
  private View btnRecordView;
  private View ivSmileView;
  private View ivAddView;
  private View btnVoiceView;
  private View lvMsgListView;
  private View tvDelView;
  private View refreshLayoutView;
  private View ivCiteCloseView;
  private View tvChatForwardView;

  @UiThread
  public QDChatActivity_ViewBinding(QDChatActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public QDChatActivity_ViewBinding(final QDChatActivity target, View source) {
    this.target = target;

    View view;
    target.viewTitle = Utils.findRequiredView(source, R.id.view_chat_title, "field 'viewTitle'");
    // One lookup serves the field and all four handlers; the long message only names them if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.et_chat_input, "field 'etInput', method 'OnClick', method 'onFocusChange', method 'OnTextChange', and method 'afterTextChanged'");
    target.etInput = Utils.castView(view, R.id.et_chat_input, "field 'etInput'", EditText.class);
    etInputView = view;
    // DebouncingOnClickListener drops further clicks until a reset posted to the main thread runs,
    // and that flag is shared by every such listener. A fast double tap on this view or any other
    // below therefore reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Only the focus state is passed on; the activity is not told which view changed.
        target.onFocusChange(hasFocus);
      }
    });
    etInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.OnTextChange(s, start, before, count);
      }

      // Left empty, so the activity gets no callback before the text changes.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_chat_record, "field 'btnRecord' and method 'onTouch'");
    target.btnRecord = Utils.castView(view, R.id.btn_chat_record, "field 'btnRecord'", Button.class);
    btnRecordView = view;
    // Whatever target.onTouch returns is passed back to the view; returning true consumes the
    // event, so the button's own click handling would not see it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_smile, "field 'ivSmile' and method 'OnClick'");
    target.ivSmile = Utils.castView(view, R.id.iv_chat_smile, "field 'ivSmile'", ImageView.class);
    ivSmileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_add, "field 'ivAdd' and method 'OnClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_chat_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The send button is bound with no listener here, so its clicks must be wired elsewhere.
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_chat_send, "field 'btnSend'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_chat_voice, "field 'btnVoice' and method 'OnClick'");
    target.btnVoice = Utils.castView(view, R.id.btn_chat_voice, "field 'btnVoice'", Button.class);
    btnVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_chat_list, "field 'lvMsgList' and method 'onItemClick'");
    target.lvMsgList = Utils.castView(view, R.id.lv_chat_list, "field 'lvMsgList'", ListView.class);
    lvMsgListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Position, id and the tapped row are all dropped, so any tap on the list produces the
        // same call.
        target.onItemClick();
      }
    });
    target.llFuncLayout = Utils.findRequiredViewAsType(source, R.id.ll_chat_face_and_func, "field 'llFuncLayout'", LinearLayout.class);
    // findRequiredViewAsType throws if the view at this id is not a LinearLayout, so the layout
    // must declare that type.
    target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_chat_bottom, "field 'rlBottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_chat_del, "field 'tvDel' and method 'OnClick'");
    target.tvDel = Utils.castView(view, R.id.tv_chat_del, "field 'tvDel'", TextView.class);
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.rlParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_chat_parent_layout, "field 'rlParentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_chat_layout, "field 'refreshLayout' and method 'onTouch'");
    target.refreshLayout = Utils.castView(view, R.id.rl_chat_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    refreshLayoutView = view;
    // Shares onTouch with the record button, so the activity must use the v argument to tell the
    // two sources apart.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.rlCiteLayout = Utils.findRequiredViewAsType(source, R.id.rl_cite_layout, "field 'rlCiteLayout'", RelativeLayout.class);
    target.tvCiteSenderName = Utils.findRequiredViewAsType(source, R.id.tv_cite_sender_name, "field 'tvCiteSenderName'", TextView.class);
    target.tvCiteContent = Utils.findRequiredViewAsType(source, R.id.tv_cite_content, "field 'tvCiteContent'", TextView.class);
    target.llFuncBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_func_bottom_layout, "field 'llFuncBottomLayout'", LinearLayout.class);
    target.tvAtSelf = Utils.findRequiredViewAsType(source, R.id.tv_at_self, "field 'tvAtSelf'", TextView.class);
    target.tvSharingLocation = Utils.findRequiredViewAsType(source, R.id.tv_sharing_location, "field 'tvSharingLocation'", TextView.class);
    // This view and the forward view below get no activity field; they are only looked up to
    // attach the click handler.
    view = Utils.findRequiredView(source, R.id.iv_cite_close, "method 'OnClick'");
    ivCiteCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat_forward, "method 'OnClick'");
    tvChatForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Resources come from the root view's context, so the color and string values follow that
    // context's configuration and theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns a resolved ARGB int, not a resource id, so it can be used
    // directly as a color.
    target.colorBlue = ContextCompat.getColor(context, R.color.colorBtnBlue);
    target.colorActivityBackground = ContextCompat.getColor(context, R.color.colorActivityBackground);
    target.strAceSendFile = res.getString(R.string.ace_self_ban_send_file);
    target.strAceVideo = res.getString(R.string.ace_self_ban_video);
    // These strings are read once here and will not change later if the locale changes while the
    // activity is alive.
    target.strForwardItem = res.getString(R.string.forward_item_by_item);
    target.strForwardMerge = res.getString(R.string.forward_merge);
    target.strFileSizeBeyond = res.getString(R.string.chat_file_size_beyond);
    target.strAceForbidden = res.getString(R.string.ace_client_forbidden);
    target.strBadWord = res.getString(R.string.ace_client_bad_word);
  }

  @Override
  @CallSuper
  public void unbind() {
    QDChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a second unbind call hits the exception
    // above.
    this.target = null;

    // Only the view fields are nulled; the colors and strings set in the constructor stay on the
    // activity.
    target.viewTitle = null;
    target.etInput = null;
    target.btnRecord = null;
    target.ivSmile = null;
    target.ivAdd = null;
    target.btnSend = null;
    target.btnVoice = null;
    target.lvMsgList = null;
    target.llFuncLayout = null;
    target.rlBottomLayout = null;
    target.tvDel = null;
    target.rlParentLayout = null;
    target.refreshLayout = null;
    target.rlCiteLayout = null;
    target.tvCiteSenderName = null;
    target.tvCiteContent = null;
    target.llFuncBottomLayout = null;
    target.tvAtSelf = null;
    target.tvSharingLocation = null;

    // Listeners are removed so the views stop holding the anonymous handlers, and through them the
    // activity, once the binding is released.
    etInputView.setOnClickListener(null);
    etInputView.setOnFocusChangeListener(null);
    ((TextView) etInputView).removeTextChangedListener(etInputTextWatcher);
    etInputTextWatcher = null;
    etInputView = null;
    btnRecordView.setOnTouchListener(null);
    btnRecordView = null;
    ivSmileView.setOnClickListener(null);
    ivSmileView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    btnVoiceView.setOnClickListener(null);
    btnVoiceView = null;
    ((AdapterView<?>) lvMsgListView).setOnItemClickListener(null);
    lvMsgListView = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
    refreshLayoutView.setOnTouchListener(null);
    refreshLayoutView = null;
    ivCiteCloseView.setOnClickListener(null);
    ivCiteCloseView = null;
    tvChatForwardView.setOnClickListener(null);
    tvChatForwardView = null;
  }
}
