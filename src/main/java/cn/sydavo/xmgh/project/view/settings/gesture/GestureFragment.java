/*
 * Shows a full-screen, cancelable dialog that asks the user to redraw their saved unlock pattern.
 * onCreateView inflates the layout, binds the fields, and shows the account name and portrait. It
 * then sets the prompt and registers the pattern listener. When a pattern is finished, the
 * listener checks it against the stored one through SettingProvider. A mismatch shows an error
 * toast and keeps the dialog open. A match calls the subclass's onGestureMatchSuccess and then
 * closes the dialog, so each subclass decides what a successful check unlocks.
 */
package cn.sydavo.xmgh.project.view.settings.gesture;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.BaseDialogFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.widget.lock.LockPatternView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public abstract class GestureFragment extends BaseDialogFragment {

    @BindView(R.id.lpv_lock)
    LockPatternView lpvLock;
    @BindView(R.id.tv_gesture_set)
    TextView tvGestureSet;
    @BindView(R.id.ic_head)
    SimpleDraweeView icHead;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Only onPatternDetected acts. Start, clear and cell-added events are ignored, and nothing
     * here resets the lock view after a wrong pattern.
     */
    LockPatternView.OnPatternListener onPatternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {

        }

        @Override
        public void onPatternCleared() {
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            boolean matchGesturePath = SettingProvider.matchGesturePath(pattern);
            if (!matchGesturePath) {
                ToastUtil.showToast(getContext(), "手势密码错误,请重新输入.");
            } else {
                // The subclass hook runs before dismiss(), while the fragment is still showing.
                onGestureMatchSuccess();
                dismiss();
            }
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        // The window exists only after super creates the dialog, so the size must be set
        // afterwards; MATCH_PARENT in both directions makes the dialog cover the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gesture, container, false);
        // Binding must come before the lines below, because lpvLock, tv_name, icHead and
        // tvGestureSet are null until ButterKnife fills them.
        ButterKnife.bind(this, view);
        String name = AccountProvider.getNameByImmediate();
        String portraitByImmediate = AccountProvider.getPortraitByImmediate();
        tv_name.setText(name);
        PictureHelper.loadPortrait(icHead, name, portraitByImmediate);
        tvGestureSet.setText("请验证手势密码");
        lpvLock.setOnPatternListener(onPatternListener);
        return view;
    }
    private final Bitmap parseBitmap(int mPhotoBackgroundResId) {
        return BitmapFactory.decodeResource(getResources(), mPhotoBackgroundResId);
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        dismiss();
    }
    /**
     * Called only after a drawn pattern matches the stored one, just before the dialog is
     * dismissed.
     */
    public abstract void onGestureMatchSuccess();
}
