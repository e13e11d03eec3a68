/*
 * Pages a list of local image paths in a view pager, one zoomable image per page. instantiateItem
 * inflates a page, loads the file through a Fresco controller and adds the page to the container.
 * It returns the page view itself as the key that isViewFromObject compares and destroyItem
 * removes. A single tap reports the page position to the listener from setItemClickListener, which
 * is read on each tap and so can be set at any time.
 */
package com.qd.eldanix.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.pelnetro.image.zoomable.DoubleTapGestureListener;
import com.pelnetro.image.zoomable.ZoomableDraweeViewSupport;
import com.qd.eldanix.R;
import com.qd.eldanix.activity.QDPicActivity;

import java.io.File;
import java.util.List;

public class QDPicShowAdapter extends PagerAdapter {
    private Context context;
    private List<String> pathList;
    private QDPicActivity.OnItemClickListener itemClickListener;

    public QDPicShowAdapter(Context context, List<String> pathList) {
        this.context = context;
        this.pathList = pathList;
    }

    @Override
    public int getCount() {
        // pathList must not be null; the constructor and setPathList store it as given.
        return pathList.size();
    }

    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pic_show, null);
        ZoomableDraweeViewSupport ivPic = view.findViewById(R.id.iv_pic);
        final String path = pathList.get(position);
        container.addView(view);
        ivPic.setAllowTouchInterceptionWhileZoomed(true);
        // Long press is turned off, and a confirmed single tap is forwarded to the click listener
        // and reported as handled by returning true.
        ivPic.setIsLongpressEnabled(false);
        ivPic.setTapListener(new DoubleTapGestureListener(ivPic) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position);
                return true;
            }
        });
        // Each path is turned into a file URI, so entries must be local file paths rather than
        // URLs.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.fromFile(new File(path))).build();
        ivPic.setController(controller);
        return view;
    }

    public void setItemClickListener(QDPicActivity.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
