/*
 * Exercises the app's 我的 tab and the screens reached from it under Robolectric, with test accounts
 * signed in, and checks both what the screens show and what the REST server's store ends up
 * holding. Each test seeds records into `rest.store`, signs in, opens a screen on a freshly built
 * MainActivity or on a bare host activity, waits for the screen to load, acts on it, and then
 * asserts against the store or the view tree. `support` and `rest` are created anew before every
 * test; teardown drains the main looper before it resets the singleton account and environment and
 * stops the servers. The private helpers find views by the text they show, read tile badges after
 * forcing a layout, and build touch sequences for swipes and wheel turns.
 */
package cn.sydavo.xmgh.project.view.mine;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.javaMemoryFresco;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tapTab;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.texts;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.contrarywind.view.WheelView;
import com.eldanix.base.dao.QDMessage;
import com.google.gson.JsonObject;
import com.qd.eldanix.config.QDLanderInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sydavo.xmgh.project.MineLawFragment;
import cn.sydavo.xmgh.project.MineNoLoginFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.bean.AreaBean;
import cn.sydavo.xmgh.project.model.bean.LabourPrepareGroupInfoResInfo;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.model.datasource.net.service.QRScanService;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.VpnManager;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.MineFragment;
import cn.sydavo.xmgh.project.view.MineOutFragment;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.account.AddUnionActivity;
import cn.sydavo.xmgh.project.view.account.AddUnionResultActivity;
import cn.sydavo.xmgh.project.view.account.AvatarEditActivity;
import cn.sydavo.xmgh.project.view.account.ChangeAddressActivity;
import cn.sydavo.xmgh.project.view.account.ChangeEmailActivity;
import cn.sydavo.xmgh.project.view.account.EmployeeNumInfoActivity;
import cn.sydavo.xmgh.project.view.account.JobInfoActivity;
import cn.sydavo.xmgh.project.view.account.LabourUnionCommiteeActivity;
import cn.sydavo.xmgh.project.view.account.LabourUnionCompanyInfoActivity;
import cn.sydavo.xmgh.project.view.account.LabourUnionMemberDetailActivity;
import cn.sydavo.xmgh.project.view.account.LegalPersonInfoActivity;
import cn.sydavo.xmgh.project.view.account.LoginActivity;
import cn.sydavo.xmgh.project.view.account.MemberRecordInfoActivity;
import cn.sydavo.xmgh.project.view.account.MessageLawMainActivity;
import cn.sydavo.xmgh.project.view.account.MessageMainActivity;
import cn.sydavo.xmgh.project.view.account.MessageOutMainActivity;
import cn.sydavo.xmgh.project.view.account.MessageRecordsActivity;
import cn.sydavo.xmgh.project.view.account.MineEmailActivity;
import cn.sydavo.xmgh.project.view.account.MineProfileActivity;
import cn.sydavo.xmgh.project.view.account.MineProfileInsideActivity;
import cn.sydavo.xmgh.project.view.account.OrgChangeActivity;
import cn.sydavo.xmgh.project.view.account.QDQRCodeActivity;
import cn.sydavo.xmgh.project.view.account.favorite.FavoriteActivity;
import cn.sydavo.xmgh.project.view.apply.MineCarbonCopyActivity;
import cn.sydavo.xmgh.project.view.apply.MineToDoWorkActivity;
import cn.sydavo.xmgh.project.view.h5.H5Web4MyWorkDetailActivity;
import cn.sydavo.xmgh.project.view.h5.H5WebActivity;
import cn.sydavo.xmgh.project.view.im.SelectContactActivity;
import cn.sydavo.xmgh.project.view.notice.NoticeDetailActivity;
import cn.sydavo.xmgh.project.view.settings.AuthActivity;
import cn.sydavo.xmgh.project.view.settings.MinePhoneActivity;
import cn.sydavo.xmgh.project.view.settings.ModifyPhoneActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.ItemClassicView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemPictureView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import stubs.rest.RestStandIn;

/**
 * The mine tab and the pages it opens, with the user signed in as the
 * login screens sign in, against the REST and IM stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MineJobsTest {
    /**
     * Created anew in startServers for each test, so every test starts from the data it seeds; it
     * is stopped in stopServers.
     */
    private AccountTestSupport support;
    /**
     * Shortcut to the support's REST server; tests add records to its store before signing in and
     * read them back afterwards to see what the app sent.
     */
    private RestStandIn rest;

    @Before
    public void startServers() throws Exception {
        // Built per test rather than once per class, so records one test adds or edits do not leak
        // into the next.
        support = new AccountTestSupport();
        rest = support.rest;
    }

    @After
    public void stopServers() throws InterruptedException {
        // the answers the app still awaits come in first (a sign-in sets every main screen built so far
        // reloading): what reaches the main looper between two tests runs while the next one is set up,
        // before it has an application
        settle();
        // the account is a singleton that outlives the test: the union's login is dropped as its logout does
        AccountProvider.get().clearLegalPersonAccountInfo();
        // Puts the environment singleton back to outside, because intranetMineTab and the VPN test
        // switch it to the intranet and the next test expects to start outside.
        EnvProvider.get().setOutsideEnv();
        // Stopped only after settle, so that answers still in flight can reach the servers while
        // they are running.
        support.stop();
    }

    /** Runs the main looper until nothing has come to it for half a second (ten seconds at most). */
    private static void settle() throws InterruptedException {
        // Hard deadline: a looper that never goes quiet still ends the wait after ten seconds.
        long end = System.currentTimeMillis() + 10_000;
        // Time of the last work seen; each time the looper has something to run, this moves
        // forward and the half-second quiet window starts over.
        long quiet = System.currentTimeMillis();
        // Example: if the looper last had work at 200 ms, the loop ends near 700 ms; with steady
        // traffic it stops at the ten-second limit instead.
        while (System.currentTimeMillis() - quiet < 500 && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                idle();
                quiet = System.currentTimeMillis();
            }
            // The short sleep lets background threads post their results to the main looper
            // between checks.
            Thread.sleep(10);
        }
    }

    @Test
    public void mineTabWithoutLoginAsksToLogIn() {
        // No signIn comes first, so the tab must show the fragment meant for a user who is not
        // logged in.
        Fragment mine = mineTab(true);
        assertEquals(MineNoLoginFragment.class, mine.getClass());
        waitFor(() -> mine.getView() != null);
        tap(mine.getView().findViewById(R.id.rl_info));
        // Started intents are drained one at a time until the login screen's appears; the loop
        // also ends on null once the queue is empty, and the assertion below then fails.
        Intent started;
        do {
            started = shadowOf(mine.getActivity()).getNextStartedActivity();
        } while (started != null && !LoginActivity.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("no login asked", started);
    }

    @Test
    public void staffGetTheFullMinePage() {
        // This account gets MineFragment only after the switch to the intranet that
        // intranetMineTab performs.
        signIn("zhangsan");
        // 切换内网 on the outside mine page takes staff to the intranet's
        Fragment mine = intranetMineTab();
        assertEquals(MineFragment.class, mine.getClass());

        // its 切换外网 asks, and 切换 puts the app back in the outside environment
        waitFor(() -> mine.getView() != null && mine.getView().isShown());
        tap(mine.getView().findViewById(R.id.tv_env_private));
        // The confirmation the env button raised is the latest dialog; its decor view is searched
        // for the question text.
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(ask).contains("是否切换至外网环境?"));
        // The button is located by its label with textView, because the dialog's ids are not used
        // here.
        tap(textView(ask, "切换"));
        // The switch back to outside happens asynchronously, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> EnvProvider.get().isOutside());
    }

    /** The text view that shows the text. */
    private static View textView(View view, String text) {
        // Depth-first and returns the first match; contentEquals compares the characters of any
        // CharSequence, including spanned text. Unlike showing, this does not require the view to
        // be visible.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = textView(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when no view under the root shows exactly this text.
        return null;
    }

    @Test
    public void publicUserGetsTheOutsideMinePage() {
        signIn("zhaoliu");
        // mineTab() does not tap the tab; only the class of the fragment chosen for this account
        // is checked.
        assertEquals(MineOutFragment.class, mineTab().getClass());
    }

    @Test
    public void publicUserOpensTheUnionHeadcountFromTheMinePage() {
        signIn("zhaoliu");
        Fragment mine = mineTab(true);
        assertEquals(MineOutFragment.class, mine.getClass());
        waitFor(() -> mine.getView() != null);
        // The headcount entry reuses the tv_code view, so its label is asserted before it is
        // tapped.
        TextView headcount = mine.getView().findViewById(R.id.tv_code);
        assertEquals("职工人数", headcount.getText().toString());
        tap(headcount);
        // openStarted receives the started intent from the tab's activity and returns the screen
        // it opened.
        Activity figures = openStarted(mine.getActivity(), EmployeeNumInfoActivity.class);
        assertTrue(texts(figures.getWindow().getDecorView()).contains("职工人数"));
        assertTrue(figures.findViewById(R.id.tv_total_num).isShown());
        assertTrue(figures.findViewById(R.id.tv_model_worker_num).isShown());
    }

    @Test
    public void legalPersonGetsTheUnionPage() {
        signIn("zhaoliu");
        // The union sign-in stacked on the user's sign-in makes the tab pick MineLawFragment.
        AccountTestSupport.signInUnion();
        Fragment mine = mineTab(true);
        assertEquals(MineLawFragment.class, mine.getClass());
        // the union's submitted item counts under 在办 alone
        waitFor(() -> mine.getView() != null && "1".equals(badge(mine.getView(), R.id.recycler_workflow, "在办")));
        // badge returns null for a hidden count, so each assertion means that tab shows no number
        // at all.
        for (String tab : new String[]{"待办", "已办", "退回"}) assertNull(tab, badge(mine.getView(), R.id.recycler_workflow, tab));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as the device does
    public void publicUsersItemStandsUnderTheTabOfItsStateAndOpens() {
        // 赵六's 职工医疗互助申请 is submitted (applyStatus 5): 在办, not 待办, 已办 or 退回
        signIn("zhaoliu");
        // Opened by tapping the tab, so the fragment's view is created.
        Fragment mine = mineTab(true);
        waitFor(() -> mine.getView() != null);
        // the page lays out all four rows, the last one (退回) reached by scrolling the page
        waitFor(() -> texts(mine.getView().findViewById(R.id.recycler_workflow)).contains("退回"));
        // The count is filled in after the list's rows exist, so there is a separate wait for the
        // number.
        waitFor(() -> "1".equals(badge(mine.getView(), R.id.recycler_workflow, "在办")));
        for (String tab : new String[]{"待办", "已办", "退回"}) assertNull(tab, badge(mine.getView(), R.id.recycler_workflow, tab));
        // row returns the laid-out child that holds the label, and tapping it opens the
        // running-items list.
        tap(row(mine.getView().findViewById(R.id.recycler_workflow), "在办"));
        MineToDoWorkActivity running = openStarted(mine.getActivity(), MineToDoWorkActivity.class);
        // laidOut forces a 1080x1920 measure and layout so the list has child rows for texts to
        // read.
        waitFor(() -> texts(laidOut(running.getRecyclerView())).contains("职工医疗互助申请"));
        // The tap goes to the record's ll_apply_record child, which is the view that opens the
        // detail, not to the row itself.
        tap(row(running.getRecyclerView(), "职工医疗互助申请").findViewById(R.id.ll_apply_record));
        Intent detail = shadowOf(running).getNextStartedActivity();
        assertEquals(H5Web4MyWorkDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail URL must carry the item's id as a query parameter.
        assertTrue(detail.getStringExtra(H5Web4MyWorkDetailActivity.EXTRA_BASE_URL).contains("&id=952"));
    }

    @Test
    public void unionMemberFileListsWhoJoinedAndOpensTheirDetail() {
        signIn("zhaoliu");
        // Joining union 5 happens through the API with the user's token, before the union sign-in,
        // so the union's member list contains this user.
        Map<String, String> join = new HashMap<>();
        join.put("labourUnionId", "5");
        // blockingGet finishes the join before the test moves on, so the record exists when the
        // member list loads.
        Api.getBaseService(QRScanService.class).currentUserAddLabourUnion(AccountProvider.get().getToken(), join).blockingGet();
        AccountTestSupport.signInUnion();
        // A bare host activity to start screens from; openStarted then picks up the intent it
        // started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LegalPersonInfoActivity.start(host);
        Activity info = openStarted(host, LegalPersonInfoActivity.class);
        // The union page is waited on until its name is loaded before the member file is opened
        // from the same host.
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("厦门示例科技有限公司工会"));

        MemberRecordInfoActivity.start(host);
        MemberRecordInfoActivity members = openStarted(host, MemberRecordInfoActivity.class);
        RecyclerView list = members.getRecyclerView();
        waitFor(() -> texts(list).contains("赵六"));
        // Only members who joined are listed; the other account never joined, so its name must be
        // absent.
        assertFalse(texts(list).contains("张三"));
        tap(row(list, "赵六"));
        Activity detail = openStarted(members, LabourUnionMemberDetailActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("赵六"));
        // The expected mobile number is read from the store's record for user 4 rather than
        // written out, so the check follows the seeded data.
        assertTrue(texts(detail.getWindow().getDecorView()).contains(rest.store.findBy("user", "userId", "4").get("mobile").getAsString()));
    }

    @Test
    public void mineBadgesCountTheUnreadMessagesOfEachKind() {
        // 3 unread notice messages (a read one and another user's don't count), 120 unread flow messages
        for (int i = 0; i < 3; i++) message("1", "通知公告消息", "0");
        message("1", "通知公告消息", "1");
        message("2", "通知公告消息", "0");
        // 120 unread flow messages go past the tile's cap, which is why the badge below reads
        // "99+" and not "120".
        for (int i = 0; i < 120; i++) message("1", "流程消息", "0");
        signIn("zhangsan");
        Fragment mine = intranetMineTab();
        assertEquals(MineFragment.class, mine.getClass());
        // Waits for the message tile list as well as the page, since badge looks it up by id.
        waitFor(() -> mine.getView() != null && mine.getView().findViewById(R.id.recycler_msg) != null);
        View page = mine.getView();
        waitFor(() -> "3".equals(badge(page, "通知公告消息")) && "99+".equals(badge(page, "流程消息")));
        // No business messages were seeded, so that tile's count is hidden and badge returns null.
        assertEquals(null, badge(page, "业务消息"));
    }

    @Test
    public void emailChangedWithTheMailedCodeIsReadBack() {
        signIn("zhangsan");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MineEmailActivity.start(host);
        Activity email = openStarted(host, MineEmailActivity.class);
        // The current address comes from user 1's record, loaded after the screen opens.
        waitFor(() -> texts(email.getWindow().getDecorView()).contains("zhangsan@xmgh.test"));

        tap(email.findViewById(R.id.tv_email_change));
        Activity change = openStarted(email, ChangeEmailActivity.class);
        ((EditText) change.findViewById(R.id.et_new_email)).setText("zs@xmgh.test");
        // The send-code button becomes enabled only after a new address has been typed, so the
        // test waits for that before tapping it.
        waitFor(() -> change.findViewById(R.id.tv_code).isEnabled());
        tap(change.findViewById(R.id.tv_code));
        // The server records each code it mails as a sentCode entry keyed by target, and the test
        // waits for one to appear for the new address.
        waitFor(() -> !rest.store.where("sentCode", "target", "zs@xmgh.test").isEmpty());
        // The first code stored for that target is the one typed into the form.
        String code = rest.store.where("sentCode", "target", "zs@xmgh.test").get(0).get("code").getAsString();
        ((EditText) change.findViewById(R.id.et_code)).setText(code);
        tap(change.findViewById(R.id.tv_finish));
        // The change screen finishes once the server accepts the code.
        waitFor(change::isFinishing);
        // The new address must be saved on user 1's record in the store.
        assertEquals("zs@xmgh.test", rest.store.findBy("user", "userId", "1").get("email").getAsString());

        // Opening the email screen again from the same host checks that the new address is read
        // back from the server.
        MineEmailActivity.start(host);
        Activity again = openStarted(host, MineEmailActivity.class);
        waitFor(() -> texts(again.getWindow().getDecorView()).contains("zs@xmgh.test"));
    }

    @Test
    public void favouredNoticeIsListedInFavourites() {
        // The notice record is seeded with status "1" before sign-in, so it exists when it is
        // favoured.
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeId", "9001");
        notice.addProperty("title", "关于端午节放假的通知");
        notice.addProperty("status", "1");
        rest.store.add("notice", notice);
        signIn("zhangsan");
        // The favourite call is made only once the menu provider holds the notification protocol,
        // which comes with the menus loaded after sign-in.
        waitFor(() -> MenuProvider.get().containsProtocol("workbench/notification"));
        // filterService is composed on the call and blockingGet completes it, so the favourite is
        // stored before the page is opened.
        Api.getNoticeService().store("9001").compose(RxUtil.filterService()).blockingGet();

        // 我的收藏 of the mine page outside the intranet
        Fragment mine = mineTab(true);
        assertEquals(MineOutFragment.class, mine.getClass());
        waitFor(() -> mine.getView() != null);
        tap(mine.getView().findViewById(R.id.tv_my_favorite));
        Activity favourites = openStarted(mine.getActivity(), FavoriteActivity.class);
        waitFor(() -> texts(favourites.getWindow().getDecorView()).contains("关于端午节放假的通知"));
        // The favourites page must also show the second heading named in this assertion.
        assertTrue(texts(favourites.getWindow().getDecorView()).contains("即时通讯"));
    }

    @Test
    public void publicUserMarksAMessageCategoryRead() {
        // Two unread system messages and one unread flow message for user 4, the account signed in
        // below.
        message("4", "系统消息", "0");
        message("4", "系统消息", "0");
        message("4", "流程消息", "0");
        signIn("zhaoliu");
        // The message centre's categories depend on the loaded menus, so the test waits for this
        // protocol before opening it.
        waitFor(() -> MenuProvider.get().containsProtocol("mine/out/message/sysMsg"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageOutMainActivity.start(host);
        Activity centre = openStarted(host, MessageOutMainActivity.class);
        // texts lists a category's title followed by its count, which is what the "title\ncount"
        // strings match.
        waitFor(() -> texts(centre.getWindow().getDecorView()).contains("系统消息\n2"));
        assertTrue(texts(centre.getWindow().getDecorView()).contains("流程消息\n1"));

        // select the system messages and mark them read
        shadowOf(centre).clickMenuItem(R.id.tv_read_menu);
        idle();
        RecyclerView categories = centre.findViewById(R.id.recyclerView);
        // The row is chosen by position: the system category is the first child here.
        tap(categories.getChildAt(0).findViewById(R.id.checkbox));
        idle();
        tap(centre.findViewById(R.id.rtv_set_read));
        // tv_positive confirms the dialog that the set-read button raises.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        // get(1) is the second system message, so this check passes only when the marking reached
        // both of them.
        waitFor(() -> "1".equals(rest.store.where("message", "businessType", "系统消息").get(1).get("sendSysStatus").getAsString()));
        // The flow category was not selected, so its message must stay unread.
        assertEquals("0", rest.store.where("message", "businessType", "流程消息").get(0).get("sendSysStatus").getAsString());
        // Once marked, the system row no longer shows a count of 2.
        waitFor(() -> !texts(centre.getWindow().getDecorView()).contains("系统消息\n2"));
    }

    @Test
    public void staffMarkAMessageCategoryRead() {
        // The objects message() returned are kept and read below, so the test expects the store to
        // change those same objects.
        JsonObject notice = message("1", "通知公告消息", "0");
        JsonObject flow = message("1", "流程消息", "0");
        signIn("zhangsan");
        // Same wait as in the public test, for the staff message menu protocol.
        waitFor(() -> MenuProvider.get().containsProtocol("mine/message/notification"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageMainActivity.start(host);
        Activity centre = openStarted(host, MessageMainActivity.class);
        RecyclerView categories = centre.findViewById(R.id.recyclerView);
        waitFor(() -> texts(categories).contains("通知公告消息"));

        shadowOf(centre).clickMenuItem(R.id.tv_read_menu);
        idle();
        // Here the row is found by its title instead of by position.
        tap(row(categories, "通知公告消息").findViewById(R.id.checkbox));
        idle();
        tap(centre.findViewById(R.id.rtv_set_read));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        // Only the selected category's message turns to "1".
        waitFor(() -> "1".equals(notice.get("sendSysStatus").getAsString()));
        assertEquals("0", flow.get("sendSysStatus").getAsString());
    }

    @Test
    public void noticeMessageOpensItsNoticeAndAnotherIsDeleted() {
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeId", "9002");
        notice.addProperty("title", "关于端午节放假的通知");
        notice.addProperty("status", "1");
        rest.store.add("notice", notice);
        // The message's url points at the notice detail with the seeded noticeId, so tapping it
        // opens that notice.
        JsonObject holiday = message("1", "通知公告消息", "0");
        holiday.addProperty("content", "请查阅端午节放假安排");
        holiday.addProperty("url", "workbench/notification/detail?noticeId=9002");
        // A second message with no url, used for the delete part of the test.
        JsonObject canteen = message("1", "通知公告消息", "0");
        canteen.addProperty("content", "食堂菜单已更新");
        signIn("zhangsan");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageRecordsActivity.start(host, "通知公告消息");
        MessageRecordsActivity records = openStarted(host, MessageRecordsActivity.class);
        RecyclerView list = records.getRecyclerView();
        // Both rows have to be present before one of them is tapped.
        waitFor(() -> texts(list).contains("请查阅端午节放假安排") && texts(list).contains("食堂菜单已更新"));
        tap(row(list, "请查阅端午节放假安排").findViewById(R.id.ll_msg_list));
        // The tap starts the detail asynchronously, so the test waits for an intent before opening
        // it.
        waitFor(() -> shadowOf(records).peekNextStartedActivity() != null);
        openStarted(records, NoticeDetailActivity.class);
        // Opening the message marks it read on the server.
        waitFor(() -> "1".equals(holiday.get("sendSysStatus").getAsString()));

        // 删除 lies under the row, which a swipe to the left slides away
        View canteenRow = row(list, "食堂菜单已更新");
        swipeLeft(list, canteenRow);
        // A negative translationX on ll_msg_list shows that the row's foreground slid left and
        // uncovered tv_delete.
        waitFor(() -> canteenRow.findViewById(R.id.ll_msg_list).getTranslationX() < 0);
        tap(canteenRow.findViewById(R.id.tv_delete));
        // The message is deleted from the store by the id the store gave it when it was added.
        waitFor(() -> rest.store.findBy("message", "id", canteen.get("id").getAsString()) == null);
        // The list also drops the row once the delete returns.
        waitFor(() -> !texts(list).contains("食堂菜单已更新"));
    }

    @Test
    public void addressChangedIsReadBack() {
        signIn("zhangsan");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(new Intent(host, ChangeAddressActivity.class));
        Activity address = openStarted(host, ChangeAddressActivity.class);
        // the area picker's choice, as it hands it to the item
        FormHelper.OptionAreaDialogFragment picker = new FormHelper.OptionAreaDialogFragment();
        picker.setItemView((ItemView) address.findViewById(R.id.iov_area));
        // Province, city and district chosen, with null for a fourth level.
        picker.onChoice(area("350000", "福建省"), area("350200", "厦门市"), area("350203", "思明区"), null);
        ((ItemEditView) address.findViewById(R.id.iov_address_detail)).setItem("莲前西路2号", "莲前西路2号");
        // The save action is a menu item, so it is clicked through the shadow.
        shadowOf(address).clickMenuItem(R.id.action_save);
        waitFor(address::isFinishing);
        // nowArea stores the code of the last level chosen, the district.
        assertEquals("350203", rest.store.findBy("user", "userId", "1").get("nowArea").getAsString());

        host.startActivity(new Intent(host, ChangeAddressActivity.class));
        Activity again = openStarted(host, ChangeAddressActivity.class);
        // Reopening shows the three area names joined without separators.
        waitFor(() -> texts(again.getWindow().getDecorView()).contains("福建省厦门市思明区"));
        assertTrue(texts(again.getWindow().getDecorView()).contains("莲前西路2号"));
    }

    @Test
    public void phoneChangedWithTheTextedCodeIsReadBack() {
        signIn("zhangsan");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MinePhoneActivity.start(host);
        Activity phone = openStarted(host, MinePhoneActivity.class);
        // The current mobile comes from user 1's record.
        waitFor(() -> texts(phone.getWindow().getDecorView()).contains("13800000001"));
        tap(phone.findViewById(R.id.tv_modify_phone));
        Activity change = openStarted(phone, ModifyPhoneActivity.class);
        ((EditText) change.findViewById(R.id.et_phone)).setText("13900000009");
        // As with email, the code button becomes enabled only once a number has been entered.
        waitFor(() -> change.findViewById(R.id.tv_code).isEnabled());
        tap(change.findViewById(R.id.tv_code));
        // lastCode gives the code last texted to the number, and stays null until one has been
        // sent.
        waitFor(() -> rest.lastCode("13900000009") != null);
        ((EditText) change.findViewById(R.id.et_code)).setText(rest.lastCode("13900000009"));
        tap(change.findViewById(R.id.tv_submit));
        waitFor(change::isFinishing);
        // The new number must be saved on user 1's record.
        assertEquals("13900000009", rest.store.findBy("user", "userId", "1").get("mobile").getAsString());

        MinePhoneActivity.start(host);
        Activity again = openStarted(host, MinePhoneActivity.class);
        waitFor(() -> texts(again.getWindow().getDecorView()).contains("13900000009"));
    }

    @Test
    public void switchedUnitBecomesTheCurrentOne() {
        // The store's user 1 record is edited in place before sign-in, so the app reads the added
        // unit when it loads.
        JsonObject user = rest.store.findBy("user", "userId", "1");
        JsonObject finance = new JsonObject();
        finance.addProperty("orgId", "103");
        finance.addProperty("orgName", "财务部");
        finance.addProperty("bigOrgId", "100");
        finance.addProperty("bigOrgName", "厦门市总工会");
        // The extra unit is appended to oaOrg, the array the unit list is built from.
        user.getAsJsonArray("oaOrg").add(finance);
        signIn("zhangsan");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrgChangeActivity.start(host);
        OrgChangeActivity units = openStarted(host, OrgChangeActivity.class);
        RecyclerView list = units.getRecyclerView();
        waitFor(() -> texts(list).contains("财务部"));
        tap(row(list, "财务部"));
        // A tap only selects the unit; saving it is what calls the server.
        shadowOf(units).clickMenuItem(R.id.action_save);
        waitFor(units::isFinishing);
        // currentOrgId on that same record becomes the chosen unit's orgId.
        assertEquals("103", user.get("currentOrgId").getAsString());

        // the job page marks the new department as the current one
        JobInfoActivity.start(host);
        Activity job = openStarted(host, JobInfoActivity.class);
        RecyclerView departments = job.findViewById(R.id.recycler);
        waitFor(() -> texts(departments).contains("财务部"));
        // tv_info marks the current department: visible on the chosen unit and gone on the other
        // one.
        assertEquals(View.VISIBLE, row(departments, "财务部").findViewById(R.id.tv_info).getVisibility());
        assertEquals(View.GONE, row(departments, "办公室").findViewById(R.id.tv_info).getVisibility());
    }

    @Test
    public void certificationShowsTheLevelAndOffersTheMissingOne() {
        signIn("zhangsan");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AuthActivity.start(host);
        Activity auth = openStarted(host, AuthActivity.class);
        // The screen loads the account's level before the test inspects it.
        waitFor(() -> texts(auth.getWindow().getDecorView()).contains("中级实名认证"));
        // the levels held take no tap; the senior one asks to go and certify
        assertFalse(auth.findViewById(R.id.rtv_level_2).isClickable());
        // A level not yet held opens a dialog offering certification.
        tap(auth.findViewById(R.id.rtv_level_3));
        // idle runs the queued work so the dialog is shown before it is read.
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("去认证"));
    }

    // real graphics below: the legacy host measures any text one width at every size, so the
    // name avatar's fitting of its text (AvatarDrawable.adjustTextSize) never ends when drawn
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCardSavedToThePhoneIsTheCardsPicture() throws Exception {
        Activity card = myQrCard();
        // Saving reports the file path in a toast.
        tap(card.findViewById(R.id.tv_save_qrcode));
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast's text starts with a fixed prefix that is followed by the path of the saved
        // PNG.
        assertTrue(toast, toast.startsWith("二维码名片保存到："));
        // The path is whatever follows the prefix.
        byte[] png = Files.readAllBytes(Paths.get(toast.substring("二维码名片保存到：".length())));
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        View shown = card.findViewById(R.id.rl_qr_code);
        // The saved picture has the same size as rl_qr_code, the view the card shows.
        assertEquals(shown.getWidth(), saved.getWidth());
        assertEquals(shown.getHeight(), saved.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCardSharedIsUploadedAndHandedToTheContactPicker() throws Exception {
        Activity card = myQrCard();
        tap(card.findViewById(R.id.tv_share_qrcode));
        // Sharing uploads the picture first, so the contact picker starts only later.
        waitFor(() -> shadowOf(card).peekNextStartedActivity() != null);
        SelectContactActivity contacts = openStarted(card, SelectContactActivity.class);
        // The contact picker receives a QDMessage extra of type image, whose attachment holds the
        // uploaded file's reference.
        QDMessage message = contacts.getIntent().getParcelableExtra("message");
        assertEquals("image", message.getMsgType());
        // name/size/fid: the picture the IM file server keeps is the card's
        String fid = message.getAttachment().split("/")[2];
        // The file is fetched back from the IM web server under its /files/ path and compared in
        // width with the card view.
        try (InputStream in = new URL(support.im.getWebUrl() + "/files/" + fid).openStream()) {
            assertEquals(card.findViewById(R.id.rl_qr_code).getWidth(), BitmapFactory.decodeStream(in).getWidth());
        }
    }

    /** My QR card, opened from my profile once it shows its code. */
    private static Activity myQrCard() {
        signIn("zhangsan");
        // The card shows the name from the IM login info, so the test waits for it to be loaded
        // first.
        waitFor(() -> "张三".equals(QDLanderInfo.getInstance().getName()));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MineProfileActivity.start(host);
        Activity profile = openStarted(host, MineProfileActivity.class);
        // The profile's my-QR-code row opens the card.
        tap(profile.findViewById(R.id.ll_my_qr_code));
        Activity card = openStarted(profile, QDQRCodeActivity.class);
        assertTrue(texts(card.getWindow().getDecorView()).contains("张三"));
        // The QR image is set asynchronously, so the card is returned only after it has a
        // drawable.
        waitFor(() -> ((ImageView) card.findViewById(R.id.qr_image)).getDrawable() != null);
        return card;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarPickedFromTheGalleryIsCroppedUploadedAndShown() throws Exception {
        signIn("zhangsan");
        // Granting camera and storage permissions up front keeps the photo dialog from stopping at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MineProfileActivity profile = outsideProfile();
        // javaMemoryFresco returns a Runnable that restores the app's Fresco; the finally block
        // runs it so later tests are not left with this setup.
        Runnable appFresco = javaMemoryFresco();
        try {
            ItemPictureView portrait = profile.findViewById(R.id.ipv_portrait);
            waitFor(() -> "张三".equals(portrait.getExtraObject()));
            tap(portrait.getContentView());
            // The request intent is peeked before openStarted consumes it, so the editor's result
            // can be handed back at the end.
            Intent editor = shadowOf(profile).peekNextStartedActivityForResult().intent;
            AvatarEditActivity edit = openStarted(profile, AvatarEditActivity.class);
            shadowOf(edit).clickMenuItem(R.id.action_more);
            idle();
            // The photo choice is a dialog fragment found by its tag after the more action.
            DialogFragment choice = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("PhotoDialogFragment");
            tap(choice.getView().findViewById(R.id.tv_album));

            // the gallery answers with a red picture; the editor shows it at once (no fade)
            File picture = new File(edit.getCacheDir(), "red.png");
            Bitmap red = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                red.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // With a zero fade, hasImage becomes true as soon as the picture is set.
            edit.photoView.getHierarchy().setFadeDuration(0);
            // The gallery request the album tap started is taken, and answered below with the
            // file's URI.
            Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
            shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            waitFor(() -> edit.photoView.getHierarchy().hasImage());
            tap(edit.findViewById(R.id.tv_complete));
            waitFor(edit::isFinishing);

            // the square under the mark, of the red picture, is the new avatar, which the profile shows
            String url = rest.store.findBy("user", "userId", "1").get("photoAddress").getAsString();
            // The file id follows "id=", so the +3 skips those three characters: for "...?id=17"
            // the id is "17".
            byte[] uploaded = rest.store.file(url.substring(url.indexOf("id=") + 3));
            Bitmap avatar = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
            // The crop is square.
            assertEquals(avatar.getWidth(), avatar.getHeight());
            // The center pixel is red, so the crop came from the red picture.
            assertEquals(Color.RED, avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2));
            // The profile gets the editor's result code, as it would when the editor returns.
            shadowOf(profile).receiveResult(editor, shadowOf(edit).getResultCode(), null);
            // The portrait then displays the new address.
            waitFor(() -> url.equals(portrait.getItem().display));
        } finally {
            appFresco.run();
        }
    }

    /** The signed-in user's profile, opened from his name on the mine tab, outside the intranet. */
    private static MineProfileActivity outsideProfile() {
        // Opened by tapping the tab; the account must get the outside page.
        Fragment mine = mineTab(true);
        assertEquals(MineOutFragment.class, mine.getClass());
        // tv_name is waited on until shown, so the tap reaches a visible view.
        waitFor(() -> mine.getView() != null && mine.getView().findViewById(R.id.tv_name).isShown());
        tap(mine.getView().findViewById(R.id.tv_name));
        MineProfileActivity profile = openStarted(mine.getActivity(), MineProfileActivity.class);
        // The portrait's extra object is filled once the profile is loaded, so the profile is
        // returned only after that.
        waitFor(() -> ((ItemPictureView) profile.findViewById(R.id.ipv_portrait)).getExtraObject() != null);
        return profile;
    }

    @Test
    public void publicUsersProfileShowsMoreOnAskingAndOffersTheUnionChange() {
        signIn("zhaoliu");
        MineProfileActivity profile = outsideProfile();
        View sex = profile.findViewById(R.id.iov_sex);
        // The sex field is hidden until the more button is tapped.
        assertFalse(sex.isShown());
        tap(profile.findViewById(R.id.tv_more));
        assertTrue(sex.isShown());
        // It shows the value seeded for this account.
        assertTrue(texts(sex).contains("女"));

        TextView union = profile.findViewById(R.id.tv_union);
        tap(profile.findViewById(R.id.iv_union_arrow));
        // The arrow expands the union text to unlimited lines.
        assertEquals(Integer.MAX_VALUE, union.getMaxLines());
        tap(profile.findViewById(R.id.iv_change_lab));
        Intent change = shadowOf(profile).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), change.getComponent().getClassName());
        // Changing union opens the H5 screen at the changeEnter path.
        assertTrue(change.getStringExtra(H5WebActivity.EXTRA_BASE_URL).endsWith("unionMember/signUp/changeEnter"));
    }

    @Test
    public void joiningAUnionByItsCodeRecordsTheMember() {
        signIn("zhaoliu");
        // what the scan of the union's code asks: the preparing union of the code's batch
        Map<String, String> union = new HashMap<>();
        union.put("labourUnionId", "5");
        // The union info is fetched with the user's token and blockingGet, as a scan would, and
        // handed to the join screen.
        LabourPrepareGroupInfoResInfo info = Api.getBaseService(QRScanService.class)
                .getLabourPrepareGroupInfo(AccountProvider.get().getToken(), union).blockingGet();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddUnionActivity.start(host, info.getResponseResult());
        Activity join = openStarted(host, AddUnionActivity.class);
        assertTrue(texts(join.getWindow().getDecorView()).contains("厦门示例科技有限公司工会"));
        tap(join.findViewById(R.id.tv_add_union));
        // Joining starts the result screen asynchronously.
        waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);
        openStarted(join, AddUnionResultActivity.class);
        // The member record for union 5 is created by user 4, the account signed in.
        assertEquals("4", rest.store.findBy("labourUnionMember", "labourUnionId", "5").get("creater").getAsString());
    }

    @Test
    public void legalPersonMessageCentreCountsAndMarksTheUnionsMessagesRead() {
        // the union (user 5) has two system messages and a flow message; 赵六's own don't count
        message("5", "系统消息", "0");
        JsonObject system = message("5", "系统消息", "0");
        JsonObject flow = message("5", "流程消息", "0");
        // An unread system message of user 4, which the union centre must not count or mark.
        JsonObject own = message("4", "系统消息", "0");
        signIn("zhaoliu");
        AccountTestSupport.signInUnion();
        // The union's message menu protocol must be loaded before the centre is opened.
        waitFor(() -> MenuProvider.get().containsProtocol("myLabourUnion/msg/sysMsg"));
        Fragment mine = mineTab(true);
        assertEquals(MineLawFragment.class, mine.getClass());
        // rl_my_msg opens the union message centre.
        waitFor(() -> mine.getView() != null && mine.getView().findViewById(R.id.rl_my_msg) != null);
        tap(mine.getView().findViewById(R.id.rl_my_msg));
        Activity centre = openStarted(mine.getActivity(), MessageLawMainActivity.class);
        waitFor(() -> texts(centre.getWindow().getDecorView()).contains("系统消息\n2"));
        assertTrue(texts(centre.getWindow().getDecorView()).contains("流程消息\n1"));

        shadowOf(centre).clickMenuItem(R.id.tv_read_menu);
        idle();
        RecyclerView categories = centre.findViewById(R.id.recyclerView);
        // The system row is found by title and its checkbox is ticked in the selection mode the
        // menu item turned on.
        tap(row(categories, "系统消息").findViewById(R.id.checkbox));
        idle();
        tap(centre.findViewById(R.id.rtv_set_read));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        // The kept system message is marked read.
        waitFor(() -> "1".equals(system.get("sendSysStatus").getAsString()));
        assertEquals("0", flow.get("sendSysStatus").getAsString());
        // The user's own message stays unread, so marking is limited to the union's messages.
        assertEquals("0", own.get("sendSysStatus").getAsString());
    }

    @Test
    public void certificationPrivilegesAreThoseOfTheUsersLevel() {
        // 张三 has since been certified at the senior level
        rest.store.findBy("user", "userId", "1").addProperty("certificationLevel", "3");
        signIn("zhangsan");
        Fragment mine = intranetMineTab();
        // The mine page's certification label follows the level.
        waitFor(() -> mine.getView() != null && "高级实名认证".contentEquals(((TextView) mine.getView().findViewById(R.id.tv_certification)).getText()));
        tap(mine.getView().findViewById(R.id.tv_certification));
        Activity auth = openStarted(mine.getActivity(), AuthActivity.class);
        // Each privilege line reads "1" once the level covers it; the third is waited on as the
        // last loaded.
        waitFor(() -> "1".contentEquals(((TextView) auth.findViewById(R.id.tv_auth_privilege3)).getText()));
        assertEquals("1", ((TextView) auth.findViewById(R.id.tv_auth_privilege1)).getText().toString());
        assertEquals("1", ((TextView) auth.findViewById(R.id.tv_auth_privilege2)).getText().toString());
    }

    @Test
    public void profileShowsWhereTheUserLives() {
        // This account gets the intranet profile, MineProfileInsideActivity.
        signIn("lisi");
        Fragment mine = intranetMineTab();
        waitFor(() -> mine.getView() != null && "李四".contentEquals(((TextView) mine.getView().findViewById(R.id.tv_name)).getText()));
        tap(mine.getView().findViewById(R.id.tv_name));
        Activity profile = openStarted(mine.getActivity(), MineProfileInsideActivity.class);
        waitFor(() -> texts(profile.getWindow().getDecorView()).contains("李四"));
        tap(profile.findViewById(R.id.tv_more));
        // The address shows area and detail joined, visible only after more is tapped.
        assertTrue(texts(profile.getWindow().getDecorView()).contains("福建省厦门市湖里区金尚路2号"));
    }

    @Test
    public void unionProfileShowsItsCommitteeAndCompany() {
        signIn("zhaoliu");
        AccountTestSupport.signInUnion();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LegalPersonInfoActivity.start(host);
        Activity info = openStarted(host, LegalPersonInfoActivity.class);

        // Position 1 in the more list opens the committee screen.
        tapMore(info, 1); // 委员会信息
        Activity committee = openStarted(info, LabourUnionCommiteeActivity.class);
        // The committee's term is shown as a start and end joined by 至.
        waitFor(() -> texts(committee.getWindow().getDecorView()).contains("2023-05-01至2028-04-30"));
        assertTrue(texts(committee.getWindow().getDecorView()).contains("工会委员会"));

        // The same popup is opened again from the union page for position 0.
        tapMore(info, 0); // 单位信息
        Activity company = openStarted(info, LabourUnionCompanyInfoActivity.class);
        waitFor(() -> texts(company.getWindow().getDecorView()).contains("厦门示例科技有限公司"));
        // The company screen shows the company's name and its registration code.
        assertTrue(texts(company.getWindow().getDecorView()).contains("91350200MA0000002Y"));
    }

    /** Taps the item at the position of the union page's 更多 pop-up. */
    private static void tapMore(Activity info, int position) {
        // The more menu item shows the popup.
        shadowOf(info).clickMenuItem(R.id.action_more);
        idle();
        // The latest popup window is read from the application shadow.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Its list is found within the content view and tapped at the given position.
        tap(list(more.getContentView()), position);
    }

    private static AdapterView<?> list(View view) {
        // Depth-first search for the first AdapterView; null if there is none.
        if (view instanceof AdapterView) return (AdapterView<?>) view;
        // The instanceof check is part of the loop condition, so a view that is not a group runs
        // zero iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void switchingToTheOutsideEndsTheVpnWhereTheServerSaysSo() {
        signIn("zhangsan");
        // the environment hears of VPN logins from its first use on, which in the app is the main screen's
        EnvProvider.get();
        // the VPN is online: its login reached the gateway (here the stand-in's address)
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The gateway address passed is the REST server's base URL.
        VpnManager.get().authLogin(host, "zhangsan", AccountTestSupport.PASSWORD, rest.baseUrl());
        // The test waits until the VPN reports online.
        waitFor(VpnManager.get()::isVpnOnline);
        // its login took the app to the intranet
        waitFor(EnvProvider.get()::isInside);
        Fragment mine = mineTab(true);
        // the page lays out its menus once they are read, which moves the rows below them down:
        // it is tapped when its 我的工作 rows are shown
        waitFor(() -> mine.getView() != null && mine.getView().findViewById(R.id.tv_env_private).isShown()
                && ((RecyclerView) mine.getView().findViewById(R.id.recycler_workflow)).getChildCount() > 0);
        // Tapping the env button asks to switch to outside.
        tap(mine.getView().findViewById(R.id.tv_env_private));
        // Confirming the switch ends the VPN.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        // Outside is asserted only after the VPN goes offline.
        waitFor(VpnManager.get()::isVpnOffline);
        assertTrue(EnvProvider.get().isOutside());
    }

    private static AreaBean area(String code, String name) {
        // Only the code and name are set; the other fields keep their defaults.
        AreaBean area = new AreaBean();
        area.adminAreaCode = code;
        area.adminAreaName = name;
        return area;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // An exact 1080x1920 measure and layout makes the RecyclerView create child rows that
        // texts can read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The list's row that shows the text, as its screen lays it out. */
    private static View row(RecyclerView list, String text) {
        // idle runs pending work first, so the latest adapter data is in the rows.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first child whose texts contain the text wins; since it matches by contains, a
            // longer row text also matches.
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The AssertionError lists the list's texts to show what was present instead.
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** A finger drawn from the row's right to its left, as a user opens its swipe menu. */
    private static void swipeLeft(RecyclerView list, View row) {
        // Coordinates are in the list's space: the row's vertical center and a point 10 px inside
        // its right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = row.getWidth() - 10;
        // All events share the down time, as one gesture.
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 25 px each, 10 ms apart: for a 1080-px-wide row, x goes from 1070 down
            // to 820.
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x - i * 25, y, 0));
        }
        // Up at 120 ms, 250 px left of the start.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x - 250, y, 0));
    }

    private JsonObject message(String userId, String type, String readStatus) {
        // Builds a message owned by the user id (creater) with a business type and a read flag,
        // where "0" is unread and "1" is read.
        JsonObject message = new JsonObject();
        message.addProperty("creater", userId);
        message.addProperty("businessType", type);
        message.addProperty("sendSysStatus", readStatus);
        // A fixed creation time for every message.
        message.addProperty("createTime", "2026-12-14 09:00:00");
        // Returns what store.add returns, which tests keep so they can read its fields later.
        return rest.store.add("message", message);
    }

    /** The badge of the mine page's message tile with the title, null where it is hidden. */
    private static String badge(View page, String title) {
        // Uses the mine page's message tile list.
        return badge(page, R.id.recycler_msg, title);
    }

    /** The badge of the tile with the title of the mine page's list with the id, null where it is hidden. */
    private static String badge(View page, int listId, String title) {
        RecyclerView tiles = page.findViewById(listId);
        // The height is measured UNSPECIFIED so that all tiles are measured, not just those
        // fitting a screen.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Laid out at least 1920 tall, or taller when the tiles need it, so every tile is a child.
        tiles.layout(0, 0, 1080, Math.max(tiles.getMeasuredHeight(), 1920));
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            // Tiles are matched by the text of tv_title.
            if (title.contentEquals(((TextView) tile.findViewById(R.id.tv_title)).getText())) {
                TextView num = tile.findViewById(R.id.rtv_num);
                // The count is returned only when rtv_num is VISIBLE; a hidden badge and a missing
                // tile both return null.
                return num.getVisibility() == View.VISIBLE ? num.getText().toString() : null;
            }
        }
        return null;
    }

    /** The main screen's fragment of tab 4 (我的), once its pager is built. */
    private static Fragment mineTab() {
        // Builds the main activity without tapping the tab.
        return mineTab(false);
    }

    /** The fragment of tab 4, which the user opens where asked. */
    static Fragment mineTab(boolean open) {
        // Each call builds a new MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (open) {
            // The pager's fragments must exist before the tab can be tapped.
            waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0);
            // Tab index 4 is the mine tab.
            tapTab(main, 4);
        }
        return mineOf(main);
    }

    /** The intranet's mine page, which staff reach by 切换内网 on the outside one (the app keeps it). */
    public static Fragment intranetMineTab() {
        // The main activity is taken from the tab fragment.
        MainActivity main = (MainActivity) mineTab(true).getActivity();
        // The switch runs only when outside; an intranet environment kept from an earlier step
        // skips it.
        if (EnvProvider.get().isOutside()) AccountTestSupport.toIntranet(main);
        // The tab's fragment is replaced after the switch, so the test waits until it is a
        // MineFragment.
        waitFor(() -> mineOf(main) instanceof MineFragment);
        return mineOf(main);
    }

    private static Fragment mineOf(MainActivity main) {
        // A one-slot array carries the result out of the lambda, which cannot assign a local
        // variable.
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                String name = f.getClass().getSimpleName();
                // When more than one fragment name starts with "Mine", the last one listed wins.
                if (name.startsWith("Mine")) found[0] = f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as the device does
    public void minePageCountsTheFlowsCopiedToTheUser() {
        // two flows copied to 张三 (one of them read), one to 李四
        for (String[] copy : new String[][]{{"1", "0", "未阅"}, {"1", "1", "已阅"}, {"2", "0", "未阅"}}) {
            JsonObject circulate = new JsonObject();
            // The store supplies each task id.
            circulate.addProperty("taskId", rest.store.nextId());
            circulate.addProperty("userId", copy[0]);
            // The title joins label and user id, so user 2's copy ends in 2 and can be told apart
            // in the list.
            circulate.addProperty("workflowTitle", copy[2] + "的请假申请" + copy[0]);
            // as the stand-in keeps a copy (its status and label)
            circulate.addProperty("status", copy[1]);
            circulate.addProperty("statusText", copy[2]);
            rest.store.add("circulate", circulate);
        }
        signIn("zhangsan");
        Fragment mine = intranetMineTab();
        waitFor(() -> mine.getView() != null && mine.getView().findViewById(R.id.recycler_workflow) != null);
        RecyclerView flows = mine.getView().findViewById(R.id.recycler_workflow);
        // the screen lays out all four rows, the last one reached by scrolling the page
        waitFor(() -> texts(flows).contains("抄送我的"));
        waitFor(() -> {
            TextView count = row(flows, "抄送我的").findViewById(R.id.rtv_num);
            // The count must be shown and equal 2, both copies of user 1.
            return count.isShown() && "2".contentEquals(count.getText());
        });
        tap(row(flows, "抄送我的"));
        Activity copies = openStarted(mine.getActivity(), MineCarbonCopyActivity.class);
        waitFor(() -> texts(copies.getWindow().getDecorView()).contains("未阅的请假申请1"));
        // User 2's copy is not listed.
        assertFalse(texts(copies.getWindow().getDecorView()).contains("未阅的请假申请2"));
    }

    @Test
    public void messageCentresCountOnlyTheUnreadMessages() {
        // 赵六 and his union each have an unread and a read system message
        message("4", "系统消息", "0");
        message("4", "系统消息", "1");
        // The same pair for user 5, the union.
        message("5", "系统消息", "0");
        message("5", "系统消息", "1");
        signIn("zhaoliu");
        waitFor(() -> MenuProvider.get().containsProtocol("mine/out/message/sysMsg"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageOutMainActivity.start(host);
        Activity mine = openStarted(host, MessageOutMainActivity.class);
        // The trailing newline pins the count to exactly 1, so a count of 10 or 12 would not
        // match.
        waitFor(() -> texts(mine.getWindow().getDecorView()).contains("系统消息\n1\n"));

        // The union sign-in comes after the user's centre has been checked.
        AccountTestSupport.signInUnion();
        waitFor(() -> MenuProvider.get().containsProtocol("myLabourUnion/msg/sysMsg"));
        MessageLawMainActivity.start(host);
        Activity union = openStarted(host, MessageLawMainActivity.class);
        // The union centre also counts one unread system message.
        waitFor(() -> texts(union.getWindow().getDecorView()).contains("系统消息\n1\n"));
    }

    // ---------------------------------------------------------------- my profile's pickers

    /** 张三's profile, opened from his name on the mine tab, on the intranet, with 更多信息 shown. */
    private static Activity myProfile() {
        signIn("zhangsan");
        // Signs in, then opens the profile from the intranet page.
        return myProfile(intranetMineTab());
    }

    /** The profile opened from the intranet's mine page. */
    private static Activity myProfile(Fragment mine) {
        // The page is waited on until it shows the name before that name is tapped.
        waitFor(() -> mine.getView() != null
                && "张三".contentEquals(((TextView) mine.getView().findViewById(R.id.tv_name)).getText()));
        tap(mine.getView().findViewById(R.id.tv_name));
        Intent started;
        // As in the login test, other started intents are skipped until the profile's appears.
        do {
            started = shadowOf(mine.getActivity()).getNextStartedActivity();
        } while (started != null && !MineProfileInsideActivity.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("the profile did not open", started);
        // The profile is built from the intent itself rather than through openStarted.
        Activity profile = Robolectric.buildActivity(MineProfileInsideActivity.class, started).setup().get();
        waitFor(() -> texts(profile.getWindow().getDecorView()).contains("张三"));
        // more is tapped so the extra fields are shown.
        tap(profile.findViewById(R.id.tv_more));
        return profile;
    }

    /** Taps the form item of the screen, on its content, as a user opens its picker. */
    private static void tapItem(Activity screen, int item) {
        // Items are ItemClassicView, and the content view is the part that opens the picker.
        View content = ((ItemClassicView) screen.findViewById(item)).getContentView();
        // The content view is waited on until shown, so the tap is not sent to a hidden view.
        waitFor(content::isShown);
        tap(content);
        // idle lets the picker dialog show.
        idle();
    }

    /** The dialog shown last, once it shows the text. */
    private static View dialogShowing(String text) {
        try {
            // Waits for the latest dialog to be showing and to contain the text.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        } catch (AssertionError e) {
            // On a timeout the error names the texts the latest dialog does show, or null when
            // there is no dialog.
            throw new AssertionError("no dialog shows " + text + ": " + (ShadowDialog.getLatestDialog() == null ? null
                    : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())), e);
        }
        // Returns the decor view of the latest dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the text the root shows, where it takes taps: on itself or its nearest parent that does. */
    private static void tapText(View root, String text) {
        // Only a visible view is found.
        View view = showing(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        tap(view);
        // idle lets the tap's effects run.
        idle();
    }

    /** The view under the root that shows the text. */
    private static View showing(View root, String text) {
        // Requires exact text and visibility, unlike textView, which does not check visibility.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = showing(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Swipes the picker's wheel up by the rows, as a finger turns it. */
    private static void turnWheel(View picker, int rows) {
        // The first WheelView inside the picker is used.
        WheelView wheel = find(picker, WheelView.class);
        // A row is taken as a fifth of the wheel's height: for a 500-px-tall wheel, turning 1 row
        // moves 100 px.
        float row = wheel.getHeight() / 5f;
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving the finger up by the rows scrolls the wheel by that many rows.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - row * rows, 0));
        // The up event at the same point ends the swipe.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - row * rows, 0));
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first: the first view of that type, or null.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void profileFieldsArePickedFromTheirDictionaryAndArea() {
        signIn("zhangsan");
        Fragment mine = intranetMineTab();
        Activity profile = myProfile(mine);
        // Opens the sex picker.
        tapItem(profile, R.id.iov_sex);
        View sexes = dialogShowing("确定");
        // One row up moves the wheel to the next value.
        turnWheel(sexes, 1);
        tapText(sexes, "确定");
        JsonObject me = rest.store.findBy("user", "userId", "1");
        // The store gets sexCode 2 and the matching text asynchronously.
        waitFor(() -> me.has("sexCode") && "2".equals(me.get("sexCode").getAsString()));
        assertEquals("女", me.get("sex").getAsString());

        tapItem(profile, R.id.iov_huji);
        // Each level is tapped in its own dialog, province then city then district.
        for (String place : new String[]{"福建省", "厦门市", "思明区"}) tapText(dialogShowing(place), place);
        tapText(dialogShowing("完成"), "完成");
        // hujiCode stores the district's code.
        waitFor(() -> me.has("hujiCode") && "350203".equals(me.get("hujiCode").getAsString()));

        // read back when the profile opens again from the mine page
        Activity again = myProfile(mine);
        assertTrue(texts(again.getWindow().getDecorView()).contains("女"));
        assertTrue(texts(again.getWindow().getDecorView()).contains("福建省厦门市思明区"));
    }

    @Test
    public void addressPickedFromTheProfileIsSavedAndShown() {
        Activity profile = myProfile();
        tapItem(profile, R.id.iov_address);
        // The request intent is peeked before openStarted consumes it, for handing the result
        // back.
        Intent request = shadowOf(profile).peekNextStartedActivityForResult().intent;
        Activity address = openStarted(profile, ChangeAddressActivity.class);
        tapItem(address, R.id.iov_area);
        for (String place : new String[]{"福建省", "厦门市", "湖里区"}) tapText(dialogShowing(place), place);
        tapText(dialogShowing("完成"), "完成");
        ((ItemEditView) address.findViewById(R.id.iov_address_detail)).setItem("湖里大道1号", "湖里大道1号");
        shadowOf(address).clickMenuItem(R.id.action_save);
        waitFor(address::isFinishing);
        // The address screen's result code is passed to the profile.
        shadowOf(profile).receiveResult(request, shadowOf(address).getResultCode(), null);
        // The profile shows area and detail joined.
        waitFor(() -> texts(profile.getWindow().getDecorView()).contains("福建省厦门市湖里区湖里大道1号"));
    }

    @Test
    public void profileOpensMyQrCard() {
        Activity profile = myProfile();
        tap(profile.findViewById(R.id.ll_my_qr_code));
        // Tapping the card row starts the QR card screen.
        assertEquals(QDQRCodeActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
