/*
 * Lists chat files (images, videos, files and voice) in a RecyclerView under date headers and
 * opens one when it is tapped. The starting list comes in as a serialized argument from
 * newInstance and becomes mFileList in onCreateView. setData later replaces the list's contents in
 * place. A tapped item with no local path is first downloaded into the message-file folder, after
 * a check that its name cannot resolve outside that folder. Images then open in a picture viewer,
 * documents are uploaded for an online preview shown in a web page, and other files go to
 * QDUtil.openFile.
 */
package cn.sydavo.xmgh.project.view.settings.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.OnLinePreviewResInfo;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.LoadingDialogUtil;
import cn.sydavo.xmgh.project.view.h5.H5WebActivity;
import cn.sydavo.xmgh.project.view.im.ImSelfFileContentLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leon.lfilepickerlibrary.utils.FileUtils;
import com.eldanix.base.callback.QDFileDownLoadCallBack;
import com.eldanix.base.manager.QDFileManager;
import com.qd.eldanix.activity.QDPicActivity;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.model.QDFile;
import com.qd.eldanix.util.QDDateUtil;
import com.qd.eldanix.util.QDUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

public class AllFileFragment extends Fragment {

    /**
     * The adapter holds this same list object as its data, so changes must be made to the list
     * itself; reassigning the field after onCreateView would leave the adapter showing the old
     * list.
     */
    List<QDFile> mFileList = new ArrayList<>();
    BaseQuickAdapter adapter;

    public static AllFileFragment newInstance(final List<QDFile> mFileList) {

        AllFileFragment fragment = new AllFileFragment();
        Bundle bundle = new Bundle();
        // The cast requires the caller's list to be Serializable, for example an ArrayList; any
        // other List type throws ClassCastException here.
        bundle.putSerializable("mFileList", (Serializable) mFileList);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Clears and refills the shared list instead of replacing it, so the adapter sees the new
     * items. Before onCreateView has made an adapter, only the list changes.
     */
    public void setData(final List<QDFile> qdFiles) {
        mFileList.clear();
        mFileList.addAll(qdFiles);
        if (null != adapter)
            adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_all_file, container, false);
        // Reads the list that newInstance stored and makes it the adapter's backing list, which
        // replaces the empty list from the field initializer.
        mFileList = (List<QDFile>) getArguments().getSerializable("mFileList");
        final RecyclerView rv = inflate.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = createAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                final QDFile item = (QDFile) adapter.getItem(position);
                // An empty path means there is no local copy yet, so the file is downloaded first;
                // an item with a path is previewed directly.
                if (TextUtils.isEmpty(item.getPath())) {
                    final String fileName = QDStorePath.MSG_FILE_PATH + item.getName();
                    // Example: a name such as "../x" would resolve to a path outside
                    // MSG_FILE_PATH, so the tap returns without downloading anything.
                    if (!isInsideFolder(QDStorePath.MSG_FILE_PATH, fileName)) {
                        return;
                    }
                    QDFileManager.getInstance().downloadFile(fileName, item.getUrl(), new QDFileDownLoadCallBack() {
                        @Override
                        public void onDownLoadSuccess() {
                            // Saving the local path on the item means later taps skip the download
                            // and go straight to the preview.
                            item.setPath(fileName);
                            previewFile(item);
                        }


                        @Override
                        public void onDownLoading(final int i) {

                        }

                        @Override
                        public void onDownLoadFailed(final String s) {

                        }
                    });
                } else {
                    previewFile(item);
                }

            }
        });
        rv.postDelayed(new Runnable() {
            @Override
            public void run() {
                rv.invalidate();
            }
        }, 500);

        return inflate;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * getCanonicalPath resolves ".." and symbolic links before the prefix test. A separator is
     * added to the base so that, for folder /a/msg, the path /a/msg/f passes but /a/msgX/f does
     * not. Any IOException while resolving counts as outside the folder.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The adapter is built over mFileList as it stands at call time, which is why onCreateView
     * calls this only after the argument list has been read.
     */
    protected BaseQuickAdapter createAdapter() {
        return new BaseQuickAdapter<QDFile, BaseViewHolder>(R.layout.layout_my_im_file_item, mFileList) {
            @Override
            protected void convert(final BaseViewHolder helper, final QDFile item) {
                bindView(helper.getView(R.id.fl_collect_container), getContentView(item));
                PictureHelper.loadPortrait(helper.getView(R.id.ic_head), item.getSenderName(), item.getAvatar());

                helper.setText(R.id.tv_user_name, item.getSenderName());

                // The tag is 本周 for a date in this week, otherwise 本月 for this month, otherwise
                // the month and day. The same rule is applied to the previous row below so the two
                // tags can be compared.
                String currentTag = "";
                if (QDDateUtil.isThisWeek(item.getDate())) {
                    currentTag = "本周";
                } else if (QDDateUtil.isThisMonth(item.getDate())) {
                    currentTag = "本月";
                } else {
                    currentTag = QDDateUtil.dateToString(new Date(item.getDate()), "MM月dd日");
                }
                // The first row always shows its header. setGone's flag means visible, so the
                // divider is hidden whenever the header is shown. Example: if rows 0, 1 and 2 get
                // the tags 本周, 本周 and 本月, headers appear on rows 0 and 2 only.
                if (helper.getLayoutPosition() == 0) {
                    helper.setGone(R.id.v_divider, false);
                    helper.setGone(R.id.tv_time_tag, true);
                    helper.setText(R.id.tv_time_tag, currentTag);
                } else {
                    // mData is the adapter's list, and position minus one is valid here because
                    // position 0 was handled above.
                    QDFile prev = mData.get(helper.getLayoutPosition() - 1);
                    String prevTag = "";
                    if (QDDateUtil.isThisWeek(prev.getDate())) {
                        prevTag = "本周";
                    } else if (QDDateUtil.isThisMonth(prev.getDate())) {
                        prevTag = "本月";
                    } else {
                        prevTag = QDDateUtil.dateToString(new Date(prev.getDate()), "MM月dd日");
                    }
                    if (!prevTag.equalsIgnoreCase(currentTag)) {
                        helper.setGone(R.id.tv_time_tag, true);
                        helper.setGone(R.id.v_divider, false);
                        helper.setText(R.id.tv_time_tag, currentTag);
                    } else {
                        helper.setGone(R.id.v_divider, true);
                        helper.setGone(R.id.tv_time_tag, false);
                    }


                }
                helper.setText(R.id.tv_date, QDDateUtil.dateToString(new Date(item.getDate()), "yyyy年MM月dd日"));


            }

            // A type other than image, shoot, file or voice returns null, and bindView then leaves
            // the container empty.
            private View getContentView(final QDFile item) {
                switch (item.getType()) {
                    case "image":
                        return ImSelfFileContentLayout.createImageView(AllFileFragment.this.getContext(), item);

                    case "shoot":
                        return ImSelfFileContentLayout.createVideoView(AllFileFragment.this.getContext(), item);

                    case "file":
                        return ImSelfFileContentLayout.createFileView(AllFileFragment.this.getContext(), item);
                    case "voice":
                        return ImSelfFileContentLayout.createVoiceView(AllFileFragment.this.getContext(), item);

                }

                return null;
            }

            private void bindView(final FrameLayout view, final View contentView) {
                view.removeAllViews();
                if (null == contentView)
                    return;
                // A view can have only one parent, and addView throws if the content view is still
                // attached, so its old parent is emptied first.
                ViewGroup parent = (ViewGroup) contentView.getParent();
                if (null != parent)
                    parent.removeAllViews();
                view.addView(contentView);
            }
        };
    }

    private void previewFile(final QDFile item) {
        if (item.getType().equalsIgnoreCase("image")) {
            List<String> paths = new ArrayList<>();
            paths.add(item.getPath());
            Intent intent = new Intent(getContext(), QDPicActivity.class);
            intent.putStringArrayListExtra("selectedPhotos", (ArrayList<String>) paths);
            getContext().startActivity(intent);
        } else if (FileUtils.isDoc(item.getPath())) {
            openFile(item.getPath());
        } else {

            QDUtil.openFile(getContext(), item.getPath());
        }

    }

    /**
     * Only an existing file is uploaded; a missing path returns without any feedback. The file
     * name is sent as a form part and the contents as the "file" part. The loading dialog is shown
     * before subscribing and is dismissed in both the success and the failure callback.
     */
    private void openFile(String path) {
        final File file = new File(path);
        if (file.exists()) {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("fileName", file.getName());
            MultipartBody.Part requestBody = MultipartBody.Part.create(builder.build());
            MultipartBody.Part multiPart = HttpHelper.createFileRequestBody("file", file);
            LoadingDialogUtil.showLoadingContent(getContext(), "请稍侯...", true);
            RxUtil.subscribe(Api.getOnLinePreViewFileService().onLinePreviewLocalFile(requestBody, multiPart).compose(RxUtil.applyIoAndMain()), new SimpleStatusCallback<OnLinePreviewResInfo>() {
                @Override
                public void onFail(final CharSequence msg, final Throwable e) {
                    super.onFail(msg, e);
                    LoadingDialogUtil.dismissLoading();
                }

                @Override
                public void onSuccess(@Nullable final OnLinePreviewResInfo bean) {
                    LoadingDialogUtil.dismissLoading();
                    super.onSuccess(bean);
                    // A result code of 0 together with a non-empty URL opens the preview in
                    // H5WebActivity; any other response shows a toast saying the file cannot be
                    // previewed.
                    if (bean.getResponse().getResult() == 0 && !TextUtils.isEmpty(bean.getResponse().getUrl()))
                        H5WebActivity.start(getContext(), bean.getResponse().getUrl());
                    else
                        ToastUtil.showToast("该文件无法阅览");
                }
            }, "该文件无法阅览");
        }
    }


}
