/*
 * Tests 我的收藏, opened from the mine page. The first test seeds three notices in the rest store,
 * signs in, favourites them through the notice API, and cancels them through the intranet mine
 * page, first one at a time and then all at once. The other tests sign in, wait for IM, and
 * collect chat messages through QDClient.collectMsg (the collect helper), which then show on the
 * IM tab. Two tests show the new IM favourites fragment alone in a bare activity. row and
 * swipeLeft locate a list row by its text and drive a left swipe over it. stopServers sets the
 * environment back to outside before stopping the servers, whichever mine page a test used.
 */
package cn.sydavo.xmgh.project.view.mine;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.texts;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.MineFragment;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.account.favorite.FavoriteActivity;
import cn.sydavo.xmgh.project.view.account.favorite.ImFavoriteFragment;
import cn.sydavo.xmgh.project.view.account.favorite.ImFavoriteFragmentNew;
import cn.sydavo.xmgh.project.view.h5.PageSupport;
import cn.sydavo.xmgh.project.view.im.AtClickSpan;
import cn.sydavo.xmgh.project.view.im.LocationInfoActivity;

import com.eldanix.base.QDClient;
import com.eldanix.base.btf.IMBTFAT;
import com.eldanix.base.btf.IMBTFFile;
import com.eldanix.base.btf.IMBTFLoc;
import com.eldanix.base.btf.IMBTFManager;
import com.eldanix.base.btf.IMBTFText;
import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.manager.QDFileManager;
import com.eldanix.base.model.QDCollectMessage;
import com.eldanix.base.model.gd.QDFileModel;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.qd.eldanix.model.QDLocationBean;
import com.qd.eldanix.util.QDUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The favourites that the mine page's 我的收藏 opens, cancelled one by one and all at once, and the
 * tab of the IM favourites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FavouritesTest {
    /**
     * Test servers; its rest store and im data are checked directly to confirm server-side
     * changes.
     */
    private AccountTestSupport support;

    @Before
    public void startServers() throws Exception {
        support = new AccountTestSupport();
    }

    @After
    public void stopServers() {
        // Each test ends with the environment set back to outside, before the servers stop.
        EnvProvider.get().setOutsideEnv();
        support.stop();
    }

    @Test
    public void favouritesAreCancelledOneAndAllFromTheMinePage() {
        String[] titles = {"关于端午节放假的通知", "关于职工体检的通知", "关于工会会费的通知"};
        for (int i = 0; i < titles.length; i++) {
            JsonObject notice = new JsonObject();
            // The ids are made by string concatenation: "9000", "9001", "9002".
            notice.addProperty("noticeId", "900" + i);
            notice.addProperty("title", titles[i]);
            notice.addProperty("status", "1");
            // The notices are seeded before sign-in, so they exist when the app first loads.
            support.rest.store.add("notice", notice);
        }
        signIn("zhangsan");
        waitFor(() -> MenuProvider.get().containsProtocol("workbench/notification"));
        for (int i = 0; i < titles.length; i++) {
            // Each notice is stored as a favourite through the API; the server's noticeStore then
            // holds three entries.
            Api.getNoticeService().store("900" + i).compose(RxUtil.filterService()).blockingGet();
        }

        // the intranet mine page's 我的收藏
        Fragment mine = MineJobsTest.intranetMineTab();
        assertEquals(MineFragment.class, mine.getClass());
        waitFor(() -> mine.getView() != null);
        // On the intranet mine page, 我的收藏 is llCollection; the other tests' mine page uses
        // tv_my_favorite.
        tap(mine.getView().findViewById(R.id.llCollection));
        FavoriteActivity favourites = openStarted(mine.getActivity(), FavoriteActivity.class);
        // The list has loaded once the first title shows.
        waitFor(() -> texts(favourites.getWindow().getDecorView()).contains(titles[0]));
        // The notices page view is captured once and reused for the checks after each cancel.
        View notices = favourites.getCurrent().getView();
        RecyclerView list = favourites.getCurrent().getRecyclerView();

        // one: its row swiped open, its 取消收藏 tapped and confirmed
        View row = row(list, titles[1]);
        swipeLeft(list, row);
        // A negative translationX on the row's container means the swipe has revealed its buttons.
        waitFor(() -> row.findViewById(R.id.ll_container).getTranslationX() < 0);
        tap(row.findViewById(R.id.tv_delete));
        PageSupport.tapInLatestDialog("确定");
        // Both the success toast and the row's removal are waited for.
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast())
                && !texts(notices).contains(titles[1]));
        // Three favourites less the one cancelled leaves 2 on the server.
        assertEquals(2, support.rest.store.all("noticeStore").size());

        // all: 编辑, 全选, 取消收藏, confirmed
        ShadowToast.reset();
        // Edit mode comes first, then the toggle selects every row; idle lets each menu action
        // take effect.
        shadowOf(favourites).clickMenuItem(R.id.action_edit);
        idle();
        shadowOf(favourites).clickMenuItem(R.id.action_toggle);
        idle();
        tap(notices.findViewById(R.id.tv_unfavorite));
        PageSupport.tapInLatestDialog("确定");
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast())
                && !texts(notices).contains(titles[0]) && !texts(notices).contains(titles[2]));
        // After cancelling all, the server's noticeStore is empty.
        assertTrue(support.rest.store.all("noticeStore").isEmpty());

        // the IM tab
        favourites.onBackPressed();
        TabLayout tabs = favourites.findViewById(R.id.tabLayout);
        // Tab 1 is the IM favourites.
        tap(tabs.getTabAt(1).view);
        waitFor(() -> favourites.getCurrent() instanceof ImFavoriteFragment
                && favourites.getCurrent().getView() != null);
        assertTrue(favourites.getCurrent().getView().findViewById(R.id.easy_recycler_view).isShown());
        // The IM tab's filters include 图片/视频.
        assertTrue(texts(favourites.getCurrent().getView()).contains("图片/视频"));
    }

    @Test
    public void aCollectedFileIsDownloadedAndHandedToAnotherApp() throws Exception {
        signIn("zhangsan");
        // IM must be online, since the file upload and the collect below go through the IM client.
        waitFor(() -> QDClient.getInstance().isOnline());
        // the server menus are in, so 我的收藏 opens with 通知公告 as its first tab
        waitFor(() -> MenuProvider.get().containsProtocol("workbench/notification"));
        // a file 李四 sent in a chat (uploaded as the chat uploads it), collected from its menu
        byte[] bytes = "会议纪要".getBytes(StandardCharsets.UTF_8);
        // The file is written to the app cache so it can be uploaded as a chat attachment would
        // be.
        File sent = new File(RuntimeEnvironment.getApplication().getCacheDir(), "会议纪要.zip");
        Files.write(sent.toPath(), bytes);
        // One-element arrays let the anonymous callbacks hand a result back; waitFor polls them.
        QDFileModel[] uploaded = new QDFileModel[1];
        // The failure and progress callbacks do nothing, so a failed upload only shows up as a
        // waitFor timeout.
        QDFileManager.getInstance().uploadFile(sent, "file", new QDFileCallBack<QDFileModel>() {
            @Override
            public void onUploadSuccess(QDFileModel data) {
                uploaded[0] = data;
            }

            @Override
            public void onUploadFailed(String error) {
            }

            @Override
            public void onUploading(String path, int progress) {
            }
        });
        waitFor(() -> uploaded[0] != null);
        IMBTFManager btf = new IMBTFManager();
        // The file item holds the name, the byte length and the upload's original path. Its key is
        // the name and the lowercased file id joined by ';'.
        btf.addItem(new IMBTFFile(sent.getName(), bytes.length, "file", "", QDUtil.getWebFileServer(), uploaded[0].getOriginal(),
                uploaded[0].getOriginal(), sent.getName() + ";" + uploaded[0].getFileId().toLowerCase(), QDUtil.getFileServer()));
        QDCollectMessage collect = new QDCollectMessage();
        collect.setMsgId("m-file");
        collect.setMsgType("file");
        collect.setContentType("text/btf");
        // The collected message's content is the BTF XML built above, with content type text/btf.
        collect.setContent(btf.toBTFXml());
        collect.setSenderId("2");
        collect.setSenderName("李四");
        // The keyword is the file's name, the same text the row is found by later.
        collect.setKeyword(sent.getName());
        boolean[] collected = new boolean[1];
        QDClient.getInstance().collectMsg(collect, new QDResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                collected[0] = true;
            }

            @Override
            public void onError(String error) {
            }
        });
        // The collect is done only once the server's success callback has fired.
        waitFor(() -> collected[0]);

        // 我的收藏, its 即时通讯 tab, the file's row
        Fragment mine = MineJobsTest.mineTab(true);
        waitFor(() -> mine.getView() != null);
        tap(mine.getView().findViewById(R.id.tv_my_favorite));
        FavoriteActivity favourites = openStarted(mine.getActivity(), FavoriteActivity.class);
        // its tabs come a moment after it opens
        waitFor(() -> ((TabLayout) favourites.findViewById(R.id.tabLayout)).getTabAt(1) != null);
        tap(((TabLayout) favourites.findViewById(R.id.tabLayout)).getTabAt(1).view);
        ViewPager pages = favourites.findViewById(R.id.viewPager);
        // the pager scrolls to the tab's page as its frames are drawn
        waitFor(() -> {
            pages.computeScroll();
            // Tab 1's page is reached when scrollX equals one pager width.
            return pages.getScrollX() == pages.getWidth();
        });
        // The IM fragment must be current, have a view, and list the file.
        waitFor(() -> favourites.getCurrent() instanceof ImFavoriteFragment && favourites.getCurrent().getView() != null
                && texts(favourites.getCurrent().getView()).contains(sent.getName()));
        // the row tells who the file came from and when it was collected (today: its hour and minute)
        View row = row(favourites.getCurrent().getRecyclerView(), sent.getName());
        String info = ((TextView) row.findViewById(R.id.tv_collect_info)).getText().toString();
        // The info line is the sender, two spaces, then an HH:mm time, e.g. "李四  09:05".
        assertTrue(info, info.matches("李四  \\d\\d:\\d\\d"));
        // Tapping the row downloads the file and then starts a viewer for it.
        tap(row);

        // downloaded, it goes to an app that views zip files, which finds it through the app's file provider
        waitFor(() -> shadowOf(favourites).peekNextStartedActivity() != null);
        Intent view = shadowOf(favourites).getNextStartedActivity();
        // The intent is a view of a zip whose URI comes from the app's fileprovider authority and
        // grants read permission.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/zip", view.getType());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".fileprovider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The URI is resolved through the provider; try-with-resources closes the cursor.
        try (Cursor file = RuntimeEnvironment.getApplication().getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(sent.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The provider reports the sent name and the same byte count that was uploaded.
            assertEquals(bytes.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }

        // its row swiped open and 删除 tapped, it is gone from the server too
        swipeLeft(favourites.getCurrent().getRecyclerView(), row);
        waitFor(() -> row.findViewById(R.id.ll_container).getTranslationX() < 0);
        tap(row.findViewById(R.id.tv_delete));
        // The delete reached the server once the im data holds no collects for user id "1".
        waitFor(() -> support.im.getData().collectsOf("1").isEmpty());
    }

    @Test
    public void aCollectedAppCardAndPlaceAreListedAndThePlaceOpens() {
        signIn("zhangsan");
        waitFor(() -> QDClient.getInstance().isOnline());
        // the server menus are in, so 我的收藏 opens with 通知公告 as its first tab
        waitFor(() -> MenuProvider.get().containsProtocol("workbench/notification"));
        // an app card from 王五's chat, and a place without a name (nothing after its last ';') from 李四's
        collect("m-card", "richtext", "text/html", "<b>通讯录</b><br/>", "3", "王五");
        IMBTFManager btf = new IMBTFManager();
        // Latitude, longitude and address come first; the empty part after the last ';' is the
        // name.
        btf.addItem(new IMBTFLoc("24.4798;118.0894;厦门市思明区湖滨北路;"));
        collect("m-place", "location", "text/btf", btf.toBTFXml(), "2", "李四");

        // 我的收藏, its 即时通讯 tab shows both rows
        Fragment mine = MineJobsTest.mineTab(true);
        waitFor(() -> mine.getView() != null);
        tap(mine.getView().findViewById(R.id.tv_my_favorite));
        FavoriteActivity favourites = openStarted(mine.getActivity(), FavoriteActivity.class);
        // its tabs come a moment after it opens
        waitFor(() -> ((TabLayout) favourites.findViewById(R.id.tabLayout)).getTabAt(1) != null);
        tap(((TabLayout) favourites.findViewById(R.id.tabLayout)).getTabAt(1).view);
        ViewPager pages = favourites.findViewById(R.id.viewPager);
        waitFor(() -> {
            pages.computeScroll();
            return pages.getScrollX() == pages.getWidth();
        });
        waitFor(() -> favourites.getCurrent() instanceof ImFavoriteFragment && favourites.getCurrent().getView() != null
                && texts(favourites.getCurrent().getView()).contains("[位置]"));
        RecyclerView list = favourites.getCurrent().getRecyclerView();
        assertTrue(texts(list).contains("王五"));

        // the place opens on the map
        tap(row(list, "[位置]"));
        // The tap started the map screen directly; its intent is taken here.
        Intent place = shadowOf(favourites).getNextStartedActivity();
        assertEquals(LocationInfoActivity.class.getName(), place.getComponent().getClassName());
        QDLocationBean bean = place.getParcelableExtra("locationInfo");
        // The latitude is compared within 1e-9, and the address must arrive as the sample location
        // info.
        assertEquals(24.4798, bean.getLatitude(), 1e-9);
        assertEquals("厦门市思明区湖滨北路", bean.getSampleLocationInfo());
    }

    @Test
    public void theNewImFavouritesShownAloneListAll() {
        signIn("zhangsan");
        waitFor(() -> QDClient.getInstance().isOnline());
        IMBTFManager btf = new IMBTFManager();
        btf.addItem(new IMBTFLoc("24.4798;118.0894;厦门市思明区湖滨北路;"));
        collect("m-place", "location", "text/btf", btf.toBTFXml(), "2", "李四");

        // The fragment is shown alone, not inside the favourites screen.
        ImFavoriteFragmentNew favourites = newImFavourites();
        // The address of the collected place is listed.
        waitFor(() -> texts(favourites.getView()).contains("厦门市思明区湖滨北路"));
        assertTrue(texts(favourites.getView()).contains("图片/视频"));
    }

    @Test
    public void theNewImFavouritesShowTheMentionAndSmileyOfAText() {
        signIn("zhangsan");
        waitFor(() -> QDClient.getInstance().isOnline());
        // 李四's group message: an @ of 王五, then text with a smiley code
        IMBTFManager btf = new IMBTFManager();
        // The @ item carries the id "3" and the name 王五.
        btf.addItem(new IMBTFAT("3;王五"));
        // The text item holds a smiley code after the words.
        btf.addItem(new IMBTFText(" 开会了/:01"));
        collect("m-text", "text", "text/btf", btf.toBTFXml(), "2", "李四");

        ImFavoriteFragmentNew favourites = newImFavourites();
        // texts reads the plain characters, so the mention and the code show as written.
        waitFor(() -> texts(favourites.getView()).contains("@王五 开会了/:01"));
        Spanned shown = (Spanned) ((TextView) row(favourites.getRecyclerView(), "@王五 开会了/:01")
                .findViewById(R.id.tv_collected_text_content)).getText();
        // Exactly one mention span and one image span: the @王五 and the smiley.
        assertEquals(1, shown.getSpans(0, shown.length(), AtClickSpan.class).length);
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
    }

    /** The new IM favourites, shown alone in a screen of their own. */
    private static ImFavoriteFragmentNew newImFavourites() {
        // A bare FragmentActivity hosts the fragment in android.R.id.content.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ImFavoriteFragmentNew favourites = ImFavoriteFragmentNew.newInstance();
        // commitNow attaches the fragment at once, so its view exists when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, favourites).commitNow();
        return favourites;
    }

    /** A message collected as the chat's 收藏 collects it. */
    private static void collect(String msgId, String type, String contentType, String content, String senderId, String senderName) {
        QDCollectMessage collect = new QDCollectMessage();
        collect.setMsgId(msgId);
        collect.setMsgType(type);
        collect.setContentType(contentType);
        collect.setContent(content);
        collect.setSenderId(senderId);
        collect.setSenderName(senderName);
        boolean[] collected = new boolean[1];
        // An error callback leaves collected false, and the waitFor below times out.
        QDClient.getInstance().collectMsg(collect, new QDResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                collected[0] = true;
            }

            @Override
            public void onError(String error) {
            }
        });
        waitFor(() -> collected[0]);
    }

    /**
     * Only rows currently attached to the list are searched; the first one whose texts contain
     * text is returned.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // With no match, the error lists every text the list shows.
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** A finger drawn from the row's right to its left. */
    private static void swipeLeft(RecyclerView list, View row) {
        // The swipe runs along the row's vertical middle and starts at 80% of the list's width.
        float y = row.getTop() + row.getHeight() / 2f;
        float from = list.getWidth() * 0.8f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves, 10 ms apart, each 5% of the width further left; e.g. on a list 1000 wide:
        // 750, 700, … 300.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from - i * list.getWidth() * 0.05f, y, 0));
        }
        // The finger lifts at 120 ms, half the width left of the start, and idle lets the row
        // settle open.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, from - list.getWidth() * 0.5f, y, 0));
        idle();
    }
}
