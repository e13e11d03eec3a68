/*
 * A lazily loaded fragment that inflates the feedback-list layout and does nothing else: no data
 * setup and no presenter.
 */
package cn.sydavo.xmgh.project.view.workbench;

import android.os.Bundle;

import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;

public class GeneralOfficeFragment extends XLazyFragment<IPresent> {

    /**
     * 布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_list;
    }

    /**
     * Fragment-数据初始化
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * 创建P
     */
    @Override
    public IPresent createPresenter() {
        // No presenter is created, since this fragment loads no data.
        return null;
    }
}
