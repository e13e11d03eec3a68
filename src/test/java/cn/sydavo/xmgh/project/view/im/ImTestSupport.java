package cn.sydavo.xmgh.project.view.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.App;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.MessageFragment;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

import com.eldanix.base.QDClient;
import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.command.request.QDRequestGMSG;
import com.eldanix.base.command.request.QDRequestLGN;
import com.eldanix.base.command.request.QDRequestMSG;
import com.eldanix.base.command.request.param.QDParamsGMSG;
import com.eldanix.base.command.request.param.QDParamsLGN;
import com.eldanix.base.command.request.param.QDParamsMSG;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.databases.QDGreenDaoHelper;
import com.eldanix.base.util.encrypt.QDAES256;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.model.QDContact;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.im.ImServer;
import stubs.im.ImStandIn;
import stubs.rest.AppSettings;

/**
 * What the IM tests share: the IM stand-in with 张三 logged in by token as the account login does,
 * second clients on plain sockets, and waiting for the app's background work.
 */
final class ImTestSupport {

    private ImTestSupport() {
    }

    /**
     * Starts the IM stand-in, points the app at it and logs 张三 (id 1) in.
     */
    static ImServer loginZhangsan() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        ImServer server = ImStandIn.start(app);
        idle();
        // The app's IM address, as the environment settings set it; IMProvider copies it at start.
        AppSettings.pointImAt("127.0.0.1", server.getPort());
        QDLanderInfo.getInstance().setAddress("127.0.0.1");
        QDLanderInfo.getInstance().setPort(server.getPort());
        final boolean[] loggedIn = new boolean[1];
        IMProvider.get().registerListener(new IMProvider.ImAccountListener() {
            @Override
            public void onLogin() {
                loggedIn[0] = true;
            }

            @Override
            public void onLogout() {
            }
        });
        IMProvider.get().loginImByToken("im-token-zhangsan");
        waitFor(() -> loggedIn[0]);
        return server;
    }

    /**
     * Starts the REST and IM stand-ins and signs 张三 in as the login screen does; the account
     * login logs him in to IM too, which this waits for.
     */
    static AccountTestSupport signInZhangsan() throws Exception {
        AccountTestSupport support = new AccountTestSupport();
        final boolean[] loggedIn = new boolean[1];
        IMProvider.ImAccountListener listener = new IMProvider.ImAccountListener() {
            @Override
            public void onLogin() {
                loggedIn[0] = true;
            }

            @Override
            public void onLogout() {
            }
        };
        IMProvider.get().registerListener(listener);
        AccountTestSupport.signIn("zhangsan");
        AccountTestSupport.waitFor(() -> loggedIn[0]);
        IMProvider.get().unregisterListener(listener);
        return support;
    }

    /**
     * Logs 张三 out of IM and stops both stand-ins.
     */
    static void signOut(AccountTestSupport support) {
        QDClient.getInstance().loginOut();
        support.stop();
        dropMessageStore();
    }

    static void logout(ImServer server) {
        QDClient.getInstance().loginOut();
        server.stop();
        dropMessageStore();
    }

    /**
     * The next test has a new IM server, whose messages start again at number 1: the message
     * store (and its marks of the numbers pulled) goes with this one.
     */
    private static void dropMessageStore() {
        Object database = QDGreenDaoHelper.getInstance().getSession().getDatabase().getRawDatabase();
        QDGreenDaoHelper.getInstance().reset();
        if (database instanceof android.database.sqlite.SQLiteDatabase) {
            // every account's: a test that signed in as another one left his too
            java.io.File folder = new java.io.File(((android.database.sqlite.SQLiteDatabase) database).getPath()).getParentFile();
            for (java.io.File store : folder.listFiles((dir, name) -> name.startsWith("im_db_"))) {
                store.delete();
            }
        }
    }

    /**
     * A second client on a plain socket, logged in by token; the lines it receives are kept.
     */
    static final class Peer {
        final Socket socket;
        final List<String> received = new CopyOnWriteArrayList<>();

        Peer(ImServer server, String token) throws Exception {
            socket = new Socket("127.0.0.1", server.getPort());
            final boolean[] loggedIn = new boolean[1];
            Thread reader = new Thread(() -> {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null) {
                        received.add(line);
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
            send(new QDRequestLGN(login));
            waitFor(() -> loggedIn[0]);
        }

        void send(QDRequest request) throws IOException {
            socket.getOutputStream().write(request.toBytes());
            socket.getOutputStream().flush();
        }

        /**
         * A text message to 张三.
         */
        void sendText(String msgId, String text) throws IOException {
            QDParamsMSG params = new QDParamsMSG();
            params.setReveiverId("1");
            params.setReveiverName("张三");
            params.setMsgId(msgId);
            params.setMsgType("text");
            params.setMsgFlag("0");
            params.setSubject(text);
            params.setContent("<btf><text>" + text + "</text></btf>");
            params.setContentType("text/btf");
            send(new QDRequestMSG(params));
        }

        /**
         * A message to the group, in the app's BTF content (an @ is an "id;name" item).
         */
        void sendToGroup(String groupId, String msgId, String subject, String content) throws IOException {
            QDParamsGMSG params = new QDParamsGMSG();
            params.setGroupID(groupId);
            params.setMsgID(msgId);
            params.setMsgType("text");
            params.setMsgFlag("0");
            params.setSubject(subject);
            params.setContent(content);
            params.setContentType("text/btf");
            send(new QDRequestGMSG(params));
        }

        /**
         * Whether a received line carries the text.
         */
        boolean got(String text) {
            for (String line : received) {
                if (line.contains(text)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Whether a command or notice with the code was received.
         */
        boolean gotCommand(int code) {
            for (String line : received) {
                if (QDResponse.parse(line).getCmdCode() == code) {
                    return true;
                }
            }
            return false;
        }

        void close() throws IOException {
            socket.close();
        }
    }

    /**
     * The 消息 tab of the main screen, tapped in its navigation.
     */
    static MessageFragment messageTab(MainActivity main) throws Exception {
        View item = findText(main.findViewById(R.id.navigation), "消息");
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        AccountTestSupport.tap(item);
        final MessageFragment[] tab = new MessageFragment[1];
        waitFor(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MessageFragment && fragment.getView() != null) {
                    tab[0] = (MessageFragment) fragment;
                }
            }
            return tab[0] != null && tab[0].getRecyclerView().getAdapter() != null;
        });
        return tab[0];
    }

    /**
     * Taps the row of the 消息 tab that shows the text, once it is listed, and opens what it starts.
     */
    static <T extends Activity> T openRow(MainActivity main, MessageFragment tab, String text, Class<T> type) throws Exception {
        RecyclerView list = tab.getRecyclerView();
        waitFor(() -> scrollTo(list, text) != null);
        AccountTestSupport.tap(row(list, text));
        return AccountTestSupport.openStarted(main, type);
    }

    /**
     * The row of the list that shows the text, scrolled on screen as a user would, or null.
     */
    static View scrollTo(RecyclerView list, String text) {
        for (int i = 0; row(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
        }
        return row(list, text);
    }

    /**
     * The row of the list that shows the text (laid out on screen), or null.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A finger drawn from the row's right edge to its left, as a user swipes a row open until its
     * menu shows.
     */
    static void swipeLeft(RecyclerView list, View row, View menu) {
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x - step * (x - 10) / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 10, y, 0));
        AccountTestSupport.waitFor(() -> row.findViewById(R.id.ll_container).getTranslationX() < -menu.getWidth() + 1);
    }

    /**
     * Taps the screen's toolbar 详情 and opens the screen it starts (once it has loaded what that
     * screen needs).
     */
    static <T extends Activity> T openDetail(Activity screen, Class<T> type) throws Exception {
        AccountTestSupport.tap(screen.findViewById(R.id.action_detail));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return AccountTestSupport.openStarted(screen, type);
    }

    /**
     * Hands the result of the finished screen to the screen that started it, as the system would.
     */
    static void returnResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * Opens the activity an intent starts, as the system would.
     */
    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Taps the item with the text in the dialog shown last (a QDAlertView menu or list).
     */
    static void tapInDialog(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // the button that says just the word, where the message starts with it (确定转发给…)
        View item = findWord(root, text);
        if (item == null) {
            item = findText(root, text);
        }
        if (item == null) {
            throw new AssertionError("no " + text + " in the dialog");
        }
        AccountTestSupport.tap(item);
        idle();
    }

    /**
     * The first TextView under root that says just the text, or null.
     */
    static View findWord(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findWord(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The first TextView under root whose text starts with the text, or null.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The position of the contact with the name in a contact list, or -1.
     */
    static int positionOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof QDContact && name.equals(((QDContact) item).getName())) {
                return i;
            }
        }
        return -1;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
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
}
