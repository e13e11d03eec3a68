/*
 * Shows the last screen of the reset-password flow; its only action, close, finishes the host
 * activity. It has no arguments, no presenter and nothing to load.
 */
package cn.sydavo.xmgh.project.view.account;

import android.os.Bundle;

import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;

/**
 * 重置密码成功后
 */

public class PwdSuccessFragment extends XLazyFragment {
    /**
     * The empty bundle gives the fragment non-null arguments, the same way the other steps are
     * created.
     */
    public static PwdSuccessFragment newInstance() {
        Bundle bundle = new Bundle();
        PwdSuccessFragment successFragment = new PwdSuccessFragment();
        successFragment.setArguments(bundle);
        return successFragment;
    }

    @OnClick(R.id.tv_close)
    public void close() {
        // Finishing the activity ends the whole flow, not just this fragment.
        getActivity().finish();
    }


    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_pwd_phone_success;
    }
}
