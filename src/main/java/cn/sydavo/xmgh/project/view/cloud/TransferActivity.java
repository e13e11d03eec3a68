/*
 * Shows a cloud space's upload and download transfer lists as tabs. The activity always adds an
 * upload tab, and adds a download tab only for personal space or when the user holds that space
 * type's download permission. Each tab is a ListFragment given a transfer type (2 upload, 1
 * download) and the space type. The fragment fills an in-progress list (states 512 and 514) and a
 * completed list (513) from CloudProvider, then follows bus events to update progress and move
 * finished items across. Retry posts an UpDownloadEvent on the bus, and delete removes the stored
 * record along with the row.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import cn.sydavo.xmgh.event.RxBusImpl;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.Creator;
import cn.sydavo.xmgh.project.model.bean.dto.event.UpDownloadEvent;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.cloud.downupload.FileHelper;
import cn.sydavo.xmgh.project.view.cloud.downupload.bean.FileBean;
import cn.sydavo.xmgh.project.view.common.adapter.FragmentStatePagerCreator;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;
import cn.sydavo.xmgh.project.widget.dialog.CommonCheckDialog;

import com.blankj.rxbus.RxBus;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TransferActivity extends TabToolbarActivity.SimpleTabToolbarActivity {
    /**
     * Argument key for the transfer type: 1 means download and 2 means upload, as the fragment's
     * labels and retry logic show.
     */
    public static final String ARGS_TYPE = "type";
    //空间类型:0个人空间  1单位空间 2部门空间 3共享空间
    public static final String EXTRA_SPACE_TYPE = "space_type";

    /**
     * The space type is a string "0" to "3"; the fragment's header and the tab permissions both
     * depend on it.
     */
    public static void start(Context c, String spaceType) {
        Intent intent = new Intent(c, TransferActivity.class);
        intent.putExtra(EXTRA_SPACE_TYPE, spaceType);
        c.startActivity(intent);
    }

    @Override
    public PagerAdapter createPagerAdapter() {
        // Each tab is a title paired with a creator that builds its fragment on demand.
        FragmentStatePagerCreator creator = new FragmentStatePagerCreator(getSupportFragmentManager());
        String spaceType = getIntent().getStringExtra(EXTRA_SPACE_TYPE);
        List<Pair<String, Creator<Fragment>>> list = new ArrayList<>();
        list.add(Pair.create("上传列表", new Creator<Fragment>() {
            @Override
            public Fragment create() {
                // The upload tab uses type 2 and carries the space type read from the intent.
                return ListFragment.newInstance(2,spaceType); //传入的type不是1就是2
            }
        }));
        //下载权限
        String departmentDownload = "workbench/cloudSpace/department/transferList/download";
        // There is one download permission per shared space type; personal space needs none.
        String unitDownload = "workbench/cloudSpace/unit/transferList/download";
        String publicDownload = "workbench/cloudSpace/public/transferList/download";

        // && binds tighter than ||, so space "0" passes with no permission check, and each other
        // type needs its own permission. Space "1" without the unit permission gets only the
        // upload tab. A null space type matches no branch.
        if(TextUtils.equals(spaceType, "0") || TextUtils.equals(spaceType, "2") && hasButton(departmentDownload)
            || TextUtils.equals(spaceType, "1") && hasButton(unitDownload)
            || TextUtils.equals(spaceType, "3") && hasButton(publicDownload)
            ) {
            // The download tab uses type 1.
            list.add(Pair.create("下载列表", (Creator<Fragment>) () -> ListFragment.newInstance(1, spaceType)));
        }

        creator.setCreators(list);
        return creator;
    }

    /**
     * Checks the given permission string against the current menu's button permissions.
     */
    public boolean hasButton(String permission) {
        return MenuProvider.get().containsButtonByProtocol(permission);
    }



    /**
     * Lists one transfer type's in-progress and completed files, and has no presenter.
     */
    public static class ListFragment extends XLazyFragment {

        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.rv_doing)
        RecyclerView rvDoing;
        @BindView(R.id.tv_complete)
        TextView tvComplete;
        @BindView(R.id.rv_complete)
        RecyclerView rvComplete;

        /**
         * 1 is download and 2 is upload. Only stored records and bus events of this type are shown
         * here.
         */
        private int type;
        /**
         * loadingAdapter holds in-progress and failed items, and completeAdapter holds finished
         * ones.
         */
        private CommonRecyclerAdapter<FileBean> completeAdapter, loadingAdapter;

        public static ListFragment newInstance(int type,String spaceType) {
            Bundle args = new Bundle();
            args.putInt(ARGS_TYPE, type);
            args.putString(EXTRA_SPACE_TYPE,spaceType);
            ListFragment fragment = new ListFragment();
            fragment.setArguments(args);
            return fragment;
        }




        /**
         * The adapters are created in initIng and initComplete before initData fills them;
         * reordering would leave initData with null adapters.
         */
        @Override
        public void initData(Bundle arg) {
            type = getArguments().getInt(ARGS_TYPE);
            tvComplete.setText(type == 1 ? "下载完成" : "上传完成");
            //0个人 1单位 2部门 3共享
            String spaceType = getArguments().getString(EXTRA_SPACE_TYPE);
            // Maps the space type to a header label: "2" gives st 0, shown as department space.
            // Any other value keeps -1 and falls to the personal label.
            int st = -1;
            // spaceType must be non-null here, since a switch on a null String throws
            // NullPointerException.
            switch (spaceType) {
                case "0"://个人空间
                    st = 3;
                    break;
                case "1"://单位空间
                    st = 1;
                    break;
                case "2"://部门空间
                    st = 0;
                    break;
                case "3"://共享空间
                    st = 2;
                    break;
            }

            switch (st) {
                case 0:
                    tvType.setText("部门云空间");
                    break;

                case 1:
                    tvType.setText("单位云空间");
                    break;

                case 2:
                    tvType.setText("共享云空间");
                    break;

                case 3:
                    tvType.setText("个人云空间");
                    break;
                default:
                    tvType.setText("个人云空间");
                    break;
            }

            doBus();
            initIng();
            initComplete();
            initData();
        }

        /**
         * Subscribes to FileBean events on the bus for the life of the registration made in
         * onViewCreated.
         */
        private void doBus() {
            RxBusImpl.get().subscribe(this, new RxBus.Callback<FileBean>() {
                @Override
                public void onEvent(FileBean fileBean) {
                    List<FileBean> loadingData = loadingAdapter.getDatas();
                    List<FileBean> completeData = completeAdapter.getDatas();
                    // Events for the other transfer type are ignored.
                    if (fileBean.type == type) {
                        // 512: transferring, 513: completed
                        if (fileBean.state == 512) {
                            // Every row whose id matches takes the new progress and is redrawn in
                            // place.
                            for (int i = 0; i < loadingAdapter.getDatas().size(); i++) {
                                FileBean data = loadingData.get(i);
                                if (TextUtils.equals(data.id, fileBean.id)) {
                                    data.progress = fileBean.progress;
                                    loadingAdapter.notifyItemChanged(i, null);
                                }
                            }
                        } else if (fileBean.state == 513) {
                            for (int i = 0; i < loadingData.size(); i++) {
                                FileBean data = loadingData.get(i);
                                if (TextUtils.equals(data.id, fileBean.id)) {
                                    // The finished item moves from the in-progress list to the
                                    // completed list. Each header follows whether its list is
                                    // empty.
                                    loadingData.remove(data);
                                    if (loadingData.size() == 0) tvType.setVisibility(View.GONE);
                                    loadingAdapter.notifyItemRemoved(i);
                                    completeData.add(data);
                                    if (completeData.size() > 0) tvComplete.setVisibility(View.VISIBLE);
                                    completeAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // This registration pairs with the unregister in onDestroy, which ends the bus
            // subscription.
            RxBusImpl.get().register(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            RxBusImpl.get().unregister(this);
        }

        private void initIng() {
            rvDoing.setLayoutManager(new LinearLayoutManager(context));
            DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_line_vertical));
            rvDoing.addItemDecoration(decoration);
            rvDoing.setAdapter(loadingAdapter = new CommonRecyclerAdapter<FileBean>(context, R.layout.adapter_transfer) {
                @Override
                protected void convert(ViewHolder holder, FileBean item, int position) {
                    //fileName.mkv
                    holder.delegate().setText(R.id.tv_name, item.name);
                    holder.delegate().setImageResource(R.id.iv_file, FileExtUtl.getFileTypeCover(item.name));
                    TextView progress = (TextView) holder.getView(R.id.tv_progress);
                    ImageView retry = (ImageView) holder.getView(R.id.iv_retry);
                    // State 512 shows "transferred/total" sizes and hides retry. Any other state,
                    // such as failed 514, shows the failure text and a retry icon matching the
                    // type.
                    if (item.state == 512) {
                        progress.setText(String.format("%s/%s", item.progressSize, item.fileSize));
                        retry.setVisibility(View.GONE);
                    } else {
                        progress.setText(type == 1 ? "下载失败" : "上传失败");
                        retry.setVisibility(View.VISIBLE);
                        retry.setImageResource(type == 1 ? R.mipmap.ic_redownload : R.mipmap.ic_reupload);
                    }
                    ProgressBar pb = (ProgressBar) holder.getView(R.id.pb_transfer);
                    // progress is a fraction scaled to a percentage, so 0.42 becomes 42.
                    pb.setProgress((int) (item.progress * 100.0));
                    pb.setVisibility(View.VISIBLE);

                    holder.delegate().setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the stored record as well as the row. The position is the
                            // item's current one, looked up when clicked.
                            CloudProvider.delete(item);
                            int current = loadingAdapter.getDatas().indexOf(item);
                            if (current >= 0) loadingAdapter.removeAt(current);
                        }
                    });
                    // Retry re-posts the transfer on the bus and leaves this row unchanged.
                    holder.delegate().setOnClickListener(R.id.iv_retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setRetryClick(item);
                        }
                    });
                }
            });
        }

        /**
         * A download (type 1) re-posts action 1 with the remote url, name and size. An upload
         * posts action 2 with the local file, its space and folder, and the upload endpoint built
         * from the base URL. The upload size is read again from the file on disk.
         */
        private void setRetryClick(FileBean item) {
            if (item.type == 1) {
                UpDownloadEvent event = new UpDownloadEvent();
                event.action = 1;
                event.fileInfo.url = item.url;
                event.fileInfo.fileName = item.name;
                event.fileInfo.fileSize = item.fileSize;
                RxBusImpl.get().post(event);
            } else {
                UpDownloadEvent event = new UpDownloadEvent();
                event.action = 2;
                event.fileInfo.spaceType = item.spaceType;
                event.fileInfo.fileName = item.name;
                event.fileInfo.folderId = item.folderId;
                event.fileInfo.url = String.format("%sapp/cloud/uploadFile.action", Constants.Url.getBaseOaUrl());
                event.fileInfo.file = new File(item.filePath);
                event.fileInfo.fileSize = FileHelper.getFileSize(event.fileInfo.file);
                RxBusImpl.get().post(event);
            }
        }

        private void initData() {
            // State 512 means still transferring, 514 failed (listed with its retry) and 513
            // completed. Each header is hidden when its list is empty.
            List<FileBean> loadingData = CloudProvider.queryByTypeAndStatus(type, 512);
            // Failed items are appended after those still transferring, so they appear below them.
            loadingData.addAll(CloudProvider.queryByTypeAndStatus(type, 514));
            tvType.setVisibility(loadingData.isEmpty() || loadingData.size() <= 0 ? View.GONE : View.VISIBLE);
            loadingAdapter.setData(loadingData);
            List<FileBean> completeData = CloudProvider.queryByTypeAndStatus(type, 513);
            tvComplete.setVisibility(completeData.isEmpty() || completeData.size() <= 0 ? View.GONE : View.VISIBLE);
            // The completed adapter gets its own fresh query result, separate from the list used
            // for the header check.
            completeAdapter.setData(CloudProvider.queryByTypeAndStatus(type, 513));
        }

        /**
         * Builds the completed list. Deleting from it needs confirmation, and tapping a row opens
         * a downloaded file.
         */
        private void initComplete() {
            rvComplete.setLayoutManager(new LinearLayoutManager(context));
            DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_line_vertical));
            rvComplete.addItemDecoration(decoration);
            rvComplete.setAdapter(completeAdapter = new CommonRecyclerAdapter<FileBean>(context, R.layout.adapter_transfer) {
                @Override
                protected void convert(ViewHolder holder, FileBean item, int position) {
                    holder.delegate().setText(R.id.tv_name, item.name);
                    holder.delegate().setImageResource(R.id.iv_file, FileExtUtl.getFileTypeCover(item.name));
                    // The delete button is shown only in the download list, so only downloaded
                    // files can be removed here.
                    holder.delegate().setVisibility(R.id.iv_delete, type == 1 ? View.VISIBLE : View.GONE);
                    holder.delegate().setVisibility(R.id.tv_time, View.VISIBLE);
                    holder.delegate().setText(R.id.tv_time, item.time);
                    holder.delegate().setText(R.id.tv_progress, item.fileSize);
                    holder.delegate().setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonCheckDialog cDialog = new CommonCheckDialog(getContext());
                            cDialog.setListener(new CommonCheckDialog.SureDialogListener() {
                                @Override
                                public void onSure(boolean isCheck) {
                                    cDialog.dismiss();
                                    // A checked box also deletes the local file at filePath/name.
                                    // The stored record and the row are removed either way.
                                    if (isCheck) {
                                        Kits.File.deleteFile(item.filePath + "/" + item.name);
                                        ToastUtil.showToast("删除文件成功");
                                    }
                                    CloudProvider.delete(item);
                                    ToastUtil.showToast("删除成功");
                                    // The position is looked up when confirmed, because earlier
                                    // removals may have shifted rows.
                                    int current = getDatas().indexOf(item);
                                    if (current >= 0) {
                                        removeAt(current);
                                        notifyItemRemoved(current);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    cDialog.dismiss();
                                }
                            });
                            cDialog.show();
                        }
                    });
                }
            });

            // Row taps open the file only in the download list, where filePath/name is a local
            // file.
            ItemClickSupport.addTo(rvComplete, R.id.rl_transfer_adapter).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                    if (type == 1) {
                        FileBean item = completeAdapter.getItem(position);
                        FileExtUtl.openFile(context, item.filePath + "/" + item.name);
                    }
                }
            });
        }

        /**
         * There is no presenter: the data comes straight from CloudProvider and the bus.
         */
        @Override
        protected IPresent createPresenter() {
            return null;
        }

        @Override
        public int getLayoutId() {
            return R.layout.fragment_transfer_list;
        }
    }
}
