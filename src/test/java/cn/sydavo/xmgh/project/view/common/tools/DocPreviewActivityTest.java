/*
 * Robolectric tests of DocPreviewActivity, each backed by a fresh AccountTestSupport whose rest
 * server serves download addresses and stored files. open builds the screen with a file name and
 * download address and runs it through resume. The tests check that the address reaches the web
 * fragment's arguments, that an unknown extension shows the error view's tip, and that a cloud
 * file started by id through PreFileUtil, then downloaded and confirmed, is saved under its name
 * joined with its fileType.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.PreFileUtil;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

/**
 * 文档预览页向预览服务要预览地址并交给网页页面；不支持的类型显示提示；云空间文件下载后以全名保存
 */
@RunWith(RobolectricTestRunner.class)
public class DocPreviewActivityTest {
    /**
     * Holds the rest server whose baseUrl builds every download address these tests use.
     */
    private AccountTestSupport servers;

    @Before
    public void startServer() throws Exception {
        servers = new AccountTestSupport();
    }

    @After
    public void stopServer() {
        servers.stop();
    }

    private DocPreviewActivity open(String name, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocPreviewActivity.class);
        intent.putExtra(DocPreviewActivity.EXTRA_DOWNLOAD_NAME, name);
        intent.putExtra(DocPreviewActivity.EXTRA_DOWNLOAD_URL, url);
        // setup runs create, start and resume, so the screen has begun its work when it is
        // returned.
        return Robolectric.buildActivity(DocPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void previewAddressGoesToTheWebPage() throws Exception {
        String download = servers.rest.baseUrl() + "file/download?id=f1";
        DocPreviewActivity activity = open("会议纪要.pdf", download);

        // The web fragment is added asynchronously, so the test polls until the container holds
        // it.
        AccountTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) != null);
        Fragment web = activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        // The fragment's webURL argument is compared with the download address passed in.
        assertEquals(download, web.getArguments().getString("webURL"));
    }

    @Test
    public void unsupportedTypeShowsTheTip() {
        DocPreviewActivity activity = open("数据.xyz", servers.rest.baseUrl() + "file/download?id=f2");
        // Runs pending main-thread work so the screen has judged the ".xyz" type before the error
        // view is checked.
        AccountTestSupport.idle();

        // isShown is true only when the view and all its ancestors are visible.
        assertTrue(activity.getEasyView().getErrorView().isShown());
        TextView tip = activity.getEasyView().getErrorView().getView().findViewById(R.id.tv_msg);
        assertEquals("暂不支持此类型文件预览，请下载后查看", tip.getText().toString());
    }

    @Test
    public void cloudFilePreviewedIsSavedUnderItsWholeName() {
        // the cloud disk keeps the name without its extension, in fileType
        JsonObject file = new JsonObject();
        file.addProperty("id", "cf-1");
        file.addProperty("fileName", "纪要");
        file.addProperty("fileType", "txt");
        file.addProperty("url", servers.rest.baseUrl() + "file/download?id=cf-1");
        // The record and the stored bytes share the id "cf-1", which is also what
        // PreFileUtil.start receives.
        servers.rest.store.add("cloudFile", file);
        servers.rest.store.putFile("cf-1", "会议纪要".getBytes(StandardCharsets.UTF_8));
        AccountTestSupport.signIn("zhangsan");
        // the user allows the download's permissions when asked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // A plain activity serves as the caller that PreFileUtil.start launches the preview from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreFileUtil.start(host, "cf-1");
        // Fetches the DocPreviewActivity the host started, so the test drives the screen the app
        // itself opened.
        DocPreviewActivity preview = AccountTestSupport.openStarted(host, DocPreviewActivity.class);
        AccountTestSupport.waitFor(() -> preview.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) != null);
        AccountTestSupport.tap(preview.findViewById(R.id.action_download_preview));
        AccountTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Confirms the download dialog through its positive button.
        AccountTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        // The directory is chosen from the full name's type, and the file keeps the full name.
        File saved = new File(FileExtUtl.getDirByFileType("纪要.txt"), "纪要.txt");
        // The download writes on another thread, so the test polls until the file exists.
        AccountTestSupport.waitFor(saved::exists);
    }
}
