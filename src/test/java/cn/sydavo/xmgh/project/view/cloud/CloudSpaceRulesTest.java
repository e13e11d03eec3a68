package cn.sydavo.xmgh.project.view.cloud;

import cn.sydavo.xmgh.project.TestApp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sydavo.xmgh.project.App;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.model.bean.dto.event.UpDownloadEvent;
import cn.sydavo.xmgh.project.model.bean.dto.respone.CloudSpaceResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.DownloadResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import cn.sydavo.xmgh.project.view.cloud.downupload.DUManager;
import cn.sydavo.xmgh.project.view.cloud.downupload.bean.FileBean;
import stubs.im.ImServer;
import stubs.im.ImStandIn;
import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * Jobs O1 and the space's rule: a member's file shows in the unit space, where the others may
 * download it but not delete it (the unit's files are kept by its administrators).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CloudSpaceRulesTest {

    private ImServer im;
    private RestStandIn rest;

    @Before
    public void setUp() throws Exception {
        im = ImStandIn.start(RuntimeEnvironment.getApplication());
        rest = AppSettings.startRest();
        signIn("zhangsan");
    }

    private static void signIn(String userName) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", "Xmgh@123");
        params.put("loginType", "2");
        LoginBean login = Api.getAccountService().loginApp(params).compose(RxUtil.<LoginBean>filterService()).blockingGet();
        SharedPreferencesUtil2.putData("getToken", login.authToken);
        AccountProvider.requestUserInfo(login.authToken).blockingGet();
    }

    @After
    public void tearDown() {
        rest.stop();
        im.stop();
    }

    @Test
    public void aMembersFileShowsInTheUnitSpaceWhereTheOthersMayDownloadButNotDeleteIt() throws Exception {
        // 李四 puts a file in the unit space
        signIn("lisi");
        List<okhttp3.MultipartBody.Part> parts = new ArrayList<>();
        parts.add(okhttp3.MultipartBody.Part.createFormData("file", "制度汇编.txt",
                okhttp3.RequestBody.create(null, "第一章".getBytes(StandardCharsets.UTF_8))));
        // the fields in a form part of their own, as DUManager sends them
        parts.add(okhttp3.MultipartBody.Part.create(new okhttp3.FormBody.Builder()
                .add("fileState", "0").add("spaceType", "1").add("folderId", "0").build()));
        Api.getCloudService().upload(parts).blockingGet();

        signIn("zhangsan");
        // as the login screen keeps the account, which loads its menus
        AccountProvider.get().login(SharedPreferencesUtil2.getData("getToken", "").toString(), AccountProvider.requestUserInfo(
                SharedPreferencesUtil2.getData("getToken", "").toString()).blockingGet());
        waitFor(() -> MenuProvider.get().containsProtocol("workbench/cloudSpace/unit"));
        org.robolectric.android.controller.ActivityController<CloudSpaceActivity> screen = Robolectric.buildActivity(CloudSpaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CloudSpaceActivity.class).putExtra(CloudSpaceActivity.EXTRA_SPACE_TYPE, "1")).setup();
        CloudSpaceActivity space = screen.get();
        waitFor(() -> texts(space.getWindow().getDecorView()).toString().contains("制度汇编"));
        CloudSpaceActivity.ListFragment list = null;
        for (androidx.fragment.app.Fragment fragment : space.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CloudSpaceActivity.ListFragment && fragment.getUserVisibleHint()) list = (CloudSpaceActivity.ListFragment) fragment;
        }
        list.getView().findViewById(R.id.iv_more).performClick();
        assertEquals(View.VISIBLE, ((View) list.cloudListPop.tvDownload.getParent()).getVisibility());
        assertEquals(View.GONE, ((View) list.cloudListPop.tvDelete.getParent()).getVisibility());
        screen.pause().stop().destroy(); // its bus subscriptions end with it
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
