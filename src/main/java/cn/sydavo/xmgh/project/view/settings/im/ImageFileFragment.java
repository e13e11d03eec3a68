/*
 * Shows image and short-video files as a vertical list of groups, each group a date header above a
 * four-column grid of thumbnails. newInstance stores the groups in the fragment arguments, and
 * onCreateView reads them back and builds the outer adapter from createAdapter. That adapter's
 * convert builds a fresh inner grid adapter for each group. A thumbnail comes from the local file
 * when it exists; otherwise the file is first downloaded to its recorded path. Images are shrunk
 * by decodeBitmap and videos show their first frame. Tapping a cell downloads the file if it has
 * no local path and then opens it through previewFile.
 */
package cn.sydavo.xmgh.project.view.settings.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.utils.ScreenUtils;
import cn.sydavo.xmgh.project.view.im.ImSelfFileContentLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldanix.base.btf.IMBTFFile;
import com.eldanix.base.callback.QDFileDownLoadCallBack;
import com.eldanix.base.manager.QDFileManager;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.qd.eldanix.activity.QDPicActivity;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.model.QDFile;
import com.qd.eldanix.util.QDUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageFileFragment extends Fragment {
    /**
     * One entry per group. It is replaced in onCreateView by the list from the arguments, and the
     * outer adapter is built over it.
     */
    List<List<QDFile>> mFileList = new ArrayList<>();
    BaseQuickAdapter adapter;

    public static ImageFileFragment newInstance(List<List<QDFile>> fileList) {
        ImageFileFragment fragment = new ImageFileFragment();
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException if the passed list is not Serializable; keeping the
        // list in arguments lets a recreated fragment read it again.
        bundle.putSerializable("mFileList", (Serializable) fileList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_file, container, false);
        // getArguments is only filled by newInstance, so the fragment must be created through it.
        mFileList = (List<List<QDFile>>) getArguments().getSerializable("mFileList");
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // 创建适配器
        adapter = createAdapter();

        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 预览文件
                Object item = adapter.getItem(position);
                // Only QDFile items are previewed; any other item type is ignored.
                if (!(item instanceof QDFile)) {
                    return;
                }
                final QDFile f = (QDFile) item;
                // An empty path means there is no local copy, so the file is first downloaded
                // under the message-file folder and its path is set before previewing. The
                // progress and failure callbacks do nothing, so a failed download leaves the tap
                // without visible effect.
                if (TextUtils.isEmpty(f.getPath())) {
                    final String filePath = messageFilePath(f.getName());
                    QDFileManager.getInstance().downloadFile(filePath, f.getUrl(), new QDFileDownLoadCallBack() {
                        @Override
                        public void onDownLoadSuccess() {
                            f.setPath(filePath);
                            previewFile(f);
                        }

                        @Override
                        public void onDownLoading(int progress) {

                        }

                        @Override
                        public void onDownLoadFailed(String error) {

                        }
                    });
                } else {
                    previewFile(f);
                }
            }
        });

        // Forces one redraw of the list half a second after the view is created.
        rv.postDelayed(new Runnable() {
            @Override
            public void run() {
                rv.invalidate();
            }
        }, 500);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected BaseQuickAdapter createAdapter() {
        // Outer adapter: one row per group, and each row hosts its own grid RecyclerView.
        return new BaseQuickAdapter<List<QDFile>, BaseViewHolder>(R.layout.layout_my_im_img_file_item, mFileList) {
            @Override
            protected void convert(BaseViewHolder helper, List<QDFile> files) {
                // Each group must hold at least one file, because the header text is read from the
                // first file's date.
                helper.setText(R.id.tv_time_tag, files.get(0).getsDate());
                RecyclerView rv = helper.getView(R.id.rv_sub_img);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(ImageFileFragment.this.getContext(), 4);
                rv.setLayoutManager(gridLayoutManager);
                // Row views are recycled and convert runs again on each bind, so without this
                // check every rebind would stack another spacing decoration.
                if (rv.getItemDecorationCount() == 0) {
                    rv.addItemDecoration(new GridSpacingItemDecoration(4, 2, false));
                }
                BaseQuickAdapter<QDFile, BaseViewHolder> adapter=new BaseQuickAdapter<QDFile, BaseViewHolder>(R.layout.layout_im_collect_video_item_2, files) {
                    @Override
                    protected void convert(BaseViewHolder helper, QDFile item) {
                        RelativeLayout rlRoot=helper.getView(R.id.rl_root);
                        ViewGroup.LayoutParams params=rlRoot.getLayoutParams();
                        // Makes each cell a quarter of the screen width tall to match the four
                        // columns; on a 1080px-wide screen that is 270px.
                        params.height=ScreenUtils.getScreenWidth(ImageFileFragment.this.getContext())/4;
                        rlRoot.setLayoutParams(params);
                        ImageView iv = helper.getView(R.id.iv_video_img);
                        final ImageView ivPlay = helper.getView(R.id.iv_play);
                        iv.setImageResource(R.mipmap.ic_download_loading);
                        // The placeholder is shown first, and the item is stored as a tag so the
                        // download callbacks can tell whether this recycled view still shows the
                        // same file.
                        iv.setTag(item);
                        if ("shoot".equals(item.getType())){ //小视频
                            // The BTF XML in the content gives the remote location; the download
                            // URL is its file-server host followed by the original name.
                            final IMBTFFile btfFile = IMBTFFile.fromBTFXml(item.getContent());
                            final String videoPath = item.getPath();
                            // An existing local video gives its first frame at once; otherwise it
                            // is downloaded to the same path and the frame is taken afterwards.
                            if (new File(videoPath).exists()) {
                                iv.setImageBitmap(QDUtil.getVideoFirstPic(videoPath));
                            } else {
                                IMProvider.downloadFile(videoPath, btfFile.getFsHost() + btfFile.getOriginal(), new SimpleStatusCallback<File>() {
                                    @Override
                                    public void onSuccess(File file) {
                                        // The view now shows another file, so this result is
                                        // dropped rather than drawn into the wrong cell.
                                        if (iv.getTag() != item) {
                                            return;
                                        }
                                        Bitmap bitmap = QDUtil.getVideoFirstPic(videoPath);
                                        // A null frame means the downloaded file could not be read
                                        // as video, so the failure icon is shown.
                                        if (bitmap == null) {
                                            iv.setImageResource(R.mipmap.ic_download_failed);
                                        } else {
                                            iv.setImageBitmap(bitmap);
                                        }
                                    }

                                    @Override
                                    public void onFail(CharSequence errorInfo, Throwable ex) {
                                        if (iv.getTag() != item) {
                                            return;
                                        }
                                        iv.setImageResource(R.mipmap.ic_download_failed);
                                    }
                                });
                            }
                            ivPlay.setVisibility(View.VISIBLE);
                        } else { //图片
                            // Images follow the same local-or-download flow but use the 200x200
                            // thumbnail from decodeBitmap.
                            final String videoPath = item.getPath();
                            if (new File(videoPath).exists()) {
                                Bitmap bitmap = decodeBitmap(videoPath);
                                if (bitmap == null){
                                    iv.setImageResource(R.mipmap.ic_download_failed);
                                }else {
                                    iv.setImageBitmap(bitmap);
                                }
                            } else {
                                final IMBTFFile btfFile = IMBTFFile.fromBTFXml(item.getContent());
                                IMProvider.downloadFile(videoPath, btfFile.getFsHost() + btfFile.getOriginal(), new SimpleStatusCallback<File>() {
                                    @Override
                                    public void onSuccess(File file) {
                                        // Same stale-view check as for videos: a recycled cell
                                        // keeps whatever it currently shows.
                                        if (iv.getTag() != item) {
                                            return;
                                        }
                                        Bitmap bitmap = decodeBitmap(videoPath);
                                        if (bitmap == null) {
                                            iv.setImageResource(R.mipmap.ic_download_failed);
                                        } else {
                                            iv.setImageBitmap(bitmap);
                                        }
                                    }

                                    @Override
                                    public void onFail(CharSequence errorInfo, Throwable ex) {
                                        if (iv.getTag() != item) {
                                            return;
                                        }
                                        iv.setImageResource(R.mipmap.ic_download_failed);
                                    }
                                });
                            }
                            // The play overlay is hidden for images, because cells are reused
                            // between videos and images.
                            ivPlay.setVisibility(View.GONE);
                        }
                    }
                };
                // Cell taps repeat the outer list's flow: download to the message-file path when
                // no local path is set, then preview.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        final QDFile f = (QDFile) adapter.getItem(position);
                        if (TextUtils.isEmpty(f.getPath())) {
                            final String filePath = messageFilePath(f.getName());
                            QDFileManager.getInstance().downloadFile(filePath, f.getUrl(), new QDFileDownLoadCallBack() {
                                @Override
                                public void onDownLoadSuccess() {
                                    f.setPath(filePath);
                                    previewFile(f);
                                }

                                @Override
                                public void onDownLoading(int progress) {

                                }

                                @Override
                                public void onDownLoadFailed(String error) {

                                }
                            });
                        } else {
                            previewFile(f);
                        }
                    }
                });
                rv.setAdapter(adapter);
            }




            private View getContentView(QDFile file) {
                View view = null;
                String type = file.getType();

                switch (type) {
                    case "image":
                        view = ImSelfFileContentLayout.createImageView(ImageFileFragment.this.getContext(), file);
                        break;
                    case "file":
                        view = ImSelfFileContentLayout.createFileView(ImageFileFragment.this.getContext(), file);
                        break;
                    case "voice":
                        view = ImSelfFileContentLayout.createVoiceView(ImageFileFragment.this.getContext(), file);
                        break;
                    case "shoot":
                        view = ImSelfFileContentLayout.createVideoView(ImageFileFragment.this.getContext(), file);
                        break;
                }
                return view;
            }

            private void bindView(FrameLayout layout, View view) {
                layout.removeAllViews();
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
                layout.addView(view);
            }
        };
    }

    /**
     * Example: a 1000x600 image gives inSampleSize 1000/200 = 5; the decoder rounds this down to a
     * power of two, 4, and decodes about 250x150 pixels before scaling. An image of 200 pixels or
     * less on its longer side keeps sample size 1.
     */
    public static Bitmap decodeBitmap(String videoPath) {
        // Read only the bounds first to pick a sample size near 200px, then scale to a 200x200 thumbnail
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(videoPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        options.inSampleSize = 1;
        if (width >= height && width > 200) {
            options.inSampleSize = width / 200;
        } else if (height > width && height > 200) {
            options.inSampleSize = height / 200;
        }
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(videoPath, options);
        // decodeFile returns null when the file is missing or not a decodable image, and callers
        // then show the failure icon.
        if (bm == null) {
            return null;
        } else {
            return Bitmap.createScaledBitmap(bm, 200, 200, true);
        }
    }

    /**
     * Builds the local download target inside the message-file folder.
     */
    private static String messageFilePath(String name) {
        // Only the last path component is kept, so "a/b/c.jpg" becomes "c.jpg".
        String fileName = name == null ? null : new File(name).getName();
        // "." and ".." would name the folder itself or its parent, so they are replaced with "_".
        if (".".equals(fileName) || "..".equals(fileName)) {
            fileName = "_";
        }
        return QDStorePath.MSG_FILE_PATH + fileName;
    }

    /**
     * The type is compared without case and must not be null.
     */
    private void previewFile(QDFile file) {
        // Images open in the picture viewer with a one-item path list under "selectedPhotos"; any
        // other type is passed to QDUtil.openFile.
        if (file.getType().equalsIgnoreCase("image")) {
            List<String> list = new ArrayList<String>();
            list.add(file.getPath());
            Intent intent = new Intent(getContext(), QDPicActivity.class);
            intent.putStringArrayListExtra("selectedPhotos", (ArrayList<String>) list);
            getContext().startActivity(intent);

        } else {
            QDUtil.openFile(getContext(), file.getPath());
        }
    }
}
