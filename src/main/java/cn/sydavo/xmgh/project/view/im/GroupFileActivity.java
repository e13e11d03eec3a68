/*
 * Lists a group's shared files, opens them on tap and lets the user delete or upload them. The
 * presenter is built from the groupId extra, and doRefresh at the end of initData starts the load.
 * onNotifyDataChange then puts the loaded list into the swipe adapter. A tapped row opens a cached
 * local copy, downloading it first when absent; the swipe delete button and the upload menu call
 * the presenter and then edit the adapter's list in place.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.eldanix.base.model.gd.QDGroupFileModel;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.util.QDDateUtil;
import com.qd.eldanix.util.QDUtil;

import java.io.File;
import java.util.List;

/**
 * 群文件
 */
public class GroupFileActivity extends RvToolbarActivity<GroupFilePresenter, List<QDGroupFileModel.ListBean>> {
    /**
     * Request code that ties the file chooser's result back to the upload branch of
     * onActivityResult.
     */
    private static final int REQUEST_SELECT_FILE = 1000;
    private String groupId;

    @Override
    protected GroupFilePresenter createPresenter() {
        groupId = getIntent().getStringExtra("groupId");
        return new GroupFilePresenter(groupId);
    }

    /**
     * The replace flag is not read, so every change swaps in the whole list.
     */
    @Override
    public void onNotifyDataChange(boolean replace, List<QDGroupFileModel.ListBean> o) {
        ((SimpleSwipeRecyclerAdapter) getAdapter()).setData(o);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView rv, View view, int position) {
                QDGroupFileModel.ListBean fileModel = (QDGroupFileModel.ListBean) ((SimpleSwipeRecyclerAdapter) getAdapter()).getItem(position);
                // The local name is the file id followed by the last URL path segment. For example,
                // server + "/g/a1/report.pdf" is stored as TEMP_PATH + fileId + "_report.pdf", so
                // files whose URLs end in the same name still get separate cached paths.
                String url = QDUtil.getWebFileServer() + fileModel.getUrlOriginal();
                String fileNme = url.substring(url.lastIndexOf("/") + 1);
                final String path = QDStorePath.TEMP_PATH + fileModel.getFileId() + "_" + fileNme;
                // When the file must be downloaded, it is opened only from the download's success
                // callback, so a failed download opens nothing.
                if (!new File(path).exists()) {
                    getP().downloadFile(path, url, new LoadingStatusCallback(getContext()) {
                        @Override
                        public void onSuccess(Object o) {
                            FileExtUtl.openFile(getContext(), path);
                        }
                    });
                } else {
                    FileExtUtl.openFile(getContext(), path);
                }
            }
        });

        // Loading starts only here, after the click handling is in place.
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The 60 dp value is converted to pixels for this screen's density before it is passed in.
        return new SimpleSwipeRecyclerAdapter<QDGroupFileModel.ListBean>(GroupFileActivity.this, R.layout.layout_im_group_file_item, Kits.Dimens.dpToPx(this, 60), R.id.ll_container, R.id.ll_content) {
            @Override
            protected void convert(final ViewHolder holder, final QDGroupFileModel.ListBean bean, int position) {
                holder.delegate().setImageResource(R.id.iv_item_icon, QDUtil.getFileIconByName(getContext(), bean.getName()));
                holder.delegate().setText(R.id.tv_item_name, bean.getName());
                holder.delegate().setText(R.id.tv_item_sender, bean.getCreateUname());
                holder.delegate().setText(R.id.tv_item_size, QDUtil.changFileSizeToString(bean.getSize()));
                // createTime is multiplied by 1000 to get milliseconds, so 90 becomes 90000; the
                // long literal keeps the product in long arithmetic, so large values cannot
                // overflow int.
                holder.delegate().setText(R.id.tv_item_time, QDDateUtil.getConversationTime(bean.getCreateTime() * 1000L));
                holder.delegate().setOnClickListener(R.id.tv_item_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The server deletion runs first, and the row leaves the list only in its
                        // success callback.
                        getP().deleteFile(bean.getFileId(), new LoadingStatusCallback(getContext()) {
                            @Override
                            public void onSuccess(Object o) {
                                // The row is looked up by its file when the delete succeeds, not by
                                // its bound position, so it reflects rows removed in the meantime.
                                int index = getDatas().indexOf(bean);
                                if (index >= 0) {
                                    removeAt(index);
                                }
                            }
                        });
                    }
                });
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_upload:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // When no app can handle the chooser, a toast is shown instead, and the menu item
                // still counts as handled.
                try {
                    startActivityForResult(
                            Intent.createChooser(intent, getString(R.string.select_file)),
                            REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    QDUtil.showToast(getContext(),
                            getString(R.string.file_management_application_not_found));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SELECT_FILE:
                // A cancelled or failed pick falls through to break with nothing done.
                if (resultCode == RESULT_OK) {
                    String imagePath = "";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // 4.4及以上系统使用这个方法处理图片
                        imagePath = QDUtil.handleImageOnKitKat(this, data);
                    } else {
                        // 4.4以下系统使用这个方法处理图片
                        imagePath = QDUtil.handleImageBeforeKitKat(this, data);
                    }

                    // A document with no file path (e.g. a Downloads item with a non-numeric id)
                    // can't be read as a file.
                    if (imagePath == null) {
                        QDUtil.showToast(this, getString(R.string.file_load_failed));
                        return;
                    }
                    // A path with no dot anywhere in it is refused with the suffix message.
                    if (!imagePath.contains(".")) {
                        QDUtil.showToast(this, getString(R.string.file_must_contain_suffixes));
                        return;
                    }

                    File file = new File(imagePath);
                    // File.length() is 0 both for an empty file and for one that does not exist,
                    // so both get the empty-file toast.
                    if (file.length() == 0) {
                        QDUtil.showToast(this, getString(R.string.file_length_is_zero));
                    } else {
                        // On success the returned file entry is appended to the adapter's list and
                        // the whole list is redrawn, without reloading from the server.
                        getP().uploadFile(file, new LoadingStatusCallback<QDGroupFileModel.ListBean>(getContext()) {
                            @Override
                            public void onSuccess(QDGroupFileModel.ListBean bean) {
                                ((SimpleSwipeRecyclerAdapter) getAdapter()).getDatas().add(bean);
                                getAdapter().notifyDataSetChanged();
                            }
                        });
                    }
                }
                break;
            default:
                // Any other request code goes to the parent handler.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.im_group_file;
    }

}
