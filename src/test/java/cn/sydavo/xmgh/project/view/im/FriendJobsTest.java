package cn.sydavo.xmgh.project.view.im;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.findText;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.loginZhangsan;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.logout;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.open;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.positionOf;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.account.BlockListActivity;
import cn.sydavo.xmgh.project.view.settings.IMAddMyWayActivity;
import cn.sydavo.xmgh.project.view.settings.IMPrivacySettingActivity;

import com.eldanix.base.databases.QDFriendHelper;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.qd.eldanix.config.QDLanderInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.im.ImServer;
import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * Friends: my friends, from the 消息 tab's contacts icon, are listed, and a friend's
 * row opens the person's card; a label added to my contacts with a member is kept until deleted; a
 * person blocked from the card is in my block list, which finds them by name and takes them off by
 * 移除, and whose messages reach me only after; a way to add me turned off stays off; a
 * friend removed from the card is no longer one, on both sides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FriendJobsTest {
    private ImServer server;
    private RestStandIn rest;

    @Before
    public void setUp() throws Exception {
        server = loginZhangsan();
        rest = AppSettings.startRest();
        // The login loads groups, then friends.
        waitFor(() -> QDFriendHelper.getAllFriend() != null && QDFriendHelper.getAllFriend().size() == 2);
    }

    @After
    public void tearDown() throws IOException {
        logout(server);
        rest.stop();
    }

    @Test
    public void myFriendsAreListedAndAFriendOpensTheirCard() throws Exception {
        // the 消息 tab's contacts icon opens them
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImTestSupport.messageTab(main);
        tap(main.findViewById(R.id.iv_menu_contact));
        MineFriendActivity friends = AccountTestSupport.openStarted(main, MineFriendActivity.class);
        ListView list = friends.listView;
        int wangwu = positionOf(list, "王五");
        assertEquals(true, positionOf(list, "李四") >= 0 && wangwu >= 0);
        tap(list, wangwu);

        Intent started = shadowOf(friends).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<UserDetailActivity> shown = open(UserDetailActivity.class, started);
        UserDetailActivity card = shown.get();
        waitFor(() -> "王五".equals(card.tvName.getText().toString()));
        // closed, it no longer hears of users fetched (a later test's store has none of its)
        shown.pause().stop().destroy();
    }

    @Test
    public void sendMessageOnACardStillWaitingForThePersonDoesNothing() throws Exception {
        // no one holds "8": the card asks the server for the person and waits
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("userId", "8");
        ActivityController<UserDetailActivity> shown = open(UserDetailActivity.class, intent);
        tap(shown.get().llSendMsg);
        assertEquals(null, shadowOf(shown.get()).getNextStartedActivity());
        shown.pause().stop().destroy();
    }

    @Test
    public void aFriendRemovedFromTheirCardIsGoneFromBothSides() throws Exception {
        waitFor(() -> QDUserHelper.getUserById("2") != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("userId", "2");
        UserDetailActivity card = open(UserDetailActivity.class, intent).get();
        waitFor(() -> "删除好友".equals(card.btnContact.getText().toString()));
        tap(card.btnContact);
        ImTestSupport.tapInDialog("删除");
        waitFor(() -> !QDFriendHelper.isFriend("2"));
        assertEquals("删除好友成功", ShadowToast.getTextOfLatestToast());

        // the other side: 王五's client removes me, and my client drops him (it dropped me, kept him)
        HttpURLConnection remove = (HttpURLConnection) new URL(server.getWebUrl() + "/api/users/3/friends/1.html").openConnection();
        remove.setRequestMethod("DELETE");
        assertEquals(200, remove.getResponseCode());
        waitFor(() -> QDFriendHelper.getAllFriend().isEmpty());
    }

    @Test
    public void aLabelAddedFromTheLabelListIsListedAgainFromTheServerUntilDeleted() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LabelListActivity.class);
        LabelListActivity labels = open(LabelListActivity.class, intent).get();
        waitFor(() -> labels.btnAddLabel.getVisibility() == View.VISIBLE);
        tap(labels.btnAddLabel);
        Intent adding = shadowOf(labels).getNextStartedActivity();
        LabelAddActivity add = open(LabelAddActivity.class, adding).get();
        add.etName.setText("工会骨干");
        // 添加成员 picks 李四 among my friends
        tap(add.findViewById(R.id.tv_member));
        Intent picking = shadowOf(add).getNextStartedActivity();
        SelectFriendActivity pick = open(SelectFriendActivity.class, picking).get();
        waitFor(() -> positionOf(pick.listView, "李四") >= 0);
        tap(pick.listView, positionOf(pick.listView, "李四"));
        tap(pick.findViewById(R.id.tv_confir));
        shadowOf(add).receiveResult(picking, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("标签成员(1)", add.tvLabelList.getText().toString());
        tap(add.findViewById(R.id.tv_title_right));
        waitFor(add::isFinishing);
        shadowOf(labels).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        LabelListActivity again = open(LabelListActivity.class, intent).get();
        waitFor(() -> again.listView.getVisibility() == View.VISIBLE && again.listView.getAdapter().getCount() == 1);
        View row = again.listView.getAdapter().getView(0, null, again.listView);
        assertEquals(true, findText(row, "工会骨干") != null);

        // it holds 李四; the label's 更多 deletes it, on the server too
        tap(again.listView, 0);
        LabelDetailActivity detail = AccountTestSupport.openStarted(again, LabelDetailActivity.class);
        waitFor(() -> findText(detail.getWindow().getDecorView(), "李四") != null);
        tap(detail.findViewById(R.id.tv_title_right));
        tap(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除标签"));
        waitFor(detail::isFinishing);
        ImTestSupport.returnResult(detail, again);
        assertEquals(View.VISIBLE, again.btnAddLabel.getVisibility());
        LabelListActivity afterwards = open(LabelListActivity.class, intent).get();
        // loaded with no label, it hides its list
        waitFor(() -> afterwards.listView.getVisibility() == View.GONE);
    }

    @Test
    public void aFriendPickedForALabelLeavesTheOthersListedWhenThePickerComesBack() throws Exception {
        ActivityController<SelectFriendActivity> shown = open(SelectFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectFriendActivity.class).putExtra("KEY_TYPE", "KEY_4_GROUP_ADD_USER"));
        SelectFriendActivity pick = shown.get();
        waitFor(() -> positionOf(pick.listView, "李四") >= 0 && positionOf(pick.listView, "王五") >= 0);
        tap(pick.listView, positionOf(pick.listView, "李四"));
        // back from the search, say
        shown.pause().resume();
        assertEquals(true, positionOf(pick.listView, "王五") >= 0);
    }

    @Test
    public void aPersonBlockedFromTheirCardIsInMyBlockListAndFoundInIt() throws Exception {
        // 王五 is in the organisation that the login loads, as the contacts list shows him
        waitFor(() -> QDUserHelper.getUserById("3") != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("userId", "3");
        UserDetailActivity card = open(UserDetailActivity.class, intent).get();
        waitFor(() -> "王五".equals(card.tvName.getText().toString()));
        tap(card.isvAddBlock.findViewById(R.id.ctv_switcher));
        waitFor(() -> card.tvBlack.getVisibility() == View.VISIBLE);
        // 王五's messages no longer reach me
        ImTestSupport.Peer wangwu = new ImTestSupport.Peer(server, "im-token-wangwu");
        wangwu.sendText("b-blocked", "还在吗");
        waitFor(() -> wangwu.gotCommand(601));

        BlockListActivity blocked = open(BlockListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlockListActivity.class)).get();
        ListView list = blocked.findViewById(R.id.lv_gm_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(true, findText(list.getAdapter().getView(0, null, list), "王五") != null);

        // found by a word of the name in the list's search, whose 取消 closes it
        tap(blocked.findViewById(R.id.iv_search));
        EditText box = blocked.findViewById(R.id.et_search);
        box.setText("五");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = blocked.findViewById(R.id.lv_search_list);
        assertEquals(1, found.getAdapter().getCount());
        tap(found, 0);
        assertEquals("3", shadowOf(blocked).getNextStartedActivity().getStringExtra("userId"));
        tap(blocked.findViewById(R.id.tv_search_cancel));
        assertEquals(View.GONE, blocked.findViewById(R.id.rl_search_content).getVisibility());

        // the row's 移除 takes them off the list once the server has
        tap(list.getChildAt(0).findViewById(R.id.tv_item_remove));
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("移除黑名单成功", ShadowToast.getTextOfLatestToast());
        // and reach me again
        wangwu.sendText("b-again", "在吗");
        waitFor(() -> QDMessageHelper.getMessageById("b-again") != null);
        assertEquals(null, QDMessageHelper.getMessageById("b-blocked"));
        wangwu.close();
    }

    @Test
    public void aWayToAddMeTurnedOffInThePrivacySettingsStaysOff() throws Exception {
        IMPrivacySettingActivity privacy = open(IMPrivacySettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IMPrivacySettingActivity.class)).get();
        tap(privacy.findViewById(R.id.tv_add_me_way));
        Intent started = shadowOf(privacy).getNextStartedActivity();
        // the screen reads my ways from my stored user, which the login stores with the organisation
        waitFor(() -> QDUserHelper.getUserById(QDLanderInfo.getInstance().getId()) != null);
        IMAddMyWayActivity ways = open(IMAddMyWayActivity.class, started).get();
        assertEquals(R.mipmap.ic_switch_open, switchShown(ways, R.id.iv_add_me_by_qrcode_switch));
        tap(ways.findViewById(R.id.iv_add_me_by_qrcode_switch));
        waitFor(() -> switchShown(ways, R.id.iv_add_me_by_qrcode_switch) == R.mipmap.ic_switch_close);

        // a screen opened again reads the ways from the stored user, which the client updates in the background
        waitFor(() -> switchShown(open(IMAddMyWayActivity.class, started).get(), R.id.iv_add_me_by_qrcode_switch) == R.mipmap.ic_switch_close);
        assertEquals(R.mipmap.ic_switch_open, switchShown(open(IMAddMyWayActivity.class, started).get(), R.id.iv_add_me_by_group_switch));
    }

    private static int switchShown(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
