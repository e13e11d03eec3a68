/*
 * Final page of the manual appeal, shown by PwdManFragment after a successful submit. It has no
 * presenter and no data, and its close button finishes the host activity.
 */
package cn.sydavo.xmgh.project.view.account;

import android.os.Bundle;

import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;

public class PwdManSuccessFragment extends XLazyFragment {
    public static PwdManSuccessFragment newInstance() {

        Bundle args = new Bundle();

        PwdManSuccessFragment fragment = new PwdManSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_pwd_man_success;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @OnClick(R.id.tv_close)
    public void close() {
        // Finishing the activity ends the whole recovery flow, not just this step.
        getActivity().finish();
    }
}
