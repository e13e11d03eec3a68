/*
 * Shows the email address passed to newInstance and closes the hosting activity when the close
 * control is tapped; it has no presenter.
 */
package cn.sydavo.xmgh.project.view.account;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;

public class PwdEmailSuccessFragment extends XLazyFragment {

    public static final String EXTRA_EAMIL = "email";
    @BindView(R.id.tv_email)
    TextView tvEmail;

    /**
     * The address is stored in the arguments Bundle under EXTRA_EAMIL so that it survives fragment
     * re-creation, and initData reads it back from there.
     */
    public static PwdEmailSuccessFragment newInstance(String email) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_EAMIL, email);

        PwdEmailSuccessFragment fragment = new PwdEmailSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_pwd_email_success;
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvEmail.setText(getArguments().getString(EXTRA_EAMIL));
    }

    @OnClick(R.id.tv_close)
    public void close() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
