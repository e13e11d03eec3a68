package cn.sydavo.xmgh.project.view.common.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

/**
 * U2：文档预览页向预览服务要预览地址并交给网页页面；不支持的类型显示提示
 */
@RunWith(RobolectricTestRunner.class)
public class DocPreviewActivityTest {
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
        return Robolectric.buildActivity(DocPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void previewAddressGoesToTheWebPage() throws Exception {
        String download = servers.rest.baseUrl() + "file/download?id=f1";
        DocPreviewActivity activity = open("会议纪要.pdf", download);

        AccountTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) != null);
        Fragment web = activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        assertEquals(download, web.getArguments().getString("webURL"));
    }

    @Test
    public void unsupportedTypeShowsTheTip() {
        DocPreviewActivity activity = open("数据.xyz", servers.rest.baseUrl() + "file/download?id=f2");
        AccountTestSupport.idle();

        assertTrue(activity.getEasyView().getErrorView().isShown());
        TextView tip = activity.getEasyView().getErrorView().getView().findViewById(R.id.tv_msg);
        assertEquals("暂不支持此类型文件预览，请下载后查看", tip.getText().toString());
    }
}
