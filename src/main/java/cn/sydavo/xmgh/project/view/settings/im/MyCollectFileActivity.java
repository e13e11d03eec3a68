/*
 * Lists the user's collected images, videos, files and voice messages in five tabs. initData
 * builds the tabs at once from the empty list. Only when the client is online does it fetch the
 * collected messages, turn each into a QDFile with toFile and rebuild the tabs from the result.
 * The All tab gets a copy of the list and the picture tab gets imagesByDay's groups; the document,
 * video and other tabs are built without the list. Both helpers are static and are also used by
 * MyIMSelfFileActivity.
 */
package cn.sydavo.xmgh.project.view.settings.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;

import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.eldanix.base.QDClient;
import com.eldanix.base.btf.IMBTFFile;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.model.QDCollectMessage;
import com.google.android.material.tabs.TabLayout;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.model.QDFile;
import com.qd.eldanix.util.QDDateUtil;
import com.qd.eldanix.util.QDUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的文件: 收藏里的图片、视频、文件和语音, 分全部/图片/文档/视频/其他几页
 */
public class MyCollectFileActivity extends StyleToolbarActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindString(R.string.self_file_from)
    String strFrom;
    @BindString(R.string.from_app)
    String strFromApp;
    @BindString(R.string.self_file_from_group)
    String strFromGroup;

    /**
     * Filled only by the fetch callback, and cleared first so a repeated fetch does not duplicate
     * entries.
     */
    private final List<QDFile> files = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCollectFileActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect_file;
    }

    @Override
    protected IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.self_file);
        // Built before the fetch so the tabs show even when offline or when the fetch fails.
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
                    QDFile file = toFile(message, strFrom, strFromApp, strFromGroup);
                    if (file != null) {
                        files.add(file);
                    }
                }
                // The callback can arrive after the screen has started finishing; the pager is not
                // rebuilt then.
                if (!isFinishing()) {
                    setPages();
                }
            }
        });
    }

    /**
     * 只取文件类的收藏
     */
    static QDFile toFile(QDCollectMessage message, String strFrom, String strFromApp, String strFromGroup) {
        // Returns null for any type other than image, shoot, file and voice, and when the content
        // does not parse as btf XML; callers drop the nulls.
        String type = message.getMsgType();
        if (!"image".equals(type) && !"shoot".equals(type) && !"file".equals(type) && !"voice".equals(type)) {
            return null;
        }
        IMBTFFile btf = IMBTFFile.fromBTFXml(message.getContent());
        if (btf == null) {
            return null;
        }
        QDFile file = new QDFile();
        file.setName(btf.getName());
        file.setType(type);
        // The download URL is the file server host joined directly to the original path, with no
        // separator added.
        file.setUrl(btf.getFsHost() + btf.getOriginal());
        file.setSize(QDUtil.changFileSizeToString(btf.getSize()));
        file.setDate(message.getCreateDate());
        file.setSenderName(message.getSenderName());
        // 内容留着收藏的 btf: 图片、视频、语音由它下载到收藏的缓存里显示, 文件点开时才下载
        file.setContent(message.getContent());
        // Only image, shoot and voice entries get a local path: the collect cache directory, then
        // the message gid, then the suffix QDUtil takes from the file name.
        if (!"file".equals(type)) {
            file.setPath(QDStorePath.COLLECT_PATH + message.getGid() + QDUtil.getSuffix(new File(btf.getName()).getName()));
        }
        return file;
    }

    /**
     * Creates fresh fragments and a new adapter on every call, so the tabs reflect the current
     * files. Titles and pages are added in pairs and must stay in the same order.
     */
    private void setPages() {
        final List<String> titles = new ArrayList<>();
        final List<Fragment> pages = new ArrayList<>();
        titles.add(getString(R.string.file_all));
        // A copy is passed so the later clear and refill of files does not touch the list handed
        // to this page.
        pages.add(AllFileFragment.newInstance(new ArrayList<>(files)));
        titles.add(getString(R.string.file_pic));
        pages.add(ImageFileFragment.newInstance(imagesByDay(files)));
        titles.add(getString(R.string.file_document));
        pages.add(DocFileFragment.newInstance());
        titles.add(getString(R.string.file_video));
        pages.add(VideoFileFragment.getInstance());
        titles.add(getString(R.string.file_other));
        pages.add(OtherFileFragment.getInstance());
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // The limit equals the page count, so all five pages stay created while swiping.
        viewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 图片按天分组, 保持收藏的先后
     */
    static ArrayList<List<QDFile>> imagesByDay(List<QDFile> files) {
        // LinkedHashMap keeps days in the order their first image appears; for example, images
        // dated A, B, A give [[first, third], [second]].
        Map<String, List<QDFile>> days = new LinkedHashMap<>();
        for (QDFile file : files) {
            // Only type image is grouped; shoot, file and voice entries are skipped.
            if (!"image".equals(file.getType())) {
                continue;
            }
            String day = QDDateUtil.dateToString(new Date(file.getDate()), "yyyy年MM月dd日");
            // Each image also stores its day label, the same string used as the group key.
            file.setsDate(day);
            List<QDFile> list = days.get(day);
            if (list == null) {
                list = new ArrayList<>();
                days.put(day, list);
            }
            list.add(file);
        }
        return new ArrayList<>(days.values());
    }
}
