/*
 * Shows the messages of a merged forward as list rows, reading each row from one JSON object of
 * the array given to the constructor. getView fills the sender avatar, name and time into a
 * recycled holder. It then builds a content view for the message type through getContentView and
 * the create…View methods, and caches that view in the map by position so it is built once per
 * adapter. bindView moves a cached content view into the row's container. Image, file, location
 * and video content views open other screens on click, and file and video content may first be
 * downloaded to local storage through QDFileManager.
 */
package com.qd.eldanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.eldanix.base.btf.IMBTFAT;
import com.eldanix.base.btf.IMBTFFile;
import com.eldanix.base.btf.IMBTFItem;
import com.eldanix.base.btf.IMBTFLoc;
import com.eldanix.base.btf.IMBTFManager;
import com.eldanix.base.btf.IMBTFText;
import com.eldanix.base.callback.QDFileDownLoadCallBack;
import com.eldanix.base.manager.QDFileManager;
import com.eldanix.base.util.QDStringUtil;
import com.qd.eldanix.R;
import cn.sydavo.xmgh.project.view.im.LocationInfoActivity;
import com.qd.eldanix.activity.QDPicActivity;
import com.qd.eldanix.activity.QDPlayerVideoActivity;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.holder.QDMergeMessageHolder;
import com.qd.eldanix.model.QDLocationBean;
import com.qd.eldanix.util.QDBitmapUtil;
import com.qd.eldanix.util.QDDateUtil;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDWaitingDialog;
import com.qd.eldanix.widget.QDChatSmiley;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合并转发的消息列表适配器
 */

public class QDMergeMessageAdapter extends BaseAdapter {

    /**
     * Content views keyed by row position, built once and reused when the row is
     * shown again.
     */
    private Context context;
    /**
     * Forwarded messages, one JSON object per row; getView and getContentView read the keys
     * sendername, senderid, senddate, msgtype and content from each, and avatar when present.
     */
    private JsonArray array;
    private Map<Long, View> map;

    /**
     * Shown while a file is downloaded on click and dismissed by both download callbacks; one
     * dialog serves every row.
     */
    private QDWaitingDialog waitingDialog;

    public QDMergeMessageAdapter(Context context, JsonArray array) {
        this.context = context;
        this.array = array;
        map = new HashMap<>();

        waitingDialog = new QDWaitingDialog(context);
    }

    @Override
    public int getCount() {
        // A null array gives an empty list instead of failing.
        return array == null ? 0 : array.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QDMergeMessageHolder holder = null;

        if (convertView == null) {
            // A new row stores its holder as the view tag so that a recycled convertView reuses
            // the same holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_merge_message, null);
            holder = new QDMergeMessageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (QDMergeMessageHolder) convertView.getTag();
        }

        JsonObject object = array.get(position).getAsJsonObject();
        String name = object.get("sendername").getAsString();
        // The first row always shows its avatar; later rows hide it when the previous message has
        // the same sender id, ignoring case, and INVISIBLE keeps the space so the content stays
        // aligned. For sender ids u1, u1, u2, rows 0 and 2 show an avatar and row 1 does not.
        if (position == 0) {
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            //当前一条消息为同一个人的时候 不显示头像
            JsonObject prevObj = array.get(position - 1).getAsJsonObject();
            if (prevObj.get("senderid").getAsString().equalsIgnoreCase(object.get("senderid").getAsString())) {
                holder.ivIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.ivIcon.setVisibility(View.VISIBLE);
            }
        }

        // With an avatar key the avatar is loaded from that value; otherwise an avatar is
        // generated from the sender id and name.
        if (object.has("avatar")) {
            QDBitmapUtil.getInstance().createAvatar(context, object.get("senderid").getAsString(), name, object.get("avatar").getAsString(), holder.ivIcon);
        } else {
            holder.ivIcon.setImageBitmap(QDBitmapUtil.getInstance().createNameAvatar(context, object.get("senderid").getAsString(), name));
        }
        holder.tvName.setText(name);

        // senddate arrives in milliseconds; 1234567 becomes 1234 seconds, which is used for
        // the time label.
        long sendDate = object.get("senddate").getAsLong() / 1000;
        holder.tvTime.setText(QDDateUtil.longToString(sendDate, "MM\u6708dd\u65e5 HH:mm"));
        // A row seen before reuses its cached content view instead of parsing the content again;
        // entries stay for the adapter's lifetime, and nothing in this class replaces the array.
        View itemView = map.get((long) position);
        if (itemView == null) {
            itemView = getContentView(object);
            // Unsupported or unparsed content yields null. The container is cleared so a recycled
            // row doesn't keep another message's content, and nothing is cached, so the lookup is
            // repeated on the next bind.
            if (itemView == null) {
                holder.flContainer.removeAllViews();
                return convertView;
            } else {
                map.put((long) position, itemView);
            }
        }

        bindView(holder.flContainer, itemView);

        return convertView;
    }

    //获取内容的View
    private View getContentView(JsonObject object) {
        View view = null;
        String msgType = object.get("msgtype").getAsString();
        String content = object.get("content").getAsString();
        // Only the five listed msgtype values produce a view; any other type leaves view null,
        // which getView shows as an empty content area.
        switch (msgType) {
            case "text":
                //文本
                view = createTextView(content);
                break;
            case "image":
                //图片
                view = createImageView(content);
                break;
            case "file":
                //文件
                view = createFileView(content);
                break;
            case "location":
                //位置
                view = createLocationView(content);
                break;
            case "shoot":
                //视频
                view = createVideoView(content);
                break;
        }
        return view;
    }

    //创建文本View
    private TextView createTextView(String content) {
        TextView tvText = new TextView(context);
        tvText.setTextSize(14);
        tvText.setTextColor(Color.BLACK);

        // The content is parsed into items. Text items are appended with smiley codes converted,
        // and mention items add '@', the second ';'-separated field of their content and a
        // trailing space. Other item kinds are dropped.
        IMBTFManager btfManager = new IMBTFManager(content);
        List<IMBTFItem> itemList = btfManager.getItemList();
        for (IMBTFItem item : itemList) {
            if (item instanceof IMBTFText)
                tvText.append(QDChatSmiley.getInstance(context).strToSmiley(((IMBTFText) item).getContent()));
            else if (item instanceof IMBTFAT)
                tvText.append("@" + ((IMBTFAT) item).getContent().split(";")[1] + " ");
        }

        return tvText;
    }

    //创建图片View
    private ImageView createImageView(String content) {
        SimpleDraweeView ivImage = new SimpleDraweeView(context);

        IMBTFFile btfFile = IMBTFFile.fromBTFXml(content);
        String fsHost = btfFile.getFsHost();
        // An empty fsHost falls back to the default web file server, and the original path is
        // appended to whichever host is chosen.
        final String url = (TextUtils.isEmpty(fsHost) ? QDUtil.getWebFileServer() : fsHost) + btfFile.getOriginal();
        ivImage.setImageURI(url);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer receives a single-element list holding the remote URL, with long
                // click enabled.
                List<String> pathList = new ArrayList<>(1);
                pathList.add(url);
                Intent showPic = new Intent(context, QDPicActivity.class);
                showPic.putStringArrayListExtra("selectedPhotos", (ArrayList<String>) pathList);
                showPic.putExtra("isHaveLongClick", true);
                context.startActivity(showPic);
            }
        });

        return ivImage;
    }

    //创建文件View
    private View createFileView(String content) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_merge_file, null);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvSize = view.findViewById(R.id.tv_size);

        final IMBTFFile btfFile = IMBTFFile.fromBTFXml(content);
        // Content that yields no file object returns null, which getView treats like an
        // unsupported type.
        if (btfFile == null) return null;

        ivIcon.setImageResource(QDUtil.getFileIconByName(context, btfFile.getName()));
        tvName.setText(btfFile.getName());
        tvSize.setText(QDUtil.changFileSizeToString(btfFile.getSize()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click first looks for an earlier download in the message file folder, named
                // by the file's base name only. An existing file is opened directly; otherwise it
                // is downloaded to that path and opened when the download finishes.
                String path = QDStorePath.MSG_FILE_PATH + localFileName(btfFile.getName());
                File file = new File(path);
                if (file.exists()) {
                    QDUtil.openFile(context, path);
                } else {
                    String fsHost = btfFile.getFsHost();
                    String url = (TextUtils.isEmpty(fsHost) ? QDUtil.getWebFileServer() : fsHost)
                            + btfFile.getOriginal();
                    downloadFile(url, path);
                }
            }
        });

        return view;
    }

    public View createLocationView(String content) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collect_location, null);
        view.setBackgroundColor(context.getResources().getColor(R.color.colorLine));
        TextView tvLocationTitle = view.findViewById(R.id.tv_location_title);
        tvLocationTitle.setTextSize(14);
        TextView tvLocationInfo = view.findViewById(R.id.tv_location_info);
        IMBTFLoc loc = IMBTFLoc.fromBTFXml(content);
        // The location content is split on ';' and read as latitude, longitude, short description
        // and detail in fields 0 to 3; the bean carries the same values to the location screen.
        String[] strings = loc.getContent().split(";");
        tvLocationTitle.setText(strings[2]);
        tvLocationInfo.setText(strings[3]);

        final QDLocationBean locationBean = new QDLocationBean();
        locationBean.setLatitude(QDStringUtil.strToDouble(strings[0]));
        locationBean.setLongitude(QDStringUtil.strToDouble(strings[1]));
        locationBean.setSampleLocationInfo(strings[2]);
        locationBean.setDetailLocationInfo(strings[3]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent location = new Intent(context, LocationInfoActivity.class);
                location.putExtra("locationInfo", locationBean);
                context.startActivity(location);
            }
        });

        return view;
    }

    public View createVideoView(String content) {
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View video = LayoutInflater.from(context).inflate(R.layout.item_collect_video, null);
        video.setLayoutParams(imageLayoutParams);

        final ImageView ivVideo = video.findViewById(R.id.iv_video_img);
        // The loading icon shows until a first frame is available.
        ivVideo.setImageResource(R.mipmap.ic_download_loading);

        final IMBTFFile btfFile = IMBTFFile.fromBTFXml(content);
        // The video is stored in the video folder under its base name, so an earlier download with
        // the same name is reused without downloading again.
        final String videoPath = QDStorePath.MSG_VIDEO_PATH + localFileName(btfFile.getName());
        File file = new File(videoPath);
        if (file.exists()) {
            ivVideo.setImageBitmap(QDUtil.getVideoFirstPic(videoPath));
        } else {
            // As for images and files, an empty file-server host falls back to the default web
            // file server.
            String fsHost = btfFile.getFsHost();
            String url = (TextUtils.isEmpty(fsHost) ? QDUtil.getWebFileServer() : fsHost) + btfFile.getOriginal();
            // The download starts when the content view is built, not on click, and because views
            // are cached per position it runs once per row for this adapter. On success the first
            // frame becomes the thumbnail, or the failed icon shows if no frame can be read.
            QDFileManager.getInstance().downloadFile(videoPath, url, new QDFileDownLoadCallBack() {
                @Override
                public void onDownLoadSuccess() {
                    Bitmap bitmap = QDUtil.getVideoFirstPic(videoPath);
                    if (bitmap == null) {
                        ivVideo.setImageResource(R.mipmap.ic_download_failed);
                    } else {
                        ivVideo.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onDownLoading(int progress) {

                }

                @Override
                public void onDownLoadFailed(String error) {
                    ivVideo.setImageResource(R.mipmap.ic_download_failed);
                }
            });
        }

        video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click opens the player with the local path whether or not the download has
                // finished.
                if (!TextUtils.isEmpty(videoPath)) {
                    Intent intent = new Intent(context, QDPlayerVideoActivity.class);
                    intent.putExtra("SHOOT_PATH", videoPath);
                    context.startActivity(intent);
                }
            }
        });

        return video;
    }

    /**
     * Shows the shared waiting dialog for the length of the download; success opens the saved
     * file, and failure shows the error text as a toast.
     */
    private void downloadFile(String url, final String path) {
        waitingDialog.show();
        QDFileManager.getInstance().downloadFile(path, url, new QDFileDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess() {
                waitingDialog.dismiss();
                QDUtil.openFile(context, path);
            }

            @Override
            public void onDownLoading(int progress) {

            }

            @Override
            public void onDownLoadFailed(String error) {
                waitingDialog.dismiss();
                QDUtil.showToast(context, error);
            }
        });
    }

    //只保留文件名部分，不带任何目录
    private static String localFileName(String name) {
        // Keeps only the last path component, for example "docs/report.pdf" becomes "report.pdf";
        // a null name stays null.
        return name == null ? null : new File(name).getName();
    }

    /**
     * A cached content view may still sit in the container of another, recycled row, and a view
     * that has a parent can't be added again, so it is detached first. Clearing the old parent is
     * enough because each container holds at most this one view.
     */
    private void bindView(FrameLayout container, View view) {
        container.removeAllViews();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
            parent.removeAllViews();
        container.addView(view);
    }

}
