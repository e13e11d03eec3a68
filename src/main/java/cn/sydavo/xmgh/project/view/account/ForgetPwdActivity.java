/*
 * Hosts phone-based password recovery as fragments in R.id.fl, with an image showing which of four
 * steps is current. initData shows step 0 with replace. appendStep pushes a later step onto the
 * back stack, and backStep pops it. The caller supplies the index of the step that ends up
 * visible, because no current step is stored here. No presenter is created.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.IntRange;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

/**
 * 忘记密码界面
 */
public class ForgetPwdActivity extends StyleToolbarActivity {


    @BindView(R.id.iv_step)
    ImageView ivStep;

    private int[] resource = new int[]{R.mipmap.ic_lost_pwd_step1, R.mipmap.ic_lost_pwd_step2, R.mipmap.ic_lost_pwd_step3, R.mipmap.ic_lost_pwd_step4};

    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgetPwdActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setFragment(0, PwdInfoFragment.newInstance());
    }


    public void backStep(@IntRange(from = 0, to = 3) int index) {
        setStepView(index);
        // The pop is asynchronous, so the image updates first and the fragment disappears later.
        getSupportFragmentManager().popBackStack();
    }

    public void appendStep(@IntRange(from = 0, to = 3) int index, Fragment fragment) {
        setStepView(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl, fragment);
        // The back-stack entry is what backStep pops; without it the added fragment would stay on
        // screen.
        transaction.addToBackStack("");
        transaction.commit();
    }

    public void setFragment(@IntRange(from = 0, to = 3) int index, Fragment fragment) {
        setStepView(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // No back-stack entry, so this step replaces whatever was shown and cannot be undone with
        // back.
        transaction.replace(R.id.fl, fragment);
        transaction.commit();
    }

    private void setStepView(@IntRange(from = 0, to = 3) int index) {
        ivStep.setImageResource(resource[index]);
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwd_forget;
    }
}
