/*
 * Drives the cloud space screens and DUManager's transfers against the test servers that
 * AccountTestSupport starts for each case, checking both what the screens show and what the cloud
 * service lists. Files are usually put in place through the service directly, with uploadTo
 * building the same multipart body, and read back with getCloudSpaceList by space type, folder and
 * file state; the cases treat state "0" as listed, "1" as in the recycle bin and "2" as deleted
 * for good. Transfer cases point DUManager at loopback HttpServers that answer with chunked
 * bodies, error pages or stalls, and read the transfer states 512, 513 and 514 that the test's
 * comments name uploading, done and failed through CloudProvider, queried by type 1 for downloads
 * and 2 for uploads. Screen steps find list rows by their text, tap or swipe them, and wait on
 * AccountTestSupport.waitFor for the asynchronous results to show.
 */
package cn.sydavo.xmgh.project.view.cloud;

import cn.sydavo.xmgh.project.TestApp;
import static cn.sydavo.xmgh.project.view.account.AccountTestSupport.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.event.UpDownloadEvent;
import cn.sydavo.xmgh.project.model.bean.dto.respone.CloudSpaceResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.DownloadResponse;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.cloud.downupload.DUManager;
import cn.sydavo.xmgh.project.view.cloud.downupload.bean.FileBean;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;

/**
 * A file picked on the phone in the personal space's upload pop-up shows in its folder
 * and downloads back with the same bytes; renamed; deleted to the recycle bin and restored by its
 * row's 还原; in 找回 a row's 还原 and 删除;
 * a failed upload stays in the transfer list; a folder named from the space's menu is
 * listed and renamed through the same dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CloudJobsTest {

    /**
     * Fake back end for the current case, stopped after each case.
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
    public void anUploadedFileIsListedDownloadsBackRenamesAndComesBackFromTheRecycleBin() throws Exception {
        // Text bytes written to a cache file; the downloaded copy is later compared with them byte
        // for byte.
        byte[] bytes = "会议纪要 2026".getBytes(StandardCharsets.UTF_8);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "纪要.txt");
        Files.write(file.toPath(), bytes);

        // the main screen hands the space's uploads to the transfer service
        Robolectric.buildActivity(cn.sydavo.xmgh.project.view.MainActivity.class).setup();
        // openSpace waits until the account's menus include the personal space before building the
        // screen.
        org.robolectric.android.controller.ActivityController<CloudSpaceActivity> screen = openSpace();
        CloudSpaceActivity space = screen.get();
        AccountTestSupport.tap(space.findViewById(R.id.iv_add_cloud));
        // The add button opens a popup window; its content holds the choice that starts the
        // phone's file picker.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AccountTestSupport.tap(pop.findViewById(R.id.rfl_file));
        // the phone's file picker answers with the file
        Intent picker = shadowOf(space).getNextStartedActivityForResult().intent;
        shadowOf(space).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        // The upload has finished once the file's name shows anywhere in the space's window.
        AccountTestSupport.waitFor(() -> texts(space.getWindow().getDecorView()).contains("纪要.txt"));
        assertTrue(!visibleList(space).rvCatalog.isShown()); // the personal space has no catalogue bar
        // the space's 传输列表 lists the upload
        assertTrue(shadowOf(space).getOptionsMenu().findItem(R.id.action_upload_list).isVisible());
        shadowOf(space).clickMenuItem(R.id.action_upload_list);
        TransferActivity transfers = AccountTestSupport.openStarted(space, TransferActivity.class);
        AccountTestSupport.waitFor(() -> texts(transfers.getWindow().getDecorView()).contains("纪要.txt"));
        // The screen is torn down before the service is asked directly, so nothing on it keeps
        // running during the checks below.
        screen.pause().stop().destroy();

        // State "0" at the personal root; onlyRow fails unless exactly this one file is there.
        CloudSpaceResponse.RowsBean row = onlyRow(list("0"));
        // the list keeps the name and its extension apart, and shows them joined
        assertEquals("纪要", row.getFileName());
        assertEquals("txt", row.getFileType());

        // getDownloadUrl answers with a list; the first entry's url is the file's link.
        DownloadResponse link = Api.getCloudService().getDownloadUrl(row.getId())
                .compose(RxUtil.<List<DownloadResponse>>filterService()).blockingGet().get(0);
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "down");
        dir.mkdirs();
        AtomicReference<FileBean> downloaded = new AtomicReference<>();
        // Errors are swallowed here, so a failed download shows as the wait below timing out.
        DUManager.getInstance().addDownloadFile(downloadInfo(link.url, "副本.txt"), dir.getPath()).subscribe(downloaded::set, e -> { });
        // 完成 is told once the file is written whole
        AccountTestSupport.waitFor(() -> downloaded.get() != null && downloaded.get().state == 513
                && new File(dir, "副本.txt").length() == bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(new File(dir, "副本.txt").toPath()));

        // The new name has no extension; the list keeps "txt" apart and the screen later shows
        // "会议纪要.txt".
        Api.getCloudService().rename(row.getId(), "会议纪要").compose(RxUtil.filterService()).blockingGet();
        assertEquals("会议纪要", onlyRow(list("0")).getFileName());

        // deleted from its row's more, it is in the space's 回收站, whose 还原 brings it back
        screen = openSpace();
        View decor = screen.get().getWindow().getDecorView();
        AccountTestSupport.waitFor(() -> texts(decor).contains("会议纪要.txt"));
        // rowOf climbs from the name's TextView to the row that takes taps, and its more button
        // opens the row's popup.
        AccountTestSupport.tap(rowOf(decor, "会议纪要.txt").findViewById(R.id.iv_more));
        AccountTestSupport.tap(visibleList(screen.get()).cloudListPop.tvDelete);
        // The root is empty once the file has moved to the recycle bin.
        AccountTestSupport.waitFor(() -> list("0").getRows().isEmpty());
        assertTrue(shadowOf(screen.get()).getOptionsMenu().findItem(R.id.action_recycle).isVisible());
        shadowOf(screen.get()).clickMenuItem(R.id.action_recycle);
        RecycleBinActivity bin = AccountTestSupport.openStarted(screen.get(), RecycleBinActivity.class);
        RecyclerView rows = bin.getRecyclerView();
        AccountTestSupport.waitFor(() -> texts(rows).contains("会议纪要.txt"));
        // swipeOpen drags the row left to uncover its buttons, then the restore button is tapped.
        AccountTestSupport.tap(swipeOpen(rows, "会议纪要.txt").findViewById(R.id.tv_restore));
        AccountTestSupport.waitFor(() -> !list("0").getRows().isEmpty());
        assertEquals("会议纪要", onlyRow(list("0")).getFileName());
        screen.pause().stop().destroy();
    }

    @Test
    public void filesDeletedForGoodAreRestoredOrDeletedFromTheirRowsInFindBack() throws Exception {
        String kept = upload("甲.txt");
        // 甲 and 乙 are both moved to state "2" in one call with their ids joined by a comma; only
        // 甲's id is kept for the check below.
        Api.getCloudService().updateCloudFileState(kept + "," + upload("乙.txt"), "2").compose(RxUtil.filterService()).blockingGet();
        org.robolectric.android.controller.ActivityController<CloudSpaceActivity> screen = openSpace();
        shadowOf(screen.get()).clickMenuItem(R.id.action_recycle);
        RecycleBinActivity bin = AccountTestSupport.openStarted(screen.get(), RecycleBinActivity.class);
        assertTrue(shadowOf(bin).getOptionsMenu().findItem(R.id.action_find_back).isVisible());
        shadowOf(bin).clickMenuItem(R.id.action_find_back);
        FindBackActivity findBack = AccountTestSupport.openStarted(bin, FindBackActivity.class);
        RecyclerView rows = findBack.getRecyclerView();
        View decor = findBack.getWindow().getDecorView();
        AccountTestSupport.waitFor(() -> texts(decor).contains("甲.txt") && texts(decor).contains("乙.txt"));
        // 还原 puts 甲 back in the recycle bin, and the list is refreshed without it
        AccountTestSupport.tap(swipeOpen(rows, "甲.txt").findViewById(R.id.tv_restore));
        AccountTestSupport.waitFor(() -> !texts(decor).contains("甲.txt") && texts(decor).contains("乙.txt"));
        // Restored from 找回, 甲 is back in state "1", the recycle bin, as its only entry.
        assertEquals(kept, onlyRow(list("1")).getId());
        // 删除, once confirmed, takes 乙 away for good
        AccountTestSupport.tap(swipeOpen(rows, "乙.txt").findViewById(R.id.tv_delete));
        // The delete asks for confirmation; tv_positive is the dialog's confirm button.
        AccountTestSupport.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        AccountTestSupport.waitFor(() -> !texts(decor).contains("乙.txt"));
        // 乙 is gone from the deleted-for-good list as well, not moved elsewhere.
        assertTrue(list("2").getRows().isEmpty());
        screen.pause().stop().destroy();
    }

    @Test
    public void aFailedUploadLeavesTheTransferListAsFailedNotInProgress() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "失败.txt");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // Opening a socket on port 0 gets a free port; closing it leaves an address with nothing
        // listening, so the upload's connection is refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();

        AtomicReference<FileBean> failed = new AtomicReference<>();
        // Errors are swallowed; the test waits for the bean DUManager emits for the ended upload.
        DUManager.getInstance().addUploadFile(uploadInfo(file, "http://127.0.0.1:" + port)).subscribe(failed::set, e -> { });
        AccountTestSupport.waitFor(() -> failed.get() != null);

        // 514 is the failed state.
        assertEquals(514, failed.get().state);
        // what TransferActivity lists as uploading (512) or uploaded (513)
        assertTrue(CloudProvider.queryByTypeAndStatus(2, 512).isEmpty());
        assertTrue(CloudProvider.queryByTypeAndStatus(2, 513).isEmpty());
        assertEquals(1, CloudProvider.queryByTypeAndStatus(2, 514).size());
        // The manager no longer counts the failed upload among transfers under way.
        assertTrue(DUManager.getInstance().getTransmittingList(2).isEmpty());
        // reopened, the transfer list keeps the failed row with its retry
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TransferActivity.class).putExtra(TransferActivity.EXTRA_SPACE_TYPE, "0")).setup().get();
        // Built anew, the transfer screen reads the stored rows and shows the failed one as 上传失败.
        AccountTestSupport.waitFor(() -> texts(transfer.getWindow().getDecorView()).contains("上传失败"));
    }

    @Test
    public void anUploadTheServerRefusesWithAnErrorPageEndsAsFailed() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "过大.txt");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // An HTML body with status 413, so the upload ends on an error page instead of a service
        // response.
        byte[] page = "<html><body>413 Request Entity Too Large</body></html>".getBytes(StandardCharsets.UTF_8);
        com.sun.net.httpserver.HttpServer server = serving(exchange -> {
            exchange.sendResponseHeaders(413, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        try {
            AtomicReference<FileBean> sent = new AtomicReference<>();
            DUManager.getInstance().addUploadFile(uploadInfo(file, "http://127.0.0.1:" + server.getAddress().getPort())).subscribe(sent::set, e -> { });
            // the transfer list shows it failed, not still uploading
            AccountTestSupport.waitFor(() -> CloudProvider.queryByTypeAndStatus(2, 514).stream().anyMatch(bean -> "过大.txt".equals(bean.name)));
            assertTrue(CloudProvider.queryByTypeAndStatus(2, 512).stream().noneMatch(bean -> "过大.txt".equals(bean.name)));
        } finally {
            // The finally block stops the server and deletes the failed row even when an assertion
            // above fails.
            server.stop(0);
            // the list's delete, so the next case's transfer list starts without it
            CloudProvider.queryByTypeAndStatus(2, 514).stream().filter(bean -> "过大.txt".equals(bean.name)).forEach(CloudProvider::delete);
        }
    }

    @Test
    public void aDownloadWhoseLengthTheServerDoesNotTellEndsAsDownloaded() throws Exception {
        byte[] bytes = "分块传来的文件".getBytes(StandardCharsets.UTF_8);
        // a server that sends the file in chunks, with no length ahead
        com.sun.net.httpserver.HttpServer server = serving(exchange -> {
            // A length of 0 makes the JDK's HttpServer send the body chunked, with no
            // Content-Length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        try {
            File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chunked");
            AtomicReference<FileBean> downloaded = new AtomicReference<>();
            DUManager.getInstance().addDownloadFile(downloadInfo("http://127.0.0.1:" + server.getAddress().getPort() + "/file", "分块.txt"), dir.getPath())
                    .subscribe(downloaded::set, e -> { });
            File file = new File(dir, "分块.txt");
            // the end is told once the file is written and closed
            AccountTestSupport.waitFor(() -> downloaded.get() != null && downloaded.get().state == 513 && file.length() == bytes.length);
            // Without a length from the server, progress is still expected to be exactly 1.0 at
            // the end.
            assertEquals(1D, downloaded.get().progress, 0);
            assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aDownloadTheServerAnswersWithAnErrorEndsAsFailedNotDownloaded() throws Exception {
        byte[] page = "文件不存在".getBytes(StandardCharsets.UTF_8);
        com.sun.net.httpserver.HttpServer server = serving(exchange -> {
            // A 404 with a body, which the download must not save as the file.
            exchange.sendResponseHeaders(404, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        try {
            File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone");
            AtomicReference<Throwable> failed = new AtomicReference<>();
            // The failure arrives on the error side of the subscription.
            DUManager.getInstance().addDownloadFile(downloadInfo("http://127.0.0.1:" + server.getAddress().getPort() + "/file", "已删.txt"), dir.getPath())
                    .subscribe(bean -> { }, failed::set);
            AccountTestSupport.waitFor(() -> failed.get() != null);
            // the transfer list shows it failed, not downloaded as a copy of the error page
            assertTrue(CloudProvider.queryByTypeAndStatus(1, 514).stream().anyMatch(bean -> "已删.txt".equals(bean.name)));
            assertTrue(CloudProvider.queryByTypeAndStatus(1, 513).stream().noneMatch(bean -> "已删.txt".equals(bean.name)));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aDownloadUnderWayIsListedAsDownloadingAndItsCancelEndsItAsFailed() throws Exception {
        // Holds the server's handler after the first bytes for up to 60 s; the finally block
        // releases it so the handler thread can end.
        java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
        // a server that sends the first bytes and then holds the rest
        com.sun.net.httpserver.HttpServer server = serving(exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[]{1, 2, 3});
            // The flush pushes the first three bytes out, so the download starts and emits before
            // the stall.
            exchange.getResponseBody().flush();
            try {
                release.await(60, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        try {
            File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slow");
            AtomicReference<FileBean> started = new AtomicReference<>();
            AtomicReference<Throwable> failed = new AtomicReference<>();
            DUManager.getInstance().addDownloadFile(downloadInfo("http://127.0.0.1:" + server.getAddress().getPort() + "/file", "慢.txt"), dir.getPath())
                    .subscribe(started::set, failed::set);
            // The first emission marks the download as under way.
            AccountTestSupport.waitFor(() -> started.get() != null);
            // the manager lists it among the downloads under way, and its cancel ends it as failed
            FileBean listed = DUManager.getInstance().getTransmittingList(1).stream()
                    .filter(bean -> "慢.txt".equals(bean.name)).findFirst().get();
            // cancel sets the state on the listed bean itself, which is checked right after with
            // no wait.
            DUManager.getInstance().cancel(listed.id);
            assertEquals(514, listed.state);
            AccountTestSupport.waitFor(() -> failed.get() != null);
            // Once cancelled, the download has left the manager's list of transfers under way.
            assertTrue(DUManager.getInstance().getTransmittingList(1).stream().noneMatch(bean -> "慢.txt".equals(bean.name)));
        } finally {
            release.countDown();
            server.stop(0);
        }
    }

    @Test
    public void aFileMovedIntoAFolderLeavesTheRootForThatFolder() throws Exception {
        String id = upload("报告.txt");
        // Makes folder 归档 at the personal root, the third argument being the space type as in
        // folder() below.
        Api.getCloudService().createCloudFolder("0", "0", "0", "归档", "", "").compose(RxUtil.filterService()).blockingGet();
        org.robolectric.android.controller.ActivityController<CloudSpaceActivity> screen = openSpace();
        CloudSpaceActivity space = screen.get();
        AccountTestSupport.waitFor(() -> texts(space.getWindow().getDecorView()).contains("报告.txt"));
        AccountTestSupport.tap(rowOf(space.getWindow().getDecorView(), "报告.txt").findViewById(R.id.iv_more));
        AccountTestSupport.tap(visibleList(space).cloudListPop.tvMove);

        // The move screen is built from the intent the space started.
        MoveFileToActivity move = Robolectric.buildActivity(MoveFileToActivity.class, shadowOf(space).getNextStartedActivity()).setup().get();
        AccountTestSupport.waitFor(() -> texts(move.getWindow().getDecorView()).contains("归档"));
        AccountTestSupport.tap(rowOf(move.getWindow().getDecorView(), "归档"));
        // The folder bar shows once the move screen has entered 归档.
        AccountTestSupport.waitFor(() -> move.findViewById(R.id.rlFileDir).isShown());
        AccountTestSupport.tap(move.findViewById(R.id.rtv_commit));
        // The move screen finishes after the commit, so the move has been sent.
        AccountTestSupport.waitFor(move::isFinishing);
        screen.pause().stop().destroy(); // its bus subscriptions end with it

        // Every row at the root must be a folder (fileType "0"); the last id seen is kept, and
        // with a single folder that is 归档.
        String folder = null;
        for (CloudSpaceResponse.RowsBean row : list("0").getRows()) {
            assertEquals("0", row.getFileType()); // only the folder is left at the root
            folder = row.getId();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("folderId", folder);
        params.put("spaceType", "0");
        params.put("fileState", "0");
        // Listing inside that folder finds exactly the moved file, by id.
        assertEquals(id, onlyRow(Api.getCloudService().getCloudSpaceList(params).compose(RxUtil.<CloudSpaceResponse>filterService()).blockingGet()).getId());
    }

    @Test
    public void aWordSearchedFromTheSpaceFindsOnlyTheFilesNamedWithIt() throws Exception {
        upload("季度报告.txt");
        upload("会议纪要.txt");
        org.robolectric.android.controller.ActivityController<CloudSpaceActivity> screen = openSpace();
        AccountTestSupport.waitFor(() -> texts(screen.get().getWindow().getDecorView()).contains("会议纪要.txt"));
        // The menu item is handed to the screen directly to start the search screen.
        screen.get().onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_search));

        android.app.Activity search = Robolectric.buildActivity(cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup().get();
        android.widget.EditText condition = search.findViewById(R.id.et_condition);
        condition.setText("报告");
        // The search runs on the keyboard's search action.
        condition.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AccountTestSupport.waitFor(() -> texts(search.getWindow().getDecorView()).contains("季度报告.txt"));
        // The other file does not contain 报告 and is left out of the results.
        assertTrue(!texts(search.getWindow().getDecorView()).contains("会议纪要.txt"));
        screen.pause().stop().destroy();
    }

    @Test
    public void aFileLongPressedInTheSearchResultsOpensTheBatchScreen() throws Exception {
        upload("季度报告.txt");
        org.robolectric.android.controller.ActivityController<CloudSpaceActivity> screen = openSpace();
        AccountTestSupport.waitFor(() -> texts(screen.get().getWindow().getDecorView()).contains("季度报告.txt"));
        screen.get().onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_search));
        android.app.Activity search = Robolectric.buildActivity(cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup().get();
        android.widget.EditText condition = search.findViewById(R.id.et_condition);
        condition.setText("报告");
        condition.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AccountTestSupport.waitFor(() -> texts(search.getWindow().getDecorView()).contains("季度报告.txt"));
        // A long press on a search result starts the batch screen with the file listed.
        rowOf(search.getWindow().getDecorView(), "季度报告.txt").performLongClick();
        ChooseFileActivity choose = Robolectric.buildActivity(ChooseFileActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        AccountTestSupport.waitFor(() -> texts(choose.getWindow().getDecorView()).contains("季度报告.txt"));
        screen.pause().stop().destroy();
    }

    @Test
    public void twoFilesPickedInTheBatchScreenGoToTheRecycleBinTogether() throws Exception {
        upload("甲.txt");
        upload("乙.txt");
        upload("丙.txt");
        org.robolectric.android.controller.ActivityController<CloudSpaceActivity> screen = openSpace();
        AccountTestSupport.waitFor(() -> texts(screen.get().getWindow().getDecorView()).contains("丙.txt"));
        // A long press on a row in the space starts the batch screen.
        rowOf(screen.get().getWindow().getDecorView(), "丙.txt").performLongClick();

        ChooseFileActivity choose = Robolectric.buildActivity(ChooseFileActivity.class, shadowOf(screen.get()).getNextStartedActivity()).setup().get();
        AccountTestSupport.waitFor(() -> texts(choose.getWindow().getDecorView()).contains("乙.txt"));
        // Tapping rows picks them; 丙 is not tapped, so only two files are chosen.
        for (String name : new String[]{"甲.txt", "乙.txt"}) {
            AccountTestSupport.tap(rowOf(choose.getWindow().getDecorView(), name));
        }
        AccountTestSupport.tap(choose.findViewById(R.id.rtv_delete));
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The confirm dialog counts the two picked files in its text.
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("您确定将2个文件夹移至回收站吗？"));
        AccountTestSupport.tap(confirm.findViewById(R.id.tv_positive));
        // The batch screen drops the two moved files and keeps 丙.
        AccountTestSupport.waitFor(() -> texts(choose.getWindow().getDecorView()).contains("丙.txt")
                && !texts(choose.getWindow().getDecorView()).contains("甲.txt") && !texts(choose.getWindow().getDecorView()).contains("乙.txt"));
        // The recycle bin holds exactly the two files.
        assertEquals(2, list("1").getRows().size());
        screen.pause().stop().destroy();
    }

    @Test
    public void aFileTappedInTheSpaceOpensItsOnlinePreview() throws Exception {
        String id = upload("通知.txt");
        // The link is fetched first so it can be compared with what the preview screen is given.
        String url = Api.getCloudService().getDownloadUrl(id).compose(RxUtil.<List<DownloadResponse>>filterService()).blockingGet().get(0).url;
        org.robolectric.android.controller.ActivityController<CloudSpaceActivity> screen = openSpace();
        AccountTestSupport.waitFor(() -> texts(screen.get().getWindow().getDecorView()).contains("通知.txt"));
        AccountTestSupport.tap(rowOf(screen.get().getWindow().getDecorView(), "通知.txt"));
        AccountTestSupport.waitFor(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        Intent preview = shadowOf(screen.get()).getNextStartedActivity();
        // Tapping a file starts the web view screen with the file's download link as its base url.
        assertEquals(cn.sydavo.xmgh.project.view.h5.H5WebActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(url, preview.getStringExtra(cn.sydavo.xmgh.project.view.h5.H5WebActivity.EXTRA_BASE_URL));
        screen.pause().stop().destroy();
    }

    @Test
    public void aFolderNamedFromTheSpaceMenuIsListedAndRenamedThroughTheSameDialog() throws Exception {
        upload("报告.txt");
        org.robolectric.android.controller.ActivityController<CloudSpaceActivity> screen = openSpace();
        CloudSpaceActivity space = screen.get();
        View decor = space.getWindow().getDecorView();
        AccountTestSupport.waitFor(() -> texts(decor).contains("报告.txt"));
        assertTrue(shadowOf(space).getOptionsMenu().findItem(R.id.action_folder).isVisible());
        // The folder item opens the same input dialog the rename uses.
        shadowOf(space).clickMenuItem(R.id.action_folder);
        type(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "归档");
        // The new folder shows with its file count of 0.
        AccountTestSupport.waitFor(() -> texts(decor).contains("归档") && texts(decor).contains("文件：0个"));

        AccountTestSupport.idle();
        AccountTestSupport.tap(rowOf(decor, "归档").findViewById(R.id.iv_more));
        AccountTestSupport.idle();
        AccountTestSupport.tap(visibleList(space).cloudListPop.tvRename);
        android.app.Dialog rename = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The rename opens the input dialog titled 重命名.
        assertEquals("重命名", ((TextView) rename.findViewById(R.id.tv_top_tip)).getText().toString());
        type(rename, "往年档案");
        // The folder shows its new name, and the old one is gone.
        AccountTestSupport.waitFor(() -> texts(decor).contains("往年档案") && !texts(decor).contains("归档"));
        // The file beside it is not touched by the rename.
        assertTrue(texts(decor).contains("报告.txt"));
        screen.pause().stop().destroy();
    }

    @Test
    public void insideAFolderOfTheDepartmentSpaceTheBandShowsItItsCrumbGoesBackAndTheCatalogOpensAnother() throws Exception {
        // Builds three nested folders in the department space: 规章制度 at its root, 年度计划 inside it,
        // 一季度 inside that.
        String rules = folder("0", "规章制度");
        folder(folder(rules, "年度计划"), "一季度");
        // Space type "2" is the department space, opened once its menu is loaded.
        AccountTestSupport.waitFor(() -> MenuProvider.get().containsProtocol("workbench/cloudSpace/department"));
        org.robolectric.android.controller.ActivityController<CloudSpaceActivity> screen = Robolectric.buildActivity(CloudSpaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CloudSpaceActivity.class).putExtra(CloudSpaceActivity.EXTRA_SPACE_TYPE, "2")).setup();
        View decor = screen.get().getWindow().getDecorView();
        AccountTestSupport.waitFor(() -> texts(decor).contains("规章制度"));
        AccountTestSupport.tap(rowOf(decor, "规章制度"));
        AccountTestSupport.waitFor(() -> texts(decor).contains("年度计划"));
        AccountTestSupport.tap(rowOf(decor, "年度计划"));
        RecyclerView band = visibleList(screen.get()).rvCatalog;
        // texts joins each text with a newline; the band starts with the space's own name,
        // followed by each folder entered.
        AccountTestSupport.waitFor(() -> texts(band).equals("部门云空间\n规章制度\n年度计划\n"));
        // Tapping the second crumb returns to 规章制度 and drops the crumbs after it.
        AccountTestSupport.tap(band.getChildAt(1));
        AccountTestSupport.waitFor(() -> texts(band).equals("部门云空间\n规章制度\n") && texts(decor).contains("年度计划"));
        // its first crumb opens the space's 目录, where a folder ticked is what the space opens on
        AccountTestSupport.tap(band.getChildAt(0));
        CloudCatalogActivity catalog = AccountTestSupport.openStarted(screen.get(), CloudCatalogActivity.class);
        // The catalogue lists all three folders, nested ones included, in one list.
        AccountTestSupport.waitFor(() -> texts(catalog.getRecyclerView()).equals("规章制度\n年度计划\n一季度\n"));
        // The checkbox is found beside the folder's name, in the same parent view.
        AccountTestSupport.tap(((View) findText(catalog.getRecyclerView(), "年度计划").getParent()).findViewById(R.id.iv_checkbox));
        catalog.onBackPressed();
        // Pausing and resuming the space makes it take up the folder ticked in the catalogue.
        screen.pause().resume();
        // The band now starts at 年度计划 alone, showing its content 一季度 and nothing from the root.
        AccountTestSupport.waitFor(() -> texts(band).equals("年度计划\n") && texts(decor).contains("一季度") && !texts(decor).contains("规章制度"));
        // its 切换部门 lists the user's departments by name; the one picked is the space's department
        shadowOf(screen.get()).clickMenuItem(R.id.action_department);
        CloudOrgSwitchActivity pick = AccountTestSupport.openStarted(screen.get(), CloudOrgSwitchActivity.class);
        // The first department listed is 办公室, whose id is expected to be 101 once picked and
        // confirmed.
        AccountTestSupport.waitFor(() -> texts(pick.getRecyclerView()).startsWith("办公室\n"));
        AccountTestSupport.tap(pick.getRecyclerView().getChildAt(0));
        AccountTestSupport.tap(pick.findViewById(R.id.rtv_confirm));
        assertEquals("101", CloudProvider.getCloudDepartmentId());
        screen.pause().stop().destroy();
    }

    /** Makes a folder in the department space's folder given; returns its id. */
    private static String folder(String parent, String name) {
        // The second argument is the parent folder and "2" the department space.
        Api.getCloudService().createCloudFolder("0", parent, "2", name, "", "").compose(RxUtil.filterService()).blockingGet();
        // onlyRow requires the parent to hold just the new folder, so each parent may be given one
        // folder only.
        return onlyRow(list("2", parent, "0")).getId();
    }

    /** Types the name in the input dialog and confirms it. */
    static void type(android.app.Dialog dialog, String name) {
        ((android.widget.EditText) dialog.findViewById(R.id.public_et_tag)).setText(name);
        // public_dialog_sure confirms the name typed in public_et_tag.
        AccountTestSupport.tap(dialog.findViewById(R.id.public_dialog_sure));
    }

    /** Puts a file in a space's root, as DUManager sends it (the fields in a form part of their own). */
    static void uploadTo(String spaceType, String name) {
        List<okhttp3.MultipartBody.Part> parts = new ArrayList<>();
        // The file part carries its name and a short text body with no content type.
        parts.add(okhttp3.MultipartBody.Part.createFormData("file", name,
                okhttp3.RequestBody.create(null, "正文".getBytes(StandardCharsets.UTF_8))));
        // The form fields go in a part of their own, with the file in the root folder "0" and
        // state "0".
        parts.add(okhttp3.MultipartBody.Part.create(new okhttp3.FormBody.Builder()
                .add("fileState", "0").add("spaceType", spaceType).add("folderId", "0").build()));
        Api.getCloudService().upload(parts).blockingGet();
    }

    /** Uploads a file to the personal space's root; returns its id. */
    private static String upload(String name) {
        uploadTo("0", name);
        for (CloudSpaceResponse.RowsBean row : list("0").getRows()) {
            // A row matches when its name and extension joined with a dot equal the name given;
            // the first match wins, and none throws AssertionError with the name.
            if ((row.getFileName() + "." + row.getFileType()).equals(name)) return row.getId();
        }
        throw new AssertionError(name);
    }

    /** The personal space as the workbench opens it, once the account's menus are loaded. */
    private static org.robolectric.android.controller.ActivityController<CloudSpaceActivity> openSpace() {
        // Without this wait the space could open before the account's menus are loaded.
        AccountTestSupport.waitFor(() -> MenuProvider.get().containsProtocol("workbench/cloudSpace/person"));
        return Robolectric.buildActivity(CloudSpaceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CloudSpaceActivity.class).putExtra(CloudSpaceActivity.EXTRA_SPACE_TYPE, "0")).setup();
    }

    private static CloudSpaceActivity.ListFragment visibleList(CloudSpaceActivity space) {
        for (androidx.fragment.app.Fragment fragment : space.getSupportFragmentManager().getFragments()) {
            // Gives the first list fragment that is visible to the user, or null when there is
            // none.
            if (fragment instanceof CloudSpaceActivity.ListFragment && fragment.getUserVisibleHint()) return (CloudSpaceActivity.ListFragment) fragment;
        }
        return null;
    }

    private static View findText(View view, String text) {
        // Matches the whole text exactly, depth first, and returns the first view found or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list row that shows the text: the nearest view up from it that listens for taps. */
    private static View rowOf(View view, String text) {
        // Only TextViews that are shown count, so hidden copies of the text are skipped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowOf(((ViewGroup) view).getChildAt(i), text);
                if (row != null) return row;
            }
        }
        return null;
    }

    /** Swipes the list's row that shows the name to the left, opening its buttons; gives the row. */
    private static View swipeOpen(RecyclerView rows, String name) {
        View row = null;
        // Takes the first laid-out child whose texts contain the name.
        for (int i = 0; row == null && i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(name)) row = rows.getChildAt(i);
        }
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Starts 10 px from the right edge at the row's vertical middle.
        rows.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, rows.getWidth() - 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves 10 ms apart, each (width - 20)/10 px further left; for a width of 1000 the
            // x goes 892, 794, … down to 10.
            rows.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, rows.getWidth() - 10 - step * (rows.getWidth() - 20) / 10f, y, 0));
        }
        // Lifts at x = 10 after 120 ms, completing the leftward swipe.
        rows.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 10, y, 0));
        return row;
    }

    /** The personal space's root in the file state given, as ListPresenter asks for it. */
    private static CloudSpaceResponse list(String fileState) {
        // Space "0" and folder "0" are the personal space's root.
        return list("0", "0", fileState);
    }

    private static CloudSpaceResponse list(String spaceType, String folderId, String fileState) {
        Map<String, Object> params = new HashMap<>();
        params.put("folderId", folderId);
        params.put("spaceType", spaceType);
        params.put("fileState", fileState);
        // Blocks for the service's answer; filterService unwraps the response before the rows are
        // read.
        return Api.getCloudService().getCloudSpaceList(params).compose(RxUtil.<CloudSpaceResponse>filterService()).blockingGet();
    }

    private static CloudSpaceResponse.RowsBean onlyRow(CloudSpaceResponse response) {
        // Copies the rows, then fails unless there is exactly one.
        List<CloudSpaceResponse.RowsBean> rows = new ArrayList<>(response.getRows());
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /** A loopback server that answers every request with the handler, started. */
    private static com.sun.net.httpserver.HttpServer serving(com.sun.net.httpserver.HttpHandler handler) throws java.io.IOException {
        // Port 0 lets the system pick a free port; callers read it back from getAddress().
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" takes every path, including "/file" and the upload path.
        server.createContext("/", handler);
        server.start();
        return server;
    }

    /** What a download from the url to a file of that name is given. */
    private static UpDownloadEvent.FileInfo downloadInfo(String url, String fileName) {
        UpDownloadEvent event = new UpDownloadEvent();
        event.fileInfo.url = url;
        event.fileInfo.fileName = fileName;
        // Only the url and file name are set on the new event's fileInfo.
        return event.fileInfo;
    }

    /** What the cloud screen hands DUManager for a file uploaded to the personal space's root, to the server at the address. */
    private static UpDownloadEvent.FileInfo uploadInfo(File file, String address) {
        UpDownloadEvent event = new UpDownloadEvent();
        // The upload path is appended to the given address.
        event.fileInfo.url = address + "/OA/app/cloud/uploadFile.action";
        event.fileInfo.file = file;
        event.fileInfo.fileName = file.getName();
        // The size is sent as text, from the file's length in bytes.
        event.fileInfo.fileSize = String.valueOf(file.length());
        event.fileInfo.spaceType = "0";
        event.fileInfo.folderId = "0";
        // Space and organization ids are left empty for the personal space.
        event.fileInfo.spaceId = "";
        event.fileInfo.organizationId = "";
        return event.fileInfo;
    }
}
