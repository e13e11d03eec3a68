package cn.sydavo.xmgh.project.view.im;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.account.LoginActivity;
import cn.sydavo.xmgh.project.view.im.ImTestSupport.Peer;

import com.eldanix.base.QDClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * IM jobs around the chat (K31): logged out when my account logs in elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ChatServicesJobsTest {
    private AccountTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        AccountTestSupport.signIn("zhangsan");
        // the app signs in to IM with its token once the account is in
        waitFor(() -> QDClient.getInstance().isOnline());
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void aLoginElsewhereShowsTheTipWhoseButtonLeadsToLogin() throws Exception {
        Peer elsewhere = new Peer(support.im, "im-token-zhangsan");
        try {
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            ForceOutTipActivity tip = openStarted(null, ForceOutTipActivity.class);
            assertTrue(tip.tvMessage.getText().toString().contains("在另一设备登录"));

            tip.findViewById(R.id.tv_positive).performClick();
            waitFor(tip::isFinishing);
            openStarted(tip, LoginActivity.class);
            assertTrue(TextUtils.isEmpty(AccountProvider.get().getToken()));
        } finally {
            elsewhere.close();
        }
    }
}
