/*
 * Robolectric tests of what a Weex page reaches through AppTool and myModule, of the signature and
 * chart components, and of global events. Every call goes through one WXSDKInstance whose
 * fireEvent is overridden to record each event's type and parameters instead of sending them.
 * AppTool calls use the Answers callback from WeexHostTest, and screens they open are read from
 * the host activity's next started intent. Some tests add records and file bytes to the REST test
 * server's store first, so downloads, previews and cloud choices can be checked byte for byte
 * against BYTES. Camera and gallery tests first install DeviceMedia, which supplies the photos.
 */
package cn.sydavo.xmgh.project.view.weex;

import cn.sydavo.xmgh.project.TestApp;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static cn.sydavo.xmgh.project.view.h5.PageSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.bean.CloudAttr;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.view.account.MineProfileActivity;
import cn.sydavo.xmgh.project.view.apply.FlowHastenActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.FlowLogActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.FlowSendActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.common.FlowSubmitActivity;
import cn.sydavo.xmgh.project.view.common.BrowserActivity;
import cn.sydavo.xmgh.project.view.common.BrowserNoTitleActivity;
import cn.sydavo.xmgh.project.view.common.tools.DocPreviewActivity;
import cn.sydavo.xmgh.project.view.notice.SelectActivity;
import cn.sydavo.xmgh.project.view.notice.SelectCloudActivity;
import cn.sydavo.xmgh.project.view.h5.DeviceMedia;
import cn.sydavo.xmgh.project.view.weex.WeexHostTest.Answers;
import cn.sydavo.xmgh.project.view.weex.activity.MainActivity;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Weex page's calls of AppTool and MyModule, its signature and chart
 * components, and its global events, replayed when the Weex host comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WeexModulesTest {
    /**
     * Every file that serverFile stores is served with these bytes, so a download or a base64
     * answer can be compared against them exactly.
     */
    private static final byte[] BYTES = "会议纪要：第一季度工作安排".getBytes(StandardCharsets.UTF_8);
    private AccountTestSupport servers;
    private FragmentActivity host;
    /**
     * Rebuilt for each test in setUp, so the event lists start empty each time.
     */
    private WXSDKInstance page;
    /**
     * events and eventParams grow together: index i in both belongs to the same fired event.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Map<String, Object>> eventParams = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        signIn("zhangsan");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The anonymous subclass records events rather than sending them, so a component's events
        // can be read straight back.
        page = new WXSDKInstance(host) {
            @Override
            public void fireEvent(String ref, String type, Map<String, Object> params) {
                events.add(type);
                eventParams.add(params);
            }
        };
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    /**
     * Works like WeexHostTest's callAppTool, but goes through the recording page instance.
     */
    private Object callAppTool(String method, Object... args) {
        Answers answers = new Answers();
        Object[] withCallback = new Object[args.length + 1];
        System.arraycopy(args, 0, withCallback, 0, args.length);
        withCallback[args.length] = answers;
        page.callModuleMethod("AppTool", method, withCallback);
        waitFor(() -> !answers.values.isEmpty());
        return answers.values.get(0);
    }

    /**
     * Takes the next started intent and checks its screen; the test fails if nothing was started.
     */
    private Intent opened(Class<?> screen) {
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void addressesTokenAndUserReachThePage() {
        String base = Constants.Url.getBaseUrl();
        // getBaseURL and getOAURL both answer their base URL minus its last character.
        assertEquals(base.substring(0, base.length() - 1), callAppTool("getBaseURL"));
        String oa = Constants.Url.getBaseOaUrl();
        assertEquals(oa.substring(0, oa.length() - 1), callAppTool("getOAURL"));
        // getManageURL is built from the test server's own base URL plus "business", with nothing
        // cut off.
        assertEquals(servers.rest.baseUrl() + "business", callAppTool("getManageURL"));
        // onSysBackPress answers with the account token.
        assertEquals(AccountProvider.get().getToken(), callAppTool("onSysBackPress"));
        assertTrue((Integer) callAppTool("statusBarHeight") > 0);
        // userInfo and getUserInfo both answer the same UserBean of the signed-in user.
        assertEquals("张三", ((UserBean) callAppTool("userInfo")).fullName);
        assertEquals("张三", ((UserBean) callAppTool("getUserInfo")).fullName);
    }

    @Test
    public void pickersHandBackTheirTimes() {
        Answers full = new Answers();
        // Each picker answers only after its dialog is confirmed; the full picker keeps seconds,
        // and the minute picker keeps hours and minutes.
        page.callModuleMethod("AppTool", "showDatePicker", "2026-12-21 09:30:15", full);
        confirmLatestDialog();
        assertEquals("2026-12-21 09:30:15", full.values.get(0));
        Answers minutes = new Answers();
        page.callModuleMethod("AppTool", "showYearMonthDayHourMinutePicker", "2026-12-22 14:05", minutes);
        confirmLatestDialog();
        assertEquals("2026-12-22 14:05", minutes.values.get(0));
    }

    @Test
    public void pageOpensTheAppsScreens() {
        // The arguments are a token, a title and a query string. The URL is the OA base plus the
        // flow-map path, then "?authToken=" plus the token, "&" and the query, so "t-9" and
        // "processId=p-1" give the URL checked below.
        page.callModuleMethod("AppTool", "showFlowChart", "t-9", "流程图", "processId=p-1");
        assertEquals(Constants.Url.getBaseOaUrl() + "workflow/flowDesigner/workflowMap?authToken=t-9&processId=p-1",
                opened(BrowserActivity.class).getBundleExtra("fragment_bundle").getString("webURL"));
        page.callModuleMethod("AppTool", "showProcess", "wi-7", new Answers());
        assertEquals("wi-7", opened(FlowLogActivity.class).getStringExtra(FlowLogActivity.EXTRA_WIID));
        // The JSON argument is parsed into the parcelable WorkFlowOp carried to FlowSendActivity;
        // its taskId is checked.
        page.callModuleMethod("AppTool", "showVacationNext", "{\"wiId\":\"wi-7\",\"taskId\":\"task-3\",\"buttonName\":\"提交\"}", new Answers());
        Intent send = opened(FlowSendActivity.class);
        assertEquals("task-3", ((cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowOp)
                send.getParcelableExtra(FlowSubmitActivity.EXTRA_WORKFLOW_OP)).taskId);
        page.callModuleMethod("AppTool", "showPersonalInfo", new Answers());
        opened(MineProfileActivity.class);
        // Used as a method name, SignatureModule opens the bundled signature page in a browser
        // screen without a title.
        page.callModuleMethod("AppTool", "SignatureModule", new Answers());
        assertTrue(opened(BrowserNoTitleActivity.class).getBundleExtra("fragment_bundle").getString("webURL")
                .startsWith("file:///android_asset/signature_h5/index.html"));
    }

    @Test
    public void urgeSentOnTheUrgeScreenAnswersOne() {
        // 李四's open task of a flow
        com.google.gson.JsonObject task = new com.google.gson.JsonObject();
        // The stored task record's id matches the taskIds sent next, and status "0" marks it as
        // open.
        task.addProperty("taskId", "task-3");
        task.addProperty("userId", "2");
        task.addProperty("workflowTitle", "张三的请假申请");
        task.addProperty("status", "0");
        servers.rest.store.add("task", task);
        Answers answers = new Answers();
        // The page names who is urged and which tasks; the urge screen is then started from the
        // intent it opened.
        page.callModuleMethod("AppTool", "showProcessRushDo", "{\"notifyUserName\":\"李四\",\"notifyUser\":\"2\",\"taskIds\":\"task-3\"}", answers);
        FlowHastenActivity urge = Robolectric.buildActivity(FlowHastenActivity.class, opened(FlowHastenActivity.class)).setup().get();
        // the tap on 发送 (its binding's debounce may still hold an earlier test's tap)
        urge.submit();
        waitFor(() -> !answers.values.isEmpty());
        // The page is answered with the string "1" once the urge is sent, and the urge screen
        // finishes.
        assertEquals("1", answers.values.get(0));
        assertTrue(urge.isFinishing());
    }

    @Test
    public void printLogShowsTheMessage() {
        // myModule's printLog takes only the text, while AppTool's takes a tag first and the text
        // second; both show it as a toast once the looper has run.
        page.callModuleMethod("myModule", "printLog", "已保存");
        idle();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        page.callModuleMethod("AppTool", "printLog", "weex", "已提交");
        idle();
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPostedGlobalEventReachesTheWeexHostWhenItComesBack() {
        // postGlobalEvent answers with a map whose "obj" holds the parameter JSON unchanged.
        Map<?, ?> posted = (Map<?, ?>) callAppTool("postGlobalEvent", "refreshList", "{\"id\":\"7\"}");
        assertEquals("{\"id\":\"7\"}", posted.get("obj"));
        assertEquals("设置监听成功", callAppTool("addGlobalListen", "refreshList", "{}"));

        Intent intent = new Intent(host, MainActivity.class);
        // The host loads a bundle from the app's assets, so no server is needed here.
        intent.putExtra("url", "file://assets/dist/page/officeSuppliesManagement/index.js");
        // The log is cleared so that only this host start's messages are searched.
        ShadowLog.clear();
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The host logs each pending global event under the WXSDKInstance tag as it delivers it.
        assertTrue(ShadowLog.getLogsForTag("WXSDKInstance").stream()
                .anyMatch(log -> log.msg.equals("global event refreshList: {\"id\":\"7\"}")));
        // delivered once
        assertEquals("", host.getSharedPreferences("fireData", 0).getString("eventName", null));

        // the other two forms keep their event for the host too
        callAppTool("globalevent", "refreshDetail", "{\"id\":\"8\"}");
        // globalevent stores the parameter JSON under the "fireData" key of the fireData
        // preferences.
        assertEquals("{\"id\":\"8\"}", host.getSharedPreferences("fireData", 0).getString("fireData", null));
        // postGlobalEvent with only an event name still stores that name for the host.
        callAppTool("postGlobalEvent", "closePage");
        assertEquals("closePage", host.getSharedPreferences("fireData", 0).getString("eventName", null));
    }

    @Test
    public void signatureComponentSendsTheSignatureToThePage() throws Exception {
        // Created with no attributes; its host view is the web view holding the signature page.
        WXComponent<?> signature = page.createComponent("sign-1", "SignatureModule", Collections.<String, Object>emptyMap());
        WebView web = (WebView) signature.getHostView();
        assertEquals("file:///android_asset/signature_h5/index.html?isScan=1&name=%E5%BC%A0%E4%B8%89", shadowOf(web).getLastLoadedUrl());

        // the signature page finishes with the image
        Object android = shadowOf(web).getJavascriptInterface("android");
        // finish with a String hands the image to the component, which fires it as a
        // signatureCallback event.
        android.getClass().getMethod("finish", String.class).invoke(android, "iVBORw0KGgoAAAA");
        idle();
        assertEquals("signatureCallback", events.get(0));
        assertEquals("iVBORw0KGgoAAAA", eventParams.get(0).get("signatureCallback"));

        // the page asks for it back into the signature page
        Map<String, Object> attrs = new HashMap<>();
        // Setting the signatureCallback attribute makes the component send the kept signature back
        // into its page.
        attrs.put("signatureCallback", "1");
        page.updateComponentAttrs(signature, attrs);
        // The image goes back as a javascript: URL that calls signatureCallback with a JSON
        // string.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:signatureCallback('{"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"signatureCallback\":\"iVBORw0KGgoAAAA\""));

        // The no-argument finish fires a cancelCallback event, the second event recorded.
        android.getClass().getMethod("finish").invoke(android);
        idle();
        assertEquals("cancelCallback", events.get(1));
    }

    @Test
    public void chartComponentShowsItsPageAndTakesData() {
        Map<String, Object> attrs = new HashMap<>();
        // At creation the attribute's value is a URL, and the web view loads it.
        attrs.put("sendChartData", servers.rest.baseUrl() + "chart.html");
        WXComponent<?> chart = page.createComponent("chart-1", "AppWebViewModule", attrs);
        WebView web = (WebView) chart.getHostView();
        assertEquals(servers.rest.baseUrl() + "chart.html", shadowOf(web).getLastLoadedUrl());

        // A later value is treated as chart data and is passed to sendChartData as a single-quoted
        // string inside a javascript: URL.
        attrs.put("sendChartData", "[{\"name\":\"领用\",\"value\":3}]");
        page.updateComponentAttrs(chart, attrs);
        assertEquals("javascript:sendChartData('[{\"name\":\"领用\",\"value\":3}]')", shadowOf(web).getLastLoadedUrl());
    }

    /** A file kept on the server, as an upload leaves it. */
    private String serverFile(String id, String name) {
        // Adds the file's record to the server store and its bytes under the same id, with a
        // download URL on the test server, and returns the id.
        com.google.gson.JsonObject file = new com.google.gson.JsonObject();
        file.addProperty("id", id);
        file.addProperty("fileName", name);
        file.addProperty("url", servers.rest.baseUrl() + "file/download?id=" + id);
        servers.rest.store.add("file", file);
        servers.rest.store.putFile(id, BYTES);
        return id;
    }

    @Test
    public void downloadFileSavesTheServedBytes() throws Exception {
        // The nanoTime suffix gives a new file name each run, so a file left from an earlier run
        // cannot make the length check pass.
        String name = "纪要" + System.nanoTime() + ".txt";
        page.callModuleMethod("AppTool", "downloadFile", serverFile("doc-1", name), new Answers());
        // The download asks for confirmation in a dialog, which the test waits for before tapping
        // the download button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapInLatestDialog("下载");
        File saved = new File(Constants.Dir.OTHER_DIR, name);
        // The file is written asynchronously, so the test waits until its length equals BYTES
        // before reading it.
        waitFor(() -> saved.length() == BYTES.length);
        assertArrayEquals(BYTES, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void filesArePreviewedAndEditedOnline() {
        // Mode 1 opens a preview screen that gets the cloud file id.
        page.callModuleMethod("AppTool", "showOnLineFile", 1, serverFile("doc-2", "纪要.pdf"), new Answers());
        assertEquals("doc-2", opened(DocPreviewActivity.class).getStringExtra(DocPreviewActivity.EXTRA_CLOUD_ID));
        String fileUrl = servers.rest.baseUrl() + "file/download?id=" + serverFile("doc-3", "方案.docx");
        // Mode "2" opens the file URL in a browser screen; the start is asynchronous, so the test
        // waits with peek, which leaves the intent for opened to take.
        page.callModuleMethod("AppTool", "loadEditURL", "2", fileUrl, "doc-3", new Answers());
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(fileUrl, opened(BrowserActivity.class).getBundleExtra("fragment_bundle").getString("webURL"));
    }

    @Test
    public void cloudFileChosenReachesThePageAsBase64() {
        // The unique name keeps this record's file apart from those of other runs; the choice
        // below refers to it by id "doc-4".
        serverFile("doc-4", "通知" + System.nanoTime() + ".txt");
        Answers answers = new Answers();
        page.callModuleMethod("AppTool", "cloudSelectFile", answers);
        SelectCloudActivity select = Robolectric.buildActivity(SelectCloudActivity.class, opened(SelectCloudActivity.class)).setup().get();
        // The cloud selection screen starts its own chooser for a result, and the chosen file
        // comes back through that result.
        ShadowActivity.IntentForResult chooser = shadowOf(select).getNextStartedActivityForResult();
        ArrayList<CloudAttr> chosen = new ArrayList<>();
        chosen.add(new CloudAttr("通知.txt", "doc-4"));
        // The result carries the chosen files under the "cloudAttr" extra; the id selects the
        // stored file, whose bytes are then fetched.
        shadowOf(select).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("cloudAttr", chosen));
        waitFor(() -> !answers.values.isEmpty());
        // The page gets the file's content in Base64, which decodes back to exactly BYTES.
        assertArrayEquals(BYTES, Base64.decode((String) answers.values.get(0), Base64.DEFAULT));
    }

    @Test
    public void localFileChosenReachesThePage() throws Exception {
        // the page's picker lists files of over 512 KB
        byte[] big = new byte[600 * 1024];
        File local = new File(Environment.getExternalStorageDirectory(), "报名表.pdf");
        Files.write(local.toPath(), big);
        Answers answers = new Answers();
        page.callModuleMethod("AppTool", "takeFile", answers);
        // A row is chosen in the picker dialog, then the dialog is confirmed.
        tapRowInLatestDialog("报名表.pdf");
        confirmLatestDialog();
        Map<?, ?> file = (Map<?, ?>) answers.values.get(0);
        // The name comes without its extension, which is given separately, and the data field
        // holds the whole file in Base64.
        assertEquals("报名表", file.get("fileName"));
        assertEquals("pdf", file.get("pathExtension"));
        assertEquals(big.length, Base64.decode((String) file.get("data"), Base64.DEFAULT).length);
    }

    @Test
    public void peoplePickerStartsFromThePagesChoiceAndHandsItBack() {
        Answers answers = new Answers();
        // The third argument is the earlier choice, person id "2", so the picker starts with that
        // person selected.
        page.callModuleMethod("AppTool", "showSelectPersonnelWithOldData", "3", "0", "{\"personnel\":\"2\"}", answers);
        SelectActivity picker = Robolectric.buildActivity(SelectActivity.class, opened(SelectActivity.class)).setup().get();
        // Confirming is only tapped once all four tabs are loaded.
        waitFor(() -> picker.tabLayout.getTabCount() == 4);
        tap(picker.findViewById(R.id.rtv_confirm));
        // the tap's debounce is let go before the next test
        idle();
        Map<?, ?> picked = (Map<?, ?>) answers.values.get(0);
        // No organization was chosen, so that field is an empty string.
        assertEquals("", picked.get("organization"));
        // The chosen people come back as a JSON string carrying each person's full name from the
        // server's data.
        assertTrue(((String) picked.get("personnel")).contains("\"fullName\":\"李四\""));
    }

    @Test
    public void cameraPhotoReachesThePage() throws Exception {
        // Installs the simulated device media before the camera screen asks for a photo.
        DeviceMedia.install();
        Answers answers = new Answers();
        page.callModuleMethod("AppTool", "takeCamera", answers);
        Activity camera = Robolectric.buildActivity(PictureSelectorCameraEmptyActivity.class, opened(PictureSelectorCameraEmptyActivity.class)).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        // The photo is written for the capture intent before the result is delivered, as the
        // camera app would do.
        DeviceMedia.takePhoto(capture.intent);
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> !answers.values.isEmpty());
        Map<?, ?> photo = (Map<?, ?>) answers.values.get(0);
        assertEquals("jpg", photo.get("pathExtension"));
        byte[] jpeg = Base64.decode((String) photo.get("data"), Base64.DEFAULT);
        // Decoding the Base64 data gives a bitmap 64 pixels wide, so the answer carries the image
        // itself rather than a path.
        assertEquals(64, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void eachPhotoChosenInTheGalleryReachesThePage() throws Exception {
        DeviceMedia.install();
        DeviceMedia.addPhoto("会场.jpg");
        DeviceMedia.addPhoto("合影.jpg");
        Answers answers = new Answers();
        page.callModuleMethod("AppTool", "takeLocalPhoto", answers);
        PictureSelectorActivity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, opened(PictureSelectorActivity.class)).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.picture_recycler);
        // The two photos give three grid items, so the checks are tapped on children 1 and 2.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        idle();
        tap(grid.getChildAt(1).findViewById(R.id.btnCheck));
        tap(grid.getChildAt(2).findViewById(R.id.btnCheck));
        tap(gallery.findViewById(R.id.picture_tv_ok));
        // Each chosen photo is answered separately, so the test waits for two answers.
        waitFor(() -> answers.values.size() == 2);
        List<Object> names = new ArrayList<>();
        for (Object photo : answers.values) {
            names.add(((Map<?, ?>) photo).get("fileName"));
        }
        // Names come without their extension; the order of the answers is not assumed.
        assertTrue(names.contains("会场") && names.contains("合影"));
    }
}
