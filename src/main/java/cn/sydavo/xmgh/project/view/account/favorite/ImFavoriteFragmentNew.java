/*
 * Shows a user's collected chat messages in a paged list, with six type buttons that narrow the
 * loaded pages to pictures and videos, links, files, chat text, locations or voice. Pages arrive
 * through onNotifyDataChange into originalDatas and the row adapter; onClick copies the matching
 * items into filterData, which is handed to the row adapter and also backs a four-column grid used
 * only for pictures and videos. Tapping a row opens a text detail screen or a location screen, or
 * downloads the file and previews it, with documents uploaded to an online preview service and
 * shown in a web page. When a SearchView is bound before initData, the type bar and empty view are
 * hidden and the page loads by running the search from its arguments instead. Unfavoriting asks
 * for confirmation, then removes the deleted items from the row adapter.
 */
package cn.sydavo.xmgh.project.view.account.favorite;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.OnLinePreviewResInfo;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ScreenUtils;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.LoadingDialogUtil;
import cn.sydavo.xmgh.project.view.h5.H5WebActivity;
import cn.sydavo.xmgh.project.view.im.AtClickSpan;
import cn.sydavo.xmgh.project.view.im.CollectContentLayout;
import cn.sydavo.xmgh.project.view.im.CollectDetailActivity;
import cn.sydavo.xmgh.project.view.im.LocationInfoActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.google.gson.JsonObject;
import com.leon.lfilepickerlibrary.utils.FileUtils;
import com.eldanix.base.btf.IMBTFAT;
import com.eldanix.base.btf.IMBTFFile;
import com.eldanix.base.btf.IMBTFItem;
import com.eldanix.base.btf.IMBTFLoc;
import com.eldanix.base.btf.IMBTFManager;
import com.eldanix.base.btf.IMBTFText;
import com.eldanix.base.callback.QDFileDownLoadCallBack;
import com.eldanix.base.manager.QDFileManager;
import com.eldanix.base.model.QDCollectMessage;
import com.eldanix.base.util.QDGson;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.qd.eldanix.activity.QDPicActivity;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.model.QDLocationBean;
import com.qd.eldanix.util.QDDateUtil;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.widget.QDChatSmiley;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

/**
 * Row list of collected messages driven by ImFavoriteNewPresenter; rows are bound in createAdapter
 * and filtered by the type buttons in onClick.
 */
public class ImFavoriteFragmentNew extends FavoriteFragment<ImFavoriteNewPresenter, QDCollectMessage> {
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
    @BindView(R.id.rv_img_video)
    RecyclerView rvImgVideo;
    /**
     * Grid adapter built in initData over filterData; it is visible only while the picture and
     * video filter is selected.
     */
    BaseQuickAdapter imgVideoAdapter;
    /**
     * Set by onBind; when it is non-null at initData the fragment acts as a search result page and
     * skips its own first load.
     */
    private SearchView searchView;
    /**
     * Every page loaded so far: replaced on refresh and appended to on load-more. The type filters
     * always read from this list, never from the adapter.
     */
    private List<QDCollectMessage> originalDatas = new ArrayList<>();
    /**
     * Refilled by each filter tap; the grid adapter holds this same list object and the row
     * adapter is handed it in onClick.
     */
    List<QDCollectMessage> filterData = new ArrayList<>();
    @BindView(R.id.ll_collect_msg_type_content)
    LinearLayout llCollectMsgTypeContent;
    /**
     * Keyword highlighted in sender names and text rows; set from the arguments in initData and
     * from search().
     */
    String searchText = "";
    /**
     * Type button selected now, or null when no filter applies. A second tap on the same button
     * clears the filter, and load-more uses it to apply the filter again.
     */
    private View lastChoosedView;

    /**
     * The empty Bundle gives getArguments() a non-null value, so in search mode initData still
     * runs the search, with "" as the keyword.
     */
    public static ImFavoriteFragmentNew newInstance() {
        Bundle args = new Bundle();

        ImFavoriteFragmentNew fragment = new ImFavoriteFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ImFavoriteNewPresenter createPresenter() {
        return new ImFavoriteNewPresenter();
    }

    /**
     * Keeps the base configuration and only switches load-more on, so later pages reach
     * onNotifyDataChange with isRefresh false.
     */
    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        return super.getConfig().newBuilder().setLoadMoreAble(true).build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Draws the divider_line_vertical drawable between rows of the main list.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        getRecyclerView().addItemDecoration(dividerItemDecoration);
        // Row taps act on msgType; types with no case here, such as "link" and "richtext", do
        // nothing when tapped.
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
                // Reads from the row adapter, so the position always refers to what the main list
                // is showing, filtered or not.
                QDCollectMessage item = getItem(position);
                switch (item.getMsgType()) {
                    // Voice, image and video ("shoot") items, like "file" below, are fetched if
                    // not cached and then previewed by onFileClick.
                    case "voice":
                    case "image":
                    case "shoot":
                        onFileClick(item);
                        break;
                    case "file":
                        onFileClick(item);
                        break;
                    // Plain text goes to CollectDetailActivity with the whole message as the
                    // "collectMsg" extra.
                    case "text":
                        Intent detailIntent = new Intent(getContext(), CollectDetailActivity.class);
                        detailIntent.putExtra("collectMsg", item);
                        startActivity(detailIntent);
                        break;
                    case "location":
                        // A location's content is "latitude;longitude;short text;detail text" and
                        // needs at least four fields, with the first two numeric, or the parsing
                        // below throws.
                        IMBTFLoc converter = IMBTFLoc.fromBTFXml(item.getContent());
                        String locationContent = converter.getContent();
                        // The limit -1 keeps trailing empty fields, so "24.5;118.1;Park;" still
                        // yields four fields with an empty detail at index 3.
                        String[] locationValue = locationContent.split(";", -1);
                        QDLocationBean entity = new QDLocationBean();
                        entity.setLatitude(Double.valueOf(locationValue[0]));
                        entity.setLongitude(Double.valueOf(locationValue[1]));
                        entity.setSampleLocationInfo(locationValue[2]);
                        entity.setDetailLocationInfo(locationValue[3]);
                        Intent intent = new Intent(getContext(), LocationInfoActivity.class);
                        intent.putExtra("locationInfo", entity);
                        startActivity(intent);
                        break;
                }
            }
        });
        // Search mode: nothing is loaded here; the first load comes from the search started at the
        // end of this method.
        if (searchView != null) {
            getEasyRecyclerView().getEmptyView().hide();
            if (llCollectMsgTypeContent != null)
                llCollectMsgTypeContent.setVisibility(View.GONE);
        } else {
            // Standalone mode shows the type buttons and loads the first page at once.
            if (llCollectMsgTypeContent != null)
                llCollectMsgTypeContent.setVisibility(View.VISIBLE);
            doRefresh();
        }
        // Four columns with a spacing of 2 and no spacing around the outer edge.
        rvImgVideo.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvImgVideo.addItemDecoration(new GridSpacingItemDecoration(4, 2, false));
        // The grid shows the items in filterData, so it only has content once onClick has filled
        // that list with images and videos.
        imgVideoAdapter = new BaseQuickAdapter<QDCollectMessage, BaseViewHolder>(R.layout.layout_im_collect_video_item_2, filterData) {
            @Override
            protected void convert(BaseViewHolder holder, final QDCollectMessage item) {
                RelativeLayout relativeLayout = holder.getView(R.id.rl_root);
                ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
                // Cells are square-ish, a quarter of the screen width tall: on a 1080-pixel-wide
                // screen each is 270 pixels high.
                layoutParams.height = ScreenUtils.getScreenWidth(ImFavoriteFragmentNew.this.getContext()) / 4;
                relativeLayout.setLayoutParams(layoutParams);
                final ImageView imageView = (ImageView) holder.getView(R.id.iv_video_img);
                ImageView playIcon = (ImageView) holder.getView(R.id.iv_play);
                // A recycled holder may still show the previous item's bitmap, so the placeholder
                // goes in before any cache check or download.
                imageView.setImageResource(R.mipmap.ic_download_loading);
                // Videos are cached as COLLECT_PATH + gid + the suffix QDUtil.getSuffix takes from
                // the bare file name, and the grid shows their first frame.
                if ("shoot".equals(item.getMsgType())) {
                    IMBTFFile file_v = IMBTFFile.fromBTFXml(item.getContent());
                    final String filePath = QDStorePath.COLLECT_PATH + item.getGid() + QDUtil.getSuffix(localFileName(file_v.getName()));
                    // The tag records which file this view is waiting for; download callbacks that
                    // arrive after the view was rebound to another item see a different tag and
                    // leave it alone.
                    imageView.setTag(R.id.iv_video_img, filePath);
                    String fileUrl = file_v.getFsHost() + file_v.getOriginal();
                    final File file = new File(filePath);
                    if (file.exists()) {
                        imageView.setImageBitmap(QDUtil.getVideoFirstPic(filePath));
                    } else {
                        // On success the first frame is decoded, and a null bitmap counts as a
                        // failure; on failure the failed icon is shown.
                        IMProvider.downloadFile(filePath, fileUrl, new SimpleStatusCallback<File>() {
                            @Override
                            public void onSuccess(@Nullable File file) {
                                if (!filePath.equals(imageView.getTag(R.id.iv_video_img))) {
                                    return;
                                }
                                Bitmap bitmap = QDUtil.getVideoFirstPic(filePath);
                                if (bitmap == null) {
                                    imageView.setImageResource(R.mipmap.ic_download_failed);
                                } else {
                                    imageView.setImageBitmap(bitmap);
                                }

                            }

                            @Override
                            public void onFail(CharSequence description, Throwable error) {
                                if (!filePath.equals(imageView.getTag(R.id.iv_video_img))) {
                                    return;
                                }
                                imageView.setImageResource(R.mipmap.ic_download_failed);
                            }
                        });
                    }
                    // The play icon marks videos; image cells hide it in the else branch, which
                    // matters because holders are reused.
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    // Images are cached as gid + ".png" whatever their original format; the row
                    // binder in createAdapter uses the same path, so each image is downloaded once
                    // for both views.
                    final String imagePath = QDStorePath.COLLECT_PATH + item.getGid() + ".png";
                    imageView.setTag(R.id.iv_video_img, imagePath);
                    final File file = new File(imagePath);
                    if (file.exists()) {
                        Bitmap bitmap = CollectContentLayout.decodeBitmap(imagePath);
                        if (bitmap == null) {
                            imageView.setImageResource(R.mipmap.ic_download_failed);
                        } else {
                            imageView.setImageBitmap(bitmap);
                        }
                    } else {
                        // The download URL is the file server host joined directly to the stored
                        // original path.
                        IMBTFFile btfFile = IMBTFFile.fromBTFXml(item.getContent());
                        String picUrl = btfFile.getFsHost() + btfFile.getOriginal();
                        IMProvider.downloadFile(imagePath, picUrl, new SimpleStatusCallback<File>() {
                            @Override
                            public void onSuccess(@Nullable File file) {
                                if (!imagePath.equals(imageView.getTag(R.id.iv_video_img))) {
                                    return;
                                }
                                Bitmap bitmap = CollectContentLayout.decodeBitmap(imagePath);
                                if (bitmap == null) {
                                    imageView.setImageResource(R.mipmap.ic_download_failed);
                                } else {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }

                            @Override
                            public void onFail(CharSequence description, Throwable error) {
                                if (!imagePath.equals(imageView.getTag(R.id.iv_video_img))) {
                                    return;
                                }
                                imageView.setImageResource(R.mipmap.ic_download_failed);
                            }
                        });
                    }
                    playIcon.setVisibility(View.GONE);
                }
            }
        };
        // getItem reads the row adapter, not this grid adapter; both were given filterData by
        // onClick, so a grid position names the same item in both.
        imgVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QDCollectMessage item = getItem(position);
                // The grid holds only "image" and "shoot" items, so every tap here goes to
                // onFileClick.
                switch (item.getMsgType()) {
                    case "voice":
                    case "image":
                    case "shoot":
                        onFileClick(item);
                        break;
                }
            }
        });
        // The grid stays hidden until the picture and video filter is chosen; onClick hides it
        // again for every other button.
        rvImgVideo.setAdapter(imgVideoAdapter);
        rvImgVideo.setVisibility(View.GONE);
        // Only a fragment with a bound searchView and an arguments Bundle searches here; standalone
        // it has already loaded the full list above. A missing "searchText" key searches for "".
        if (searchView != null && getArguments() != null) {
            searchText = getArguments().getString("searchText", "");
            searchView.toSearch(searchText);
        }
    }

    /**
     * Keeps only the last path segment, so "docs/report.pdf" becomes "report.pdf"; a null name
     * stays null.
     */
    private static String localFileName(String name) {
        return name == null ? null : new File(name).getName();
    }

    /**
     * If the item is already cached under COLLECT_PATH it opens straight away. Otherwise it is
     * downloaded to MSG_FILE_PATH under its original name and opened from there. A failed download
     * shows a toast, and progress is ignored.
     */
    private void onFileClick(QDCollectMessage item) {
        IMBTFFile file_v = IMBTFFile.fromBTFXml(item.getContent());
        // The same cache path the list binders write to, so a file already fetched while binding a
        // row opens without another download.
        final String filePath = QDStorePath.COLLECT_PATH + item.getGid() + QDUtil.getSuffix(localFileName(file_v.getName()));
        String fileUrl = file_v.getFsHost() + file_v.getOriginal();
        final File file = new File(filePath);
        if (!file.exists()) {
            // The download goes to MSG_FILE_PATH under the bare original name, and the existence
            // check above looks only at COLLECT_PATH, so this copy is not found there on the next
            // tap.
            final String showFilePath = QDStorePath.MSG_FILE_PATH + localFileName(file_v.getName());
            QDFileManager.getInstance().downloadFile(showFilePath, fileUrl, new QDFileDownLoadCallBack() {
                @Override
                public void onDownLoadSuccess() {
                    previewFile(item.getMsgType(), showFilePath);
                }

                @Override
                public void onDownLoadFailed(String msg) {
                    ToastUtil.showToast("文件下载失败");
                }

                @Override
                public void onDownLoading(int percent) {

                }
            });
        } else {
            previewFile(item.getMsgType(), filePath);
        }
    }

    /**
     * Images open in QDPicActivity as a one-element "selectedPhotos" list. Other paths that
     * FileUtils.isDoc accepts go to the online preview, and the rest are passed to
     * QDUtil.openFile.
     */
    private void previewFile(String mtype, String path) {
        // The type is compared ignoring case, so "IMAGE" also opens the picture viewer.
        if (mtype.equalsIgnoreCase("image")) {
            List<String> images = new ArrayList<>();
            images.add(path);
            Intent intent = new Intent(getContext(), QDPicActivity.class);
            // The cast holds because images was created as an ArrayList.
            intent.putStringArrayListExtra("selectedPhotos", (ArrayList<String>) images);
            getContext().startActivity(intent);
        } else {
            if (FileUtils.isDoc(path)) {
                openFile(path);
            } else {
                QDUtil.openFile(getContext(), path);
            }
        }
    }

    /**
     * Uploads the local file as a multipart request made of a "fileName" part and the file itself,
     * then opens the preview URL that comes back in H5WebActivity.
     */
    private void openFile(String filePath) {
        File file = new File(filePath);
        // If the file is gone nothing happens: no loading dialog and no message.
        if (file.exists()) {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("fileName", file.getName());
            MultipartBody.Part description = MultipartBody.Part.create(builder.build());
            MultipartBody.Part requestBodyim = HttpHelper.createFileRequestBody("file", file);
            // The loading dialog is dismissed in both the success and the failure callbacks.
            LoadingDialogUtil.showLoadingContent(context, "请稍侯...", true);
            RxUtil.subscribe(Api.getOnLinePreViewFileService()
                    .onLinePreviewLocalFile(description, requestBodyim)
                    .compose(RxUtil.applyIoAndMain()), new SimpleStatusCallback<OnLinePreviewResInfo>() {
                @Override
                public void onSuccess(@Nullable OnLinePreviewResInfo data) {
                    LoadingDialogUtil.dismissLoading();
                    super.onSuccess(data);
                    // Only a result of 0 together with a non-empty URL opens the preview; any
                    // other answer shows a toast instead.
                    if (data.getResponse().getResult() == 0
                            && !TextUtils.isEmpty(data.getResponse().getUrl())) {
                        H5WebActivity.start(context, data.getResponse().getUrl());
                    } else {
                        ToastUtil.showToast("该文件无法阅览");
                    }
                }

                @Override
                public void onFail(CharSequence description, Throwable error) {
                    super.onFail(description, error);
                    LoadingDialogUtil.dismissLoading();
                }
            }, "该文件无法阅览");

        }
    }

    /**
     * Stores the keyword for row highlighting and hands it to the presenter, then reloads from the
     * first page so the results replace the current list.
     */
    @Override
    public void search(CharSequence s) {
        searchText = s.toString();
        getP().setKeyword(s.toString());
        doRefresh();
    }

    /**
     * Must run before initData for search mode to apply, because initData reads searchView only
     * once.
     */
    @Override
    public void onBind(SearchView searchView) {
        this.searchView = searchView;
    }


    /**
     * On refresh, originalDatas takes the delivered list as it is, so it can become null, which is
     * why onClick checks for null. On load-more, each page is appended to originalDatas and the
     * adapter is told to redraw, or the active filter is applied again. The type filters in
     * onClick read every loaded page from
     * originalDatas.
     */
    @Override
    public void onNotifyDataChange(boolean isRefresh, @Nullable List<QDCollectMessage> data) {
        // The adapter from createAdapter, cast to reach setData.
        CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) getAdapter();
        if (isRefresh) {
            originalDatas = data;
            adapter.setData(data);
        } else {
            // Load-more extends originalDatas itself, so a filter applied afterwards sees every
            // page loaded so far.
            originalDatas.addAll(data);
            // The selection is cleared before calling onClick; otherwise onClick would see a
            // second tap on the same button and clear the filter and refresh instead of filtering
            // the larger list again.
            if (lastChoosedView != null) {
                View chosen = lastChoosedView;
                lastChoosedView = null;
                onClick(chosen);
            } else {
                // With no filter only a redraw is requested; no new list is handed to the adapter
                // here.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each row gets a source line of sender and time, then one of two content sections depending
     * on msgType: a text block, or an icon with a caption.
     */
    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<QDCollectMessage>(getContext(), R.layout.layout_im_collect_item_4_search_2) {
            @Override
            protected void convert(ViewHolder holder, QDCollectMessage item, int position) {
                // createDate is in seconds; the long multiplier avoids int overflow, since
                // 1,700,000,000 × 1000 is far above Integer.MAX_VALUE.
                String time = QDDateUtil.getMsgTime(item.getCreateDate() * 1000L);
                SpannableStringBuilder comeFromAndTime = new SpannableStringBuilder("来自：");
                // The sender name may contain HTML, so tags are stripped with Html.fromHtml before
                // searchText is highlighted in it.
                SpannableStringBuilder senderName = SpannableUtil.highLightContent(Html.fromHtml(item.getSenderName()).toString(), searchText);
                comeFromAndTime.append(senderName);
                comeFromAndTime.append("   " + time);
                // The header section appears only above the first row.
                if (position == 0) {
                    holder.delegate().setVisibility(R.id.rl_collect_text_parent, View.VISIBLE);
                } else {
                    holder.delegate().setVisibility(R.id.rl_collect_text_parent, View.GONE);
                }
                // Rows are reused, so every optional section is hidden first and each type branch
                // below shows only its own.
                holder.delegate().setVisibility(R.id.tv_more_count_tip_4_collection, View.GONE);
                holder.delegate().setVisibility(R.id.ll_collected_text_content, View.GONE);
                holder.delegate().setVisibility(R.id.ll_collected_file_pic_content, View.GONE);
                // Clearing the tag makes late image callbacks for the item this row showed before
                // fail their path check.
                holder.getView(R.id.iv_file_type).setTag(R.id.iv_file_type, null);
                // Text content is parsed into items: plain text gets smiley images, @-mentions
                // become clickable blue spans, and other item kinds add nothing.
                if ("text".equals(item.getMsgType())) {
                    String text = item.getContent();
                    IMBTFManager manager = new IMBTFManager(text);
                    List<IMBTFItem> itemList = manager.getItemList();
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    for (IMBTFItem entity : itemList) {
                        if (entity instanceof IMBTFText) {
                            builder.append(QDChatSmiley.getInstance(ImFavoriteFragmentNew.this.context).strToSmiley(((IMBTFText) entity).getContent()));
                        } else if (entity instanceof IMBTFAT) {
                            String content = ((IMBTFAT) entity).getContent();
                            // Mention content is "id;userName" and needs both fields, or indexing
                            // values[1] throws.
                            String[] values = content.split(";");
                            String id = values[0];
                            String userName = values[1];
                            SpannableString ss = new SpannableString("@" + userName);
                            ss.setSpan(new AtClickSpan(ImFavoriteFragmentNew.this.context, ImFavoriteFragmentNew.this.context.getResources().getColor(R.color.colorBtnBlue), id, userName), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.append(ss);
                        }
                    }
                    holder.delegate().setVisibility(R.id.ll_collected_text_content, View.VISIBLE);
                    holder.delegate().setVisibility(R.id.ll_collected_file_pic_content, View.GONE);
                    // Highlighting runs over the finished text, smileys and mention spans
                    // included, so matches inside "@name" are marked too.
                    SpannableStringBuilder longText = SpannableUtil.highLightContent(builder, searchText);
                    holder.delegate().setText(R.id.tv_collected_text_content, longText);
                    holder.delegate().setText(R.id.tv_come_from_and_time, comeFromAndTime);
                } else if ("location".equals(item.getMsgType())) {
                    holder.delegate().setImageResource(R.id.iv_file_type, R.mipmap.ic_collection_location);
                    holder.delegate().setVisibility(R.id.ll_collected_text_content, View.GONE);
                    holder.delegate().setVisibility(R.id.ll_collected_file_pic_content, View.VISIBLE);
                    IMBTFLoc location_entity = IMBTFLoc.fromBTFXml(item.getContent());
                    String locs = location_entity.getContent();
                    String[] locationValue = locs.split(";");
                    holder.delegate().setText(R.id.tv_collected_text_content_pic, locationValue[2]);
                    holder.delegate().setText(R.id.tv_come_from_and_time_pic, comeFromAndTime);
                } else if ("image".equals(item.getMsgType())) {
                    final ImageView imageView = (ImageView) holder.getView(R.id.iv_file_type);
                    // Same cache path and tag check as the grid cell, so a row rebound to another
                    // item ignores this download's result.
                    final String imagePath = QDStorePath.COLLECT_PATH + item.getGid() + ".png";
                    imageView.setTag(R.id.iv_file_type, imagePath);
                    final File file = new File(imagePath);
                    if (file.exists()) {
                        Bitmap bitmap = CollectContentLayout.decodeBitmap(imagePath);
                        if (bitmap == null) {
                            imageView.setImageResource(R.mipmap.ic_download_failed);
                        } else {
                            imageView.setImageBitmap(bitmap);
                        }
                    } else {
                        IMBTFFile btfFile = IMBTFFile.fromBTFXml(item.getContent());
                        String picUrl = btfFile.getFsHost() + btfFile.getOriginal();
                        IMProvider.downloadFile(imagePath, picUrl, new SimpleStatusCallback<File>() {
                            @Override
                            public void onSuccess(@Nullable File file) {
                                if (!imagePath.equals(imageView.getTag(R.id.iv_file_type))) {
                                    return;
                                }
                                Bitmap bitmap = CollectContentLayout.decodeBitmap(imagePath);
                                if (bitmap == null) {
                                    imageView.setImageResource(R.mipmap.ic_download_failed);
                                } else {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }

                            @Override
                            public void onFail(CharSequence description, Throwable error) {
                                if (imagePath.equals(imageView.getTag(R.id.iv_file_type))) {
                                    imageView.setImageResource(R.mipmap.ic_download_failed);
                                }
                            }
                        });
                    }
                    holder.delegate().setVisibility(R.id.ll_collected_file_pic_content, View.VISIBLE);
                    holder.delegate().setText(R.id.tv_collected_text_content_pic, "[图片]");
                    holder.delegate().setText(R.id.tv_come_from_and_time_pic, comeFromAndTime);
                } else if ("file".equals(item.getMsgType())) {
                    holder.delegate().setVisibility(R.id.ll_collected_file_pic_content, View.VISIBLE);
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_file_type);
                    IMBTFFile btfFile = IMBTFFile.fromBTFXml(item.getContent());
                    String fileName = btfFile.getName();
                    int resource = QDUtil.getFileIconByName(ImFavoriteFragmentNew.this.context, fileName);
                    imageView.setImageResource(resource);
                    final String filePath = QDStorePath.COLLECT_PATH + item.getGid() + QDUtil.getSuffix(localFileName(fileName));
                    final File file = new File(filePath);
                    if (!file.exists()) {
                        //下载文件
                        String fileUrl = btfFile.getFsHost() + btfFile.getOriginal();
                        IMProvider.downloadFile(filePath, fileUrl, new SimpleStatusCallback<File>());
                    }
                    holder.delegate().setText(R.id.tv_collected_text_content_pic, fileName);
                    holder.delegate().setText(R.id.tv_come_from_and_time_pic, comeFromAndTime);
                } else if ("voice".equals(item.getMsgType())) {
                    holder.delegate().setVisibility(R.id.ll_collected_file_pic_content, View.VISIBLE);
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_file_type);
                    imageView.setImageResource(R.mipmap.ic_collection_voice);
                    IMBTFFile btfFile = IMBTFFile.fromBTFXml(item.getContent());
                    final String filePath = QDStorePath.COLLECT_PATH + item.getGid() + QDUtil.getSuffix(localFileName(btfFile.getName()));
                    final File file = new File(filePath);
                    if (!file.exists()) {
                        //下载文件
                        String fileUrl = btfFile.getFsHost() + btfFile.getOriginal();
                        IMProvider.downloadFile(filePath, fileUrl, new SimpleStatusCallback<File>() {
                            @Override
                            public void onSuccess(@Nullable File file) {
                            }
                        });
                    }
                    String voiceTip = "[语音]";
                    holder.delegate().setText(R.id.tv_collected_text_content_pic, voiceTip);
                    holder.delegate().setText(R.id.tv_come_from_and_time_pic, comeFromAndTime);
                } else if ("shoot".equals(item.getMsgType())) {
                    holder.delegate().setVisibility(R.id.ll_collected_file_pic_content, View.VISIBLE);
                    final ImageView imageView = (ImageView) holder.getView(R.id.iv_file_type);
                    IMBTFFile file_v = IMBTFFile.fromBTFXml(item.getContent());
                    final String filePath = QDStorePath.COLLECT_PATH + item.getGid() + QDUtil.getSuffix(localFileName(file_v.getName()));
                    String fileUrl = file_v.getFsHost() + file_v.getOriginal();
                    final File file = new File(filePath);
                    if (file.exists()) {
                        imageView.setImageBitmap(QDUtil.getVideoFirstPic(filePath));
                    } else {
                        IMProvider.downloadFile(filePath, fileUrl, new SimpleStatusCallback<File>() {
                            @Override
                            public void onSuccess(@Nullable File file) {
                                Bitmap bitmap = QDUtil.getVideoFirstPic(filePath);
                                if (bitmap == null) {
                                    imageView.setImageResource(R.mipmap.ic_download_failed);
                                } else {
                                    imageView.setImageBitmap(bitmap);
                                }

                            }

                            @Override
                            public void onFail(CharSequence description, Throwable error) {
                                imageView.setImageResource(R.mipmap.ic_download_failed);
                            }
                        });
                    }
                    holder.delegate().setText(R.id.tv_collected_text_content_pic, "[视频]");
                    holder.delegate().setText(R.id.tv_come_from_and_time_pic, comeFromAndTime);
                } else if ("link".equals(item.getMsgType())) {
                    holder.delegate().setVisibility(R.id.ll_collected_file_pic_content, View.VISIBLE);
                    final ImageView imageView = (ImageView) holder.getView(R.id.iv_file_type);
                    JsonObject jsonObject = QDGson.getGson().fromJson(item.getContent(), JsonObject.class);
                    String imageUrl = jsonObject.has("icon") ? jsonObject.get("icon").getAsString() : null;
                    Uri image = null;
                    if (imageUrl != null) image = Uri.parse(imageUrl);
                    imageView.setImageURI(image);
                    // "title" is read without a has() check, so every link item must carry it.
                    String title = jsonObject.get("title").getAsString();
                    holder.delegate().setText(R.id.tv_collected_text_content_pic, title);
                    holder.delegate().setText(R.id.tv_come_from_and_time_pic, comeFromAndTime);
                }

            }
        };
    }

    /**
     * Both this and getItemCount use the row adapter, which shows the filtered list while a type
     * button is selected.
     */
    @Override
    public QDCollectMessage getItem(int position) {
        return (QDCollectMessage) ((CommonRecyclerAdapter) (getAdapter())).getItem(position);
    }

    @Override
    public int getItemCount() {
        return ((CommonRecyclerAdapter) (getAdapter())).getItemCount();
    }

    /**
     * An empty selection only shows a toast. Otherwise a dialog asks first; its positive button
     * has no listener and only dismisses, while the negative button does the deletion.
     */
    @Override
    public void unFavorite(List<Integer> readyToDeletePositions, List<QDCollectMessage> items) {
        if (items.isEmpty()) {
            ToastUtil.showToast("请选择要取消收藏的记录");
            return;
        }
        new CustomDialog.Builder(getContext())
                .setMessage("确定取消选中的收藏记录?")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The presenter deletes the items and passes back the deleted ones, which
                        // are then removed from the row adapter after the selection is cleared.
                        getP().deleteCollectMsg(items, new SimpleStatusCallback<List<QDCollectMessage>>() {
                            @Override
                            public void onSuccess(@Nullable List<QDCollectMessage> data) {
                                ToastUtil.showToast("取消收藏成功");
                                clearSelectArray();
                                ((CommonRecyclerAdapter) getAdapter()).removeData(data);
                            }

                            @Override
                            public void onFail(CharSequence description, Throwable error) {
                                ToastUtil.showToast(description);
                            }
                        });
                    }
                }).show();
    }


    /**
     * Entering or leaving edit mode redraws every row so each can show or hide its selection
     * state.
     */
    @Override
    public void onNotifyEditModelChange(boolean editModel) {
        ((CommonRecyclerAdapter) getAdapter()).notifyDataSetChanged();
    }

    /**
     * A single selection change redraws only that row.
     */
    @Override
    public void onNotifyItemSelectChange(int position, boolean select) {
        ((CommonRecyclerAdapter) getAdapter()).notifyItemChanged(position);


    }

    @Override
    public int getLayoutId() {
        return R.layout.im_fragment_favorite_list;
    }

    /**
     * Resets all six buttons to the unselected look and hides the grid, then either clears the
     * filter or copies the matching items from originalDatas into filterData in load order.
     * Example: with loaded types [text, file, image, file], tapping the file button shows both
     * files; tapping it again reloads the full list and clears the selection.
     */
    @OnClick({R.id.tv_collect_type_pic_video, R.id.tv_collect_type_link, R.id.tv_collect_type_file, R.id.tv_collect_type_chat, R.id.tv_collect_type_location, R.id.tv_collect_type_voice})
    public void onClick(View view) {
        // No list has been delivered yet, or the last refresh delivered null, so there is nothing
        // to filter.
        if (originalDatas == null) {
            return;
        }
        CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) getAdapter();
        // filterData is emptied even on the clearing tap below, so the grid adapter's list is
        // empty once the filter is cleared.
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
        rvImgVideo.setVisibility(View.GONE);
        // A second tap on the selected button refreshes instead of filtering; the buttons have
        // already been reset above, so none stays highlighted.
        if (view.getId() == R.id.tv_collect_type_pic_video) {
            if (lastChoosedView == view) {
                doRefresh();
                lastChoosedView = null;
                return;
            }
            // Only this filter shows the grid, filled with both images and videos; the row list
            // receives the same items at the end.
            rvImgVideo.setVisibility(View.VISIBLE);
            for (QDCollectMessage item : originalDatas) {
                if ("image".equals(item.getMsgType()) || "shoot".equals(item.getMsgType())) {
                    filterData.add(item);
                }
            }
            imgVideoAdapter.notifyDataSetChanged();
            tvCollectTypePicVideo.setBackgroundResource(R.drawable.shape_button_rectangle_bg_blue);
            tvCollectTypePicVideo.setTextColor(getResources().getColor(R.color.white));
        } else if (view.getId() == R.id.tv_collect_type_link) {
            if (lastChoosedView == view) {
                doRefresh();
                lastChoosedView = null;
                return;
            }
            for (QDCollectMessage item : originalDatas) {
                if ("link".equals(item.getMsgType())) {
                    filterData.add(item);
                }
            }
            tvCollectTypeLink.setBackgroundResource(R.drawable.shape_button_rectangle_bg_blue);
            tvCollectTypeLink.setTextColor(getResources().getColor(R.color.white));
        } else if (view.getId() == R.id.tv_collect_type_file) {
            if (lastChoosedView == view) {
                doRefresh();
                lastChoosedView = null;
                return;
            }
            for (QDCollectMessage item : originalDatas) {
                if ("file".equals(item.getMsgType())) {
                    filterData.add(item);
                }
            }
            tvCollectTypeFile.setBackgroundResource(R.drawable.shape_button_rectangle_bg_blue);
            tvCollectTypeFile.setTextColor(getResources().getColor(R.color.white));
        } else if (view.getId() == R.id.tv_collect_type_chat) {
            if (lastChoosedView == view) {
                doRefresh();
                lastChoosedView = null;
                return;
            }
            for (QDCollectMessage item : originalDatas) {
                // The chat filter takes both "text" and "richtext" items.
                if ("text".equals(item.getMsgType()) || "richtext".equals(item.getMsgType())) {
                    filterData.add(item);
                }
            }
            tvCollectTypeChat.setBackgroundResource(R.drawable.shape_button_rectangle_bg_blue);
            tvCollectTypeChat.setTextColor(getResources().getColor(R.color.white));
        } else if (view.getId() == R.id.tv_collect_type_location) {
            if (lastChoosedView == view) {
                doRefresh();
                lastChoosedView = null;
                return;
            }
            for (QDCollectMessage item : originalDatas) {
                if ("location".equals(item.getMsgType())) {
                    filterData.add(item);
                }
            }
            tvCollectTypeLocation.setBackgroundResource(R.drawable.shape_button_rectangle_bg_blue);
            tvCollectTypeLocation.setTextColor(getResources().getColor(R.color.white));
        } else if (view.getId() == R.id.tv_collect_type_voice) {
            if (lastChoosedView == view) {
                doRefresh();
                lastChoosedView = null;
                return;
            }
            for (QDCollectMessage item : originalDatas) {
                if ("voice".equals(item.getMsgType())) {
                    filterData.add(item);
                }
            }
            tvCollectTypeVoice.setBackgroundResource(R.drawable.shape_button_rectangle_bg_blue);
            tvCollectTypeVoice.setTextColor(getResources().getColor(R.color.white));
        }
        // The row list shows the filtered items; later refreshes replace them with the full
        // delivered list.
        adapter.setData(filterData);
        // Remembered so a second tap on this button can be recognised and load-more can filter
        // again.
        lastChoosedView = view;
    }
}
