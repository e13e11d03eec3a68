package cn.sydavo.xmgh.project.view.contracts;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Contacts jobs (L1, L3, L4): the address book lists the units and colleagues of my organisation,
 * a colleague's row opens the card with the details; a personal group of chosen colleagues is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ContactsJobsTest {
    private AccountTestSupport servers;

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        signIn("zhangsan");
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void theAddressBookListsAUnitsColleaguesAndOpensTheirCard() {
        AddressListActivity book = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        rowWith(book.rvAddressList, "办公室").findViewById(R.id.ll_unit_address).performClick();

        AddressUnitActivity unit = openStarted(book, AddressUnitActivity.class);
        rowWith(unit.rvAddressList, "李四").findViewById(R.id.ll_list_address).performClick();

        AddressDetailActivity card = openStarted(unit, AddressDetailActivity.class);
        waitFor(() -> card.tvName.getText().length() > 0);
        assertEquals("李四", card.tvName.getText().toString());
        assertEquals("13800000002", card.tvMobile.getText().toString());
    }

    @Test
    public void aPersonalGroupMadeOfChosenColleaguesIsListed() {
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class).setup().get();
        shadowOf(groups).clickMenuItem(R.id.action_create_group);
        Intent creating = shadowOf(groups).getNextStartedActivity();
        NewGroupActivity create = Robolectric.buildActivity(NewGroupActivity.class, creating).setup().get();

        create.findViewById(R.id.iv_add).performClick();
        Intent picking = shadowOf(create).getNextStartedActivity();
        GroupAddActivity pick = Robolectric.buildActivity(GroupAddActivity.class, picking).setup().get();
        rowWith(pick.rvAddressList, "李四").findViewById(R.id.iv_cb_list).performClick();
        pick.rtvConfirm.performClick();
        shadowOf(create).receiveResult(picking, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        create.etGroupName.setText("值班组");
        idle(); // the tap before re-enables taps once the main looper runs
        create.findViewById(R.id.tv_save).performClick();
        waitFor(create::isFinishing);
        shadowOf(groups).receiveResult(creating, shadowOf(create).getResultCode(), null);
        rowWith(groups.getRecyclerView(), "值班组(1)");
    }

    /**
     * The row of the list that shows the text, once the list is loaded.
     */
    private static View rowWith(RecyclerView list, String text) {
        final View[] row = new View[1];
        waitFor(() -> {
            if (list.getAdapter() == null) {
                return false;
            }
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (findText(list.getChildAt(i), text)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
