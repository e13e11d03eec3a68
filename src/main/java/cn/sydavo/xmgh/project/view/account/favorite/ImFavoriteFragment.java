/*
 * Shows the user's collected chat messages as a swipeable list. Each message type gets its own
 * content view. Six filter buttons narrow the list by message type, and images and videos also
 * appear in a four-column thumbnail grid. Pages of data arrive from the presenter through
 * onNotifyDataChange, which on a refresh stores the full page in originalDatas. The filter buttons
 * copy matching items from originalDatas into filterData, which both the list adapter and the grid
 * adapter show. Tapping a message opens a preview, a detail screen or a map screen; files are
 * downloaded first when no local copy exists. Rows can be removed one at a time from the swipe
 * action, or in batches through unFavorite.
 */
package cn.sydavo.xmgh.project.view.account.favorite;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.OnLinePreviewResInfo;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ScreenUtils;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.LoadingDialogUtil;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.view.h5.H5WebActivity;
import cn.sydavo.xmgh.project.view.im.CollectContentLayout;
import cn.sydavo.xmgh.project.view.im.CollectDetailActivity;
import cn.sydavo.xmgh.project.view.im.LocationInfoActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.leon.lfilepickerlibrary.utils.FileUtils;
import com.eldanix.base.btf.IMBTFFile;
import com.eldanix.base.btf.IMBTFLoc;
import com.eldanix.base.callback.QDFileDownLoadCallBack;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDUserHelper;
import com.eldanix.base.manager.QDFileManager;
import com.eldanix.base.model.QDCollectMessage;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.qd.eldanix.activity.QDPicActivity;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.model.QDLocationBean;
import com.qd.eldanix.util.QDDateUtil;
import com.qd.eldanix.util.QDUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

/**
 * Binds the shared favorite-list base to ImFavoritePresenter and to QDCollectMessage items.
 */
public class ImFavoriteFragment extends FavoriteFragment<ImFavoritePresenter, QDCollectMessage> {
    /**
     * Set by onBind. If it is non-null when initData runs, the fragment starts in search mode: the
     * filter bar is hidden and nothing loads until search is called.
     */
    private SearchView searchView;

    /**
     * Handles all six filter buttons. It first resets every button to the grey outline with black
     * text and hides the grid, then styles only the chosen button. Tapping the active button again
     * turns the filter off. For example, tapping Link filters to "link" items, tapping Link again
     * reloads everything, and tapping File from there shows only "file" items.
     */
    @OnClick({R.id.tv_collect_type_pic_video, R.id.tv_collect_type_link,
            R.id.tv_collect_type_file, R.id.tv_collect_type_chat,
            R.id.tv_collect_type_location, R.id.tv_collect_type_voice})
    public void onClick(View view) {
        // originalDatas starts as an empty list, but a refresh can replace it with a null page, so
        // filtering is skipped until real data exists.
        if (originalDatas == null) {
            return;
        }
        SimpleSwipeRecyclerAdapter adapter = (SimpleSwipeRecyclerAdapter) getAdapter();
        // The list is emptied and refilled in place. imgVideoAdapter was built on this same list
        // in initData, and below it is only notified, not given new data.
        filterData.clear();

        tvCollectTypePicVideo.setBackgroundResource(R.drawable.shape_button_rectangle_bg_white_stoke_gray);
        tvCollectTypeLink.setBackgroundResource(R.drawable.shape_button_rectangle_bg_white_stoke_gray);
        tvCollectTypeFile.setBackgroundResource(R.drawable.shape_button_rectangle_bg_white_stoke_gray);
        tvCollectTypeChat.setBackgroundResource(R.drawable.shape_button_rectangle_bg_white_stoke_gray);
        tvCollectTypeLocation.setBackgroundResource(R.drawable.shape_button_rectangle_bg_white_stoke_gray);
        tvCollectTypeVoice.setBackgroundResource(R.drawable.shape_button_rectangle_bg_white_stoke_gray);

        tvCollectTypePicVideo.setTextColor(getResources().getColor(R.color.black));
        tvCollectTypeLink.setTextColor(getResources().getColor(R.color.black));
        tvCollectTypeFile.setTextColor(getResources().getColor(R.color.black));
        tvCollectTypeChat.setTextColor(getResources().getColor(R.color.black));
        tvCollectTypeLocation.setTextColor(getResources().getColor(R.color.black));
        tvCollectTypeVoice.setTextColor(getResources().getColor(R.color.black));

        // The grid is hidden for every filter except pictures and videos, which shows it again.
        rvImgVideo.setVisibility(View.GONE);
        /**
         * 1.点击同一按钮，恢复默认情况，重新加载数据
         * 2.点击不同按钮，才进入筛选过程
         */
        if (view.getId() == R.id.tv_collect_type_pic_video) {
            /**
             * 图片,视频类型
             */
            if (lastChoosedView == view) {
                // Toggling off skips the setData call at the end. The buttons keep the default
                // style applied above, and the refresh's result replaces originalDatas and the
                // list contents.
                doRefresh();
                lastChoosedView = null;
                return;
            }

            // Picture and video items ("image" and "shoot") go to the grid and also to the main
            // list through the setData call at the end.
            rvImgVideo.setVisibility(View.VISIBLE);
            for (QDCollectMessage data : originalDatas) {
                if ("image".equals(data.getMsgType()) || "shoot".equals(data.getMsgType())) {
                    filterData.add(data);
                }
            }

            imgVideoAdapter.notifyDataSetChanged();

            tvCollectTypePicVideo.setBackgroundResource(R.drawable.shape_button_rectangle_bg_blue);
            tvCollectTypePicVideo.setTextColor(getResources().getColor(R.color.white));

        } else if (view.getId() == R.id.tv_collect_type_link) {
            /**
             * 链接
             */
            if (lastChoosedView == view) {
                doRefresh();
                lastChoosedView = null;
                return;
            }

            // Only the "link" type counts as a link.
            for (QDCollectMessage data : originalDatas) {
                if ("link".equals(data.getMsgType())) {
                    filterData.add(data);
                }
            }

            tvCollectTypeLink.setBackgroundResource(R.drawable.shape_button_rectangle_bg_blue);
            tvCollectTypeLink.setTextColor(getResources().getColor(R.color.white));

        } else if (view.getId() == R.id.tv_collect_type_file) {
            /**
             * 文件类型
             */
            if (lastChoosedView == view) {
                doRefresh();
                lastChoosedView = null;
                return;
            }

            // Only the "file" type counts as a file.
            for (QDCollectMessage data : originalDatas) {
                if ("file".equals(data.getMsgType())) {
                    filterData.add(data);
                }
            }

            tvCollectTypeFile.setBackgroundResource(R.drawable.shape_button_rectangle_bg_blue);
            tvCollectTypeFile.setTextColor(getResources().getColor(R.color.white));
        } else if (view.getId() == R.id.tv_collect_type_chat) {
            /**
             * 聊天类型
             */
            if (lastChoosedView == view) {
                doRefresh();
                lastChoosedView = null;
                return;
            }

            for (QDCollectMessage data : originalDatas) {
                // Chat covers both "text" and "richtext" items.
                if ("text".equals(data.getMsgType()) || "richtext".equals(data.getMsgType())) {
                    filterData.add(data);
                }
            }

            tvCollectTypeChat.setBackgroundResource(R.drawable.shape_button_rectangle_bg_blue);
            tvCollectTypeChat.setTextColor(getResources().getColor(R.color.white));

        } else if (view.getId() == R.id.tv_collect_type_location) {
            /**
             * 位置
             */
            if (lastChoosedView == view) {
                doRefresh();
                lastChoosedView = null;
                return;
            }

            for (QDCollectMessage data : originalDatas) {
                // Only the "location" type is a location.
                if ("location".equals(data.getMsgType())) {
                    filterData.add(data);
                }
            }

            tvCollectTypeLocation.setBackgroundResource(R.drawable.shape_button_rectangle_bg_blue);
            tvCollectTypeLocation.setTextColor(getResources().getColor(R.color.white));

        } else if (view.getId() == R.id.tv_collect_type_voice) {
            /**
             * 语音
             */
            if (lastChoosedView == view) {
                doRefresh();
                lastChoosedView = null;
                return;
            }

            for (QDCollectMessage data : originalDatas) {
                // Only the "voice" type is voice.
                if ("voice".equals(data.getMsgType())) {
                    filterData.add(data);
                }
            }

            tvCollectTypeVoice.setBackgroundResource(R.drawable.shape_button_rectangle_bg_blue);
            tvCollectTypeVoice.setTextColor(getResources().getColor(R.color.white));
        }

        // The list now shows only the filtered subset. Remembering the button makes the next tap
        // on it a toggle-off.
        adapter.setData(filterData);
        lastChoosedView = view;
    }

    /**
     * Creates the fragment with an empty arguments bundle; no options are passed in.
     */
    public static ImFavoriteFragment newInstance() {
        Bundle bundle = new Bundle();
        ImFavoriteFragment fragment = new ImFavoriteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Keeps the parent configuration and turns on paging. Later pages arrive through
        // onNotifyDataChange with isRefresh false.
        return super.getConfig().newBuilder().setLoadMoreAble(true).build();
    }

    @Override
    public void unFavorite(List<Integer> chooseArray, List<QDCollectMessage> selectList) {
        // An empty selection only shows a "please select" toast and never opens the dialog.
        if (selectList.isEmpty()) {
            ToastUtil.showToast("请选择要取消收藏的记录");
            return;
        }

        // The button labelled cancel has a null listener and does nothing here; the delete runs
        // from the button labelled confirm.
        new CustomDialog.Builder(getContext())
                .setMessage("确定取消选中的收藏记录?")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deletes the whole selection in one presenter call. On success the
                        // selection marks are cleared, and the rows are removed using the list the
                        // callback returns.
                        getP().deleteCollectMsg(selectList, new SimpleStatusCallback<List<QDCollectMessage>>() {
                            @Override
                            public void onSuccess(List<QDCollectMessage> datas) {
                                ToastUtil.showToast("取消收藏成功");
                                clearSelectArray();
                                //noinspection unchecked
                                ((SimpleSwipeRecyclerAdapter) getAdapter()).removeData(datas);
                            }

                            @Override
                            public void onFail(CharSequence msg, Throwable throwable) {
                                // The presenter's failure message is shown as is, and the
                                // selection stays in place.
                                ToastUtil.showToast(msg);
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Resolves a tapped file, image, voice or video message to a local path, then previews it. The
     * content is parsed as a BTF file record; a parse result of null stops with an "invalid data"
     * toast.
     */
    private void onFileClick(QDCollectMessage data) {
        IMBTFFile file = IMBTFFile.fromBTFXml(data.getContent());
        if (file == null) {
            ToastUtil.showToast("无效的数据");
            return;
        }
        String fileName = baseName(file.getName());
        // The cache check looks under COLLECT_PATH, named by the gid plus the name's suffix. The
        // grid uses this same name for videos, so a thumbnail download also satisfies it.
        String savePath = QDStorePath.COLLECT_PATH + data.getGid() + QDUtil.getSuffix(fileName);
        // The remote location is the file server host followed by the original path.
        String fileUrl = file.getFsHost() + file.getOriginal();
        if (!new File(savePath).exists()) {
            //文件未下载
            if (fileName == null || fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
                ToastUtil.showToast("无效的数据");
                return;
            }
            // A fresh download goes to MSG_FILE_PATH under the plain file name, not to the
            // gid-based path checked above.
            String filePath = QDStorePath.MSG_FILE_PATH + fileName;
            QDFileManager.getInstance().downloadFile(filePath, fileUrl, new QDFileDownLoadCallBack() {
                @Override
                public void onDownLoadSuccess() {
                    // The preview opens from the path just downloaded.
                    previewFile(data.getMsgType(), filePath);
                }

                @Override
                public void onDownLoading(int progress) {

                }

                @Override
                public void onDownLoadFailed(String reason) {
                    // The failure reason is not shown; the user sees a generic "download failed"
                    // toast.
                    ToastUtil.showToast("文件下载失败");
                }
            });
        } else {
            previewFile(data.getMsgType(), savePath);
        }
    }

    /**
     * Keeps only the last path segment and passes null through. For example, "docs/a.txt" becomes
     * "a.txt", and "a.txt" stays "a.txt".
     */
    private static String baseName(String name) {
        return name == null ? null : new File(name).getName();
    }

    /**
     * Chooses how to show a local file. Image messages open the picture viewer, files that
     * FileUtils treats as documents go to online preview, and everything else goes to
     * QDUtil.openFile.
     */
    private void previewFile(String msgType, String filePath) {
        if (msgType.equalsIgnoreCase("image")) {
            List<String> list = new ArrayList<>();
            list.add(filePath);
            Intent intent = new Intent(getContext(), QDPicActivity.class);
            // The cast holds because the list was created as an ArrayList just above.
            intent.putStringArrayListExtra("selectedPhotos", (ArrayList<String>) list);
            getContext().startActivity(intent);
        } else if (FileUtils.isDoc(filePath)) {
            openFile(filePath);
        } else {
            QDUtil.openFile(getContext(), filePath);
        }
    }

    /**
     * Uploads a local document to the online preview service and opens the returned page in
     * H5WebActivity. If the file does not exist, nothing happens and no message is shown.
     */
    private void openFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            FormBody.Builder fParams = new FormBody.Builder();
            fParams.add("fileName", file.getName());
            // The request has two multipart parts: a form part carrying the file name, and a part
            // named "file" carrying the file itself.
            MultipartBody.Part nameParam = MultipartBody.Part.create(fParams.build());
            MultipartBody.Part fileParam = HttpHelper.createFileRequestBody("file", file);
            // The loading dialog opened here is dismissed in both the success and failure
            // callbacks, so every path closes it.
            LoadingDialogUtil.showLoadingContent(context, "请稍侯...", true);
            RxUtil.subscribe(Api.getOnLinePreViewFileService().onLinePreviewLocalFile(nameParam, fileParam).compose(RxUtil.applyIoAndMain()), new SimpleStatusCallback<OnLinePreviewResInfo>() {

                @Override
                public void onSuccess(@Nullable OnLinePreviewResInfo onLinePreviewResInfo) {
                    LoadingDialogUtil.dismissLoading();
                    super.onSuccess(onLinePreviewResInfo);
                    // A preview opens only when the service reports result 0 and also returns a
                    // non-empty URL; any other reply shows "this file cannot be viewed".
                    if (onLinePreviewResInfo.getResponse().getResult() == 0 && !TextUtils.isEmpty(onLinePreviewResInfo.getResponse().getUrl())) {
                        H5WebActivity.start(context, onLinePreviewResInfo.getResponse().getUrl());
                    } else {
                        ToastUtil.showToast("该文件无法阅览");
                    }
                }

                @Override
                public void onFail(CharSequence msg, Throwable throwable) {
                    // Failure handling is left to the base callback, which is given "this file
                    // cannot be viewed" as its message when the subscription is made. The dialog
                    // is closed afterwards.
                    super.onFail(msg, throwable);
                    LoadingDialogUtil.dismissLoading();
                }
            }, "该文件无法阅览");
        }
    }

    /**
     * The thumbnail grid adapter is created in initData. The picture-and-video filter in onClick
     * notifies it.
     */
    BaseQuickAdapter imgVideoAdapter;
    /**
     * The filter button currently applied; null means no filter is active. A second tap on the
     * same button is detected by comparing against it.
     */
    private View lastChoosedView;
    /**
     * The row of filter buttons. It is shown only outside search mode.
     */
    @BindView(R.id.ll_collect_msg_type_content)
    LinearLayout llCollectMsgTypeContent;
    @BindView(R.id.tv_collect_type_pic_video)
    TextView tvCollectTypePicVideo;
    @BindView(R.id.tv_collect_type_link)
    TextView tvCollectTypeLink;
    @BindView(R.id.tv_collect_type_file)
    TextView tvCollectTypeFile;
    @BindView(R.id.tv_collect_type_chat)
    TextView tvCollectTypeChat;
    @BindView(R.id.tv_collect_type_location)
    TextView tvCollectTypeLocation;
    @BindView(R.id.tv_collect_type_voice)
    TextView tvCollectTypeVoice;
    /**
     * The thumbnail grid. It is visible only while the picture-and-video filter is active.
     */
    @BindView(R.id.rv_img_video)
    RecyclerView rvImgVideo;

    @Override
    protected ImFavoritePresenter createPresenter() {
        return new ImFavoritePresenter();
    }

    /**
     * Sets up the list divider, row taps, the choice between search mode and filter mode, and the
     * thumbnail grid, in that order. In filter mode the first load starts before the grid is
     * built.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        RecyclerView recyclerView = getRecyclerView();
        //设置分割线
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        recyclerView.addItemDecoration(divider);

        //item点击的处理
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int i) {
                // Dispatches by message type. File-like types go to download and preview, "text"
                // opens the detail screen with the whole message, and "location" opens the map
                // screen. Other types such as "link" and "richtext" do nothing on tap.
                QDCollectMessage qdCollectMessage = getItem(i);
                String msgType = qdCollectMessage.getMsgType();
                switch (msgType) {
                    case "image":
                    case "voice":
                    case "shoot":
                    case "file":
                        onFileClick(qdCollectMessage);
                        break;
                    case "text":
                        Intent intent = new Intent(getContext(), CollectDetailActivity.class);
                        intent.putExtra("collectMsg", qdCollectMessage);
                        startActivity(intent);
                        break;
                    case "location":
                        String content = IMBTFLoc.fromBTFXml(qdCollectMessage.getContent()).getContent();
                        // The location content is split into latitude, longitude, short
                        // description and detailed description. The limit of -1 keeps trailing
                        // empty fields, so "31.2;121.4;Place;" gives four parts with an empty last
                        // one, not three.
                        String[] split = content.split(";", -1);
                        QDLocationBean qdLocationBean = new QDLocationBean();
                        qdLocationBean.setLatitude(Double.valueOf(split[0]));
                        qdLocationBean.setLongitude(Double.valueOf(split[1]));
                        qdLocationBean.setSampleLocationInfo(split[2]);
                        qdLocationBean.setDetailLocationInfo(split[3]);
                        Intent locationIntent = new Intent(getContext(), LocationInfoActivity.class);
                        locationIntent.putExtra("locationInfo", qdLocationBean);
                        startActivity(locationIntent);
                        break;
                }
            }
        });

        // In search mode the empty view is hidden and no load starts until search runs. Otherwise
        // the filter bar is shown and the full list loads at once.
        if (searchView != null) {
            //设置搜索栏相关
            getEasyRecyclerView().getEmptyView().hide();
            if (llCollectMsgTypeContent != null) {
                llCollectMsgTypeContent.setVisibility(View.GONE);
            }
        } else {
            //设置收藏类型筛选布局相关
            if (llCollectMsgTypeContent != null) {
                llCollectMsgTypeContent.setVisibility(View.VISIBLE);
            }
            doRefresh();
        }

        // The grid has four columns, matching the cell height of a quarter of the screen width set
        // in convert.
        rvImgVideo.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvImgVideo.addItemDecoration(new GridSpacingItemDecoration(4, 2, false));
        imgVideoAdapter = new BaseQuickAdapter<QDCollectMessage, BaseViewHolder>(R.layout.layout_im_collect_video_item_2, filterData) {
            @Override
            protected void convert(BaseViewHolder helper, QDCollectMessage item) {
                RelativeLayout rl_root = helper.getView(R.id.rl_root);
                ViewGroup.LayoutParams layoutParams = rl_root.getLayoutParams();
                // Integer division makes each cell as tall as one column is wide. For example, a
                // 1080-pixel screen gives 270-pixel cells.
                layoutParams.height = ScreenUtils.getScreenWidth(ImFavoriteFragment.this.getContext()) / 4;
                rl_root.setLayoutParams(layoutParams);
                ImageView iv_video_img = helper.getView(R.id.iv_video_img);
                ImageView iv_play = helper.getView(R.id.iv_play);
                // The loading placeholder is set first, so a recycled cell never shows the
                // previous item's picture while this one loads.
                iv_video_img.setImageResource(R.mipmap.ic_download_loading);
                if ("shoot".equals(item.getMsgType())) {
                    IMBTFFile file = IMBTFFile.fromBTFXml(item.getContent());
                    // A video is cached as the gid plus the suffix of its original name. This is
                    // the same name onFileClick checks, so the two share the download.
                    String fileName = item.getGid() + QDUtil.getSuffix(baseName(file.getName()));
                    final String path = QDStorePath.COLLECT_PATH + fileName;
                    // The tag records which path this cell is showing now. Each download callback
                    // below compares the tag with its own path and does nothing if the cell has
                    // since been rebound to another item.
                    iv_video_img.setTag(R.id.iv_video_img, path);

                    if (new File(path).exists()) {
                        // The thumbnail for a video is its first frame, read from the local file.
                        Bitmap videoFirstPic = QDUtil.getVideoFirstPic(path);
                        iv_video_img.setImageBitmap(videoFirstPic);
                    } else {
                        //文件未下载
                        String imgUrl = file.getFsHost() + file.getOriginal();
                        IMProvider.downloadFile(path, imgUrl, new SimpleStatusCallback<File>() {
                            @Override
                            public void onSuccess(File file) {
                                if (!path.equals(iv_video_img.getTag(R.id.iv_video_img))) {
                                    return;
                                }
                                Bitmap videoFirstPic = QDUtil.getVideoFirstPic(path);
                                if (videoFirstPic == null) {
                                    iv_video_img.setImageResource(R.mipmap.ic_download_failed);
                                } else {
                                    iv_video_img.setImageBitmap(videoFirstPic);
                                }
                            }

                            @Override
                            public void onFail(CharSequence msg, Throwable throwable) {
                                if (!path.equals(iv_video_img.getTag(R.id.iv_video_img))) {
                                    return;
                                }
                                iv_video_img.setImageResource(R.mipmap.ic_download_failed);
                            }
                        });
                    }
                    // The play icon marks videos only; images hide it below.
                    iv_play.setVisibility(View.VISIBLE);
                } else {
                    // Images are cached as the gid plus ".png", whatever their original suffix.
                    final String imgName = item.getGid() + ".png";
                    final String path = QDStorePath.COLLECT_PATH + imgName;
                    iv_video_img.setTag(R.id.iv_video_img, path);
                    if (new File(path).exists()) {
                        // A cached file that cannot be decoded shows the failure icon instead of
                        // staying on the placeholder.
                        Bitmap bitmap = CollectContentLayout.decodeBitmap(path);
                        if (bitmap != null) {
                            iv_video_img.setImageBitmap(bitmap);
                        } else {
                            iv_video_img.setImageResource(R.mipmap.ic_download_failed);
                        }
                        iv_video_img.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        //文件未下载
                        IMBTFFile file = IMBTFFile.fromBTFXml(item.getContent());
                        String imgUrl = file.getFsHost() + file.getOriginal();
                        IMProvider.downloadFile(path, imgUrl, new SimpleStatusCallback<File>() {
                            @Override
                            public void onSuccess(File file) {
                                if (!path.equals(iv_video_img.getTag(R.id.iv_video_img))) {
                                    return;
                                }
                                Bitmap bitmap = CollectContentLayout.decodeBitmap(path);
                                if (bitmap != null) {
                                    iv_video_img.setImageBitmap(bitmap);
                                } else {
                                    iv_video_img.setImageResource(R.mipmap.ic_download_failed);
                                }
                            }

                            @Override
                            public void onFail(CharSequence msg, Throwable throwable) {
                                if (!path.equals(iv_video_img.getTag(R.id.iv_video_img))) {
                                    return;
                                }
                                iv_video_img.setImageResource(R.mipmap.ic_download_failed);
                            }
                        });
                    }
                    iv_play.setVisibility(View.GONE);
                }
            }
        };
        // Grid taps pass only "image", "voice" and "shoot" to onFileClick. getItem reads the main
        // list adapter, and its positions match the grid here because the picture-and-video filter
        // put the same filterData into both.
        imgVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QDCollectMessage qdCollectMessage = getItem(position);
                String msgType = qdCollectMessage.getMsgType();
                switch (msgType) {
                    case "image":
                    case "voice":
                    case "shoot":
                        onFileClick(qdCollectMessage);
                        break;
                }
            }
        });
        rvImgVideo.setAdapter(imgVideoAdapter);
        // The grid stays hidden until the picture-and-video filter is chosen.
        rvImgVideo.setVisibility(View.GONE);
    }


    /**
     * Hands the keyword to the presenter, then reloads. Results come back through
     * onNotifyDataChange as a refresh.
     */
    @Override
    public void search(CharSequence query) {
        //设置搜索词
        getP().setKeyword(query.toString());
        doRefresh();
    }

    /**
     * Has an effect on the mode only if it runs before initData, which reads the field once.
     */
    @Override
    public void onBind(SearchView searchView) {
        this.searchView = searchView;
    }

    /**
     * A refresh replaces both the filter source and the list contents. A load-more page is
     * appended to the adapter only; originalDatas is not updated here.
     */
    @Override
    public void onNotifyDataChange(boolean isRefresh, @Nullable List<QDCollectMessage> datas) {
        SimpleSwipeRecyclerAdapter adapter = (SimpleSwipeRecyclerAdapter) getAdapter();
        if (isRefresh) {
            originalDatas = datas;
            adapter.setData(datas);
        } else {
            adapter.append(datas);
        }
    }

    /**
     * 原始的获取到的数据
     */
    private List<QDCollectMessage> originalDatas = new ArrayList<>();
    //筛选出的结果数据
    List<QDCollectMessage> filterData = new ArrayList<>();

    /**
     * Builds the main swipe list. The item layout is given an 80dp swipe width, converted to
     * pixels, plus the ids of the row container and its content.
     */
    @Override
    protected RecyclerView.Adapter createAdapter() {
        return
                new SimpleSwipeRecyclerAdapter<QDCollectMessage>(getContext(), R.layout.layout_im_collect_item, Kits.Dimens.dpToPx(getContext(), 80), R.id.ll_container, R.id.ll_content) {
                    // 按消息gid缓存已创建的内容视图
                    private Map<String, View> viewMap = new HashMap<>();

                    @Override
                    protected void convert(ViewHolder holder, QDCollectMessage data, int pos) {
                        FrameLayout flCollectContainer = holder.getView(R.id.fl_collect_container);
                        SimpleDraweeView icHead = holder.getView(R.id.ic_head);
                        //setPortrait
                        if ("系统消息".equals(data.getSenderName())) {
                            holder.delegate().setImageResource(R.id.ic_head, R.drawable.ic_im_sys_notice);
                        } else {
                            QDUser user = QDUserHelper.getUserById(data.getSenderId());
                            String portrait = "";
                            if (user != null) {
                                portrait = QDUtil.getWebFileServer() + user.getPic();
                            }

                            PictureHelper.loadImPortrait(icHead, data.getSenderName(), portrait);
                        }

                        //setContentView
                        View view = viewMap.get(data.getGid());
                        // Content views are cached by gid and reused across rebinds. A reused view
                        // may still sit in another row's container; bindView detaches it first.
                        if (view != null) {
                            bindView(flCollectContainer, view);
                        } else {
                            view = getContentView(data);
                            viewMap.put(data.getGid(), view);
                            bindView(flCollectContainer, view);
                        }

                        //handle select
                        holder.delegate().setVisible(R.id.ctv_status, ImFavoriteFragment.this.isEditMode());
                        holder.delegate().setChecked(R.id.ctv_status, ImFavoriteFragment.this.isSelected(pos));
                        holder.delegate().setOnClickListener(R.id.ctv_status, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read when the tap happens, not taken from the
                                // bound pos, because rows may have moved since binding.
                                // NO_POSITION means the row is being removed, so the tap is
                                // ignored.
                                int adapterPosition = holder.getAdapterPosition();
                                if (adapterPosition == RecyclerView.NO_POSITION) {
                                    return;
                                }
                                ImFavoriteFragment.this.setSelected(adapterPosition, !ImFavoriteFragment.this.isSelected(adapterPosition));
                                notifyItemChanged(adapterPosition);
                            }
                        });

                        //setTvDate
                        String msgDate = QDDateUtil.getMsgTime(data.getCreateDate() * 1000L);
                        // createDate is in seconds and is multiplied by 1000L to get milliseconds
                        // in long arithmetic. For example, 60 becomes 60000.
                        holder.delegate().setText(R.id.tv_collect_info, data.getSource() + "  " + msgDate);
                        holder.delegate().setText(R.id.tv_date, msgDate);
                        holder.delegate().setText(R.id.tv_user_name, data.getSenderName());

                        //handle delete
                        holder.delegate().setOnClickListener(R.id.tv_delete, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The swipe delete removes a single message through the presenter,
                                // with a loading callback tied to this fragment's context.
                                getP().deleteCollectMsg(data, new LoadingStatusCallback(ImFavoriteFragment.this.getContext()) {
                                    @Override
                                    public void onSuccess(Object object) {
                                        // The row is looked up by its message when the delete
                                        // succeeds, not taken from the bound pos, because rows may
                                        // have shifted while the request was running.
                                        int index = getDatas().indexOf(data);
                                        // indexOf returns -1 when the message is no longer in the
                                        // list, for example after a refresh, and then nothing is
                                        // removed.
                                        if (index >= 0) {
                                            removeAt(index);
                                        }
                                    }
                                });
                            }
                        });
                    }

                    // Maps seven message types to CollectContentLayout factories. Any other type,
                    // such as "richtext", gives null, and the row's content area is then left
                    // empty.
                    private View getContentView(QDCollectMessage data) {

                        String msgType = data.getMsgType();
                        View view = null;
                        if (msgType.equals("text")) {
                            view = CollectContentLayout.createTextView(ImFavoriteFragment.this.getContext(), data);
                        } else if (msgType.equals("location")) {
                            view = CollectContentLayout.createLocationView(ImFavoriteFragment.this.getContext(), data);
                        } else if (msgType.equals("image")) {
                            view = CollectContentLayout.createImageView(ImFavoriteFragment.this.getContext(), data);
                        } else if (msgType.equals("file")) {
                            view = CollectContentLayout.createFileView(ImFavoriteFragment.this.getContext(), data);
                        } else if (msgType.equals("voice")) {
                            view = CollectContentLayout.createVoiceView(ImFavoriteFragment.this.getContext(), data);
                        } else if (msgType.equals("shoot")) {
                            view = CollectContentLayout.createVideoView(ImFavoriteFragment.this.getContext(), data);
                        } else if (msgType.equals("link")) {
                            view = CollectContentLayout.createLinkView(ImFavoriteFragment.this.getContext(), data);
                        }
                        return view;
                    }

                    private void bindView(FrameLayout flCollectContainer, View view) {
                        // The container is cleared first, so a null view leaves it empty rather
                        // than showing the previous row's content.
                        flCollectContainer.removeAllViews();
                        if (view == null) {
                            return;
                        }
                        // Android lets a View have only one parent, and addView rejects a child
                        // that is still attached. A cached view is therefore detached by clearing
                        // the container it last occupied.
                        ViewGroup parent = (ViewGroup) view.getParent();
                        if (parent != null) {
                            parent.removeAllViews();
                        }
                        flCollectContainer.addView(view);
                    }
                };
    }

    /**
     * Both the row tap and the grid tap resolve positions through the main list adapter.
     */
    @Override
    public QDCollectMessage getItem(int position) {
        //noinspection unchecked
        return ((SimpleSwipeRecyclerAdapter<QDCollectMessage>) getAdapter()).getItem(position);
    }

    @Override
    public int getItemCount() {
        return ((SimpleSwipeRecyclerAdapter<QDCollectMessage>) getAdapter()).getItemCount();
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_fragment_favorite_list;
    }

    /**
     * Entering or leaving edit mode redraws every row, so each checkbox's visibility updates.
     */
    @Override
    public void onNotifyEditModelChange(boolean enable){
        ((SimpleSwipeRecyclerAdapter<QDCollectMessage>) getAdapter()).proxyNotifyDataSetChanged();
    }

    /**
     * A selection change redraws only the affected row.
     */
    @Override
    public void onNotifyItemSelectChange(int position, boolean status){
        //noinspection unchecked
        ((SimpleSwipeRecyclerAdapter<QDCollectMessage>)getAdapter()).proxyNotifyItemChanged(position);
    }
}
