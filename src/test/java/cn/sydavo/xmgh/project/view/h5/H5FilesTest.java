/*
 * Drives H5WebActivity's file bridge handlers from the page side. Each test makes a bridge call on
 * the page's BridgeWebView, plays through the native screen or dialog the call opens, and checks
 * either the screen started or the answer the page receives for the call's callback id. setUp
 * starts the servers held by AccountTestSupport, signs in, builds the page on the /kpi base URL
 * and idles; tearDown stops the servers. serverFile puts a record and its bytes in the REST store
 * for the download, preview and cloud-choice paths to fetch, and assertFileJson checks the split
 * name and base64 data the page gets back. The camera and gallery tests install DeviceMedia first,
 * so the picture library finds a media store and a camera app.
 */
package cn.sydavo.xmgh.project.view.h5;

import cn.sydavo.xmgh.project.TestApp;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static cn.sydavo.xmgh.project.view.h5.PageSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.bean.CloudAttr;
import cn.sydavo.xmgh.project.view.common.BrowserActivity;
import cn.sydavo.xmgh.project.view.common.tools.DocPreviewActivity;
import cn.sydavo.xmgh.project.view.notice.SelectCloudActivity;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The page takes a local or a cloud file (base64 JSON back to the page), downloads a
 * cloud file, previews it and opens it for online editing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class H5FilesTest {
    /**
     * Content of every stored or local file. Its UTF-8 length is the expected size, and comparing
     * arrays checks that the bytes arrive unchanged through base64.
     */
    private static final byte[] BYTES = "会议纪要：第一季度工作安排".getBytes(StandardCharsets.UTF_8);
    private AccountTestSupport servers;
    private H5WebActivity page;
    private BridgeWebView web;

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        signIn("zhangsan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5WebActivity.class);
        intent.putExtra(H5WebActivity.EXTRA_BASE_URL, Constants.Url.getH5BaseUrl() + "/kpi");
        page = Robolectric.buildActivity(H5WebActivity.class, intent).setup().get();
        web = page.findViewById(R.id.webView);
        // Lets the page's startup work finish before a test makes its first call.
        idle();
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    /** A file kept on the server, as an upload leaves it. */
    private String serverFile(String id, String name) {
        JsonObject file = new JsonObject();
        file.addProperty("id", id);
        file.addProperty("fileName", name);
        // fileSize is sent as a string holding the byte count.
        file.addProperty("fileSize", String.valueOf(BYTES.length));
        // Points at the REST server's download endpoint for this id, which serves the bytes stored
        // by putFile.
        file.addProperty("url", servers.rest.baseUrl() + "file/download?id=" + id);
        servers.rest.store.add("file", file);
        servers.rest.store.putFile(id, BYTES);
        // Returns the id so it can be written straight into a call's argument.
        return id;
    }

    private static void assertFileJson(String answer, String fileName) {
        JsonObject file = JsonParser.parseString(answer).getAsJsonObject();
        // the name without its extension, and the extension apart
        assertEquals(fileName, file.get("fileName").getAsString() + "." + file.get("pathExtension").getAsString());
        // data is base64 of the whole file and must decode to exactly BYTES.
        assertArrayEquals(BYTES, Base64.decode(file.get("data").getAsString(), Base64.DEFAULT));
    }

    @Test
    public void downloadFileSavesTheServedBytes() throws Exception {
        // nanoTime makes the name new on every run. A file left in OTHER_DIR by an earlier run
        // therefore cannot already have the expected length and end the wait early.
        String name = "纪要" + System.nanoTime() + ".txt";
        call(web, "downloadFile", "{\"id\":\"" + serverFile("doc-1", name) + "\"}");
        // The call answers with a dialog, so this waits until it is showing before tapping.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Taps the dialog's button labelled 下载 to start the download.
        tapInLatestDialog("下载");
        File saved = new File(Constants.Dir.OTHER_DIR, name);
        // Waits until all BYTES.length bytes are on disk before reading the file.
        waitFor(() -> saved.length() == BYTES.length);
        assertArrayEquals(BYTES, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void showOnLineFileOpensThePreviewOfTheCloudFile() {
        // This handler takes the bare id, not JSON.
        call(web, "showOnLineFile", serverFile("doc-2", "纪要.pdf"));
        // getNextStartedActivity consumes the intent, so each started screen is read once.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(DocPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("doc-2", started.getStringExtra(DocPreviewActivity.EXTRA_CLOUD_ID));
    }

    @Test
    public void loadEditUrlOpensTheOnlineEditor() {
        String fileUrl = servers.rest.baseUrl() + "file/download?id=" + serverFile("doc-3", "方案.docx");
        call(web, "loadEditURL", "{\"type\":\"2\",\"fileUrl\":\"" + fileUrl + "\",\"fileId\":\"doc-3\"}");
        // The editor opens asynchronously. peek waits without consuming the intent that the next
        // line reads.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        // The browser gets the file URL exactly as given to the call, inside the fragment_bundle
        // extra.
        assertEquals(fileUrl, started.getBundleExtra("fragment_bundle").getString("webURL"));
    }

    @Test
    public void cloudSelectFileHandsTheChosenCloudFileToThePage() {
        // The stored name carries nanoTime, unlike the name in the chooser's answer below.
        serverFile("doc-4", "通知" + System.nanoTime() + ".txt");
        String callbackId = call(web, "cloudSelectFile", "");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectCloudActivity.class.getName(), started.getComponent().getClassName());
        // Building the chooser screen from the started intent makes it start the cloud disk's
        // picker for a result.
        SelectCloudActivity select = Robolectric.buildActivity(SelectCloudActivity.class, started).setup().get();

        // the cloud disk's chooser answers with the chosen file
        ShadowActivity.IntentForResult chooser = shadowOf(select).getNextStartedActivityForResult();
        ArrayList<CloudAttr> chosen = new ArrayList<>();
        chosen.add(new CloudAttr("通知.txt", "doc-4"));
        // Hands back the chosen file list under the cloudAttr extra.
        shadowOf(select).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("cloudAttr", chosen));

        // The expected name is read from the store, not from the CloudAttr, whose name differs. So
        // the name the page gets comes from the server record for doc-4.
        String fileName = servers.rest.store.findBy("file", "id", "doc-4").get("fileName").getAsString();
        assertFileJson(answer(web, callbackId), fileName);
    }

    @Test
    public void takeFileHandsTheChosenLocalFileToThePage() throws Exception {
        // The local file sits at the root of external storage; the dialog steps below pick it by
        // name.
        File local = new File(Environment.getExternalStorageDirectory(), "报名表.txt");
        Files.write(local.toPath(), BYTES);
        String callbackId = call(web, "takeFile", "");

        // Picks the file's row in the chooser dialog, then confirms the choice.
        tapRowInLatestDialog("报名表.txt");
        confirmLatestDialog();
        assertFileJson(answer(web, callbackId), "报名表.txt");
    }

    @Test
    public void takeCameraHandsThePhotoToThePage() throws Exception {
        // Registers the media store and camera app and grants the photo permissions before the
        // call needs them.
        DeviceMedia.install();
        String callbackId = call(web, "takeCamera", "");
        Intent started = shadowOf(page).getNextStartedActivity();
        // The camera screen asks for the capture with a result, and the next line takes that
        // request.
        Activity camera = Robolectric.buildActivity(PictureSelectorCameraEmptyActivity.class, started).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        // Writes the 64 by 48 picture where the capture intent's EXTRA_OUTPUT points, then reports
        // success with an empty result intent.
        DeviceMedia.takePhoto(capture.intent);
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        JsonObject photo = JsonParser.parseString(answer(web, callbackId)).getAsJsonObject();
        assertEquals("jpg", photo.get("pathExtension").getAsString());
        byte[] jpeg = Base64.decode(photo.get("data").getAsString(), Base64.DEFAULT);
        // A width of 64 shows the bytes are the captured picture, not a gallery photo.
        assertEquals(64, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void takeLocalPhotoHandsTheChosenPhotoToThePage() throws Exception {
        DeviceMedia.install();
        // Puts one 640-wide photo in the store, so the grid holds the camera tile and this photo.
        DeviceMedia.addPhoto("会场.jpg");
        String callbackId = call(web, "takeLocalPhoto", "");
        PictureSelectorActivity gallery = Robolectric.buildActivity(PictureSelectorActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.picture_recycler);
        // the camera's tile, then the photo
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // Idling lets the grid lay out its children, so getChildAt(1) is the photo's tile.
        idle();
        // Checks the photo, then confirms with the OK button.
        tap(grid.getChildAt(1).findViewById(R.id.btnCheck));
        tap(gallery.findViewById(R.id.picture_tv_ok));

        JsonObject photo = JsonParser.parseString(answer(web, callbackId)).getAsJsonObject();
        // fileName is the name without its .jpg extension.
        assertEquals("会场", photo.get("fileName").getAsString());
        byte[] jpeg = Base64.decode(photo.get("data").getAsString(), Base64.DEFAULT);
        // 640 matches addPhoto's width, so the chosen gallery photo is what arrived.
        assertEquals(640, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }
}
