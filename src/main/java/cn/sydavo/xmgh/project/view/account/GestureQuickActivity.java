/*
 * Unlocks the app with a drawn gesture. It shows the stored account name and portrait, listens to
 * the LockPatternView and checks each finished pattern with SettingProvider.matchGesturePath. A
 * match sets RESULT_OK and finishes, while wrong patterns are counted in errorTimes and the third
 * one sends the user to LoginActivity instead. The switch-function popup opens LoginActivity for a
 * result under REQUEST_TO_LOGIN, and this screen closes only if that login returns RESULT_OK.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.lock.LockPatternView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 描述 : 手势解锁
 */
@ContentLayout(R.layout.activity_gesture_pwd)
public class GestureQuickActivity extends StyleToolbarActivity<GesturePwdPresenter> implements LockPatternView.OnPatternListener {
    /**
     * Request code that onActivityResult uses to recognise the login screen's result; other codes
     * go to the superclass.
     */
    private static final int REQUEST_TO_LOGIN = 0x23;

    @BindView(R.id.ic_head)
    SimpleDraweeView icHead;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.lpv_lock)
    LockPatternView lpvLock;
    

    /**
     * Number of wrong patterns so far. It is never reset on this screen, so it only grows until
     * the third mistake leaves for login.
     */
    private int errorTimes = 0;

    public static Intent startIntent(Context context) {
        return new Intent(context, GestureQuickActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        // Name and portrait are read synchronously and shown before any gesture is drawn.
        String loginName = AccountProvider.getNameByImmediate();
        String portrait = AccountProvider.getPortraitByImmediate();

        tv_name.setText(loginName);
        PictureHelper.loadPortrait(icHead, loginName, portrait);


        lpvLock.setOnPatternListener(this);
        lpvLock.setOnTouchListener(new View.OnTouchListener() {// 手指抬起前禁止父布局拦截触摸事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                ViewParent parent = v.getParent();
                // ACTION_UP gives interception back to the parent; every other action, including
                // the first down and each move, keeps the parent from taking the stroke.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    parent.requestDisallowInterceptTouchEvent(false);
                } else {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event unconsumed, so LockPatternView still receives
                // it.
                return false;
            }
        });
    }

    @Override
    public GesturePwdPresenter createPresenter() {
        return new GesturePwdPresenter();
    }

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

        boolean match = SettingProvider.matchGesturePath(pattern);
        if (!match) {/*手势密码错误*/
            // With errorTimes 0 the toast reports 1 error and 2 tries left; with 1 it reports 2
            // errors and 1 try left; at 2 the third wrong pattern goes straight to
            // forgetGesturePwd. The increment happens before 3-errorTimes because Java evaluates
            // arguments left to right.
            if (errorTimes < 2) {
                ToastUtil.showToast(getContext(), String.format("手势密码错误%s次,还可尝试%d次.", ++errorTimes, 3-errorTimes));
                lpvLock.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // Input stays off while the wrong pattern is shown, so no new attempt can start
                // during the 2000 ms delay.
                lpvLock.disableInput();
                lpvLock.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the delay the grid is re-enabled, emptied and set back to Correct
                        // display mode for another try.
                        lpvLock.enableInput();
                        lpvLock.clearPattern();
                        lpvLock.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    }
                }, 2000);
            } else {
                forgetGesturePwd();
            }
            return;
        }


        // Reports success to an activity that started this one for a result.
        setResult(RESULT_OK);
        finish();

    }

    @OnClick(R.id.tv_forget_gesture_pwd)
    public void forgetGesturePwd() {
        // This activity finishes without calling setResult, so a caller waiting for a result gets
        // the default cancelled result.
        LoginActivity.start(getContext());
        finish();
    }

    @OnClick(R.id.tv_switch_fun)
    public void switchFun() {
        // Both popup entries open LoginActivity for a result under REQUEST_TO_LOGIN. They differ
        // only in the boolean given to startIntent: true for switch account, false for switch
        // function.
        new SwitchFunPopWindows(getContext())
                .setSwitchAccountListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = LoginActivity.startIntent(getContext(), true);
                        startActivityForResult(intent, REQUEST_TO_LOGIN);
                    }
                })
                .setSwitchFunListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = LoginActivity.startIntent(getContext(), false);
                        startActivityForResult(intent, REQUEST_TO_LOGIN);
                    }
                })
                .setPopupGravity(Gravity.BOTTOM)
                .showPopupWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_TO_LOGIN:
                // A login that does not return RESULT_OK leaves this screen open, so the gesture
                // can still be drawn.
                if(resultCode == RESULT_OK) {
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
