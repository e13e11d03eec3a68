/*
 * Full-screen viewer for one image given by URL, with pinch and double-tap zoom and an optional
 * save action in the toolbar menu. Callers launch it through start, which packs the URL,
 * background colour and save permission into the intent. initData reads them back and loads the
 * image with Fresco. The image-loaded callback sets saveMenuFlag and invalidates the menu.
 * onPrepareOptionsMenu shows the menu only once that flag is set and saving is allowed. Choosing
 * save downloads the same URL again into a timestamp-named file.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.utils.DownloadHelper;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.pelnetro.image.zoomable.DoubleTapGestureListener;
import com.pelnetro.image.zoomable.ZoomableDraweeViewSupport;

import java.io.File;

import javax.annotation.Nullable;

@ContentLayout(R.layout.activity_pictures_browser)
public class PicturesBrowserActivity extends StyleToolbarActivity {
    /**
     * Intent extra keys. When the colour or save extra is absent, readers fall back to black and
     * true.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_COLOR = "color";
    public static final String EXTRA_SAVE = "save";
    @BindView(R.id.ll_container)
    View vContainer;
    @BindView(R.id.zoomView)
    ZoomableDraweeViewSupport zoomableDraweeViewSupport;
    /**
     * Stays false until Fresco reports the final image. This keeps the save menu hidden while the
     * image is still loading or has failed.
     */
    private boolean saveMenuFlag = false;

    /**
     * Same as the full overload with a black background and saving allowed.
     */
    public static void start(Context context, String imageUrl) {
        start(context, imageUrl, Color.BLACK, true);
    }

    public static void start(Context context, String imageUrl, int color, boolean isSave) {
        Intent intent = new Intent(context, PicturesBrowserActivity.class);
        intent.putExtra(EXTRA_URL, imageUrl);
        intent.putExtra(EXTRA_COLOR, color);
        intent.putExtra(EXTRA_SAVE, isSave);
        context.startActivity(intent);
    }

    @Override
    protected IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        final String imageUrl = getIntent().getStringExtra(EXTRA_URL);

        // start always puts the colour extra, so this branch is skipped only for intents built
        // elsewhere; the layout's own background then stays.
        if (getIntent().hasExtra(EXTRA_COLOR)) {
            vContainer.setBackgroundColor(getIntent().getIntExtra(EXTRA_COLOR, Color.BLACK));
        }

        // Zoom setup: touch interception stays allowed while zoomed, long press is off, and a tap
        // listener handles double-tap zoom.
        zoomableDraweeViewSupport.setAllowTouchInterceptionWhileZoomed(true);
        zoomableDraweeViewSupport.setIsLongpressEnabled(false);
        zoomableDraweeViewSupport.setTapListener(new DoubleTapGestureListener(zoomableDraweeViewSupport));

        // Passing the view's current controller as the old one lets Fresco reuse it rather than
        // build a fresh one.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(imageUrl)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        // Set before invalidating, because supportInvalidateOptionsMenu makes
                        // onPrepareOptionsMenu run again and read this flag.
                        saveMenuFlag = true;
                        supportInvalidateOptionsMenu();
                    }
                })
                .setOldController(zoomableDraweeViewSupport.getController())
                .build();
        zoomableDraweeViewSupport.setController(draweeController);
    }

    @Override
    public int getOptionsMenuId() {
        // Menu resource handed to the base toolbar activity; it must contain action_save for
        // onOptionsItemSelected to match.
        return R.menu.comom_save;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the menu from showing. It appears only when the save extra is true
        // or absent and the image has loaded.
        return getIntent().getBooleanExtra(EXTRA_SAVE, true) && saveMenuFlag;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            String imageUrl = getIntent().getStringExtra(EXTRA_URL);
            // The name comes from the synced clock in milliseconds, so a value of 12345 gives
            // 12345.jpg in the picture directory. The URL is fetched again rather than reusing the
            // shown bitmap.
            File file = new File(Constants.Dir.PIC_DIR, String.format("%d.jpg", TimeSyncUtil.currentTimeMillis()));
            new DownloadHelper(this, file.getAbsolutePath(), imageUrl).download();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
