package com.eldanix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.eldanix.base.callback.QDLoginCallBack;
import com.eldanix.base.callback.QDLoginOutCallBack;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.command.request.QDRequestLGN;
import com.eldanix.base.command.request.QDRequestMSG;
import com.eldanix.base.command.request.QDRequestRCM;
import com.eldanix.base.command.request.param.QDParamsLGN;
import com.eldanix.base.command.request.param.QDParamsMSG;
import com.eldanix.base.command.request.param.QDParamsRCM;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDDeptHelper;
import com.eldanix.base.databases.QDFriendHelper;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.manager.listener.QDLoginCallBackManager;
import com.eldanix.base.manager.listener.QDLoginOutCallBackManager;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.QDLoginParams;
import com.eldanix.base.util.encrypt.QDAES256;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.im.ImServer;
import stubs.im.ImStandIn;

/**
 * Job "IM connection": the SDK logs in by token to the IM stand-in, loads groups, friends and
 * departments as the app's login callback asks for them, exchanges messages with a second
 * client, and reconnects after the connection drops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImConnectionTest {
    /**
     * Written by the callbacks and polled by waitFor; JUnit builds a new instance per test, so
     * each test starts from the defaults.
     */
    private ImServer server;
    private String loginUserId;
    /**
     * Stays 0 until a login fails; unknownTokenIsRefused waits for it to become non-zero.
     */
    private int loginFailedCode;
    private boolean groupsFetched;
    private boolean friendsFetched;
    private boolean complete;

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        server = ImStandIn.start(app);
        QDClient.getInstance().init(app);
        // Runs whatever init posted to the main looper before the login callback is registered.
        idle();
        // Only four of the callbacks record anything; the others are left empty on purpose for
        // these tests.
        QDLoginCallBackManager.getInstance().setLoginCallBack(new QDLoginCallBack() {
            @Override
            public void onLoadingDept() {
            }

            @Override
            public void onLoadingUserInfo() {
            }

            @Override
            public void onComplete() {
                complete = true;
            }

            @Override
            public void onLoginSuccess(QDLoginInfo info) {
                loginUserId = info.getUserID();
            }

            @Override
            public void onGetToken(boolean success, String error, long id, String token) {
            }

            @Override
            public void onFetchUserInfo(boolean success, String error) {
            }

            @Override
            public void onFetchGroup(boolean success, String error) {
                groupsFetched = success;
            }

            @Override
            public void onFetchFriend(boolean success, String error) {
                friendsFetched = success;
            }

            @Override
            public void onLoginFailed(int code, String error) {
                loginFailedCode = code;
            }

            @Override
            public void onLostConnect() {
            }
        });
    }

    @After
    public void tearDown() {
        QDClient.getInstance().loginOut();
        server.stop();
    }

    private QDLoginParams tokenLogin(String token) {
        QDLoginParams params = new QDLoginParams();
        params.setServerIP("127.0.0.1");
        params.setServerPort(server.getPort());
        params.setDomainName("xmgh");
        params.setLogin(token);
        params.setPassword(token, 2);
        params.setLoginFlag(32768);
        return params;
    }

    @Test
    public void logsInByTokenLoadsContactsExchangesMessagesAndReconnects() throws Exception {
        QDClient.getInstance().loginLC(tokenLogin("im-token-zhangsan"));
        // Groups arrive as part of login, while friends and departments are fetched explicitly
        // below.
        waitFor(() -> groupsFetched);
        assertEquals("1", loginUserId);
        assertNotNull(QDGroupHelper.getGroupById("g1"));
        QDClient.getInstance().fetchAllFriend();
        waitFor(() -> friendsFetched);
        assertNotNull(QDFriendHelper.getFriendById("2"));
        QDClient.getInstance().fetchDept();
        // onComplete fires after the department fetch; the ids come back joined by semicolons.
        waitFor(() -> complete);
        assertEquals("101;102;103;104", QDDeptHelper.loadAllDeptIds());

        // 李四 (a second client) writes to 张三: it is stored in 张三's IM database
        Peer lisi = new Peer(server.getPort(), "im-token-lisi");
        // textMessage addresses user "1", the id the app client logged in as.
        lisi.send(new QDRequestMSG(textMessage("m-1", "你好")));
        waitFor(() -> QDMessageHelper.getMessageById("m-1") != null);
        assertEquals("你好", QDMessageHelper.getMessageById("m-1").getSubject());

        // 张三 answers: 李四 is told, and pulls it
        QDUser friend = new QDUser();
        friend.setId("2");
        friend.setName("李四");
        // Id "2" is the friend loaded at the start of this test.
        QDMessage answer = QDClient.getInstance().createPersonTextMessage(friend, "收到", false);
        // The error path stores a marker too, so waitFor ends and the assert fails instead of
        // waiting out the timeout.
        final Object[] sent = new Object[1];
        QDClient.getInstance().sendMessage(friend, answer, new QDResultCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                sent[0] = data;
            }

            @Override
            public void onError(String error) {
                sent[0] = "error";
            }
        });
        waitFor(() -> sent[0] != null);
        assertEquals(answer.getMsgId(), sent[0]);
        // await discards every reply with another command code, so waiting here also drops
        // anything the second client got earlier.
        lisi.await(800);
        // Sends the request with empty params; the reply with command 602 must carry the answer's
        // text.
        lisi.send(new QDRequestRCM(new QDParamsRCM()));
        assertTrue(lisi.await(602).getContent().contains("收到"));

        // the connection drops; a message written meanwhile arrives after the reconnect
        server.dropConnections();
        // Waits until the client itself notices the drop before the second client writes again.
        waitFor(() -> !QDClient.getInstance().isOnline());
        // A new connection logs the second account in again rather than reusing the earlier
        // socket.
        Peer lisiAgain = new Peer(server.getPort(), "im-token-lisi");
        lisiAgain.send(new QDRequestMSG(textMessage("m-2", "在吗")));
        lisiAgain.await(601);
        // waitFor's idle only runs tasks already due; advancing the main looper by 3 s lets any
        // reconnect posted with a delay of up to 3 s come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> QDClient.getInstance().isOnline());
        waitFor(() -> QDMessageHelper.getMessageById("m-2") != null);
    }

    @Test
    public void unknownTokenIsRefused() throws Exception {
        QDClient.getInstance().loginLC(tokenLogin("no-such-token"));
        waitFor(() -> loginFailedCode != 0);
        assertEquals(208, loginFailedCode);
    }

    @Test
    public void loginElsewhereForcesOutWithoutReconnect() throws Exception {
        // Set by the force-out callback; stays 0 until the server pushes the app client out.
        final int[] forceOut = new int[1];
        QDLoginOutCallBackManager.getInstance().addCallBack(new QDLoginOutCallBack() {
            @Override
            public void onModifyPwd() {
            }

            @Override
            public void onLoginOut() {
            }

            @Override
            public void onLoginOutFailed(int code, String error) {
            }

            @Override
            public void onForceOut(int code) {
                forceOut[0] = code;
            }
        });
        QDClient.getInstance().loginLC(tokenLogin("im-token-zhangsan"));
        waitFor(() -> QDClient.getInstance().isOnline());
        // A second login with the same token is what triggers the force-out; the Peer constructor
        // asserts that its own login succeeded.
        new Peer(server.getPort(), "im-token-zhangsan");
        waitFor(() -> forceOut[0] != 0);
        // Runs 5 s of delayed main-looper work, so a scheduled reconnect would have had time to
        // bring the client back online before the assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(QDClient.getInstance().isOnline());
    }

    /**
     * No sender is set; the subject holds the plain text, which the test reads back, while the
     * content wraps the same text in btf tags.
     */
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
     * Runs only the main-looper tasks that are due now, without advancing the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 60 s deadline is wall-clock time. The 20 ms sleep gives the server and Peer threads
        // time to work between looper runs. A timeout fails the test with an AssertionError.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * A second IM client on a plain socket, logged in by token.
     */
    private static class Peer {
        /**
         * Filled by the reader thread with one parsed response per received line, and drained by
         * await.
         */
        private final Socket socket;
        private final BlockingQueue<QDResponse> received = new LinkedBlockingQueue<>();

        Peer(int port, String token) throws Exception {
            socket = new Socket("127.0.0.1", port);
            // Reads until the stream ends or the socket closes. It is a daemon thread, so a Peer
            // that is never closed does not keep the JVM running.
            Thread reader = new Thread(() -> {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null) {
                        received.add(QDResponse.parse(line));
                    }
                } catch (IOException ignored) {
                    // closed
                }
            });
            reader.setDaemon(true);
            reader.start();
            QDParamsLGN login = new QDParamsLGN();
            login.setAccount(token);
            // The password is sent already encrypted with type 2, whereas tokenLogin hands the SDK
            // the raw token.
            login.setPassword(QDAES256.encryptPwd(token));
            login.setPwdType("2");
            login.setLoginFlag("32768");
            send(new QDRequestLGN(login));
            // Blocks until the login reply, command 7, arrives and asserts it is correct, so a
            // constructed Peer is always logged in.
            assertTrue(await(7).isCorrect());
        }

        void send(QDRequest request) throws IOException {
            socket.getOutputStream().write(request.toBytes());
            socket.getOutputStream().flush();
        }

        /**
         * Polls in 50 ms steps for up to 60 s. Replies with other codes are consumed and lost, so
         * calls must wait for codes in the order the server sends them.
         */
        QDResponse await(int code) throws InterruptedException {
            long end = System.currentTimeMillis() + 60000;
            while (System.currentTimeMillis() < end) {
                QDResponse response = received.poll(50, TimeUnit.MILLISECONDS);
                if (response != null && response.getCmdCode() == code) {
                    return response;
                }
            }
            throw new AssertionError("no command " + code);
        }
    }
}
