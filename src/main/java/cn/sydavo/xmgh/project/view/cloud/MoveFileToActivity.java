/*
 * Lets the user pick a destination folder for the files whose ids arrive in the "ids" extra, then
 * moves them there. The presenter's idList and folderList form a parallel navigation stack.
 * Tapping a folder pushes it and loads its children, back pops it, and an empty stack means the
 * space root. mList backs the adapter: it is replaced by getFileList for subfolders and filled by
 * onNotifyDataChange from the paged refresh. Commit and create-folder act on the folder at the top
 * of the stack, or on parent "0" at the root.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CloudSpaceResponse;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.widget.dialog.CommonEditDialog;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.MultiTypeRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoveFileToActivity extends RvToolbarActivity<MoveFileToPresenter, List<CloudSpaceResponse.RowsBean>> {

    /**
     * Intent key for the space type, which selects the space id when creating a folder at the
     * root.
     */
    public static final String EXTRA_SPACE_TYPE = "spaceType";
    @BindView(R.id.ll_edit)
    LinearLayout llBottomEditView;
    @BindView(R.id.rlFileDir)
    RelativeLayout rlFolderPath;
    @BindView(R.id.tv_root)
    TextView tvRootFolderName;
    @BindView(R.id.tv_middle_file)
    TextView tvMiddleFolderName;
    @BindView(R.id.tv_sub_file)
    TextView tvSubFolderName;
    private Bundle args = new Bundle();

    /**
     * Backing list read directly by the adapter, so every change to it must be followed by an
     * adapter notify call.
     */
    private List<CloudSpaceResponse.RowsBean> mList = new ArrayList<>();

    private CommonEditDialog dialog;

    /**
     * The id string passed unchanged to moveFile on commit.
     */
    private String ids = "";
    private String spaceType;

    /**
     * Entry point that puts both extras inithowever initData expects to read them.
     */
    public static void start(Context context, String ids, String spaceType){
        Intent intent = new Intent(context, MoveFileToActivity.class);
        intent.putExtra("ids", ids);
        intent.putExtra(EXTRA_SPACE_TYPE, spaceType);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ids = getIntent().getStringExtra("ids");
        spaceType = getIntent().getStringExtra(EXTRA_SPACE_TYPE);
        //1.设置divider
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        getRecyclerView().addItemDecoration(itemDecoration);
        //2.设置点击事件
        ItemClickSupport.addTo(getRecyclerView(), R.id.ll_cloud_layout).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView parent, View itemView, int position) {
                CloudSpaceResponse.RowsBean bean = mList.get(position);
                if (TextUtils.equals(bean.fileType,"0")) {
                    getP().idList.add(bean.id);
                    getP().folderList.add(bean);
                    getFileList(bean.id);
                }
            }
        });

        doRefresh();
    }

    /**
     * Loads one folder's children and replaces mList wholesale, with no paging. setTitle runs
     * first so the breadcrumb matches the stack the caller already changed.
     */
    public void getFileList(String id) {
        getP().getChildList(id, new SimpleStatusCallback<List<CloudSpaceResponse.RowsBean>>() {
            @Override
            public void onSuccess(List<CloudSpaceResponse.RowsBean> data) {
                setTitle();
                mList.clear();
                mList.addAll(data);
                getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        MultiTypeRecyclerAdapter<CloudSpaceResponse.RowsBean> adapter = new MultiTypeRecyclerAdapter<CloudSpaceResponse.RowsBean>(getContext()) {
            @Override
            public CloudSpaceResponse.RowsBean getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        };
        //文件的adapter
        adapter.addItemViewDelegate(new ItemViewDelegate<CloudSpaceResponse.RowsBean, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.layout_cloud_move_file_file_item, parent, false);
            }

            @Override
            public boolean isForViewType(CloudSpaceResponse.RowsBean item, int position) {
                // The two delegates split on fileType "0", so each row matches exactly one of
                // them.
                return !TextUtils.equals(item.fileType, "0");
            }

            @Override
            public void convert(ViewHolder holder, CloudSpaceResponse.RowsBean bean, int position) {
                holder.delegate().setText(R.id.tv_file, bean.fileName);
                holder.delegate().setText(R.id.tv_date, bean.createTime);
                holder.delegate().setText(R.id.tv_num, bean.fileSize);
                // For files, fileType holds the extension used to choose the icon.
                holder.delegate().setImageResource(R.id.iv_file_logo, FileExtUtl.getFileTypeImgWithoutDot(bean.fileType));
                holder.delegate().setVisible(R.id.iv_checkbox, false);
            }
        });
        //文件夹的adapter
        adapter.addItemViewDelegate(new ItemViewDelegate<CloudSpaceResponse.RowsBean, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.layout_cloud_move_file_folder_item, parent, false);
            }

            @Override
            public boolean isForViewType(CloudSpaceResponse.RowsBean item, int position) {
                return TextUtils.equals(item.fileType, "0");
            }

            @Override
            public void convert(ViewHolder holder, CloudSpaceResponse.RowsBean bean, int position) {
                holder.delegate().setText(R.id.tv_file, bean.fileName);
                holder.delegate().setText(R.id.tv_date, bean.createTime);
                // The date is hidden when createTime is empty.
                holder.delegate().setVisible(R.id.tv_date, !Kits.Empty.check(bean.createTime));
                holder.delegate().setText(R.id.tv_num, "文件：" + bean.childSize + "个");
            }
        });
        return adapter;
    }

    /**
     * Handles the paged loads: a refresh clears and redraws everything, while load-more appends
     * rows.
     */
    @Override
    public void onNotifyDataChange(boolean isRefresh, List<CloudSpaceResponse.RowsBean> data) {
        setTitle();
        if (isRefresh) {
            mList.clear();
        }
        mList.addAll(data);
        if (isRefresh) {
            getAdapter().notifyDataSetChanged();
        } else {
            // The inserted range starts at the old size. For example, 20 existing rows plus 10 new
            // gives size 30, so the range is start 20, count 10.
            getAdapter().notifyItemRangeInserted(mList.size() - data.size(), data.size());
        }
    }

    private static final int REQUEST_FILTER = 0x241;

    /**
     * Draws the breadcrumb from the stack depth. 0 hides the bar; 1 shows the root name; 2 shows
     * root and last. 3 or more also shows the middle view (its text is not set here), so A/B/C/D
     * shows A, middle and D.
     */
    private void setTitle() {
        if (getP().folderList.size() == 0){
            rlFolderPath.setVisibility(View.GONE);
            return;
        }
        if(getP().folderList.size() == 1){
            rlFolderPath.setVisibility(View.VISIBLE);
            tvMiddleFolderName.setVisibility(View.GONE);
            tvSubFolderName.setVisibility(View.GONE);
            tvRootFolderName.setText(getP().folderList.get(0).fileName);
        } else if(getP().folderList.size() == 2){
            rlFolderPath.setVisibility(View.VISIBLE);
            tvMiddleFolderName.setVisibility(View.GONE);
            tvSubFolderName.setVisibility(View.VISIBLE);
            tvRootFolderName.setText(getP().folderList.get(0).fileName);
            tvSubFolderName.setText(getP().folderList.get(1).fileName);
        } else {
            rlFolderPath.setVisibility(View.VISIBLE);
            tvMiddleFolderName.setVisibility(View.VISIBLE);
            tvSubFolderName.setVisibility(View.VISIBLE);
            tvRootFolderName.setText(getP().folderList.get(0).fileName);
            tvSubFolderName.setText(getP().folderList.get(getP().folderList.size()-1).fileName);
        }
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Turns on pull-to-refresh, retry and load-more for the paged root listing.
        return super.getConfig().newBuilder()
                .setManualRefreshAble(true)
                .setRetryAble(true)
                .setLoadMoreAble(true)
                .build();
    }

    @Override
    public MoveFileToPresenter createPresenter() {
        return new MoveFileToPresenter(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_move_file_to;
    }


    @OnClick(R.id.rtv_create_new_file)
    public void onClickCreateNewFile() {
        showInputNameDialog();
    }

    /**
     * The dialog is created once and reused, but the listener is reset on each show.
     */
    private void showInputNameDialog() {
        if(dialog == null) {
            dialog = new CommonEditDialog(this);
        }
        dialog.setListener(new CommonEditDialog.SureDialogListener() {
            @Override
            public void onSure(String newName) {
                dialog.dismiss();
                if (getP().folderList.size() == 0) {
                    // At the root the parent id is "0" and the space id comes from CloudProvider
                    // for the intent's space type. Inside a folder, the top folder's own id and
                    // spaceId are used.
                    getP().createFolder(spaceType, "0", newName, CloudProvider.getSpaceId(spaceType), new SimpleStatusCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            ToastUtil.showToast("新建成功1");
                            onRefresh();
                        }
                    });
                } else {
                    CloudSpaceResponse.RowsBean currentFolderBean = getP().folderList.get(getP().folderList.size() - 1);
                    getP().createFolder(spaceType, currentFolderBean.id, newName, currentFolderBean.spaceId, new SimpleStatusCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            ToastUtil.showToast("新建成功2");
                            onRefresh();
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.rtv_commit)
    public void onClickCommit() {
        // The destination is "0" at the root, otherwise the id of the folder on top of the stack.
        // The screen closes only on success.
        if (getP().folderList.size() == 0) {
            getP().moveFile(ids, "0", new SimpleStatusCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtil.showToast("移动完成");
                    finish();
                }
            });
        } else {
            CloudSpaceResponse.RowsBean currentFolderBean = getP().folderList.get(getP().folderList.size() - 1);
            getP().moveFile(ids, currentFolderBean.id + "", new SimpleStatusCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtil.showToast("移动完成");
                    finish();
                }
            });
        }
    }

    @Override
    public void onNavigationBack() {
        // The toolbar arrow goes through the same stack-popping logic as the hardware back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // With an empty stack the screen closes. Popping the last folder returns to the root
        // through the paged refresh. Deeper pops reload the new top folder with getFileList; for
        // example, stack [a,b] pops b and loads a's children.
        if (getP().folderList.size() == 0) {
            super.onBackPressed();
        } else if(getP().folderList.size() == 1){
            getP().folderList.remove(0);
            getP().idList.remove(0);
            onRefresh();
        } else{
            getP().folderList.remove(getP().folderList.size()-1);
            getP().idList.remove(getP().idList.size()-1);
            getFileList(getP().idList.get(getP().idList.size() - 1));
        }

    }
}
