package cn.sydavo.xmgh.project.view.contracts;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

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
 * Contacts jobs (L1, L3): the address book lists the units and colleagues of my organisation, and
 * a colleague's row opens the card with the details.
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
                if (text.equals(firstText(list.getChildAt(i)))) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
