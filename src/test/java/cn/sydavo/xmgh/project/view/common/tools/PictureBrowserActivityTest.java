/*
 * Drives the picture viewer against the test server. A small PNG is stored under an id, and its
 * download URL goes into the launch intent together with a background colour and the save flag.
 * The test then checks the background and that the zoom view got an image controller. Choosing the
 * save menu item must write exactly the same bytes as a .png into the picture directory. For an id
 * the server does not hold, a toast other than the success one must appear and the count of .png
 * files must stay the same. Each test gets its own AccountTestSupport, which is stopped
 * afterwards.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.view.account.AccountTestSupport;
import com.pelnetro.image.zoomable.ZoomableDraweeViewSupport;

/**
 * 图片浏览页显示图片（可双击放大），保存时把图片下载到图片目录
 */
@RunWith(RobolectricTestRunner.class)
public class PictureBrowserActivityTest {
    /**
     * Holds the test server: its rest store serves the files, and its base URL builds the download
     * links.
     */
    private AccountTestSupport servers;

    @Before
    public void startServer() throws Exception {
        servers = new AccountTestSupport();
    }

    @After
    public void stopServer() {
        servers.stop();
    }

    @Test
    public void showsThePictureAndSavesIt() throws Exception {
        // A 4x4 bitmap filled with blue gives a tiny but real PNG to serve.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect; png keeps the exact bytes that
        // are later compared with the saved file.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The same id appears in the download URL's query, and that is how the server finds these
        // bytes.
        servers.rest.store.putFile("pic-1", png.toByteArray());
        String url = servers.rest.baseUrl() + "file/download?id=pic-1";

        PictureBrowserActivity activity = Robolectric.buildActivity(PictureBrowserActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), PictureBrowserActivity.class)
                        .putExtra(PictureBrowserActivity.EXTRA_URL, url)
                        .putExtra(PictureBrowserActivity.EXTRA_COLOR, Color.BLACK)
                        .putExtra(PictureBrowserActivity.EXTRA_SAVE, true))
                .setup().get();
        // Lets the image request and the main looper settle before the views are checked.
        AccountTestSupport.idle();

        // The EXTRA_COLOR value must end up as the container's plain colour background; the cast
        // fails if any other kind of drawable is set.
        assertEquals(Color.BLACK, ((ColorDrawable) activity.findViewById(R.id.ll_container).getBackground()).getColor());
        ZoomableDraweeViewSupport zoomView = activity.findViewById(R.id.zoomView);
        // A controller on the zoom view shows that the URL reached the image loader.
        assertNotNull(zoomView.getController());

        // Constants.Dir.PIC_DIR is where a saved picture is expected to appear.
        File dir = new File(Constants.Dir.PIC_DIR);
        // A RoboMenuItem carrying the save id is passed straight to the handler, as a tap on the
        // toolbar action would do.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        AccountTestSupport.waitFor(() -> {
            File[] files = dir.listFiles((d, name) -> name.endsWith(".png"));
            // The wait matches the length of the served PNG, not just the existence of a file, so
            // it keeps going until the download is fully written. A null listing, meaning no
            // directory yet, counts as not done.
            return files != null && files.length > 0 && files[0].length() == png.size();
        });
        // Takes the first .png found; the byte comparison below then proves it is identical to the
        // served picture.
        File saved = dir.listFiles((d, name) -> name.endsWith(".png"))[0];
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aPictureTheServerNoLongerHasIsNotSaved() {
        // No file is stored under this id, so the download cannot succeed.
        String url = servers.rest.baseUrl() + "file/download?id=pic-gone";
        PictureBrowserActivity activity = Robolectric.buildActivity(PictureBrowserActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), PictureBrowserActivity.class)
                        .putExtra(PictureBrowserActivity.EXTRA_URL, url)
                        .putExtra(PictureBrowserActivity.EXTRA_SAVE, true))
                .setup().get();
        AccountTestSupport.idle();

        File dir = new File(Constants.Dir.PIC_DIR);
        // Counted before saving; listFiles returns null while the directory does not exist.
        File[] before = dir.listFiles((d, name) -> name.endsWith(".png"));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // Any toast ends the wait, because the failed save reports through one.
        AccountTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast must not be the message that announces a finished download.
        assertFalse(ShadowToast.getTextOfLatestToast().startsWith("文件下载完成"));
        File[] after = dir.listFiles((d, name) -> name.endsWith(".png"));
        // Null listings count as zero, so the check holds whether or not the directory exists, and
        // no .png may have been added.
        assertEquals(before == null ? 0 : before.length, after == null ? 0 : after.length);
    }
}
