/*
 * Shows the same collected files as MyCollectFileActivity in a tab pager, reusing its static
 * toFile and imagesByDay. initData builds the tabs from the empty list. When the client is online
 * it fetches the collected messages and rebuilds the tabs with the converted files. The tab order
 * here is all, document, picture, video, other, which differs from the order in
 * MyCollectFileActivity.
 */
package cn.sydavo.xmgh.project.view.settings.im;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.model.QDCollectMessage;
import com.google.android.material.tabs.TabLayout;
import com.qd.eldanix.model.QDFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的文件(聊天): 全部/文档/图片/视频/其他, 文件取自收藏
 */
public class MyIMSelfFileActivity extends StyleToolbarActivity {

    @BindView(R.id.view_group_title)
    View viewTitle;
    @BindView(R.id.view_group_search)
    View viewSearch;
    @BindView(R.id.tl_group_layout)
    TabLayout tlTabLayout;
    @BindView(R.id.vp_group_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_group_parent_layout)
    LinearLayout llPatentLayout;
    String strAll, strDocument, strPic, strVideo, strOther, strTitle, strFromApp, strTo, strFrom, strFromGroup;

    /**
     * Written by the fetch callback and read by setPages; cleared before each refill.
     */
    private final List<QDFile> files = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_im_self_file;
    }

    @Override
    protected IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(strTitle);
        // The tabs exist before the fetch and without it, for example when offline.
        setPages();
        if (!QDClient.getInstance().isOnline()) {
            return;
        }
        QDClient.getInstance().fetchCollectMsg(new QDResultCallBack<List<QDCollectMessage>>() {
            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(List<QDCollectMessage> messages) {
                files.clear();
                for (QDCollectMessage message : messages) {
                    // The same conversion as MyCollectFileActivity, so only image, shoot, file and
                    // voice messages with parsable content end up in the list.
                    QDFile file = MyCollectFileActivity.toFile(message, strFrom, strFromApp, strFromGroup);
                    if (file != null) {
                        files.add(file);
                    }
                }
                // Skips the rebuild when the result arrives while the activity is finishing.
                if (!isFinishing()) {
                    setPages();
                }
            }
        });
    }

    private void setPages() {
        // titles and pages are parallel arrays, so index i of one names index i of the other. A
        // reorder must change both arrays.
        final String[] titles = {strAll, strDocument, strPic, strVideo, strOther};
        // The All page gets a copy of files and the picture page gets images grouped by day; the
        // document, video and other pages are built without the list.
        final Fragment[] pages = {
                AllFileFragment.newInstance(new ArrayList<>(files)),
                DocFileFragment.newInstance(),
                ImageFileFragment.newInstance(MyCollectFileActivity.imagesByDay(files)),
                VideoFileFragment.getInstance(),
                OtherFileFragment.getInstance()};
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Keeps all five pages alive offscreen, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(pages.length);
        tlTabLayout.setupWithViewPager(viewPager);
    }
}
