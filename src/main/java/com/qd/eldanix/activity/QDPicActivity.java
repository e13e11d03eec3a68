/*
 * Full-screen picture viewer built on a ViewPager. Both adapters share the "selectedPhotos" list,
 * which is empty when the extra is absent. With "isRemote" the inner RemoteAdapter builds each
 * page; otherwise QDPicShowAdapter does, with a listener that closes the screen. The pager starts
 * at the "position" extra. Saving can only start from a long press on a remote page.
 * showSaveDialog offers a single option, and save copies the picture, first downloading it through
 * Glide when the path is not a local file.
 */
package com.qd.eldanix.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qd.eldanix.R;
import com.qd.eldanix.adapter.QDPicShowAdapter;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDAlertView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures ("selectedPhotos": local paths, or web addresses with "isRemote") full screen,
 * one page each; a tap closes. With "isHaveLongClick" a long press offers saving to the album.
 */
public class QDPicActivity extends QDBaseActivity {

    /**
     * A tap on a picture page.
     */
    public interface OnItemClickListener {
        /**
         * position is the index of the tapped page in the picture list.
         */
        void onItemClick(int position);
    }

    ViewPager viewPager;

    String strQrCode;
    String strSaveAlbum;
    String strSaveFailed;
    String strSaveSuccess;

    /**
     * Not null after onCreate. Its indexes match pager positions in both adapters.
     */
    private List<String> photoList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qd_pic);
        ButterKnife.bind(this);
        photoList = getIntent().getStringArrayListExtra("selectedPhotos");
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        boolean isRemote = getIntent().getBooleanExtra("isRemote", false);
        // Only RemoteAdapter reads this flag, so local mode never offers the save menu.
        final boolean isHaveLongClick = getIntent().getBooleanExtra("isHaveLongClick", false);
        if (isRemote) {
            viewPager.setAdapter(new RemoteAdapter(isHaveLongClick));
        } else {
            QDPicShowAdapter adapter = new QDPicShowAdapter(this, photoList);
            adapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    finish();
                }
            });
            viewPager.setAdapter(adapter);
        }
        // Without a "position" extra the pager starts on the first page.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    /**
     * The one-entry menu ignores which entry was picked, so any choice saves the picture of the
     * given page.
     */
    private void showSaveDialog(final int position) {
        new QDAlertView.Builder()
                .setContext(context)
                .setStyle(QDAlertView.Style.Bottom)
                .setSelectList(strSaveAlbum)
                .setDismissOutside(true)
                .setOnStringItemClickListener(new QDAlertView.OnStringItemClickListener() {
                    @Override
                    public void onItemClick(String item, int index) {
                        save(photoList.get(position));
                    }
                })
                .build()
                .show();
    }

    /**
     * Copies a picture into the public Pictures folder; a web address is first downloaded through
     * Glide and its downloaded file copied.
     */
    private void save(String path) {
        // A path that is not an existing file is treated as a web address. Glide downloads it and
        // save is called again with the downloaded file, which exists and so takes the copy branch
        // below.
        if (!new File(path).exists()) {
            Glide.with(context).downloadOnly().load(path).into(new CustomTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    save(resource.getPath());
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    QDUtil.showToast(context, strSaveFailed);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            return;
        }
        // decodeFile returns null for a file that is not a decodable image, and that is reported
        // as a failed save.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            QDUtil.showToast(context, strSaveFailed);
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The name is the current time in milliseconds, so each save gets a new file unless two
        // happen in the same millisecond.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        QDUtil.savePhotoToSD(bitmap, file.getPath());
        // Success is judged only by whether the target file exists afterwards.
        QDUtil.showToast(context, file.exists() ? strSaveSuccess : strSaveFailed);
    }

    /**
     * Builds the pages for remote mode. Each page is a plain ImageView: a tap closes the screen
     * and, when enabled, a long press opens the save menu for that page.
     */
    private class RemoteAdapter extends PagerAdapter {

        private final boolean isHaveLongClick;

        RemoteAdapter(boolean isHaveLongClick) {
            this.isHaveLongClick = isHaveLongClick;
        }

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = photoList.get(position);
            // Entries may still be local files in remote mode. Those load by file URI, and
            // everything else goes through Glide.
            if (new File(path).exists()) {
                imageView.setImageURI(Uri.fromFile(new File(path)));
            } else {
                Glide.with(context).load(path).into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            if (isHaveLongClick) {
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showSaveDialog(position);
                        return true;
                    }
                });
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page view itself is the key object returned by instantiateItem, which is what
            // isViewFromObject compares against.
            container.removeView((View) object);
        }
    }
}
