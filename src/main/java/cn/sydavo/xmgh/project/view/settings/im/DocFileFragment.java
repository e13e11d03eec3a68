/*
 * Builds a fragment whose layout is set by its ContentLayout annotation, using the same layout
 * AllFileFragment inflates. It loads no data and createPresenter returns null. getInstance and
 * newInstance both just return a new instance.
 */
package cn.sydavo.xmgh.project.view.settings.im;

import android.os.Bundle;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;

@ContentLayout(R.layout.fragment_all_file)
public class DocFileFragment extends XLazyFragment {
    public static DocFileFragment getInstance() {
        return new DocFileFragment();
    }

    @Override
    public void initData(final Bundle savedInstanceState) {

    }

    public static DocFileFragment newInstance() {
        return new DocFileFragment();
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }
}
