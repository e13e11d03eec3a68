package cn.sydavo.xmgh.project.view.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.App;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.MessageFragment;

import com.eldanix.base.QDClient;
import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.command.request.QDRequestLGN;
import com.eldanix.base.command.request.QDRequestMSG;
import com.eldanix.base.command.request.param.QDParamsLGN;
import com.eldanix.base.command.request.param.QDParamsMSG;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.util.encrypt.QDAES256;
import com.qd.eldanix.config.QDLanderInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.im.ImServer;
import stubs.im.ImStandIn;
import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * Job "chat": the app (App) logs 张三 in to the IM stand-in by token, as the account login does;
 * 李四 writes from a second client. The message tab lists the conversation and opens its chat, and
 * a message arriving while the chat is open shows in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ChatScreensTest {
    private ImServer server;
    private boolean loggedIn;
    private Socket lisi;

    @Before
    public void setUp() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        server = ImStandIn.start(app);
        idle();
        // The app's IM address, as the environment settings set it; IMProvider copies it at start.
        AppSettings.pointImAt("127.0.0.1", server.getPort());
        QDLanderInfo.getInstance().setAddress("127.0.0.1");
        QDLanderInfo.getInstance().setPort(server.getPort());
        IMProvider.get().registerListener(new IMProvider.ImAccountListener() {
            @Override
            public void onLogin() {
                loggedIn = true;
            }

            @Override
            public void onLogout() {
            }
        });
        IMProvider.get().loginImByToken("im-token-zhangsan");
        waitFor(() -> loggedIn);
        lisi = peer("im-token-lisi");
    }

    @After
    public void tearDown() throws IOException {
        lisi.close();
        QDClient.getInstance().loginOut();
        server.stop();
    }

    @Test
    public void messageTabOpensTheChatAndAMessageFromAnotherClientShowsInIt() throws Exception {
        send(lisi, textMessage("m-tab", "下午开会"));
        waitFor(() -> QDMessageHelper.getMessageById("m-tab") != null);

        RestStandIn rest = AppSettings.startRest();
        try {
            // The message tab lists 李四's conversation; a tap opens the chat with him.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            MessageFragment tab = waitForMessageTab(main);
            waitFor(() -> tab.getView() != null && tab.getRecyclerView().getAdapter() != null
                    && tab.getRecyclerView().getAdapter().getItemCount() > 0);
            RecyclerView list = tab.getRecyclerView();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(PersonChatActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("2", started.getStringExtra("chatId"));

            // The chat shows the message, and one 李四 writes while it is open arrives in it, read.
            ActivityController<PersonChatActivity> controller = Robolectric.buildActivity(PersonChatActivity.class, started).setup();
            ListView messages = controller.get().lvMsgList;
            int before = messages.getAdapter().getCount();
            assertEquals("m-tab", ((QDMessage) messages.getAdapter().getItem(before - 1)).getMsgId());

            send(lisi, textMessage("m-open", "在吗"));
            waitFor(() -> messages.getAdapter().getCount() == before + 1);
            QDMessage last = (QDMessage) messages.getAdapter().getItem(before);
            assertEquals("m-open", last.getMsgId());
            assertEquals("在吗", last.getSubject());
            assertEquals(1, QDMessageHelper.getMessageById("m-open").getIsRead());
            controller.pause().stop().destroy();
        } finally {
            rest.stop();
        }
    }

    /**
     * The message tab is the main screen's first page.
     */
    private static MessageFragment waitForMessageTab(MainActivity main) throws Exception {
        final MessageFragment[] tab = new MessageFragment[1];
        waitFor(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MessageFragment) {
                    tab[0] = (MessageFragment) fragment;
                }
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    private static QDParamsMSG textMessage(String msgId, String text) {
        QDParamsMSG params = new QDParamsMSG();
        params.setReveiverId("1");
        params.setReveiverName("张三");
        params.setMsgId(msgId);
        params.setMsgType("text");
        params.setMsgFlag("0");
        params.setSubject(text);
        params.setContent("<btf><text>" + text + "</text></btf>");
        params.setContentType("text/btf");
        return params;
    }

    /**
     * A second client on a plain socket, logged in by token; what it receives is read and dropped.
     */
    private Socket peer(String token) throws Exception {
        Socket socket = new Socket("127.0.0.1", server.getPort());
        final boolean[] loggedIn = new boolean[1];
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    if (QDResponse.parse(line).getCmdCode() == 7) {
                        loggedIn[0] = true;
                    }
                }
            } catch (IOException ignored) {
                // closed
            }
        });
        reader.setDaemon(true);
        reader.start();
        QDParamsLGN login = new QDParamsLGN();
        login.setAccount(token);
        login.setPassword(QDAES256.encryptPwd(token));
        login.setPwdType("2");
        login.setLoginFlag("32768");
        send(socket, new QDRequestLGN(login));
        waitFor(() -> loggedIn[0]);
        return socket;
    }

    private static void send(Socket socket, QDRequest request) throws IOException {
        socket.getOutputStream().write(request.toBytes());
        socket.getOutputStream().flush();
    }

    private static void send(Socket socket, QDParamsMSG message) throws IOException {
        send(socket, new QDRequestMSG(message));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
