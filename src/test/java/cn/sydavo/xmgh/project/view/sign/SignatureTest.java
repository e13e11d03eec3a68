package cn.sydavo.xmgh.project.view.sign;

import cn.sydavo.xmgh.project.TestApp;
import static cn.sydavo.xmgh.project.view.h5.PageSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import cn.sydavo.xmgh.project.App;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.signature.SignatureBean;
import cn.sydavo.xmgh.project.model.bean.dto.sign.SignExtra;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job R1: 张三 signs a flow step by hand on the signature page; the signature service keeps it for
 * that step and gives it back when the flow asks for the step's signatures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SignatureTest {
    private Servers servers;

    @Before
    public void setUp() throws Exception {
        servers = new Servers();
        signIn("zhangsan");
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void signatureIsSavedAndReadBackForItsFlowStep() throws Exception {
        Intent intent = SignVueActivity.startIntent(RuntimeEnvironment.getApplication(), "wi-7", "act-2", "task-3", "OA");
        SignVueActivity page = Robolectric.buildActivity(SignVueActivity.class, intent).setup().get();
        Object android = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("android");
        android.getClass().getMethod("finish", String.class).invoke(android, "iVBORw0KGgoAAAANSUhEUg==");
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        String userId = AccountProvider.getUserIdByImmediate();
        List<SignatureBean.Signature> signatures = Api.getSignatureService()
                .querySignature(WorkFlowUtil.buildQuerySignatureParams("act-2", "wi-7", userId, "task-3"))
                .compose(RxUtil.<SignatureBean>filterService()).blockingGet().data;
        assertEquals(1, signatures.size());
        assertEquals("iVBORw0KGgoAAAANSUhEUg==", signatures.get(0).imgData);
        // another step has none
        assertTrue(Api.getSignatureService()
                .querySignature(WorkFlowUtil.buildQuerySignatureParams("act-9", "wi-7", userId, "task-9"))
                .compose(RxUtil.<SignatureBean>filterService()).blockingGet().data.isEmpty());
    }

    @Test
    public void anotherUsersSignatureRequestIsRefused() {
        SignExtra extra = new SignExtra("2@wi-7@act-2@task-3", "WF", "2", "李四", "b-1", "OA");
        SignVueActivity page = Robolectric.buildActivity(SignVueActivity.class,
                SignVueActivity.startIntent(RuntimeEnvironment.getApplication(), extra)).setup().get();
        assertTrue(page.isFinishing());
        assertEquals("非本人操作，请切换账号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
