/*
 * Base screen for an application form that also holds a list of uploaded attachments. Subclasses
 * supply the form view, which getConfig places inside a shared layout, and the record, flow-chart
 * and delete actions behind the toolbar menu. The camera, album and file buttons go through a
 * FileChoiceHelper created on first use. Its callbacks check the attachment limit and hand the
 * files to the presenter for upload. The server's reply is appended to attrAdapter, which is the
 * single attachment list that setAttr and getAttrs read and write, so initData must create it
 * before any attachment data is set.
 */
package cn.sydavo.xmgh.project.view.apply.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.CloudAttr;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.AttrBean;
import cn.sydavo.xmgh.project.utils.FileChoiceHelper;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.SimpleDataObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ApplyFormActivity<P extends ApplyFormPresenter, DATA> extends FormActivity<P, DATA> implements FileChoiceHelper.Callback {
    /**
     * Upper bound on attachments per form, checked against attrAdapter's current count in each
     * picker callback before any upload starts.
     */
    private static final int ATTR_MAX_COUNT = 5;


    @BindView(R.id.recycler_attr)
    RecyclerView attrRecycler;

    SimpleSwipeRecyclerAdapter<AttrBean> attrAdapter;

    //附件选择操作区域
    @BindView(R.id.fl_attr_operate_container)
    View attrOperateContainer;
    FileChoiceHelper fileChoiceHelper;

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // With attachToRoot false, the inflated layout is not added to getViewContainer() here; it
        // is handed to the config as its content view.
        View fivContainer = LayoutInflater.from(getContext()).inflate(R.layout.activity_form,
                getViewContainer(), false);
        // A null form view leaves fl_form_view empty, and only the shared layout's own parts
        // remain.
        View formView = getFormView();
        if (formView != null) {
            ViewGroup flForm = fivContainer.findViewById(R.id.fl_form_view);
            flForm.addView(formView);
        }
        // Copies the parent config and replaces only the content view and the retry flag.
        return super.getConfig()
                .newBuilder()
                .setContentView(fivContainer)
                .setRetryAble(true)
                .build();
    }

    /**
     * 获取表单界面
     */
    @Nullable
    public abstract View getFormView();

    @CallSuper
    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter must exist before doRefresh, since setAttr and getAttrs use attrAdapter
        // directly.
        initAttrRecycler();
        doRefresh();
    }

    private void initAttrRecycler() {
        ItemClickSupport.addTo(attrRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View v, int position) {
                // Tapping a row opens that attachment through FileExtUtl.viewAttr; the delete
                // button inside the row has its own listener, set in convert.
                AttrBean attr = attrAdapter.getItem(position);
                FileExtUtl.viewAttr(getContext(), attr);
            }
        });
        attrRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The list's own vertical scrolling is turned off.
        attrRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The swipe adapter gets a row height of 80dp converted to pixels, with ll_container and
        // ll_content as the ids of the row's container and content views.
        attrAdapter = new SimpleSwipeRecyclerAdapter<AttrBean>(getContext(), R.layout.layout_apply_attr_edit_item,
                Kits.Dimens.dpToPxInt(getContext(), 80F), R.id.ll_container, R.id.ll_content) {
            @Override
            protected void convert(ViewHolder holder, final AttrBean attrBean, int position) {
                holder.delegate().setImageResource(R.id.iv_file_conver, FileExtUtl.getFileTypeCover(attrBean.name));
                holder.delegate().setText(R.id.tv_file_name, attrBean.name);
                holder.delegate().setVisible(R.id.tv_file_size, !TextUtils.isEmpty(""));
                // Each bind sets a new listener that captures this row's AttrBean, so a recycled
                // row deletes the item it currently shows.
                holder.delegate().setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAttrFile(attrBean);
                    }
                });
            }
        };
        // After a data change, the list's parent is shown only when there is at least one item;
        // for example, deleting the last attachment hides the whole block. The parent is hidden up
        // front because the list starts empty.
        attrAdapter.registerAdapterDataObserver(new SimpleDataObserver() {
            @Override
            public void onDataChanged() {
                ((ViewGroup) attrRecycler.getParent()).setVisibility(attrAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        ((View) attrRecycler.getParent()).setVisibility(View.GONE);
        attrRecycler.setAdapter(attrAdapter);
    }

    /**
     * Wraps a single file in a list so both picker paths share one upload call.
     */
    public void uploadLoadFile(AttrFile file) {
        uploadLoadFile(Arrays.asList(file));
    }

    /**
     * All files go up in one presenter call. On success the returned attachments are appended in
     * the order received, setEditFlag is called and a toast is shown. LoadingStatusCallback
     * handles the loading state and failures.
     */
    public void uploadLoadFile(List<AttrFile> files) {
        getP().uploadAttrFile(files, new LoadingStatusCallback<List<AttrBean>>(getContext()) {
            @Override
            public void onSuccess(List<AttrBean> data) {
                attrAdapter.append(data);
                setEditFlag();
                ToastUtil.showToast("上传附件成功");
            }
        });
    }

    /**
     * Asks for confirmation first. The row is removed locally only after the server reports
     * success, so a failed request leaves the list unchanged.
     */
    public void deleteAttrFile(final AttrBean attrBean) {
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("确定要删除该附件吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getP().deleteAttr(attrBean.id, new LoadingStatusCallback<String>(getContext()) {
                            @Override
                            public void onSuccess(String data) {
                                attrAdapter.removeData(attrBean);
                                setEditFlag();
                                ToastUtil.showToast("删除附件成功");
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Replaces the whole attachment list held by the adapter.
     */
    public void setAttr(List<AttrBean> attachments) {
        attrAdapter.setData(attachments);
    }

    /**
     * Returns the adapter's current attachments, including uploads and deletions made on this
     * screen.
     */
    public List<AttrBean> getAttrs() {
        return attrAdapter.getDatas();
    }

    /**
     * The helper is created once and reused, so the helper that launched a picker is the one that
     * receives its result in onActivityResult.
     */
    private void ensureFileChoiceHelper() {
        if (fileChoiceHelper == null) {
            fileChoiceHelper = new FileChoiceHelper(this, this);
        }
    }

    public void captureCamera() {
        ensureFileChoiceHelper();
        fileChoiceHelper.captureCamera();
    }

    public void choiceAlbum() {
        ensureFileChoiceHelper();
        fileChoiceHelper.choiceAlbum();
    }

    public void choiceFile() {
        ensureFileChoiceHelper();
        fileChoiceHelper.choiceFile();
    }

    @Override
    public void onTakePicByCameraResult(String path, String name) {
        // A camera photo is refused once the list is full; with a count of 5 the limit toast
        // appears and nothing is uploaded.
        if (attrAdapter.getItemCount() >= ATTR_MAX_COUNT) {
            ToastUtil.showToast(String.format("上传附件不能超过%d个,请重新上传", ATTR_MAX_COUNT));
            return;
        }
        // The empty cloud id makes the presenter upload the file from its local path.
        uploadLoadFile(new AttrFile(path, ""));
    }

    @Override
    public void onTakePicByAlbumResult(String path, String name) {
        if (attrAdapter.getItemCount() >= ATTR_MAX_COUNT) {
            ToastUtil.showToast(String.format("上传附件不能超过%d个,请重新上传", ATTR_MAX_COUNT));
            return;
        }
        uploadLoadFile(new AttrFile(path, ""));
    }

    @Override
    public void onTakePicByAlbumResult(List<String> paths, String name) {

    }

    @Override
    public void onTakeFileResult(List<CloudAttr> cloudAttrs, String name) {
        // The file picker can return several items, so besides the full-list check the whole batch
        // must fit. With 3 attachments and 4 chosen, 4 + 3 > 5, the toast reports 2 remaining, and
        // none of the 4 is uploaded.
        int attrCount = attrAdapter.getItemCount();
        if (attrCount >= ATTR_MAX_COUNT) {
            ToastUtil.showToast(String.format("上传附件不能超过%d个,请重新上传", ATTR_MAX_COUNT));
            return;
        }
        if (cloudAttrs.size() + attrCount > ATTR_MAX_COUNT) {
            ToastUtil.showToast(String.format("最多可上传%d个附件,您还可上传%d个", ATTR_MAX_COUNT, ATTR_MAX_COUNT - attrCount));
            return;
        }
        List<AttrFile> tempFiles = new ArrayList<>();
        for (CloudAttr attr : cloudAttrs) {
            // A non-empty attrId makes the presenter register the file from cloud space rather
            // than uploading the bytes at filePath.
            tempFiles.add(new AttrFile(attr.filePath, attr.attrId));
        }
        uploadLoadFile(tempFiles);
    }

    /**
     * Shows or hides the camera, album and file buttons together.
     */
    public void canUploadAttr(boolean flag) {
        attrOperateContainer.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.fl_camera, R.id.fl_image, R.id.fl_attr})
    public void onAttrChoice(View v) {
        switch (v.getId()) {
            case R.id.fl_camera:
                captureCamera();
                break;
            case R.id.fl_image:
                choiceAlbum();
                break;
            case R.id.fl_attr:
                choiceFile();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results go to the helper first. Only results it does not consume reach the superclass,
        // and all of them do while no picker has been opened yet.
        if (fileChoiceHelper == null || !fileChoiceHelper.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_form_apply;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Expects menu_form_apply to contain action_delete. Its visibility follows canDeleteFlag,
        // which stays false until a subclass sets it.
        MenuItem item = menu.findItem(R.id.action_delete);
        item.setVisible(canDeleteFlag);
        return super.onPrepareOptionsMenu(menu);
    }

    private boolean canDeleteFlag;
    /**
     * Invalidating the menu re-runs onPrepareOptionsMenu, which is where the new flag is applied.
     */
    public void setDeleteMenuVisibleFlag(boolean deleteFlag) {
        this.canDeleteFlag = deleteFlag;
        //强制更新toolbar
        supportInvalidateOptionsMenu();
    }

    public abstract void doDeleteForm();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; any other id goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_record:
                toRecordPage();
                return true;
            case R.id.action_flow:
                toWorkflowChartPage();
                return true;
            case R.id.action_submit:
                toSubmit();
                return true;
            case R.id.action_delete:
                doDeleteForm();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 跳转到操作记录界面
     */
    public abstract void toRecordPage();

    /**
     * 跳转到流转图界面
     */
    public abstract void toWorkflowChartPage();

}
