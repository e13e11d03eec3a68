/*
 * Butter Knife binding for the chat screen. It finds each view in the layout, assigns it to
 * ChatActivity's fields, and wires click, touch, focus, text and list-item events to the
 * activity's handlers. It also copies colors and strings from resources. Views that carry
 * listeners are kept in private fields as well, so unbind can detach exactly those listeners.
 * unbind may run once after binding: it clears the activity's view fields, then detaches the
 * listeners and drops the kept views.
 */
package cn.sydavo.xmgh.project.view.im;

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

import cn.sydavo.xmgh.project.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Only views with listeners are kept here; views bound just as activity fields need no
   * detaching.
   */
  private View etInputView;
  /**
   * Held so unbind can remove this same watcher instance, since removal needs the object that was
   * added.
   */
  private TextWatcher etInputTextWatcher;
  private View btnRecordView;
  private View smileView;
  private View addView;
  private View voiceView;
  private View msgListView;
  private View delView;
  private View refreshView;
  private View citeCloseView;
  private View forwardView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Suppresses Android lint's ClickableViewAccessibility warning raised by the touch listeners set
   * below.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the layout lacks the id or the view has a
    // different type.
    target.tvSharingLocation = Utils.findRequiredViewAsType(source, R.id.tv_sharing_location, "field 'tvSharingLocation'", TextView.class);
    // One view carries five bindings: click, focus change, before-text-change, text change and
    // after-text-change. They all route to ChatActivity.
    view = Utils.findRequiredView(source, R.id.et_chat_input, "field 'etInput', method 'OnClick', method 'onFocusChange', method 'beforeTextChange', method 'OnTextChange', and method 'afterTextChanged'");
    target.etInput = Utils.castView(view, R.id.et_chat_input, "field 'etInput'", EditText.class);
    etInputView = view;
    // Like every click binding here, this calls the single OnClick handler, which must tell views
    // apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // Only the new focus state is passed on; the view argument is dropped.
        target.onFocusChange(p1);
      }
    });
    etInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.OnTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.beforeTextChange(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_chat_record, "field 'btnRecord' and method 'onTouch'");
    target.btnRecord = Utils.castView(view, R.id.btn_chat_record, "field 'btnRecord'", TextView.class);
    btnRecordView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The activity's return value decides whether the touch is consumed; the same onTouch also
        // serves the refresh layout below.
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_smile, "field 'ivSmile' and method 'OnClick'");
    target.ivSmile = Utils.castView(view, R.id.iv_chat_smile, "field 'ivSmile'", ImageView.class);
    smileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_add, "field 'ivAdd' and method 'OnClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_chat_add, "field 'ivAdd'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Bound as a field only, with no listener, so it is not kept for unbind.
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_chat_send, "field 'btnSend'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_chat_voice, "field 'btnVoice' and method 'OnClick'");
    target.btnVoice = Utils.castView(view, R.id.btn_chat_voice, "field 'btnVoice'", Button.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_chat_list, "field 'lvMsgList' and method 'onItemClick'");
    target.lvMsgList = Utils.castView(view, R.id.lv_chat_list, "field 'lvMsgList'", ListView.class);
    msgListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Position and id are discarded, so the activity is not told which row was tapped.
        target.onItemClick();
      }
    });
    target.llFuncLayout = Utils.findRequiredViewAsType(source, R.id.ll_chat_face_and_func, "field 'llFuncLayout'", LinearLayout.class);
    target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_chat_bottom, "field 'rlBottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_chat_del, "field 'tvDel' and method 'OnClick'");
    target.tvDel = Utils.castView(view, R.id.tv_chat_del, "field 'tvDel'", TextView.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rlParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_chat_parent_layout, "field 'rlParentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_chat_layout, "field 'refreshLayout' and method 'onTouch'");
    target.refreshLayout = Utils.castView(view, R.id.rl_chat_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    refreshView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Shares onTouch with the record button, so the handler must check which view it was
        // given.
        return target.onTouch(p0, p1);
      }
    });
    target.rlCiteLayout = Utils.findRequiredViewAsType(source, R.id.rl_cite_layout, "field 'rlCiteLayout'", RelativeLayout.class);
    target.tvCiteSenderName = Utils.findRequiredViewAsType(source, R.id.tv_cite_sender_name, "field 'tvCiteSenderName'", TextView.class);
    target.tvCiteContent = Utils.findRequiredViewAsType(source, R.id.tv_cite_content, "field 'tvCiteContent'", TextView.class);
    target.llFuncBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_func_bottom_layout, "field 'llFuncBottomLayout'", LinearLayout.class);
    target.tvAtSelf = Utils.findRequiredViewAsType(source, R.id.tv_at_self, "field 'tvAtSelf'", TextView.class);
    // Bound for its click only, with no activity field, so this view is reachable only through
    // citeCloseView.
    view = Utils.findRequiredView(source, R.id.iv_cite_close, "method 'OnClick'");
    citeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat_forward, "method 'OnClick'");
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });

    // Colors and strings are copied into activity fields once, here, from the layout's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorBlue = ContextCompat.getColor(context, R.color.colorBtnBlue);
    target.colorActivityBackground = ContextCompat.getColor(context, R.color.colorActivityBackground);
    target.strAceSendFile = res.getString(R.string.ace_self_ban_send_file);
    target.strAceVideo = res.getString(R.string.ace_self_ban_video);
    target.strForwardItem = res.getString(R.string.forward_item_by_item);
    target.strForwardMerge = res.getString(R.string.forward_merge);
    target.strFileSizeBeyond = res.getString(R.string.chat_file_size_beyond);
    target.strAceForbidden = res.getString(R.string.ace_client_forbidden);
    target.strBadWord = res.getString(R.string.ace_client_bad_word);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // Guards against a second unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first; listeners are then detached through the kept views,
    // which also cover iv_cite_close and tv_chat_forward, which have no activity field.
    target.tvSharingLocation = null;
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

    // The input carries three kinds of listener, and all three are cleared here.
    etInputView.setOnClickListener(null);
    etInputView.setOnFocusChangeListener(null);
    ((TextView) etInputView).removeTextChangedListener(etInputTextWatcher);
    etInputTextWatcher = null;
    etInputView = null;
    btnRecordView.setOnTouchListener(null);
    btnRecordView = null;
    smileView.setOnClickListener(null);
    smileView = null;
    addView.setOnClickListener(null);
    addView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    ((AdapterView<?>) msgListView).setOnItemClickListener(null);
    msgListView = null;
    delView.setOnClickListener(null);
    delView = null;
    refreshView.setOnTouchListener(null);
    refreshView = null;
    citeCloseView.setOnClickListener(null);
    citeCloseView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
  }
}
