package cn.sydavo.xmgh.project.view.diary.daily;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryValidBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

/**
 * Job N2: the report date check the daily form rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DiaryJobsTest {

    private AccountTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
        AccountTestSupport.signIn("zhangsan");
    }

    @After
    public void tearDown() {
        support.stop();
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
