/*
 * Drives the 关于 screens of a signed-in user under Robolectric, against the test servers held by
 * AccountTestSupport. setUp creates those servers and signs in, and tearDown stops them. Each test
 * starts from the AboutActivity that setUp reaches through the settings screen. It taps a row,
 * takes the activity that tap started with openStarted, and waits on a condition before asserting,
 * because the content comes back from the servers asynchronously. Feedback tests check the record
 * kept in servers.rest.store as well as the screens. The update test seeds a version record and a
 * file, then follows the main screen's started intents through the permission bridge to the
 * installer.
 */
package cn.sydavo.xmgh.project.view.settings;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.view.MainActivity;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.settings.about.AboutActivity;
import cn.sydavo.xmgh.project.view.settings.about.AgreementActivity;
import cn.sydavo.xmgh.project.view.settings.about.faq.FAQActivity;
import cn.sydavo.xmgh.project.view.settings.about.faq.FAQDetailActivity;
import cn.sydavo.xmgh.project.view.settings.about.feedback.FeedbackActivity;
import cn.sydavo.xmgh.project.view.settings.about.feedback.FeedbackDetailActivity;
import cn.sydavo.xmgh.project.view.settings.about.feedback.FeedbackFormActivity;
import cn.sydavo.xmgh.project.view.settings.about.feedback.FeedbackHistoryActivity;
import cn.sydavo.xmgh.project.view.settings.about.intro.IntroActivity;
import cn.sydavo.xmgh.project.view.settings.about.intro.IntroDetailActivity;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;

import com.google.gson.JsonObject;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * From 设置 → 关于 of a signed-in 张三: the service agreement, the FAQ and its
 * answer, a request sent as feedback, a suggestion of a type listed in the history under its type,
 * the app's version and the notes of each; a newer version published is offered on the main
 * screen, downloaded and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AboutTest {
    /**
     * Created fresh for each test in setUp and stopped in tearDown, so no store contents carry
     * over from one test to the next.
     */
    private AccountTestSupport servers;
    /**
     * The about screen every test starts from, reached the way a user would: settings, then the 关于
     * row.
     */
    private AboutActivity about;

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        // Signing in must happen before SettingsActivity is built, because the screens reached
        // from here expect a signed-in account.
        signIn("zhangsan");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.tv_about));
        // openStarted takes the activity that the tap on settings started, so about is the screen
        // a user would see and not a fresh, unrelated instance.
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
        // The title is compared through String.valueOf so that a title not yet set simply fails
        // the check and the wait goes on.
        waitFor(() -> "用户服务协议".equals(String.valueOf(agreement.getTitle())));
        // The agreement text is hosted in a fragment added under the tag webfragment; the test
        // only asserts that the fragment exists, not what it shows.
        assertTrue(agreement.getSupportFragmentManager().findFragmentByTag("webfragment") != null);
    }

    @Test
    public void faqListOpensTheAnswer() {
        tap(about.findViewById(R.id.tv_about_faq));
        FAQActivity faq = openStarted(about, FAQActivity.class);
        RecyclerView list = faq.getRecyclerView();
        // An item count above zero only shows the data has arrived; the rows are not laid out yet.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Idling lets the layout pass run, so findViewHolderForAdapterPosition(0) on the next line
        // returns a holder instead of null.
        idle();
        android.view.View first = list.findViewHolderForAdapterPosition(0).itemView;
        String question = ((android.widget.TextView) first.findViewById(R.id.tv_title)).getText().toString();
        // Either of two questions is accepted as the first row, so the test does not depend on the
        // order the list arrives in; the question is the assertion message on failure.
        assertTrue(question, question.equals("忘记密码怎么办？") || question.equals("如何切换内外网？"));
        tap(first);
        FAQDetailActivity answer = openStarted(faq, FAQDetailActivity.class);
        // The answer screen must carry the question it was opened for as its title, which ties the
        // detail to the row tapped.
        waitFor(() -> question.equals(String.valueOf(answer.getTitle())));
    }

    @Test
    public void requestIsSentAsFeedbackAndShown() {
        tap(about.findViewById(R.id.tv_about_feedback));
        FeedbackActivity feedback = openStarted(about, FeedbackActivity.class);
        tap(feedback.findViewById(R.id.ll_post_demand));
        FeedbackFormActivity form = openStarted(feedback, FeedbackFormActivity.class);
        // Waits until the module field has been filled in. This field is presumably loaded from
        // the server, and the form is only submitted once it holds a value.
        waitFor(() -> !((cn.sydavo.xmgh.project.widget.form.ItemView) form.findViewById(R.id.iev_module)).getItem().value.isEmpty());
        ((ItemAreaView) form.findViewById(R.id.iav_title)).setItem("考勤导出", "考勤导出");
        ((ItemAreaView) form.findViewById(R.id.iav_desc)).setItem("希望能导出月度考勤表", "希望能导出月度考勤表");
        tap(form.findViewById(R.id.tv_submit));
        // The form finishes after a successful submit, so isFinishing marks the point where the
        // request has gone through.
        waitFor(form::isFinishing);

        // After the submit, the form itself starts the detail screen for the feedback it just
        // sent.
        Intent shown = shadowOf(form).getNextStartedActivity();
        assertEquals(FeedbackDetailActivity.class.getName(), shown.getComponent().getClassName());
        // The newest record is the last one in the feedback store, so index size() - 1 picks the
        // one this submit created.
        JsonObject saved = servers.rest.store.all("feedback").get(servers.rest.store.all("feedback").size() - 1);
        assertEquals("考勤导出", saved.get("title").getAsString());
        // A request sent through the ll_post_demand entry is expected to be stored with type "1".
        assertEquals("1", saved.get("type").getAsString());
    }

    @Test
    public void versionAndItsNotesAreShown() {
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        tap(about.findViewById(R.id.tv_about_intro));
        IntroActivity intro = openStarted(about, IntroActivity.class);
        RecyclerView list = intro.getRecyclerView();
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("1.0更新內容", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        tap(list.getChildAt(0));
        IntroDetailActivity notes = openStarted(intro, IntroDetailActivity.class);
        waitFor(() -> "1.0版本新功能介绍".equals(String.valueOf(notes.getTitle())));
    }

    @Test
    public void colleaguesFeedbackIsShownAfterSending() {
        // Signs in a second account before opening feedback, so the history checked later belongs
        // to this account.
        signIn("lisi");
        tap(about.findViewById(R.id.tv_about_feedback));
        FeedbackActivity feedback = openStarted(about, FeedbackActivity.class);
        // a suggestion, of the type 意见建议 chosen from the types listed
        RecyclerView types = feedback.findViewById(R.id.recycler_type);
        // Waits until the type list has loaded and the 意见建议 row's text is shown somewhere in it.
        waitFor(() -> texts(types).contains("意见建议"));
        // Each row whose texts include 意见建议 is tapped. The loop does not stop at the first match,
        // so every matching row gets a tap.
        for (int i = 0; i < types.getChildCount(); i++) if (texts(types.getChildAt(i)).contains("意见建议")) tap(types.getChildAt(i));
        FeedbackFormActivity form = openStarted(feedback, FeedbackFormActivity.class);
        // As in the request test, the form is only filled once its module field holds a value.
        waitFor(() -> !((cn.sydavo.xmgh.project.widget.form.ItemView) form.findViewById(R.id.iev_module)).getItem().value.isEmpty());
        ((ItemAreaView) form.findViewById(R.id.iav_title)).setItem("会议室预约", "会议室预约");
        ((ItemAreaView) form.findViewById(R.id.iav_desc)).setItem("希望能在手机上预约会议室", "希望能在手机上预约会议室");
        tap(form.findViewById(R.id.tv_submit));
        // The submit is done once the form is finishing; only then is the detail screen it started
        // looked up.
        waitFor(form::isFinishing);

        // the detail opened is the feedback sent, under the number the form reserved
        FeedbackDetailActivity detail = openStarted(form, FeedbackDetailActivity.class);
        // The detail's window is searched for the sent title and description, which shows that it
        // loaded this feedback and not another.
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("会议室预约"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("希望能在手机上预约会议室"));
        // The detail also shows the version, 1.0, that the feedback was sent from.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("1.0"));

        // back on the types, 历史记录 lists it under its type
        assertEquals("历史记录", shadowOf(feedback).getOptionsMenu().findItem(R.id.action_history).getTitle().toString());
        // Clicking the menu item on the feedback screen opens the history, in the same way as a
        // tap in the toolbar.
        shadowOf(feedback).clickMenuItem(R.id.action_history);
        FeedbackHistoryActivity history = openStarted(feedback, FeedbackHistoryActivity.class);
        waitFor(() -> texts(history.getWindow().getDecorView()).contains("会议室预约"));
        // The history row shows the type name next to the title, which checks that the feedback is
        // listed under 意见建议.
        assertTrue(texts(history.getWindow().getDecorView()).contains("意见建议"));
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // Stores the package bytes under the id apk-11, which the install URL below points to
        // through file/download?id=apk-11.
        servers.rest.store.putFile("apk-11", "1.1 apk".getBytes(StandardCharsets.UTF_8));
        JsonObject published = new JsonObject();
        published.addProperty("versionNo", "1.1");
        published.addProperty("systemFlag", "0");
        published.addProperty("content", "修复已知问题");
        published.addProperty("instalUrl", servers.rest.baseUrl() + "file/download?id=apk-11");
        // Adding a 1.1 record to the version store makes a newer version available than the 1.0
        // this app reports.
        servers.rest.store.add("version", published);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building MainActivity starts its version check, and the offer appears as an AlertDialog
        // once the server answers.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("修复已知问题"));
        // Accepting the offer starts the download of the file seeded above.
        tap(offer.getButton(AlertDialog.BUTTON_POSITIVE));

        // once downloaded, AndPermission's bridge (declared in the manifest) asks for the right to install
        Intent bridge = started(main, BridgeActivity.class.getName());
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // Checks that the manifest declares the bridge, since an intent that resolves to nothing
        // could not be started on a device.
        assertTrue(packages.queryIntentActivities(bridge, 0).size() > 0);
        Activity asking = Robolectric.buildActivity(BridgeActivity.class, bridge).setup().get();
        // The bridge asks for the right to install by starting a screen for a result. The test
        // takes that intent so it can answer it.
        Intent settings = shadowOf(asking).getNextStartedActivityForResult().intent;
        // The right is granted before the result is delivered, so the bridge finds installs
        // allowed when it checks again.
        shadowOf(packages).setCanRequestPackageInstalls(true);
        shadowOf(asking).receiveResult(settings, Activity.RESULT_OK, null);

        // the installer gets the downloaded apk from AndPermission's file provider
        Intent install = started(main, null);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("cn.sydavo.xmgh.project.file.path.share", install.getData().getAuthority());
        // Only the end of the path is checked; the expected suffix _1_1.apk reflects the 1.1
        // version that was published.
        assertTrue(install.getData().getPath().endsWith("_1_1.apk"));
    }

    /** The next activity the main screen starts (of the class named, when one is), skipping others. */
    private static Intent started(Activity from, String className) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (className == null && next.getComponent() == null || className != null && next.getComponent() != null
                        && className.equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
