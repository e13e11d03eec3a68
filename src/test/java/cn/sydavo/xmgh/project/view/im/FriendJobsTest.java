package cn.sydavo.xmgh.project.view.im;

import static cn.sydavo.xmgh.project.view.im.ImTestSupport.loginZhangsan;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.logout;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.open;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.positionOf;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.sydavo.xmgh.project.TestApp;

import com.eldanix.base.databases.QDFriendHelper;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.im.ImServer;
import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * Friends (K28, K4): my friends are listed, and a friend's row opens the person's card.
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
        rest.stop();
        logout(server);
    }

    @Test
    public void myFriendsAreListedAndAFriendOpensTheirCard() throws Exception {
        MineFriendActivity friends = open(MineFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineFriendActivity.class)).get();
        ListView list = friends.listView;
        int wangwu = positionOf(list, "王五");
        assertEquals(true, positionOf(list, "李四") >= 0 && wangwu >= 0);
        list.performItemClick(list.getAdapter().getView(wangwu, null, list), wangwu, wangwu);

        Intent started = shadowOf(friends).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), started.getComponent().getClassName());
        UserDetailActivity card = open(UserDetailActivity.class, started).get();
        waitFor(() -> "王五".equals(card.tvName.getText().toString()));
    }
}
