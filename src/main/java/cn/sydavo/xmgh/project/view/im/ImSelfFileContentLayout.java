/*
 * Builds standalone preview views for a saved file: an image, a generic file, a voice clip or a
 * video. Image and video previews start with a loading icon. If the file is not yet at its local
 * path, the URL is formed from the host and original path parsed out of the file's BTF XML
 * content, and IMProvider downloads the file to that path. The callback then swaps in the decoded
 * picture or a failure icon. Inflated views have no parent, so callers attach them.
 */
package cn.sydavo.xmgh.project.view.im;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;

import com.eldanix.base.btf.IMBTFFile;
import com.eldanix.base.model.gd.QDAccHistoryModel;
import com.qd.eldanix.model.QDFile;
import com.qd.eldanix.util.QDUtil;

import java.io.File;

public class ImSelfFileContentLayout {

    public static ImageView createImageView(Context ctx, QDFile item) {
        FrameLayout.LayoutParams pl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams
                .WRAP_CONTENT);
        // Final so the download callback can still update the view after this method has returned
        // it.
        final ImageView mImg = new ImageView(ctx);
        mImg.setImageResource(R.mipmap.ic_download_loading);
        mImg.setAdjustViewBounds(true);
        mImg.setLayoutParams(pl);
        final String imgPath = item.getPath();
        File file = new File(imgPath);
        // A local copy is used straight away; a file that exists but can't be decoded gets the
        // failure icon instead of staying on the loading icon.
        if (file.exists()) { // 图片存在
            Bitmap bitmap = decodeBitmap(imgPath);
            if(bitmap != null) {
                mImg.setImageBitmap(bitmap);
            } else {
                mImg.setImageResource(R.mipmap.ic_download_failed);
            }
        } else {
            IMBTFFile origFile = IMBTFFile.fromBTFXml(item.getContent());
            String url = origFile.getFsHost() +
                    origFile.getOriginal();
            // The download writes to imgPath, the same path checked above, so the next call for
            // this file takes the local branch.
            IMProvider.downloadFile(imgPath, url, new SimpleStatusCallback<File>() {
                @Override
                public void onSuccess(File data) {
                    Bitmap bitmap = decodeBitmap(imgPath);
                    if(bitmap != null) {
                        mImg.setImageBitmap(bitmap);
                    } else {
                        mImg.setImageResource(R.mipmap.ic_download_failed);
                    }
                }

                @Override
                public void onFail(CharSequence errorInfo, Throwable throwable) {
                    mImg.setImageResource(R.mipmap.ic_download_failed);
                }
            });
        }
        return mImg;
    }

    public static View createFileView(Context ctx, QDFile item) {
        // Inflated without a parent, so the layout params on the XML root are not applied; the
        // size text is taken straight from item.getSize().
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.layout_im_collect_file_item2, null);
        final ImageView img = (ImageView) view.findViewById(R.id.iv_file_icon);
        final TextView fileNameTxt = (TextView) view.findViewById(R.id.tv_file_name);
        final TextView fileSizeTxt = (TextView) view.findViewById(R.id.tv_file_size);
        img.setImageResource(QDUtil.getFileIconByName(ctx, item.getName()));
        fileSizeTxt.setText(item.getSize());

        String name = item.getName();
        fileNameTxt.setText(name);
        if(name.contains(".")) {
            fileNameTxt.setText(name);
        } else {
            fileNameTxt.setText(name);
        }
        return view;
    }

    public static View createVoiceView(Context ctx, QDFile item) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.layout_im_collect_voice_item, null);
        TextView secondTxt = (TextView) view.findViewById(R.id.tv_voice_time);
        String audioPath = item.getPath();
        File file = new File(audioPath);
        // Duration is read only from a local copy. When the file is absent, the time text keeps
        // the layout's default and nothing is downloaded.
        if (file.exists()) {
            int duration = QDUtil.getRecordFileDuration(audioPath);
            secondTxt.setText(QDUtil.secondToMinutes(duration));
        }
        return view;
    }

    public static View createVideoView(Context ctx, QDFile item) {
        FrameLayout.LayoutParams pl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.layout_im_collect_video_item, null);
        view.setLayoutParams(pl);
        final ImageView img = (ImageView) view.findViewById(R.id.iv_video_img);
        img.setImageResource(R.mipmap.ic_download_loading);
        IMBTFFile origFile = IMBTFFile.fromBTFXml(item.getContent());
        final String videoPath = item.getPath();
        File file = new File(videoPath);
        if (file.exists()) {
            // The preview is the first frame of the video, taken from the local file.
            Bitmap bitmap = QDUtil.getVideoFirstPic(videoPath);
            img.setImageBitmap(bitmap);
        } else {
            String url = origFile.getFsHost() + origFile.getOriginal();
            IMProvider.downloadFile(videoPath, url, new SimpleStatusCallback<File>() {
                @Override
                public void onSuccess(File data) {
                    Bitmap v = QDUtil.getVideoFirstPic(videoPath);
                    if (v == null) {
                        img.setImageResource(R.mipmap.ic_download_failed);
                    } else {
                        img.setImageBitmap(v);
                    }
                }

                @Override
                public void onFail(CharSequence errorInfo, Throwable throwable) {
                    img.setImageResource(R.mipmap.ic_download_failed);
                }
            });
        }
        return view;
    }

    /**
     * Type 1 sends the article as a Serializable under "accArticle" through the app router. Any
     * other type opens url in a browser, which needs context to be an Activity because of the
     * cast.
     */
    static void toWebActivity(Context context, String url, int type, QDAccHistoryModel articleModel) {
        if (type == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("accArticle", articleModel);
            RouterHelper.create(context).setUrl(url).setBundle(bundle).router();
        } else {
            QDUtil.toBrowser((Activity) context, url);
        }
    }

    /**
     * 按 200 像素采样解码图片并缩放为 200x200
     */
    public static Bitmap decodeBitmap(String path) {
        // The first pass with inJustDecodeBounds only fills outWidth and outHeight. The sample
        // size is the longer side divided by 200 in integer division, e.g. 1000x600 gives 5, and
        // the decoder may round that down to a power of two. Images whose longer side is 200
        // pixels or less use 1. An unreadable path leaves the sizes unset, so the second decode
        // returns null and so does this method.
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, op);
        if (op.outWidth >= op.outHeight && op.outWidth > 200) {
            op.inSampleSize = op.outWidth / 200;
        } else if (op.outHeight > op.outWidth && op.outHeight > 200) {
            op.inSampleSize = op.outHeight / 200;
        } else {
            op.inSampleSize = 1;
        }
        op.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, op);
        if (bitmap == null) {
            return null;
        }

        // The result is always 200x200, so a non-square image is stretched to fit.
        return Bitmap.createScaledBitmap(bitmap, 200, 200, true);
    }

}
