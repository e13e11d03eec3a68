/*
 * Displays the messages bundled inside one merged chat message, which arrives in the launching
 * intent as "message", with the screen titled from "titleName". MergeMessagePresenter decodes the
 * message's extra data into a JSON array, and onNotifyDataChange appends each element to the list
 * adapter. For each row the adapter shows the sender's avatar, name and send time. It then builds
 * a content view by message type (text, image, video, file or location), caches it by position and
 * attaches it to the row's container. Image, file, location and video views open viewers on click,
 * downloading file and video content to local storage when needed.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.eldanix.base.btf.IMBTFAT;
import com.eldanix.base.btf.IMBTFFile;
import com.eldanix.base.btf.IMBTFItem;
import com.eldanix.base.btf.IMBTFLoc;
import com.eldanix.base.btf.IMBTFManager;
import com.eldanix.base.btf.IMBTFText;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.util.QDStringUtil;
import com.qd.eldanix.activity.QDPicActivity;
import com.qd.eldanix.activity.QDPlayerVideoActivity;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.model.QDLocationBean;
import com.qd.eldanix.util.QDDateUtil;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.widget.QDChatSmiley;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MergeMessageActivity extends RvToolbarActivity<MergeMessagePresenter, JsonArray> {
    @Override
    protected MergeMessagePresenter createPresenter() {
        QDMessage message = getIntent().getParcelableExtra("message");
        return new MergeMessagePresenter(message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("titleName");
        setTitle(title);
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<JsonObject>(getContext(), R.layout.layout_im_merge_message_item) {
            // content views cached per list position
            private Map<Long, View> map = new HashMap<>();

            @Override
            protected void convert(ViewHolder holder, JsonObject item, int position) {
                String name = item.get("sendername").getAsString();
                // The avatar is hidden, but still takes its space, when the previous row has the
                // same sender id, compared case-insensitively. Example: senders A, a, B give
                // visible, invisible, visible.
                if (position != 0) {
                    JsonObject preObj = getItem(position - 1).getAsJsonObject();
                    String senderId = preObj.get("senderid").getAsString();
                    String mySendId = item.get("senderid").getAsString();
                    if (senderId.equalsIgnoreCase(mySendId)) {
                        holder.delegate().setVisibility(R.id.iv_icon, View.INVISIBLE);
                    } else {
                        holder.delegate().setVisibility(R.id.iv_icon, View.VISIBLE);
                    }
                } else {
                    holder.delegate().setVisibility(R.id.iv_icon, View.VISIBLE);
                }
                // A row without "avatar" passes an empty string rather than null.
                PictureHelper.loadImPortrait((SimpleDraweeView) holder.getView(R.id.iv_icon),
                        name, item.has("avatar") ? item.get("avatar").getAsString() : "");
                holder.delegate().setText(R.id.tv_name, name);
                // senddate is divided by 1000 before formatting, so it is read as milliseconds.
                long time = item.get("senddate").getAsLong() / 1000;
                holder.delegate().setText(R.id.tv_time, QDDateUtil.longToString(time, "MM月dd日 HH:mm"));

                FrameLayout container = (FrameLayout) holder.getView(R.id.fl_container);
                // Content views are cached by list position and built only on first bind. A null
                // result (unknown type or unparsable file) is not cached, and the container is
                // cleared so a recycled holder shows no leftover content.
                long key = position;
                View view = map.get(key);
                if (view == null) {
                    view = getContentView(item);
                    if (view == null) {
                        container.removeAllViews();
                        return;
                    }
                    map.put(key, view);
                }
                bindView(container, view);
            }

            // A cached view can still sit inside the container of another holder that showed this
            // position earlier. Android rejects adding a view that already has a parent, so that
            // parent is emptied first.
            private void bindView(FrameLayout container, View view) {
                container.removeAllViews();
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                container.addView(view);
            }

            // Maps msgtype to a builder: "text", "image", "shoot" (video), "file" and "location";
            // any other type yields null. Both "msgtype" and "content" are read before the switch,
            // so every item needs them as strings.
            private View getContentView(JsonObject item) {
                View view = null;
                String type = item.get("msgtype").getAsString();
                String content = item.get("content").getAsString();
                switch (type) {
                    case "text":
                        view = createTextView(content);
                        break;
                    case "image":
                        view = createImageView(content);
                        break;
                    case "shoot":
                        view = createVideoView(content);
                        break;
                    case "file":
                        view = createFileView(content);
                        break;
                    case "location":
                        view = createLocationView(content);
                        break;
                    default:
                        break;
                }
                return view;
            }

            // Builds the text from the parsed BTF items in order. Plain text goes through
            // QDChatSmiley.strToSmiley, and the returned CharSequence is appended. A mention keeps
            // only its second ';'-separated token, so it needs at least two; for example, content
            // "u1;Li" appends "@Li ". Other item kinds add nothing.
            private TextView createTextView(String content) {
                TextView tvText = new TextView(MergeMessageActivity.this.getContext());
                tvText.setTextSize(14);
                tvText.setTextColor(Color.BLACK);

                IMBTFManager btfManager = new IMBTFManager(content);
                List<IMBTFItem> items = btfManager.getItemList();
                for (IMBTFItem item : items) {
                    if (item instanceof IMBTFText) {
                        String text = ((IMBTFText) item).getContent();
                        CharSequence spannableString = QDChatSmiley.getInstance(MergeMessageActivity.this.getContext()).strToSmiley(text);
                        tvText.append(spannableString);
                    } else if (item instanceof IMBTFAT) {
                        String[] tokens = ((IMBTFAT) item).getContent().split(";");
                        String name = tokens[1];
                        tvText.append("@" + name + " ");
                    }
                }
                return tvText;
            }

            private ImageView createImageView(String content) {
                SimpleDraweeView imageView = new SimpleDraweeView(MergeMessageActivity.this.getContext());
                IMBTFFile imFile = IMBTFFile.fromBTFXml(content);
                String fsHost = imFile.getFsHost();
                // A blank fsHost in the message falls back to the web file server, and the full
                // URL is the host plus the original path. The file and video builders repeat the
                // same rule.
                if (TextUtils.isEmpty(fsHost)) {
                    fsHost = QDUtil.getWebFileServer();
                }
                final String url = fsHost + imFile.getOriginal();
                // The two dp values, 150 and 80, are converted to pixels for the current screen
                // density before PictureHelper sizes the image.
                PictureHelper.loadPicForAspect(imageView, url, Kits.Dimens.dpToPxInt(MergeMessageActivity.this.getContext(), 150),
                        Kits.Dimens.dpToPxInt(MergeMessageActivity.this.getContext(), 80));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> photoList = new ArrayList<>(1);
                        photoList.add(url);
                        Intent in = new Intent(MergeMessageActivity.this.getContext(), QDPicActivity.class);
                        // The cast holds because photoList was created as an ArrayList; the viewer
                        // gets a one-image list holding the remote URL.
                        in.putStringArrayListExtra("selectedPhotos", (ArrayList<String>) photoList);
                        in.putExtra("isRemote", true);
                        in.putExtra("isHaveLongClick", true);
                        startActivity(in);
                    }
                });
                return imageView;
            }

            private View createFileView(String content) {
                // Inflated without a parent; it gets layout params only when bindView adds it to
                // the row container.
                View view = LayoutInflater.from(MergeMessageActivity.this.getContext()).inflate(R.layout.layout_im_merge_file_item, null);
                ImageView ivFileIcon = view.findViewById(R.id.iv_icon);
                TextView tvName = view.findViewById(R.id.tv_name);
                TextView tvSize = view.findViewById(R.id.tv_size);

                final IMBTFFile imFile = IMBTFFile.fromBTFXml(content);
                // An unparsable file payload returns null, which convert treats as no content and
                // does not cache.
                if (imFile == null) {
                    return null;
                }
                int iconId = QDUtil.getFileIconByName(MergeMessageActivity.this.getContext(), imFile.getName());
                ivFileIcon.setImageResource(iconId);
                tvName.setText(imFile.getName());
                tvSize.setText(QDUtil.changFileSizeToString(imFile.getSize()));

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The local copy is looked up by name under the message file directory. An
                        // existing file opens directly; otherwise the file is downloaded there
                        // first and opened on success.
                        final String filePath = localFilePath(QDStorePath.MSG_FILE_PATH, imFile.getName());
                        File file = new File(filePath);
                        if (file.exists()) {
                            FileExtUtl.openFile(MergeMessageActivity.this.getContext(), filePath);
                        } else {
                            String fsHost = imFile.getFsHost();
                            if (TextUtils.isEmpty(fsHost)) {
                                fsHost = QDUtil.getWebFileServer();
                            }
                            final String url = fsHost + imFile.getOriginal();
                            downloadFile(url, filePath);
                        }
                    }
                });

                return view;
            }

            // Keeps only the last path segment of the name, so "docs/a.pdf" maps to dir + "a.pdf".
            // The segments "." and ".." get a "_" prefix (for example "_.."), so neither is used
            // as a bare file name. The directory string is joined with no separator added.
            private String localFilePath(String dir, String name) {
                String fileName = name == null ? null : new File(name).getName();
                if (".".equals(fileName) || "..".equals(fileName)) {
                    fileName = "_" + fileName;
                }
                return dir + fileName;
            }

            // Passes the "正在下载..." text to LoadingStatusCallback; the file is opened only from
            // onSuccess.
            private void downloadFile(String url, final String filePath) {
                IMProvider.downloadFile(filePath, url, new LoadingStatusCallback<File>(MergeMessageActivity.this.getContext(), "正在下载...") {
                    @Override
                    public void onSuccess(File file) {
                        FileExtUtl.openFile(MergeMessageActivity.this.getContext(), filePath);
                    }
                });
            }

            public View createLocationView(String content) {
                View locationView = LayoutInflater.from(MergeMessageActivity.this.getContext()).
                        inflate(R.layout.layout_im_merge_location_item, null);
                locationView.setBackgroundColor(getResources().getColor(R.color.colorLine));
                TextView locationTitle = (TextView) locationView.findViewById(R.id.tv_location_title);
                locationTitle.setTextSize(14);
                TextView locationSubTitle = (TextView) locationView.findViewById(R.id.tv_location_info);
                // 先解析成经纬度和位置名
                IMBTFLoc imLoc = IMBTFLoc.fromBTFXml(content);
                // Location content is "latitude;longitude;short name;detail", so at least four
                // ';'-separated parts are required. Example: "31.2;121.5;Park;No. 1 Road" shows
                // "Park" over "No. 1 Road".
                String[] locationParts = imLoc.getContent().split(";");
                String latitude = locationParts[0];
                String longitude = locationParts[1];
                String sampleLocationInfo = locationParts[2];
                String detailLocationInfo = locationParts[3];
                locationTitle.setText(sampleLocationInfo);
                locationSubTitle.setText(detailLocationInfo);
                final QDLocationBean locationInfo = new QDLocationBean();
                // Coordinates are converted with QDStringUtil.strToDouble and stored with both
                // names in the bean that is passed to LocationInfoActivity on click.
                locationInfo.setLatitude(QDStringUtil.strToDouble(latitude));
                locationInfo.setLongitude(QDStringUtil.strToDouble(longitude));
                locationInfo.setSampleLocationInfo(sampleLocationInfo);
                locationInfo.setDetailLocationInfo(detailLocationInfo);
                locationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MergeMessageActivity.this.getContext(), LocationInfoActivity.class);
                        intent.putExtra("locationInfo", locationInfo);
                        startActivity(intent);
                    }
                });
                return locationView;
            }

            public View createVideoView(String content) {
                FrameLayout.LayoutParams layoutParmas = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                View videoView = LayoutInflater.from(MergeMessageActivity.this.getContext()).
                        inflate(R.layout.layout_im_merge_video_item, null);
                videoView.setLayoutParams(layoutParmas);

                final ImageView ivVideo = (ImageView) videoView.findViewById(R.id.iv_video_img);
                // The loading placeholder stays until a first frame is available. A video already
                // stored under the video directory shows its first frame at once. Otherwise the
                // video is downloaded, and then the frame or a failure icon replaces the
                // placeholder.
                ivVideo.setImageResource(R.mipmap.ic_download_loading);
                IMBTFFile imFile = IMBTFFile.fromBTFXml(content);
                final String videoPath = localFilePath(QDStorePath.MSG_VIDEO_PATH, imFile.getName());
                File file = new File(videoPath);
                if (file.exists()) {
                    Bitmap bitmap = QDUtil.getVideoFirstPic(videoPath);
                    ivVideo.setImageBitmap(bitmap);
                } else {
                    String fsHost = imFile.getFsHost();
                    if (TextUtils.isEmpty(fsHost)) {
                        fsHost = QDUtil.getWebFileServer();
                    }
                    String url = fsHost + imFile.getOriginal();
                    IMProvider.downloadFile(videoPath, url, new SimpleStatusCallback<File>() {
                        @Override
                        public void onSuccess(File file) {
                            Bitmap bitmap = QDUtil.getVideoFirstPic(videoPath);
                            // A download that succeeds but yields no frame shows the same failure
                            // icon as a failed download.
                            if (bitmap == null) {
                                ivVideo.setImageResource(R.mipmap.ic_download_failed);
                            } else {
                                ivVideo.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onFail(CharSequence errMsg, Throwable tr) {
                            ivVideo.setImageResource(R.mipmap.ic_download_failed);
                        }
                    });
                }

                videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The player receives the local path, which is the same path the download
                        // writes to.
                        if (!TextUtils.isEmpty(videoPath)) {
                            Intent intent = new Intent(MergeMessageActivity.this.getContext(), QDPlayerVideoActivity.class);
                            intent.putExtra("SHOOT_PATH", videoPath);
                            startActivity(intent);
                        }
                    }
                });
                return videoView;
            }

        };
    }

    @Override
    public void onNotifyDataChange(boolean pullToRefresh, JsonArray data) {
        CommonRecyclerAdapter<JsonObject> adapter = (CommonRecyclerAdapter<JsonObject>) getAdapter();
        // Each array element is appended in order as a JsonObject. pullToRefresh is not consulted,
        // so this method only adds rows.
        for (int i = 0; i < data.size(); i++) {
            adapter.appendData(data.get(i).getAsJsonObject());
        }
    }
}
