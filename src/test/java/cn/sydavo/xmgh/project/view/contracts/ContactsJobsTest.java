/*
 * Runs end-to-end address-book journeys against the test server, with the user signed in before
 * each test. The first follows the book opened from the intranet mine tab, through the
 * organisation, a unit and a colleague's card, to a started chat. The second runs a search that
 * finds a colleague and a seeded group holding them. The third builds a new personal group from a
 * picked colleague. Activities are reached by tapping and then opening the intent the previous one
 * started, and results are handed back by hand with receiveResult. rowWith waits until a list has
 * loaded, scrolling as it goes, and returns the row showing a text, which findText finds by
 * walking the view tree.
 */
package cn.sydavo.xmgh.project.view.contracts;

import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.idle;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.openStarted;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.signIn;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.tap;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.TestApp;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.im.PersonChatActivity;
import cn.sydavo.xmgh.project.view.mine.MineJobsTest;

import com.eldanix.base.databases.QDUserHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Contacts jobs: the address book (the intranet mine page's 通讯录) lists the units and
 * colleagues of my organisation, a colleague's row opens the card with the details and the chat with them; a search finds
 * colleagues and my groups that hold them; a personal group of chosen colleagues is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ContactsJobsTest {
    /**
     * Started fresh for each test and stopped in tearDown.
     */
    private AccountTestSupport servers;

    @Before
    public void setUp() throws Exception {
        servers = new AccountTestSupport();
        // Every test runs as this signed-in account.
        signIn("zhangsan");
    }

    @After
    public void tearDown() {
        // Resets EnvProvider to the outside environment, so a switch made during one test does not
        // carry into the next.
        EnvProvider.get().setOutsideEnv();
        servers.stop();
    }

    @Test
    public void theAddressBookListsAUnitsColleaguesAndOpensTheirCard() {
        // 通讯录 of the intranet mine page
        Fragment mine = MineJobsTest.intranetMineTab();
        // The address-list entry on the mine tab; the test waits for the started intent before
        // opening it.
        tap(mine.getView().findViewById(R.id.tv_address_list));
        waitFor(() -> shadowOf(mine.getActivity()).peekNextStartedActivity() != null);
        // openStarted builds the activity from the intent that mine's activity started.
        AddressListActivity book = openStarted(mine.getActivity(), AddressListActivity.class);
        // the organisation's row opens the organisations to pick another
        tap(rowWith(book.rvAddressList, "厦门市总工会").findViewById(R.id.rl_org_adapter));
        // Only the start of the organisation picker is checked; the unit row is then tapped in the
        // same book list.
        openStarted(book, OrgActivity.class);
        // The unit row in the book's list leads to that unit's own list.
        tap(rowWith(book.rvAddressList, "办公室").findViewById(R.id.ll_unit_address));

        // The unit page opens from the book, and the colleague's row there leads to their card.
        AddressUnitActivity unit = openStarted(book, AddressUnitActivity.class);
        tap(rowWith(unit.rvAddressList, "李四").findViewById(R.id.ll_list_address));

        AddressDetailActivity card = openStarted(unit, AddressDetailActivity.class);
        // The card fills in after its request returns, so the name is awaited before the fields
        // are read.
        waitFor(() -> card.tvName.getText().length() > 0);
        assertEquals("李四", card.tvName.getText().toString());
        assertEquals("13800000002", card.tvMobile.getText().toString());

        // its chat button opens the chat with 李四 once the IM login has synced the people
        waitFor(() -> QDUserHelper.getUserById("2") != null);
        // The intent this tap starts is read directly rather than opened, because only its target
        // class and chatId are checked.
        tap(card.attachViewIm);
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(PersonChatActivity.class.getName(), chat.getComponent().getClassName());
        // chatId is the colleague's user id, the same id the IM user helper was awaited with.
        assertEquals("2", chat.getStringExtra("chatId"));
    }

    @Test
    public void aSearchFindsAColleagueAndMyGroupThatHoldsThem() {
        JsonObject group = new JsonObject();
        group.addProperty("groupName", "值班组");
        group.addProperty("userIds", "2");
        group.addProperty("creater", "1");
        // A personal group created by user 1 whose userIds lists only user 2. It is added to the
        // server's selfGroup records before the book opens, so the search can find it.
        servers.rest.store.add("selfGroup", group);
        AddressListActivity book = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        // The search menu item starts the search host, which is then opened from the book.
        shadowOf(book).clickMenuItem(R.id.action_search);
        SearchProxyActivity<?> search = openStarted(book, SearchProxyActivity.class);
        EditText condition = search.findViewById(R.id.et_condition);
        condition.setText("李四");
        // Pressing search on the keyboard runs the query over both people and groups.
        condition.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The colleague must appear in the person list; only the wait matters here, and the row
        // itself is not used.
        rowWith(search.findViewById(R.id.rv_person), "李四");
        // With one id in userIds, the group row shows a member count of one; tapping it opens the
        // group's members.
        tap(rowWith(search.findViewById(R.id.rv_group), "值班组(1人)"));
        GroupUsersActivity members = openStarted(search, GroupUsersActivity.class);
        // The opened member list must include the colleague.
        rowWith(members.rvGroupUsers, "李四");
    }

    @Test
    public void aPersonalGroupMadeOfChosenColleaguesIsListed() {
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class).setup().get();
        // The create menu item makes the group list start the new-group form; that intent is read
        // and the form is built from it by hand.
        shadowOf(groups).clickMenuItem(R.id.action_create_group);
        Intent creating = shadowOf(groups).getNextStartedActivity();
        NewGroupActivity create = Robolectric.buildActivity(NewGroupActivity.class, creating).setup().get();

        // The add button starts the colleague picker.
        tap(create.findViewById(R.id.iv_add));
        Intent picking = shadowOf(create).getNextStartedActivity();
        GroupAddActivity pick = Robolectric.buildActivity(GroupAddActivity.class, picking).setup().get();
        // Ticks the colleague's checkbox; confirm then ends the picker with its result.
        tap(rowWith(pick.rvAddressList, "李四").findViewById(R.id.iv_cb_list));
        tap(pick.rtvConfirm);
        // The picker's result code and data are delivered to the new-group form, as if the picker
        // had returned.
        shadowOf(create).receiveResult(picking, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        create.etGroupName.setText("值班组");
        idle(); // the tap before re-enables taps once the main looper runs
        tap(create.findViewById(R.id.tv_save));
        // Saving finishes the form once the server has accepted the group.
        waitFor(create::isFinishing);
        // Only the result code is passed back; the group list must then show the new group with a
        // member count of one.
        shadowOf(groups).receiveResult(creating, shadowOf(create).getResultCode(), null);
        rowWith(groups.getRecyclerView(), "值班组(1)");
    }

    /**
     * The row of the list that shows the text, once the list is loaded, scrolled down to it.
     */
    private static View rowWith(RecyclerView list, String text) {
        // A one-element array lets the lambda record the match, since captured locals must be
        // effectively final.
        final View[] row = new View[1];
        waitFor(() -> {
            // No adapter means the list has not loaded yet, so this poll fails and waitFor tries
            // again.
            if (list.getAdapter() == null) {
                return false;
            }
            // Only attached children are scanned, and if more than one matches, the last one wins.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (findText(list.getChildAt(i), text)) {
                    row[0] = list.getChildAt(i);
                }
            }
            // the rows below the screen come up as the user scrolls
            list.scrollBy(0, list.getHeight() / 2);
            // True once any scan has found the text; scrolling still happens on that poll too.
            return row[0] != null;
        });
        // The view held by the last successful scan.
        return row[0];
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given string;
     * a partial match does not count.
     */
    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Descends into each child of a group and stops at the first match.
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
