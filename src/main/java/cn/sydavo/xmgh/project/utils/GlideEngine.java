/*
 * Adapts PictureSelector's ImageEngine interface to Glide, through one shared instance. Each
 * method starts a Glide request bound to the given context and loads url into imageView. Folder
 * covers and grid cells are decoded at a fixed square size and center-cropped.
 */
package cn.sydavo.xmgh.project.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector 的图片加载引擎，用 Glide 加载
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * The constructor is private, so this lazily created instance is the only one.
     */
    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // 长图也按普通图片显示
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // override(180, 180) decodes the cover at 180×180 pixels and centerCrop fills that square,
        // which keeps thumbnail memory small.
        Glide.with(context).load(url)
                .apply(new RequestOptions().override(180, 180).centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Same as the folder cover but at 200×200 for grid cells.
        Glide.with(context).load(url)
                .apply(new RequestOptions().override(200, 200).centerCrop())
                .into(imageView);
    }
}
