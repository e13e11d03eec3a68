/*
 * A popup that offers video or voice, built from layout_im_switch_fun_vo, with its views and
 * clicks bound in onViewCreated. Callers attach handlers through the chainable setVideoListener
 * and setAudioListener. Each option calls its handler, if set, with the tapped view, then
 * dismisses. Cancel only dismisses.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;

import razerdp.basepopup.BasePopupWindow;

public class SwitchVOFunPopWindows extends BasePopupWindow {
  public SwitchVOFunPopWindows(Context context) {
    super(context);
  }

  @Override
  public View onCreateContentView() {
    return createPopupById(R.layout.layout_im_switch_fun_vo);
  }

  @BindView(R.id.tv_switch_fun_video)
  View tvSwitchFunVideo;
  @BindView(R.id.tv_switch_voice)
  View tvSwitchAudio;

  @Override
  public void onViewCreated(View contentView) {
    super.onViewCreated(contentView);
    // Fills tvSwitchFunVideo and tvSwitchAudio from the content view and wires the three click
    // methods; until this runs those fields are null.
    ButterKnife.bind(this, contentView);
  }

  private View.OnClickListener onVideoListener;
  private View.OnClickListener onAudioListener;

  public SwitchVOFunPopWindows setVideoListener(View.OnClickListener onVideoListener) {
    this.onVideoListener = onVideoListener;
    return this;
  }

  public SwitchVOFunPopWindows setAudioListener(View.OnClickListener onAudioListener) {
    this.onAudioListener = onAudioListener;
    return this;
  }

  @OnClick(R.id.tv_switch_fun_video)
  public void switchVideo() {
    if (onVideoListener != null) {
      onVideoListener.onClick(tvSwitchFunVideo);
    }

    // Dismisses whether or not a listener was set.
    dismiss();
  }

  @OnClick(R.id.tv_switch_voice)
  public void switchVoice() {
    if (onAudioListener != null) {
      onAudioListener.onClick(tvSwitchAudio);
    }

    dismiss();
  }

  @OnClick(R.id.tv_cancel)
  public void cancel() {
    dismiss();
  }
}
