/*
 * Lazy-loading fragment that uses the shared file-list layout with no presenter and an empty
 * initData, so it shows only that layout.
 */
package cn.sydavo.xmgh.project.view.settings.im;

import android.os.Bundle;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;

@ContentLayout(R.layout.fragment_all_file)
public class OtherFileFragment extends XLazyFragment {

    public static OtherFileFragment getInstance() {
        return new OtherFileFragment();
    }


    @Override
    public IPresent createPresenter() {
        // Returning null leaves this fragment without a presenter.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
