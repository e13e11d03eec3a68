/*
 * Checks the credit screens against the test server's seeded records for the signed-in account.
 * The personal report must show prompt and warning records in order under their headings. It must
 * also fold the record block on a second tap of its title, and list two union records on the union
 * page, the second as wide as its container. A company report fragment, fed edited seeded data,
 * must put good, prompt and warning records each under its own heading. The event list must leave
 * out another person's event and open the detail of its first row. A company event's detail,
 * started from a hand-built row, must show the company name and credit code.
 */
package cn.sydavo.xmgh.project.view.credit;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.bean.dto.respone.credit.CreditEventResponse;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

/**
 * A staff member's credit report (city, with its prompt and warning records, and union) and credit events, with an event's
 * detail, for the ID card the account holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CreditJobsTest {

    /**
     * Created fresh before each test and stopped after it.
     */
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
    public void theCreditReportShowsTheCityAndTheUnionRecords() {
        // a second union record of 张三's
        JsonObject second = support.rest.store.all("unionCredit").get(0).deepCopy();
        // Dropping the copied id keeps the copy from carrying the first record's id.
        second.remove("id");
        second.addProperty("creditName", "省级劳动模范");
        support.rest.store.add("unionCredit", second);
        // Built only after the extra record is in the store, so its load sees both union records.
        CreditReportActivity report = Robolectric.buildActivity(CreditReportActivity.class).setup().get();
        // Waits on a value from the loaded personal data, which shows the report's content has
        // arrived.
        AccountTestSupport.waitFor(() -> texts(report.getWindow().getDecorView()).contains("汉族"));
        // scrolled down to its last block, 信用记录, whose title folds it at the second tap
        View records = report.findViewById(R.id.tl_record);
        // the prompt record under 提示记录信息, the warning record under 警示记录信息
        String shown = texts(records);
        // Each heading must come before its record, and the prompt pair before the warning pair;
        // the shown text becomes the failure message.
        assertTrue(shown, shown.indexOf("提示记录") < shown.indexOf("逾期申报") && shown.indexOf("逾期申报") < shown.indexOf("警示记录")
                && shown.indexOf("警示记录") < shown.indexOf("违章停车"));
        // Two taps on the block's title must leave its list hidden.
        AccountTestSupport.tap(records.findViewById(R.id.ctv_title));
        AccountTestSupport.tap(records.findViewById(R.id.ctv_title));
        assertEquals(View.GONE, records.findViewById(R.id.rv_list).getVisibility());
        report.viewPager.setCurrentItem(1); // 工会信用报告
        // Both the seeded record and the added copy must be loaded on the union page.
        AccountTestSupport.waitFor(() -> texts(report.getWindow().getDecorView()).contains("市级劳动模范")
                && texts(report.getWindow().getDecorView()).contains("省级劳动模范"));
        // the union's records stand one under another, the second as wide as the page
        AccountTestSupport.idle();
        // Child 1 is the second record; an equal width means it spans its container under the
        // first record rather than sitting beside it.
        ViewGroup union = report.findViewById(R.id.ll_union_credit);
        assertEquals(union.getWidth(), union.getChildAt(1).getWidth());
    }

    @Test
    public void aCompanysReportShowsEachRecordUnderItsOwnKind() {
        // The data object of the first seeded company record, which the lines below edit before
        // the fragment requests it.
        JsonObject data = support.rest.store.all("creditLegal").get(0).getAsJsonObject("data");
        // Empty social security and promise lists, so only the record block has content.
        data.add("socialSecurity", JsonParser.parseString("{\"data\": []}"));
        data.add("creditPromise", JsonParser.parseString("{\"行政审批\": [], \"信用修复\": []}"));
        JsonObject records = data.getAsJsonObject("recordData");
        // Builds one tag holding one record with one attribute. For example, the first format call
        // below yields a tag named by its first argument whose only content is its second
        // argument.
        String record = "[{\"tagName\": \"%s\", \"singleRecordData\": [{\"datas\": [{\"attributeCn\": \"事项\", \"content\": \"%s\"}]}]}]";
        records.add("goodData", JsonParser.parseString(String.format(record, "表彰", "守合同重信用")));
        records.add("promptData", JsonParser.parseString(String.format(record, "欠税提示", "逾期申报")));
        records.add("warningData", JsonParser.parseString(String.format(record, "行政处罚", "违章停车")));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once inside a bare FragmentActivity, so none of the
        // app's own activities is needed.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, LegalFragment.newInstance()).commitNow();
        AccountTestSupport.waitFor(() -> texts(host.findViewById(R.id.tl_record)).contains("违章停车"));
        String shown = texts(host.findViewById(R.id.tl_record));
        // The good, prompt and warning headings must each come before their content, in that
        // order. The good content must appear exactly once, which holds when indexOf equals
        // lastIndexOf.
        assertTrue(shown, shown.indexOf("良好记录") < shown.indexOf("守合同重信用") && shown.indexOf("守合同重信用") < shown.indexOf("提示记录")
                && shown.indexOf("提示记录") < shown.indexOf("逾期申报") && shown.indexOf("逾期申报") < shown.indexOf("警示记录")
                && shown.indexOf("警示记录") < shown.indexOf("违章停车") && shown.indexOf("守合同重信用") == shown.lastIndexOf("守合同重信用"));
    }

    @Test
    public void myCreditEventOpensItsDetail() {
        // another person's event is not among mine
        com.google.gson.JsonObject other = new com.google.gson.JsonObject();
        // A card number other than the signed-in account's, so this event belongs to someone else.
        other.addProperty("cardCode", "350203199202020022");
        other.addProperty("objType", "ZRR");
        other.addProperty("name", "李四");
        other.addProperty("itemName", "无偿献血");
        support.rest.store.add("creditEvent", other);
        CreditEventActivity events = Robolectric.buildActivity(CreditEventActivity.class).setup().get();
        // Waits for one of the account's own seeded events to show.
        AccountTestSupport.waitFor(() -> texts(events.getWindow().getDecorView()).contains("志愿服务"));
        // The other person's event must not be listed.
        assertFalse(texts(events.getWindow().getDecorView()).contains("无偿献血"));
        // findViewById returns the first row that carries this id.
        View row = events.findViewById(R.id.ll_credit_event);
        AccountTestSupport.tap(row);
        // Built from the intent that the row tap started.
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                shadowOf(events).getNextStartedActivity()).setup().get();
        String shown = texts(detail.getWindow().getDecorView());
        // The shown text is the failure message if any value is missing.
        assertTrue(shown, shown.contains("张三") && shown.contains("守信激励") && shown.contains("2026-03-01"));
    }

    @Test
    public void aCompanysEventShowsItsCreditCode() {
        // A company row built directly, so this detail needs no server data.
        CreditEventResponse.RowsBean row = new CreditEventResponse.RowsBean();
        row.objType = "FR";
        row.company = "厦门示例科技有限公司";
        row.creditCode = "91350581MA33DHP36M";
        row.name = "孙七";
        row.cardType = "0";
        // An empty data object, which gives the report part nothing to show.
        row.reportData = "{\"data\": {}}";
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EventDetailActivity.class).putExtra(EventDetailActivity.ITEM, row)).setup().get();
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("厦门示例科技有限公司") && shown.contains("91350581MA33DHP36M"));
    }
}
