/*
 * Lets the user pick a text scale with a seek bar and shows a live preview. Each progress change
 * sets a 16dp sample text to that scale straight away. Saving through SettingProvider and the
 * change broadcast from TextSizeChangeHelper are both put off until the bar has stayed still for
 * 300 ms. The textScale field is shared between the listener and the delayed runnable, so the
 * runnable always saves the latest value.
 */
package cn.sydavo.xmgh.project.view.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.utils.TextSizeChangeHelper;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.RaeSeekBar;

import com.uuzuche.lib_zxing.DisplayUtil;

@ContentLayout(R.layout.activity_text_size)
public class TextSizeActivity extends StyleToolbarActivity<IPresent> {
    public static void start(Context context) {
        context.startActivity(new Intent(context, TextSizeActivity.class));
    }
    @BindView(R.id.seekBar)   RaeSeekBar mSeekBar;
    @BindView(R.id.tv_text) TextView mTvText;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void initData(Bundle savedInstanceState) {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // textScale is written first so that a runnable which fires later saves this
                // value. For example, if 16dp converts to 48 px and the scale is 1.25, the preview
                // is 60 px.
                textScale = mSeekBar.getTextScale(progress);
                float min = DisplayUtil.dip2px(getContext(), 16.0F) * textScale;
                mTvText.setTextSize(TypedValue.COMPLEX_UNIT_PX,min);
                // The pending save is cancelled and posted again, so a drag through many steps
                // within 300 ms ends in one save and one broadcast for the last scale only.
                mSeekBar.removeCallbacks(runnable);
                mSeekBar.postDelayed(runnable, 300);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        float scale=  SettingProvider.getSettingsTextScale();
        mSeekBar.setTextScale(scale);
    }

    /**
     * Starts from the stored scale, so the runnable has a valid value even before any progress
     * change.
     */
    float textScale=   SettingProvider.getSettingsTextScale();
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            SettingProvider.setSettingTextSizeScale(textScale);
            TextSizeChangeHelper.sendTextSizeScaleChangeReceiver(getContext());
        }
    };
    @Override
    public IPresent createPresenter() {
        return null;
    }
}
