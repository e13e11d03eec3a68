/*
 * Robolectric tests of the cloud space screen: each test signs an account in through
 * AccountTestSupport, seeds files or folders through the upload helper or the cloud service, then
 * opens CloudSpaceActivity for a space type and inspects or taps its views. A fresh support object
 * is built before each test and stopped after it, and each test winds its activity down through
 * pause, stop and destroy. openSpace waits for the signed-in account's menus before building the
 * screen, so signIn must come first. click searches the view tree for an exact label and taps the
 * nearest view that receives the tap.
 */
package cn.sydavo.xmgh.project.view.cloud;

import cn.sydavo.xmgh.project.TestApp;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

/**
 * The unit space's rule: a member's file shows in the unit space, where the others may
 * download it but not delete it (the unit's files are kept by its administrators); a new folder
 * needs a name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CloudSpaceRulesTest {

    /**
     * Built anew before each test and stopped after it, so no test reuses another's support
     * object.
     */
    private AccountTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new AccountTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void aMembersFileShowsInTheUnitSpaceWhereTheOthersMayDownloadButNotDeleteIt() throws Exception {
        // 李四 puts a file in the unit space
        AccountTestSupport.signIn("lisi");
        // Uploaded while the first account is signed in, so the file belongs to a member other
        // than the one who opens the space below.
        CloudJobsTest.uploadTo("1", "制度汇编.txt");

        // Switching accounts before opening the screen makes the listing the view of a member who
        // did not upload the file.
        AccountTestSupport.signIn("zhangsan");
        ActivityController<CloudSpaceActivity> screen = openSpace("1");
        CloudSpaceActivity space = screen.get();
        // The list loads asynchronously, so the test polls the window's texts until the uploaded
        // file's name appears.
        AccountTestSupport.waitFor(() -> texts(space.getWindow().getDecorView()).contains("制度汇编"));
        CloudSpaceActivity.ListFragment list = null;
        // Several list fragments can be attached at once; the one whose user-visible hint is set
        // is the page on screen, and if none is, list stays null and the tap below throws.
        for (androidx.fragment.app.Fragment fragment : space.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CloudSpaceActivity.ListFragment && fragment.getUserVisibleHint()) list = (CloudSpaceActivity.ListFragment) fragment;
        }
        AccountTestSupport.tap(list.getView().findViewById(R.id.iv_more));
        // Visibility is read on the parent of each label, the view that holds it, not on the label
        // itself.
        assertEquals(View.VISIBLE, ((View) list.cloudListPop.tvDownload.getParent()).getVisibility());
        assertEquals(View.GONE, ((View) list.cloudListPop.tvDelete.getParent()).getVisibility());
        screen.pause().stop().destroy(); // its bus subscriptions end with it
    }

    @Test
    public void theUnitSpaceStillListsItsFilesAfterAFolderOfTheDepartmentSpaceWasBrowsed() throws Exception {
        AccountTestSupport.signIn("zhangsan");
        CloudJobsTest.uploadTo("1", "工会章程.txt");
        // blockingGet waits for the call, so the folder already exists when space "2" is opened
        // and listed.
        Api.getCloudService().createCloudFolder("0", "0", "2", "部门资料", "", "").compose(RxUtil.filterService()).blockingGet();
        ActivityController<CloudSpaceActivity> screen = openSpace("2");
        CloudSpaceActivity space = screen.get();
        AccountTestSupport.waitFor(() -> texts(space.getWindow().getDecorView()).contains("部门资料"));
        // Tapping the folder's label opens it, which the next wait checks through the catalogue
        // band's text.
        click(space.getWindow().getDecorView(), "部门资料");
        // inside it, the folder stands in the catalogue band beside its space
        AccountTestSupport.waitFor(() -> texts(space.getWindow().getDecorView()).contains("部门云空间\n部门资料"));

        // switched to the unit space in the title's list
        AccountTestSupport.tap(space.ctvSpace);
        // Lets the title's pop-up be shown before its list is searched for the unit space entry.
        AccountTestSupport.idle();
        click(space.cloudAttrPopwindow.getListView(), "单位云空间");
        // The file uploaded into space "1" must appear, showing that the folder opened in space
        // "2" does not carry over into the unit space's listing.
        AccountTestSupport.waitFor(() -> texts(space.getWindow().getDecorView()).contains("工会章程"));
        screen.pause().stop().destroy();
    }

    @Test
    public void aNewFolderWithoutANameIsRefusedAndTheDialogStaysOpen() throws Exception {
        AccountTestSupport.signIn("zhangsan");
        ActivityController<CloudSpaceActivity> screen = openSpace("0");
        // Fires the new-folder menu item, which opens the name dialog fetched on the next line.
        org.robolectric.Shadows.shadowOf(screen.get()).clickMenuItem(R.id.action_folder);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The confirm button is tapped with the name field left as the dialog opened it.
        AccountTestSupport.tap(dialog.findViewById(R.id.public_dialog_sure));
        AccountTestSupport.idle();
        assertEquals("请输入名称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Queries the root of space "0" straight from the service; an empty result shows the
        // refused dialog created no folder.
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("folderId", "0");
        params.put("spaceType", "0");
        params.put("fileState", "0");
        assertTrue(Api.getCloudService().getCloudSpaceList(params)
                .compose(RxUtil.<cn.sydavo.xmgh.project.model.bean.dto.respone.CloudSpaceResponse>filterService()).blockingGet().getRows().isEmpty());
        screen.pause().stop().destroy();
    }

    /** Taps the text, as a finger on it reaches the view that listens for taps. */
    private static void click(View view, String text) {
        // Only a whole-text match counts, so a label that merely contains the text is not tapped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // a list's row is tapped as the list's item
            while (!view.hasOnClickListeners() && !(view.getParent() instanceof android.widget.AdapterView)) view = (View) view.getParent();
            AccountTestSupport.tap(view);
        } else if (view instanceof ViewGroup) {
            // The search does not stop at the first match: every matching label in the tree is
            // tapped.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) click(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** The space as the workbench opens it, once the account's menus are loaded. */
    private static ActivityController<CloudSpaceActivity> openSpace(String spaceType) {
        // Waits until the signed-in account's loaded menus include the unit cloud space entry;
        // setup then runs create, start and resume.
        AccountTestSupport.waitFor(() -> MenuProvider.get().containsProtocol("workbench/cloudSpace/unit"));
        return Robolectric.buildActivity(CloudSpaceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CloudSpaceActivity.class).putExtra(CloudSpaceActivity.EXTRA_SPACE_TYPE, spaceType)).setup();
    }
}
