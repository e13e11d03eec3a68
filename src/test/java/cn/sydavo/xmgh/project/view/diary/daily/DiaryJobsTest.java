package cn.sydavo.xmgh.project.view.diary.daily;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sydavo.xmgh.BaseApplication;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LoginBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryValidBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.SharedPreferencesUtil2;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import stubs.rest.AppSettings;
import stubs.rest.RestStandIn;

/**
 * Job N2: the report date check the daily form rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DiaryJobsTest {

    private RestStandIn rest;

    @Before
    public void setUp() throws Exception {
        AppSettings.useAppNetwork(RuntimeEnvironment.getApplication());
        rest = AppSettings.startRest();
        Map<String, String> params = new HashMap<>();
        params.put("userName", "zhangsan");
        params.put("password", "Xmgh@123");
        params.put("loginType", "2");
        LoginBean login = Api.getAccountService().loginApp(params).compose(RxUtil.<LoginBean>filterService()).blockingGet();
        SharedPreferencesUtil2.putData("getToken", login.authToken);
        AccountProvider.requestUserInfo(login.authToken).blockingGet();
    }

    @After
    public void tearDown() {
        rest.stop();
    }

    @Test
    public void aReportDateInTheFutureIsRefusedWithTheServersReason() {
        String today = FormHelper.format("yyyy-MM-dd", System.currentTimeMillis());
        String tomorrow = FormHelper.format("yyyy-MM-dd", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        DiaryValidBean ok = Api.getDiaryService().validDailyTime(today).compose(RxUtil.<DiaryValidBean>filterService()).blockingGet();
        DiaryValidBean future = Api.getDiaryService().validDailyTime(tomorrow).compose(RxUtil.<DiaryValidBean>filterService()).blockingGet();
        assertEquals("1", ok.code);
        assertEquals("0", future.code);
        assertEquals("不能填写未来日期的日志", future.msg);
    }
}
