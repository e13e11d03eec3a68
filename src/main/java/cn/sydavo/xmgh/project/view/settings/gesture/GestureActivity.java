/*
 * Manages the gesture-lock setting: a switch stored through SettingProvider, plus a dialog that
 * records a new lock pattern. Turning the switch on needs a saved pattern; without one, the
 * recording dialog opens instead. Turning it off just clears the flag. Changing the pattern first
 * asks for the current one through UnblockFragment, whose success opens the same recording dialog.
 * That dialog asks for the pattern twice, keeps the first entry in firstRecord and swaps
 * LockPatternView listeners between the two steps. It saves the pattern only when SettingProvider
 * reports that the two entries match.
 */
package cn.sydavo.xmgh.project.view.settings.gesture;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.BaseDialogFragment;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.lock.LockPatternView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GestureActivity extends StyleToolbarActivity<IPresent> {

    //手势密码
    @BindView(R.id.ctv_gesture)
    CheckedTextView ctvGesture;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GestureActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture;
    }


    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        ctvGesture.setChecked(SettingProvider.getGestureSwitcher());
    }


    @OnClick(R.id.tv_go_gesture)
    public void onGesturePath(View view) {
        //如果已经设置过手势，首先解锁才能设置新的密码。
        if (SettingProvider.hasGesturePath()) {
            UnblockFragment.show(getSupportFragmentManager());
        }
        //没有设置过，直接弹出设置。
        else {
            GestureSettingsDialogFragment.show(getSupportFragmentManager());
        }
    }

    @OnClick(R.id.ctv_gesture)
    public void onGesture(View view) {
        // CheckedTextView does not toggle on click, so isChecked() holds the state from before
        // this tap, and each branch sets the view by hand.
        if (!ctvGesture.isChecked()) {
            if (SettingProvider.hasGesturePath()) {
                SettingProvider.setGestureSwitcher(true);
                ctvGesture.setChecked(true);
            } else {
                // The switch stays unchecked here. The dialog only saves the pattern, so a later
                // tap with a saved pattern is what turns the switch and the flag on.
                GestureSettingsDialogFragment.show(getSupportFragmentManager());
            }
        } else {
            SettingProvider.setGestureSwitcher(false);
            ctvGesture.setChecked(false);
        }

    }

    //解锁
    public static class UnblockFragment extends GestureFragment {
        public static String TAG = "GestureUnlockFragment";

        public static void show(FragmentManager fm) {
            new UnblockFragment().show(fm, TAG);
        }

        @Override
        public void onGestureMatchSuccess() {
            dismiss();
            ToastUtil.showToast(getContext(), "解锁成功");
            GestureSettingsDialogFragment.show(getActivity().getSupportFragmentManager());
        }
    }

    //设置
    public static class GestureSettingsDialogFragment extends BaseDialogFragment {
        public static String TAG = "GestureSettingsDialogFragment";

        //返回
        @BindView(R.id.iv_back)
        ImageView ivBack;
        //提示
        @BindView(R.id.tv_gesture_set)
        TextView tvGestureSet;
        //手势
        @BindView(R.id.lpv_lock)
        LockPatternView lpvLock;
        //头像
        @BindView(R.id.ic_head)
        SimpleDraweeView icHead;
        //姓名
        @BindView(R.id.tv_name)
        TextView tv_name;

        /**
         * Holds the first accepted pattern. It is null until the first step succeeds, and
         * secondListener reads it for the comparison and the save.
         */
        private List<LockPatternView.Cell> firstRecord;

        public static void show(FragmentManager fm) {
            GestureSettingsDialogFragment settings = new GestureSettingsDialogFragment();
            // Cancelable, so back or an outside tap closes the dialog without saving anything.
            settings.setCancelable(true);
            settings.show(fm, TAG);
        }

        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            //全屏
            Window window = dialog.getWindow();
            window.setLayout(MATCH_PARENT, MATCH_PARENT);
            return dialog;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gesture_settings, container, false);
            ButterKnife.bind(this, view);

            String name = AccountProvider.getNameByImmediate();
            String url = AccountProvider.getPortraitByImmediate();
            tv_name.setText(name);
            PictureHelper.loadPortrait(icHead, name, url);

            //设置
            lpvLock.setTactileFeedbackEnabled(true);
            // Each new dialog starts at the first step; secondListener is installed only after a
            // valid first pattern.
            lpvLock.setOnPatternListener(firstListener);
            return view;
        }

        private final Bitmap parseBitmap(int resId) {
            return BitmapFactory.decodeResource(getResources(), resId);
        }

        @OnClick(R.id.iv_back)
        public void onBack() {
            dismiss();
        }

        /**
         * Handles the first entry; only onPatternDetected acts, and the start, clear and
         * cell-added events are ignored.
         */
        LockPatternView.OnPatternListener firstListener = new LockPatternView.OnPatternListener() {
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
            public void onPatternDetected(List<LockPatternView.Cell> result) {
                //1.要包含4个手势
                if (result.size() < 4) {

                    tvGestureSet.setText("至少需连接4个点,请重试.");
                    // Input is disabled during the delay, so no new pattern can be drawn while the
                    // message shows.
                    lpvLock.disableInput();

                    lpvLock.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lpvLock.enableInput();
                            lpvLock.clearPattern();
                        }
                    }, 2000L);

                }
                //2.记录第一次手势，提示再输入一次
                else {
                    tvGestureSet.setText("请再输入一次");
                    tvGestureSet.setVisibility(View.VISIBLE);
                    // A copy of the list is kept, so later changes to the list passed in do not
                    // alter the recorded pattern.
                    firstRecord = new ArrayList<>(result);
                    lpvLock.disableInput();
                    lpvLock.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lpvLock.clearPattern();
                            lpvLock.enableInput();
                            // The swap happens only after the delay, so the next entry goes to
                            // secondListener, which compares it with firstRecord.
                            lpvLock.setOnPatternListener(secondListener);
                        }
                    }, 2000L);

                }
            }
        };
        LockPatternView.OnPatternListener secondListener = new LockPatternView.OnPatternListener() {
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
            public void onPatternDetected(List<LockPatternView.Cell> result) {
                //1.要包含4个手势
                if (result.size() < 4) {
                    tvGestureSet.setText("至少需连接4个点,请重试.");
                    lpvLock.disableInput();
                    lpvLock.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lpvLock.enableInput();
                            lpvLock.clearPattern();
                        }
                    }, 2000L);
                    return;
                }
                //2.两次验证是否一致
                if (SettingProvider.matchGesturePath(firstRecord, result)) {
                    ToastUtil.showToast(getActivity(), "设置成功");
                    //保存结果
                    SettingProvider.setGesturePath(firstRecord);
                    //dismiss
                    dismissAllowingStateLoss();
                    //中断流程。
                    return;
                }
                // On a mismatch, firstRecord and secondListener both stay, so after the 2000 ms
                // pause only the second entry is asked for again.
                tvGestureSet.setText("两次手势不匹配,请重试.");
                lpvLock.disableInput();
                lpvLock.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lpvLock.enableInput();
                        lpvLock.clearPattern();
                    }
                }, 2000L);
            }
        };


    }

}
