/*
 * Hosts legal-person password recovery as a sequence of fragments in the R.id.fl container, with
 * an image showing which of three steps is current. Step 0 is placed with replace in initData.
 * Later steps are pushed onto the back stack with appendStep and removed with backStep. Each call
 * must pass the index of the step that becomes visible, because the activity keeps no step counter
 * of its own.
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
public class ForgetPwd4LegalPersonActivity extends StyleToolbarActivity {


    @BindView(R.id.iv_step)
    ImageView ivStep;

    private int[] resource = new int[]{R.mipmap.ic_legal_modify_pwd_step_1, R.mipmap.ic_legal_modify_pwd_step_2, R.mipmap.ic_legal_modify_pwd_step_3};

    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgetPwd4LegalPersonActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setFragment(0, PwdInfoLegalPersonFragment.newInstance());
    }


    public void backStep(@IntRange(from = 0, to = 2) int index) {
        setStepView(index);
        // popBackStack is asynchronous, so the step image changes before the top fragment is
        // actually removed.
        getSupportFragmentManager().popBackStack();
    }

    public void appendStep(@IntRange(from = 0, to = 2) int index, Fragment fragment) {
        setStepView(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl, fragment);
        // Putting the transaction on the back stack is what lets backStep, or the system back key,
        // remove this fragment again.
        transaction.addToBackStack("");
        transaction.commit();
    }

    public void setFragment(@IntRange(from = 0, to = 2) int index, Fragment fragment) {
        setStepView(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace without addToBackStack drops the previous fragments, so back cannot return to
        // them.
        transaction.replace(R.id.fl, fragment);
        transaction.commit();
    }

    private void setStepView(@IntRange(from = 0, to = 2) int index) {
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
