package cn.sydavo.xmgh.project.view.im;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.findText;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.loginZhangsan;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.logout;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.open;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.openDetail;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.positionOf;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.h5.DeviceMedia;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDGroup;

import com.eldanix.base.databases.QDFriendHelper;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.databases.QDGroupMemberHelper;
import com.qd.eldanix.activity.QDComplaintActivity;
import com.qd.eldanix.activity.QDComplaintTypeListActivity;
import com.qd.eldanix.config.QDStorePath;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.im.ImData;
import stubs.im.ImServer;
import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * Group jobs: create a group chat from the contact picker that the 消息 tab's more
 * menu opens, see it among my groups;
 * from the group chat's 详情, publish and delete a group notice, share and delete a file in the
 * group, make a manager, hand the group over, complain about it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class GroupJobsTest {
    private ImServer server;
    private RestStandIn rest;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test begins logged in and holds its own server handle.
        server = loginZhangsan();
        rest = AppSettings.startRest();
    }

    @After
    public void tearDown() throws IOException {
        // Logs out with the same handle setUp got from the login.
        logout(server);
        rest.stop();
    }

    @Test
    public void aGroupCreatedWithAFriendOpensItsChatAndShowsInMyGroups() throws Exception {
        // The login loads groups, then friends, before the picker lists them.
        waitFor(() -> QDFriendHelper.getAllFriend() != null && QDFriendHelper.getAllFriend().size() == 2);
        // the 消息 tab's more menu: 发起群聊
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches MainActivity to the 消息 tab, whose title bar holds the more menu tapped next.
        ImTestSupport.messageTab(main);
        tap(main.findViewById(R.id.iv_menu_more));
        // Chooses the menu entry by its shown text.
        ImTestSupport.tapInDialog("发起群聊");
        CreateGroupActivityNew create = openStarted(main, CreateGroupActivityNew.class);
        ListView contacts = create.listView;
        // Friends arrive in the background, so this polls until 李四 shows. positionOf gives a
        // negative value while the name is absent.
        waitFor(() -> positionOf(contacts, "李四") >= 0);
        int lisi = positionOf(contacts, "李四");
        tap(contacts, lisi);
        // Confirms the pick, which creates the group on the server and then starts its chat.
        tap(create.findViewById(R.id.tv_confir));
        // Creation is asynchronous, so this waits. It uses peek so the intent stays queued for
        // getNextStartedActivity on the next line.
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent chat = shadowOf(create).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened by the new group's id, so a started chat without chatId would mean
        // the group was not made.
        assertNotNull(chat.getStringExtra("chatId"));

        // the picker's 我的群组 lists it
        CreateGroupActivityNew picker = open(CreateGroupActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivityNew.class)).get();
        // Opens the 我的群组 screen from a fresh picker rather than from the one that created the
        // group.
        tap(picker.findViewById(R.id.rl_choose_a_group));
        MineGroupActivity groups = openStarted(picker, MineGroupActivity.class);
        // createdList is null until the 我创建的 fragment has its view, so both the list and its item
        // count are polled.
        waitFor(() -> createdList(groups) != null && createdList(groups).getAdapter().getItemCount() > 0);
        RecyclerView list = createdList(groups);
        // The new group is shown under its members' names joined by a comma, creator first.
        waitFor(() -> findText(list, "张三,李四") != null);
    }

    @Test
    public void aNoticePublishedInAGroupIsListedForItsMembersUntilDeleted() throws Exception {
        GroupInfoActivity info = openGroupInfo();
        tap(info.findViewById(R.id.view_gi_notice));
        GroupNoticeListActivity notices = openStarted(info, GroupNoticeListActivity.class);
        // The publish menu item opens the notice editor, whose intent is taken next.
        shadowOf(notices).clickMenuItem(R.id.action_publish);
        Intent editor = shadowOf(notices).getNextStartedActivity();
        GroupNoticeActivity edit = open(GroupNoticeActivity.class, editor).get();
        edit.etNotice.setText("周五下午三点开会");
        shadowOf(edit).clickMenuItem(R.id.action_publish);
        // Hands the editor's result back to the list as the system would. Without it the list
        // never learns of the new notice and its count stays 0.
        shadowOf(notices).receiveResult(editor, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> notices.getAdapter().getItemCount() == 1);

        // Opened again, the list comes from the server.
        GroupNoticeListActivity again = open(GroupNoticeListActivity.class, notices.getIntent()).get();
        RecyclerView list = again.getRecyclerView();
        waitFor(() -> findText(list, "周五下午三点开会") != null);

        // swiped open, its 删除 takes it off the server's list too
        View notice = row(list, "周五下午三点开会");
        // The delete button is hidden until the row is swiped left, so the tap below needs this
        // first.
        ImTestSupport.swipeLeft(list, notice, notice.findViewById(R.id.tv_item_delete));
        tap(notice.findViewById(R.id.tv_item_delete));
        waitFor(() -> again.getAdapter().getItemCount() == 0);
        // listed returns the server's page for the path, and indexOf gives -1 when the notice text
        // is absent.
        assertEquals(-1, listed("/api/groups/g1/notices.html").indexOf("周五下午三点开会"));
    }

    @Test
    public void anExistingNoticeOpenedByItsEditLinkIsPublishedAsEdited() throws Exception {
        // isEdit with an existing groupNotice opens the editor on that text. The tv_notify_edit
        // link must be tapped before the text can be changed.
        Intent editor = new Intent(RuntimeEnvironment.getApplication(), GroupNoticeActivity.class)
                .putExtra("isEdit", true).putExtra("groupNotice", "周五下午三点开会");
        GroupNoticeActivity edit = open(GroupNoticeActivity.class, editor).get();
        tap(edit.findViewById(R.id.tv_notify_edit));
        edit.etNotice.setText("周五下午四点开会");
        // Runs work queued by the text change before 发布 is tapped.
        idle();
        tap(findText(edit.getWindow().getDecorView(), "发布"));
        // Publishing an edit finishes with RESULT_OK and returns the edited text under
        // groupNotice.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("周五下午四点开会", shadowOf(edit).getResultIntent().getStringExtra("groupNotice"));
    }

    @Test
    public void aFileUploadedToTheGroupFilesIsListedAgainFromTheServerUntilDeleted() throws Exception {
        GroupInfoActivity info = openGroupInfo();
        tap(info.findViewById(R.id.view_gi_file));
        GroupFileActivity files = openStarted(info, GroupFileActivity.class);
        shadowOf(files).clickMenuItem(R.id.action_upload);
        Intent picker = shadowOf(files).getNextStartedActivity();
        // A real file in the app's cache, so the upload has bytes to read and a name to list.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "会议议程.txt");
        Files.write(file.toPath(), "一、工作汇报".getBytes(StandardCharsets.UTF_8));
        // Stands in for the file picker answering with the file's Uri.
        shadowOf(files).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> files.getAdapter().getItemCount() == 1);

        GroupFileActivity again = open(GroupFileActivity.class, files.getIntent()).get();
        RecyclerView list = again.getRecyclerView();
        waitFor(() -> findText(list, "会议议程.txt") != null);

        // swiped open, its 删除 takes it off the server's list too
        View listed = row(list, "会议议程.txt");
        ImTestSupport.swipeLeft(list, listed, listed.findViewById(R.id.tv_item_delete));
        tap(listed.findViewById(R.id.tv_item_delete));
        waitFor(() -> again.getAdapter().getItemCount() == 0);
        // Files are listed on the server at file.html, notices at notices.html.
        assertEquals(-1, listed("/api/groups/g1/file.html").indexOf("会议议程.txt"));
    }

    @Test
    public void aMemberMadeManagerFromTheGroupInfoIsShownAsManager() throws Exception {
        GroupInfoActivity info = openGroupInfo();
        tap(info.findViewById(R.id.view_gi_manager));
        GroupManagerSettingActivity manage = openStarted(info, GroupManagerSettingActivity.class);
        tap(manage.findViewById(R.id.view_gi_set_manager));
        SetUserManagerActivity managers = openStarted(manage, SetUserManagerActivity.class);
        // the grid lists the owner, then its add and delete cells
        GridView grid = managers.findViewById(R.id.gv_gi_grid);
        // Counting from the end, count − 1 is the delete cell and count − 2 is the add cell. With
        // only the owner listed, count is 3 and index 1 is add.
        tap(grid, grid.getAdapter().getCount() - 2);
        GroupMemberActivity members = openStarted(managers, GroupMemberActivity.class);
        RecyclerView list = members.getRecyclerView();
        waitFor(() -> row(list, "李四") != null);
        // Tapping a member here makes them a manager; the row's tag updates in place.
        tap(row(list, "李四"));
        waitFor(() -> findText(row(list, "李四"), "管理员") != null);

        // Loaded again from the server, 李四 is still a manager.
        QDGroupMemberHelper.deleteMembersByGroupId("g1");
        loadMembers();
        GroupMemberActivity again = open(GroupMemberActivity.class, members.getIntent()).get();
        waitFor(() -> row(again.getRecyclerView(), "李四") != null);
        assertNotNull(findText(row(again.getRecyclerView(), "李四"), "管理员"));
        // Making a manager leaves the owner's 群主 tag as it was.
        assertNotNull(findText(row(again.getRecyclerView(), "张三"), "群主"));
    }

    @Test
    public void theOwnerHandedToAMemberFromTheGroupInfoIsShownAsOwner() throws Exception {
        GroupInfoActivity info = openGroupInfo();
        tap(info.findViewById(R.id.view_gi_manager));
        GroupManagerSettingActivity manage = openStarted(info, GroupManagerSettingActivity.class);
        tap(manage.findViewById(R.id.view_gi_change_owner));
        GroupMemberActivity members = openStarted(manage, GroupMemberActivity.class);
        RecyclerView list = members.getRecyclerView();
        waitFor(() -> row(list, "李四") != null);
        // On the hand-over screen the tap makes 李四 owner, taking the tag from 张三.
        tap(row(list, "李四"));
        waitFor(() -> findText(row(list, "李四"), "群主") != null);
        assertNull(findText(row(list, "张三"), "群主"));
        // The stored group's owner id moves to 李四's id, "2".
        assertEquals("2", QDGroupHelper.getGroupById("g1").getOwnerId());
    }

    @Test
    public void muteAllRefusedByTheServerLeavesTheGroupUnmutedAndSaysSo() throws Exception {
        GroupInfoActivity info = openGroupInfo();
        tap(info.findViewById(R.id.view_gi_manager));
        GroupManagerSettingActivity manage = openStarted(info, GroupManagerSettingActivity.class);
        // the group is gone from the server (dissolved elsewhere), which refuses the switch
        server.getData().groups.remove("g1");
        // The switch is the image inside the view_gi_banned row.
        ImageView muteAll = manage.findViewById(R.id.view_gi_banned).findViewById(R.id.iv_item_arrow);
        tap(muteAll);
        // No toast may exist yet, so null is checked before the prefix.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("操作失败"));
        // A failed request must leave the stored group flag at 0 and the switch image closed.
        assertEquals(0, QDGroupHelper.getGroupById("g1").getFlag());
        assertEquals(R.mipmap.im_switcher_close, shadowOf(muteAll.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void membersPickedForRemovalFromTheGroupInfoLeaveTheOwnerIn() throws Exception {
        GroupInfoActivity info = openGroupInfo();
        // the grid lists the members, then its add and delete cells
        GridView grid = info.findViewById(R.id.gv_gi_grid);
        // Here count − 1 is the delete cell, which opens the member list in pick-for-removal mode.
        tap(grid, grid.getAdapter().getCount() - 1);
        GroupMemberActivity members = openStarted(info, GroupMemberActivity.class);
        RecyclerView list = members.getRecyclerView();
        waitFor(() -> row(list, "王五") != null);
        // the owner's row shows no check to pick, a tap on it picks nothing
        tap(row(list, "张三"));
        tap(row(list, "王五"));
        // Confirms the picks; returnResult then hands them back to the info screen, which asks the
        // server to remove them.
        shadowOf(members).clickMenuItem(R.id.action_sure);
        ImTestSupport.returnResult(members, info);
        // Removal reaches the server asynchronously, so this waits until member "3" (王五) is gone.
        waitFor(() -> !ImData.members(server.getData().groups.get("g1")).contains("3"));
        // Only 王五 leaves, and the owner "1" and member "2" keep their order.
        assertEquals(Arrays.asList("1", "2"), ImData.members(server.getData().groups.get("g1")));
    }

    @Test
    public void aComplaintAboutTheGroupIsPostedFromTheGroupInfo() throws Exception {
        QDComplaintActivity form = openComplaintForm();
        ((EditText) form.findViewById(R.id.et_content)).setText("群里发广告");
        // Submitting posts the complaint and closes the form when the server answers.
        tap(form.findViewById(R.id.btn_submit));
        waitFor(form::isFinishing);
        assertEquals("投诉已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureTakenWithTheCameraIsAddedToTheComplaint() throws Exception {
        QDComplaintActivity form = openComplaintForm();
        // Granted up front so choosing 拍照 goes straight to the camera with no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the IM store in this test's folders (Constants.Dir keeps those of the class's first test)
        QDStorePath.getInstance().init(RuntimeEnvironment.getApplication(), null, "1", "1");
        GridView pictures = form.findViewById(R.id.grid_view);
        // The grid starts with one cell, the add cell at count − 1 = 0. After the photo is added
        // the count becomes 2.
        tap(pictures, pictures.getAdapter().getCount() - 1);
        ImTestSupport.tapInDialog("拍照");
        Intent camera = shadowOf(form).getNextStartedActivity();
        // The form asks the camera to write to this Uri. Only the file name is kept, and the photo
        // is written under IMG_PATH.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No camera runs in the test, so a small 64 by 48 photo is written where the form expects
        // it.
        DeviceMedia.writePhoto(new File(QDStorePath.IMG_PATH, output.getLastPathSegment()), 64, 48);
        // this camera app answers with an intent of its own
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());
        waitFor(() -> pictures.getAdapter().getCount() == 2);
    }

    /**
     * What the IM stand-in's web API lists at the path.
     */
    private String listed(String path) throws IOException {
        // Reads the whole response as UTF-8; try-with-resources closes the stream even if reading
        // throws.
        try (java.io.InputStream in = new java.net.URL(server.getWebUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * 工会工作群's info, opened from its chat's 详情 (which loads the group's members first).
     */
    /** The group info's 投诉, then its first type 发布不当信息: the complaint form. */
    private QDComplaintActivity openComplaintForm() throws Exception {
        GroupInfoActivity info = openGroupInfo();
        tap(info.findViewById(R.id.view_pi_complaint));
        QDComplaintTypeListActivity types = openStarted(info, QDComplaintTypeListActivity.class);
        ListView list = types.findViewById(R.id.lv_list);
        // Complaint types load in the background, so this polls for an adapter holding the 3
        // types.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        waitFor(() -> findText(list, "发布不当信息") != null);
        // Position 0 is the first type, 发布不当信息, which opens the form.
        tap(list, 0);
        return openStarted(types, QDComplaintActivity.class);
    }

    private GroupInfoActivity openGroupInfo() throws Exception {
        // The login stores g1; the chat cannot open it before then.
        waitFor(() -> QDGroupHelper.getGroupById("g1") != null);
        GroupChatActivity chat = open(GroupChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("chatId", "g1")).get();
        // openDetail goes from the chat to its 详情 screen, here the group info.
        return openDetail(chat, GroupInfoActivity.class);
    }

    /**
     * The members of 工会工作群 stored, as the chat loads a group it does not hold yet.
     */
    private static void loadMembers() throws Exception {
        waitFor(() -> QDGroupHelper.getGroupById("g1") != null);
        // The callbacks are empty: the test needs only the members this call stores, not its
        // result.
        QDClient.getInstance().getGroupInfo("g1", new QDResultCallBack<QDGroup>() {
            @Override
            public void onSuccess(QDGroup group) {
            }

            @Override
            public void onError(String error) {
            }
        });
        // Waits for all 3 members of g1, ids "1", "2" and "3", to be stored again.
        waitFor(() -> QDGroupMemberHelper.getMembersByGroupId("g1").size() == 3);
    }

    /**
     * The row of the list that shows the name, or null.
     */
    private static View row(RecyclerView list, String name) {
        // findText gives the innermost view showing the name; the loop climbs until the list's
        // direct child, the row, and gives null when the name is not shown.
        View found = findText(list, name);
        while (found != null && found.getParent() != list) {
            found = (View) found.getParent();
        }
        return found;
    }

    /**
     * The list of the 我创建的 tab.
     */
    private static RecyclerView createdList(MineGroupActivity groups) {
        // Returns the first fragment of that class with a view. Before then the method gives null,
        // which callers poll past.
        for (Fragment fragment : groups.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineGroupActivity.CreateGroupListFragment && fragment.getView() != null) {
                return ((MineGroupActivity.CreateGroupListFragment) fragment).getRecyclerView();
            }
        }
        return null;
    }
}
