package cn.sydavo.xmgh.project.view.settings;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.settings.about.AboutActivity;
import cn.sydavo.xmgh.project.view.settings.about.AgreementActivity;
import cn.sydavo.xmgh.project.view.settings.about.faq.FAQActivity;
import cn.sydavo.xmgh.project.view.settings.about.faq.FAQDetailActivity;
import cn.sydavo.xmgh.project.view.settings.about.feedback.FeedbackActivity;
import cn.sydavo.xmgh.project.view.settings.about.feedback.FeedbackDetailActivity;
import cn.sydavo.xmgh.project.view.settings.about.feedback.FeedbackFormActivity;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs Q11 and B6 from 设置 → 关于 of a signed-in 张三: the service agreement, the FAQ and its
 * answer, and a request sent as feedback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AboutTest {
    private AccountTestSupport servers;
    private AboutActivity about;

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        signIn("zhangsan");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.tv_about));
        about = openStarted(settings, AboutActivity.class);
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void serviceAgreementIsTheServersText() {
        tap(about.findViewById(R.id.tv_about_service));
        AgreementActivity agreement = openStarted(about, AgreementActivity.class);
        waitFor(() -> "用户服务协议".equals(String.valueOf(agreement.getTitle())));
        assertTrue(agreement.getSupportFragmentManager().findFragmentByTag("webfragment") != null);
    }

    @Test
    public void faqListOpensTheAnswer() {
        tap(about.findViewById(R.id.tv_about_faq));
        FAQActivity faq = openStarted(about, FAQActivity.class);
        RecyclerView list = faq.getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        idle();
        android.view.View first = list.findViewHolderForAdapterPosition(0).itemView;
        String question = ((android.widget.TextView) first.findViewById(R.id.tv_title)).getText().toString();
        assertTrue(question, question.equals("忘记密码怎么办？") || question.equals("如何切换内外网？"));
        tap(first);
        FAQDetailActivity answer = openStarted(faq, FAQDetailActivity.class);
        waitFor(() -> question.equals(String.valueOf(answer.getTitle())));
    }

    @Test
    public void requestIsSentAsFeedbackAndShown() {
        tap(about.findViewById(R.id.tv_about_feedback));
        FeedbackActivity feedback = openStarted(about, FeedbackActivity.class);
        tap(feedback.findViewById(R.id.ll_post_demand));
        FeedbackFormActivity form = openStarted(feedback, FeedbackFormActivity.class);
        waitFor(() -> !((cn.sydavo.xmgh.project.widget.form.ItemView) form.findViewById(R.id.iev_module)).getItem().value.isEmpty());
        ((ItemAreaView) form.findViewById(R.id.iav_title)).setItem("考勤导出", "考勤导出");
        ((ItemAreaView) form.findViewById(R.id.iav_desc)).setItem("希望能导出月度考勤表", "希望能导出月度考勤表");
        tap(form.findViewById(R.id.tv_submit));
        waitFor(form::isFinishing);

        Intent shown = shadowOf(form).getNextStartedActivity();
        assertEquals(FeedbackDetailActivity.class.getName(), shown.getComponent().getClassName());
        JsonObject saved = servers.rest.store.all("feedback").get(servers.rest.store.all("feedback").size() - 1);
        assertEquals("考勤导出", saved.get("title").getAsString());
        assertEquals("1", saved.get("type").getAsString());
    }
}
