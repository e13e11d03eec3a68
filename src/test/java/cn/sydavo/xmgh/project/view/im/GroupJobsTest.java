package cn.sydavo.xmgh.project.view.im;

import static cn.sydavo.xmgh.project.view.im.ImTestSupport.findText;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.loginZhangsan;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.logout;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.open;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.positionOf;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.view.im.ImTestSupport.Peer;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.command.request.QDRequestGRM;
import com.eldanix.base.command.request.param.QDParamsGRM;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDMessage;

import com.eldanix.base.databases.QDFriendHelper;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.databases.QDGroupMemberHelper;
import com.qd.eldanix.activity.QDComplaintActivity;
import com.qd.eldanix.activity.QDComplaintTypeListActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.im.ImServer;
import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * Group jobs (K6, K7, K16): create a group chat from the contact picker, see it among my groups;
 * publish a group notice, share a file in the group (K17), see who read a group message (K19).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class GroupJobsTest {
    private ImServer server;
    private RestStandIn rest;

    @Before
    public void setUp() throws Exception {
        server = loginZhangsan();
        rest = AppSettings.startRest();
    }

    @After
    public void tearDown() throws IOException {
        rest.stop();
        logout(server);
    }

    @Test
    public void aGroupCreatedWithAFriendOpensItsChatAndShowsInMyGroups() throws Exception {
        // The login loads groups, then friends, before the picker lists them.
        waitFor(() -> QDFriendHelper.getAllFriend() != null && QDFriendHelper.getAllFriend().size() == 2);
        CreateGroupActivityNew create = open(CreateGroupActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivityNew.class)).get();
        ListView contacts = create.listView;
        waitFor(() -> positionOf(contacts, "李四") >= 0);
        int lisi = positionOf(contacts, "李四");
        contacts.performItemClick(contacts.getAdapter().getView(lisi, null, contacts), lisi, lisi);
        create.findViewById(R.id.tv_confir).performClick();
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent chat = shadowOf(create).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        assertNotNull(chat.getStringExtra("chatId"));

        MineGroupActivity groups = open(MineGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineGroupActivity.class)).get();
        waitFor(() -> createdList(groups) != null && createdList(groups).getAdapter().getItemCount() > 0);
        RecyclerView list = createdList(groups);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertNotNull(findText(list, "张三,李四"));
    }

    @Test
    public void aNoticePublishedInAGroupIsListedForItsMembers() throws Exception {
        waitFor(() -> QDGroupHelper.getGroupById("g1") != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupNoticeListActivity.class)
                .putExtra("groupId", "g1").putExtra("isEdit", true);
        GroupNoticeListActivity notices = open(GroupNoticeListActivity.class, intent).get();
        shadowOf(notices).clickMenuItem(R.id.action_publish);
        Intent editor = shadowOf(notices).getNextStartedActivity();
        GroupNoticeActivity edit = open(GroupNoticeActivity.class, editor).get();
        edit.etNotice.setText("周五下午三点开会");
        shadowOf(edit).clickMenuItem(R.id.action_publish);
        shadowOf(notices).receiveResult(editor, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> notices.getAdapter().getItemCount() == 1);

        // Opened again, the list comes from the server.
        GroupNoticeListActivity again = open(GroupNoticeListActivity.class, intent).get();
        RecyclerView list = again.getRecyclerView();
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return findText(list, "周五下午三点开会") != null;
        });
    }

    @Test
    public void aFileUploadedToTheGroupFilesIsListedAgainFromTheServer() throws Exception {
        waitFor(() -> QDGroupHelper.getGroupById("g1") != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupFileActivity.class).putExtra("groupId", "g1");
        GroupFileActivity files = open(GroupFileActivity.class, intent).get();
        shadowOf(files).clickMenuItem(R.id.action_upload);
        Intent picker = shadowOf(files).getNextStartedActivity();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "会议议程.txt");
        Files.write(file.toPath(), "一、工作汇报".getBytes(StandardCharsets.UTF_8));
        shadowOf(files).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> files.getAdapter().getItemCount() == 1);

        GroupFileActivity again = open(GroupFileActivity.class, intent).get();
        RecyclerView list = again.getRecyclerView();
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return findText(list, "会议议程.txt") != null;
        });
    }

    @Test
    public void aGroupMessageShowsWhoHasReadItAndWhoHasNot() throws Exception {
        loadMembers();
        Peer lisi = new Peer(server, "im-token-lisi");
        GroupChatActivity chat = open(GroupChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class).putExtra("chatId", "g1")).get();
        ListView messages = chat.lvMsgList;
        chat.etInput.setText("周六加班");
        chat.findViewById(R.id.btn_chat_send).performClick();
        waitFor(() -> messages.getAdapter().getCount() > 0 && last(messages).getStatus() == 1 && last(messages).getMsgNumber() > 0);
        QDMessage sent = last(messages);
        // 李四 pulls the group's messages, 王五 does not.
        QDParamsGRM pull = new QDParamsGRM();
        pull.setGroupID("g1");
        lisi.send(new QDRequestGRM(pull));
        waitFor(() -> lisi.got(sent.getMsgId()));

        ReadStatusActivity status = open(ReadStatusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadStatusActivity.class).putExtra("message", sent)).get();
        waitFor(() -> "1人已读".equals(status.tvReadCount.getText().toString()));
        assertEquals("1人未读", status.tvUnreadCount.getText().toString());
        View row = status.listView.getAdapter().getView(0, null, status.listView);
        assertEquals("王五", ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals(View.VISIBLE, status.btnNotice.getVisibility());
        lisi.close();
    }

    @Test
    public void aMemberMadeManagerFromTheGroupInfoIsShownAsManager() throws Exception {
        loadMembers();
        GroupInfoActivity info = open(GroupInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("groupId", "g1")).get();
        info.findViewById(R.id.view_gi_set_manager).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        GroupMemberActivity members = open(GroupMemberActivity.class, started).get();
        RecyclerView list = members.getRecyclerView();
        waitFor(() -> row(list, "李四") != null);
        row(list, "李四").performClick();
        waitFor(() -> findText(row(list, "李四"), "管理员") != null);

        // Loaded again from the server, 李四 is still a manager.
        QDGroupMemberHelper.deleteMembersByGroupId("g1");
        loadMembers();
        GroupMemberActivity again = open(GroupMemberActivity.class, started).get();
        waitFor(() -> row(again.getRecyclerView(), "李四") != null);
        assertNotNull(findText(row(again.getRecyclerView(), "李四"), "管理员"));
        assertNotNull(findText(row(again.getRecyclerView(), "张三"), "群主"));
    }

    @Test
    public void theOwnerHandedToAMemberFromTheGroupInfoIsShownAsOwner() throws Exception {
        loadMembers();
        GroupInfoActivity info = open(GroupInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("groupId", "g1")).get();
        info.findViewById(R.id.view_gi_change_owner).performClick();
        GroupMemberActivity members = open(GroupMemberActivity.class, shadowOf(info).getNextStartedActivity()).get();
        RecyclerView list = members.getRecyclerView();
        waitFor(() -> row(list, "李四") != null);
        row(list, "李四").performClick();
        waitFor(() -> findText(row(list, "李四"), "群主") != null);
        assertNull(findText(row(list, "张三"), "群主"));
        assertEquals("2", QDGroupHelper.getGroupById("g1").getOwnerId());
    }

    @Test
    public void aComplaintAboutTheGroupIsPostedFromTheGroupInfo() throws Exception {
        loadMembers();
        GroupInfoActivity info = open(GroupInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("groupId", "g1")).get();
        info.findViewById(R.id.view_pi_complaint).performClick();
        QDComplaintTypeListActivity types = open(QDComplaintTypeListActivity.class, shadowOf(info).getNextStartedActivity()).get();
        ListView list = types.findViewById(R.id.lv_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View first = list.getAdapter().getView(0, null, list);
        assertNotNull(findText(first, "发布不当信息"));
        list.performItemClick(first, 0, 0);

        QDComplaintActivity form = open(QDComplaintActivity.class, shadowOf(types).getNextStartedActivity()).get();
        ((EditText) form.findViewById(R.id.et_content)).setText("群里发广告");
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(form::isFinishing);
        assertEquals("投诉已提交", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The members of 工会工作群 stored, as the chat loads a group it does not hold yet.
     */
    private static void loadMembers() throws Exception {
        waitFor(() -> QDGroupHelper.getGroupById("g1") != null);
        QDClient.getInstance().getGroupInfo("g1", new QDResultCallBack<QDGroup>() {
            @Override
            public void onSuccess(QDGroup group) {
            }

            @Override
            public void onError(String error) {
            }
        });
        waitFor(() -> QDGroupMemberHelper.getMembersByGroupId("g1").size() == 3);
    }

    /**
     * The row of the list that shows the name, or null.
     */
    private static View row(RecyclerView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View found = findText(list, name);
        while (found != null && found.getParent() != list) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static QDMessage last(ListView messages) {
        return (QDMessage) messages.getAdapter().getItem(messages.getAdapter().getCount() - 1);
    }

    /**
     * The list of the 我创建的 tab.
     */
    private static RecyclerView createdList(MineGroupActivity groups) {
        for (Fragment fragment : groups.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineGroupActivity.CreateGroupListFragment && fragment.getView() != null) {
                return ((MineGroupActivity.CreateGroupListFragment) fragment).getRecyclerView();
            }
        }
        return null;
    }
}
