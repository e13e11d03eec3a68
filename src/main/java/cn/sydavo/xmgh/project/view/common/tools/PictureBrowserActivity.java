/*
 * Full-screen image viewer with pinch and double-tap zoom that loads an image URL through Fresco.
 * The container background comes from an optional colour extra. The save menu item stays hidden
 * until Fresco reports the final image, and only if the save extra allows it. Saving downloads the
 * same URL into the picture directory under a name taken from the current time.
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

import androidx.annotation.ColorInt;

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

/**
 * 图片浏览器
 */
@ContentLayout(R.layout.activity_picture_browser)
public class PictureBrowserActivity extends StyleToolbarActivity {

    public static final String EXTRA_URL = "url";

    public static final String EXTRA_COLOR = "color";

    public static final String EXTRA_SAVE = "save";

    @BindView(R.id.ll_container)
    View vContainer;

    @BindView(R.id.zoomView)
    ZoomableDraweeViewSupport zoomableDraweeViewSupport;

    public static void start(Context context, String url) {
        // Defaults to a black background with saving allowed.
        start(context, url, Color.BLACK,true);
    }

    public static void start(Context context, String url, @ColorInt int color, boolean save) {
        Intent intent = new Intent(context, PictureBrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_COLOR, color);
        intent.putExtra(EXTRA_SAVE, save);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Only an explicit colour extra changes the background; otherwise the layout's own colour
        // stays.
        if (getIntent().hasExtra(EXTRA_COLOR)) {
            int color = getIntent().getIntExtra(EXTRA_COLOR, Color.BLACK);
            vContainer.setBackgroundColor(color);
        }
        // While zoomed, the parent may still take touch events; long press is turned off and a tap
        // listener handles double-tap zoom.
        zoomableDraweeViewSupport.setAllowTouchInterceptionWhileZoomed(true);
        zoomableDraweeViewSupport.setIsLongpressEnabled(false);
        zoomableDraweeViewSupport.setTapListener(new DoubleTapGestureListener(zoomableDraweeViewSupport));
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                        super.onFinalImageSet(id, imageInfo, anim);
                        // The save item is offered only once an image has actually been set;
                        // invalidating the menu makes onPrepareOptionsMenu run again.
                        saveMenuFlag = true;
                        supportInvalidateOptionsMenu();
                    }
                })
                .setOldController(zoomableDraweeViewSupport.getController())
                .build();
        zoomableDraweeViewSupport.setController(controller);
    }

    /**
     * False until the first final image, so the menu is hidden while loading or after a failure.
     */
    private boolean saveMenuFlag = false;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the menu from showing. A missing save extra counts as true, so
        // only the loaded flag gates the menu; start with save=false hides it for good.
        return getIntent().getBooleanExtra(EXTRA_SAVE, true) && saveMenuFlag;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.comom_save;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                String url = getIntent().getStringExtra(EXTRA_URL);
                // The file name is the millisecond time with .png added, for example 12345.png in
                // PIC_DIR, so successive saves get different names.
                File file = new File(Constants.Dir.PIC_DIR, String.format("%s.png",
                        TimeSyncUtil.currentTimeMillis()));
                // Downloads the original URL again rather than saving the displayed bitmap.
                new DownloadHelper(this, file.getAbsolutePath(), url).download();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected IPresent createPresenter() {
        return null;
    }

}
