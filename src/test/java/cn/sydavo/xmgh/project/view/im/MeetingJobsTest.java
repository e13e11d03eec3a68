package cn.sydavo.xmgh.project.view.im;

import static cn.sydavo.xmgh.project.view.im.ImTestSupport.findText;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.open;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.positionOf;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.signInZhangsan;
import static cn.sydavo.xmgh.project.view.im.ImTestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * IM meetings: a meeting created from the meeting list, with a colleague picked from the
 * organisation, is listed among the meetings in progress and opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MeetingJobsTest {
    private AccountTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = signInZhangsan();
    }

    @After
    public void tearDown() {
        signOut(support);
    }

    @Test
    public void aMeetingCreatedFromTheListIsListedAndOpensItsDetail() {
        MeetingListActivity meetings = open(MeetingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeetingListActivity.class)).get();
        shadowOf(meetings).clickMenuItem(R.id.action_create);
        Intent creating = shadowOf(meetings).getNextStartedActivity();
        MeetingCreateActivity create = open(MeetingCreateActivity.class, creating).get();
        create.etTitle.setText("季度工作会");
        create.etContent.setText("讨论下季度工作安排");
        // From now until the same time tomorrow.
        AccountTestSupport.tap(create.findViewById(R.id.ll_mc_start_time));
        confirmDateAndTime(null);
        AccountTestSupport.tap(create.findViewById(R.id.ll_mc_end_time));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        confirmDateAndTime(tomorrow);

        // 李四 is picked in his department.
        AccountTestSupport.tap(create.findViewById(R.id.ll_mc_member));
        Intent picking = shadowOf(create).getNextStartedActivity();
        ContactActivity picker = open(ContactActivity.class, picking).get();
        tap(picker.lvList, "厦门市总工会");
        tap(picker.lvList, "办公室");
        tap(picker.lvList, "李四");
        AccountTestSupport.tap(picker.btnSure);
        shadowOf(create).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("已选1人", create.tvMember.getText().toString());

        AccountTestSupport.idle();
        AccountTestSupport.tap(create.btnStart);
        AccountTestSupport.waitFor(create::isFinishing);
        shadowOf(meetings).receiveResult(creating, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());

        // The list's pages are made anew for the reload.
        AccountTestSupport.waitFor(() -> inProgress(meetings) != null && inProgress(meetings).getRecyclerView() != null
                && inProgress(meetings).getRecyclerView().getAdapter().getItemCount() == 1);
        RecyclerView list = inProgress(meetings).getRecyclerView();
        AccountTestSupport.waitFor(() -> ImTestSupport.row(list, "季度工作会") != null);
        View row = ImTestSupport.row(list, "季度工作会");
        assertNotNull(findText(row, "主持人: 张三"));
        AccountTestSupport.tap(row);

        MeetingDetailActivity detail = AccountTestSupport.openStarted(meetings, MeetingDetailActivity.class);
        AccountTestSupport.waitFor(() -> "季度工作会".equals(detail.tvTitle.getText().toString()));
        assertEquals("讨论下季度工作安排", detail.tvContent.getText().toString());
        assertEquals("已选1人", detail.tvMember.getText().toString());
    }

    /**
     * Confirms the date picker (on the day given, or the one it shows) and then the time picker.
     */
    private static void confirmDateAndTime(Calendar day) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        if (day != null) {
            date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        }
        AccountTestSupport.tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        AccountTestSupport.idle();
        Dialog time = ShadowDialog.getLatestDialog();
        AccountTestSupport.tap(((android.app.AlertDialog) time).getButton(DialogInterface.BUTTON_POSITIVE));
        AccountTestSupport.idle();
    }

    private static void tap(ListView list, String name) {
        AccountTestSupport.waitFor(() -> positionOf(list, name) >= 0);
        int position = positionOf(list, name);
        AccountTestSupport.tap(list, position);
    }

    /**
     * The first page, of the meetings not yet ended, or null.
     */
    private static MeetingListActivity.MeetingListFragment inProgress(MeetingListActivity meetings) {
        for (Fragment fragment : meetings.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeetingListActivity.MeetingListFragment && fragment.isAdded()
                    && fragment.getArguments().getInt(MeetingListActivity.MeetingListFragment.EXTRA_STATUS) == 1) {
                return (MeetingListActivity.MeetingListFragment) fragment;
            }
        }
        return null;
    }
}
