package cn.sydavo.xmgh.project.view.im;

import static cn.sydavo.xmgh.project.view.im.ImTestSupport.findText;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.loginZhangsan;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.logout;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.open;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.tapInDialog;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.view.im.ImTestSupport.Peer;

import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDMessageHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.im.ImServer;
import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * Jobs of the open chat with 李四 (K14): send a picture, revoke a message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ChatJobsTest {
    private ImServer server;
    private RestStandIn rest;
    private Peer lisi;
    private ActivityController<PersonChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        server = loginZhangsan();
        rest = AppSettings.startRest();
        lisi = new Peer(server, "im-token-lisi");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonChatActivity.class);
        intent.putExtra("chatId", "2");
        chat = open(PersonChatActivity.class, intent);
    }

    @After
    public void tearDown() throws IOException {
        chat.pause().stop().destroy();
        lisi.close();
        rest.stop();
        logout(server);
    }

    @Test
    public void aPicturePickedInTheChatIsUploadedAndSent() throws Exception {
        PersonChatActivity activity = chat.get();
        ListView messages = activity.lvMsgList;
        int before = messages.getAdapter().getCount();
        activity.onFuncItemClick(R.mipmap.im_chat_func_image);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File picture = File.createTempFile("photo", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ArrayList<String> photos = new ArrayList<>();
        photos.add(picture.getPath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectedPhotos", photos).putExtra("isArtwork", true));

        waitFor(() -> messages.getAdapter().getCount() == before + 1 && last(messages).getStatus() == 1);
        assertEquals("image", last(messages).getMsgType());
        waitFor(() -> lisi.got(last(messages).getMsgId()));
    }

    @Test
    public void aSentMessageIsRevokedFromItsMenuAndShowsAsRevoked() throws Exception {
        PersonChatActivity activity = chat.get();
        ListView messages = activity.lvMsgList;
        int before = messages.getAdapter().getCount();
        activity.etInput.setText("发错了");
        activity.findViewById(R.id.btn_chat_send).performClick();
        waitFor(() -> messages.getAdapter().getCount() == before + 1 && last(messages).getStatus() == 1);
        String msgId = last(messages).getMsgId();

        View row = messages.getAdapter().getView(before, null, messages);
        findText(row, "发错了").performLongClick();
        tapInDialog("撤回");
        waitFor(() -> "cancel".equals(QDMessageHelper.getMessageById(msgId).getMsgType()));
        waitFor(() -> "cancel".equals(last(messages).getMsgType()));
        View revoked = messages.getAdapter().getView(before, null, messages);
        assertNotNull(findText(revoked, "你撤回了一条消息"));
    }

    private static QDMessage last(ListView messages) {
        return (QDMessage) messages.getAdapter().getItem(messages.getAdapter().getCount() - 1);
    }
}
