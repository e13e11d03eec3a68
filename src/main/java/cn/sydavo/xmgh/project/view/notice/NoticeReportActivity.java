/*
 * Screen where a user fills in and sends a receipt for a notice: text content, a remark and
 * attachments. The notice id, subject id, receipt method and allowed time window arrive in the
 * Intent built by start. The presenter loads any existing receipt into onNotifyDataChange, which
 * fills the form and remembers its collectId. Attachments come from the album, the camera or a
 * picker screen, are uploaded through the presenter and are listed with a delete button per row. A
 * flag tracks unsaved edits so that leaving asks to save. Submitting checks the method and the
 * time window before setStatusSubmit sends everything with status "1"; saving sends status "0".
 */
package cn.sydavo.xmgh.project.view.notice;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.CloudAttr;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CollectInfoResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SaveCollectResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.UploadCollectAttrResponse;
import cn.sydavo.xmgh.project.utils.FileChoiceHelper;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.SimpleDataObserver;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公告字段填写
 */

public class NoticeReportActivity extends EvToolbarActivity<NoticeReportPresenter,
        CollectInfoResponse> {


    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_attr_title)
    TextView tvAttrTitle;
    @BindView(R.id.recycler_attr)
    RecyclerView attrRecycler;

    /**
     * Holds the attachments shown on screen. Its item count drives the title row, the
     * attachment-required check and the attachment key sent by setStatusSubmit.
     */
    SimpleSwipeRecyclerAdapter<CollectInfoResponse.AttachsBean> attrAdapter;
    @BindView(R.id.ll_attr_title)
    LinearLayout llAttrTitle;
    @BindView(R.id.tv_num_content)
    TextView tvNumContent;
    @BindView(R.id.tv_num_remark)
    TextView tvNumRemark;

    private FileChoiceHelper fileChoiceHelper;
    /**
     * Null until a saved receipt is loaded. After that it is sent under the key id with every save
     * or submit.
     */
    private String collectId; /*填写时,如果有收集信息id,传入此参数*/

    /**
     * Negated current time as text, e.g. 1000 ms gives "-1000". onNotifyDataChange replaces it
     * with the first loaded attachment's timestampId.
     */
    public String timestampId = String.valueOf(0 - TimeSyncUtil.currentTimeMillis());

    public static  final String STATUS_SAVE = "0";/*暂存*/
    public static  final String STATUS_SUBMIT = "1"; /*提交*/

    public static final String EXTRA_REPORT_BEGIN = "reportBeginTime";
    public static final String EXTRA_REPORT_END = "reportEndTime";
    public static final String EXTRA_SCOPE_ID = "scopeId";
    /**
     * Turns true on any typed change, attachment upload or delete tap, and goes back to false only
     * at the end of onNotifyDataChange. While it is true, back navigation asks before leaving.
     */
    private boolean editFormFlag = false;   /*表单数据是否已修改*/
    private String reportMethod; /*回执方式*/

    private static final int REQUEST_CLOUD = 153;
    /**
     * Album and camera both request this whole set before opening.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    public static final String COLLECT_ID = "collectId";

    /**
     * 公告填报回执界面
     * @param context 上下文
     * @param id 公告id
     * @param sId 申报主体id
     * @param reportMethod 回执方式  1附件  2内容
     * @param reportBeginTime 开始提交回执时间
     * @param reportEndTime 截止提交回执时间
     */
    public static void start(Context context,String id,String sId,String reportMethod,String reportBeginTime,String reportEndTime){
        Intent intent = new Intent(context, NoticeReportActivity.class);
        intent.putExtra("id",id);
        intent.putExtra(EXTRA_SCOPE_ID,sId);
        intent.putExtra("reportMethod",reportMethod);
        intent.putExtra(EXTRA_REPORT_BEGIN,reportBeginTime);
        intent.putExtra(EXTRA_REPORT_END,reportEndTime);
        context.startActivity(intent);
    }

    @Override
    protected NoticeReportPresenter createPresenter() {
        return new NoticeReportPresenter();
    }

    @Override
    public void onNavigationBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits the exit waits for the dialog in tempSave; otherwise the screen
        // closes normally.
        if (editFormFlag){
            tempSave();
        }else {
            super.onBackPressed();
        }
    }

    /*暂存填报信息*/
    private void tempSave(){
        // Exit closes without sending anything. Save sends the form with status "0", which skips
        // the content, attachment and time checks of submitReport, and the screen closes only once
        // the save succeeds.
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("您还未提交回执,确定退出?")
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setStatusSubmit("0");
                    }
                })
                .show();
    }

    private void ensureFileChoiceHelper() {
        // Created on first album or camera use, so it is still null in onActivityResult if neither
        // was opened.
        if (fileChoiceHelper==null){
            fileChoiceHelper = new FileChoiceHelper(this, new FileChoiceHelper.Callback() {
                @Override
                public void onTakePicByAlbumResult(List<String> picPaths, String extra) {
                    //选择相册返回
                    for (String picPath : picPaths) {
                        // Each chosen picture is uploaded by its own presenter call, so three
                        // pictures make three uploads.
                        getP().uploadAttr(picPath);
                    }
                }

                @Override
                public void onTakePicByAlbumResult(String origPath, String compressPath) {
                    //暂时没有用到
                }

                @Override
                public void onTakePicByCameraResult(String picPath, String extra) {
                    //直接拍摄返回
                   getP().uploadAttr(picPath);
                }

                @Override
                public void onTakeFileResult(List<CloudAttr> cloudAttrs, String extra) {
                    //暂时没用到
                }
            });
        }
    }



    @Override
    public void initData(Bundle savedInstanceState) {

        // The counter watchers are attached before the edit-flag watcher below. All of them also
        // fire when onNotifyDataChange sets loaded text.
        initTextNum();
        //文本框监听,监听内容变化状态
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText calls made by the code also land here, which is why onNotifyDataChange
                // clears the flag after filling the fields.
                editFormFlag = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etContent.addTextChangedListener(textWatcher);
        etRemark.addTextChangedListener(textWatcher);

        reportMethod = getIntent().getStringExtra("reportMethod");
        /*附件recycler*/
        attrRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The attachment list itself never scrolls vertically.
        attrRecycler.setLayoutManager(new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        attrAdapter = new SimpleSwipeRecyclerAdapter<CollectInfoResponse.AttachsBean>(getContext(),
                R.layout.layout_apply_attr_edit_item, Kits.Dimens.dpToPx(getContext(),80.0F),
                R.id.ll_container,R.id.ll_content) {
            @Override
            protected void convert(ViewHolder holder, final CollectInfoResponse.AttachsBean attrBean, int position) {
                holder.delegate().setImageResource(R.id.iv_file_conver, FileExtUtl.getFileTypeCover(attrBean.name));
                holder.delegate().setText(R.id.tv_file_name, attrBean.name);
                holder.delegate().setVisible(R.id.tv_file_size, !TextUtils.isEmpty(""));
                holder.delegate().setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteAttrFile(attrBean);
                                editFormFlag = true;
                            }
                        });
            }
        };

        attrAdapter.registerAdapterDataObserver(new SimpleDataObserver() {
            @Override
            public void onDataChanged() {
                // Runs on every data change. Two attachments show the count 2, and at zero the
                // title's whole parent row is hidden.
                tvAttrTitle.setText(String.format("附件:共%d个",attrAdapter.getItemCount()));
                ((ViewGroup)tvAttrTitle.getParent()).setVisibility(attrAdapter.getItemCount()>0?View.VISIBLE:View.GONE);
            }
        });
        attrRecycler.setAdapter(attrAdapter);
        // Both extras are stored on the presenter before doRefresh, at the end of this method,
        // starts loading.
        getP().put("id",getIntent().getStringExtra("id"));
        getP().put("scopeId",getIntent().getStringExtra("scopeId"));
        ItemClickSupport.addTo(attrRecycler)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
                        // Tapping a row opens the file using its name and httpPath.
                        CollectInfoResponse.AttachsBean file = attrAdapter.getItem(position);
                        FileExtUtl.viewAttr(NoticeReportActivity.this.getContext(),file.name,file.httpPath);
                    }
                });
        doRefresh();
    }

    @OnClick({R.id.fl_image, R.id.fl_attr, R.id.fl_camera})
    public void onViewClicked(View view) {
        int id = view.getId();
        /*本地图片*/
        if (id == R.id.fl_image) {
            ensureFileChoiceHelper();
            // If the permission request comes back false, the album is not opened and only a toast
            // is shown; the camera branch below behaves the same way.
            getRxPermissions().request(permissions).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted) {
                        fileChoiceHelper.choiceMultiAlbum();
                    } else {
                        ToastUtil.showToast(NoticeReportActivity.this.getContext(),"缺少必要权限,无法使用相机功能.");
                    }
                }
            });

            /*选取附件*/
        } else if (id == R.id.fl_attr) {
            // The picker's reply is handled in onActivityResult under REQUEST_CLOUD.
            Intent intent = new Intent(this, NoticeAttrActivity.class);
            startActivityForResult(intent, REQUEST_CLOUD);
            /*拍照*/
        } else if (id == R.id.fl_camera) {
            ensureFileChoiceHelper();
            getRxPermissions().request(permissions).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted) {
                        fileChoiceHelper.captureCamera();
                    } else {
                        ToastUtil.showToast(NoticeReportActivity.this.getContext(),"缺少必要权限,无法使用相机功能.");
                    }
                }
            });
        }
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_submit;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.action_submit){
            submitReport();
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void submitReport(){
        // Checks run in order and stop at the first failure. Receipt method "2" needs non-blank
        // content (spaces alone fail), method "1" needs at least one attachment, and then the time
        // window is checked.
        if (TextUtils.equals(reportMethod,"2") && TextUtils.isEmpty(etContent.getText().toString().trim())){
            ToastUtil.showToast("回执方式为内容, 内容不能为空");
            return;
        }
        if (TextUtils.equals(reportMethod,"1") && attrAdapter.getItemCount()==0){
            ToastUtil.showToast("回执方式为附件, 附件不能为空");
            return;
        }
        String reportEndTime = getIntent().getStringExtra(EXTRA_REPORT_END);
        // An empty end time means no deadline. Otherwise the end time is parsed to milliseconds
        // and compared with the synced clock, and submitting after it is refused.
        if (!TextUtils.isEmpty(reportEndTime)) {
            long parseEnd = FormHelper.parse("yyyy-MM-dd HH:mm:ss", reportEndTime);
            if (TimeSyncUtil.currentTimeMillis() > parseEnd) {
                ToastUtil.showToast("已超过回执提交截止时间,不能提交");
                return;
            }
        }

        String reportBeginTime = getIntent().getStringExtra(EXTRA_REPORT_BEGIN);
        if (!TextUtils.isEmpty(reportBeginTime)) {
            long parseBegin= FormHelper.parse("yyyy-MM-dd HH:mm:ss", reportBeginTime);
            // Submitting before the begin time is refused. A clock reading exactly equal to either
            // bound passes both checks.
            if (TimeSyncUtil.currentTimeMillis() < parseBegin) {
                ToastUtil.showToast("还未到回执开始提交时间,不能提交");
                return;
            }
        }
        // Reached only when every check above passes.
        setStatusSubmit("1");
    }

    public void setStatusSubmit(final String status){
        // Shared by save ("0") and submit ("1"); the remark text is sent under the key note.
        Map<String,Object> params = new HashMap<>();
        params.put("noticeId",getIntent().getStringExtra("id"));
        params.put("id",collectId);
        params.put("status",status); /*状态：0未提交 1已提交*/
        params.put("sid",getIntent().getStringExtra(EXTRA_SCOPE_ID)); /*申报主体id*/
        params.put("content",etContent.getText().toString());
        params.put("note",etRemark.getText().toString());
        // Only the first attachment's timestampId is sent. With no attachments the attachment key
        // is left out.
        if (attrAdapter.getDatas().size()>0){
            params.put("attachment",attrAdapter.getDatas().get(0).timestampId);
        }
        HttpHelper.trimNulls(params);
        // On success the same toast shows for both save and submit, and then the screen closes.
        getP().submit(params, new SimpleStatusCallback<SaveCollectResponse>() {
            @Override
            public void onSuccess(SaveCollectResponse saveCollectResponse) {
                ToastUtil.showToast("提交成功");
                finish();
            }
        });

    }

    @Override
    @NonNull
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_notice_report)
                .build();
    }

    @Override
    public void onNotifyDataChange(CollectInfoResponse collectInfoResponse) {
        //填写回执信息
        collectId = collectInfoResponse.id;
        // Kept on the presenter under COLLECT_ID, as well as in the collectId field that
        // setStatusSubmit sends.
        getP().put(COLLECT_ID,collectInfoResponse.id);
        String content = collectInfoResponse.getContent();
        etContent.setText(content);
        if (!TextUtils.isEmpty(content)) {
            tvNumContent.setText(String.format("%d/500", content.length()));
        }
        String note = collectInfoResponse.getNote();
        etRemark.setText(note);
        if (!TextUtils.isEmpty(note)) {
            tvNumRemark.setText(String.format("%d/500", note.length()));
        }

        // Loaded attachments replace the list only when the record has some; an empty list leaves
        // the current rows as they are.
        if (collectInfoResponse.attachs.size()>0) {
            attrAdapter.setData(collectInfoResponse.attachs);
            timestampId = collectInfoResponse.attachs.get(0).timestampId;
        }
        // Must come last. The setText calls above trigger the edit watcher, and without this reset
        // a freshly loaded record would count as edited and bring up the exit dialog.
        editFormFlag = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The file helper gets first claim on every result. When it consumes one, the picker
        // handling below is skipped.
        if (fileChoiceHelper!=null){
            if (fileChoiceHelper.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, whose result is not OK, changes nothing.
        if (resultCode == RESULT_OK) {
            //选择附件文件返回
            if (requestCode == REQUEST_CLOUD) {
                List<CloudAttr> cloudAttrs = data.getParcelableArrayListExtra("cloudAttr");
                // The chosen cloud files are uploaded in one presenter call. On success the
                // returned attachments are appended to the list.
                getP().uploadAttrFiles(cloudAttrs, new LoadingStatusCallback<List<CollectInfoResponse.AttachsBean>>(getContext()) {
                    @Override
                    public void onSuccess(List<CollectInfoResponse.AttachsBean> uploadCollectAttrResponses) {
                        List<CollectInfoResponse.AttachsBean> datas = new ArrayList<>();
                        for (CollectInfoResponse.AttachsBean attrsBean : uploadCollectAttrResponses) {
                            CollectInfoResponse.AttachsBean attrs = new CollectInfoResponse.AttachsBean();
                            attrs.id = attrsBean.id;
                            attrs.timestampId = attrsBean.timestampId;
                            attrs.name = attrsBean.name;
                            attrs.filesavingpath = attrsBean.filesavingpath;
                            attrs.httpPath = attrsBean.httpPath;
                            datas.add(attrs);
                        }
                        ToastUtil.showToast("上传附件成功");
                        attrAdapter.append(uploadCollectAttrResponses);
                    }
                });
            }
        }
    }

    private void initTextNum(){
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters of the current text, e.g. 12 characters shows "12/500".
                int length = s.toString().length();
                tvNumContent.setText(String.format("%d/500",length));
            }
        });
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                tvNumRemark.setText(String.format("%d/500",length));
            }
        });
    }

    /**
     * Builds a list row from the uploadInfo of one upload response, appends it and marks the form
     * as edited.
     */
    public void uploadAttrSuccess(UploadCollectAttrResponse attrResponse,String savePath) {
        editFormFlag = true;
        CollectInfoResponse.AttachsBean attachsBean = new CollectInfoResponse.AttachsBean();
        attachsBean.name = attrResponse.uploadInfo.name;
        attachsBean.filesavingpath = attrResponse.uploadInfo.filesavingpath;
        attachsBean.id = attrResponse.uploadInfo.id;
        attachsBean.groupname = attrResponse.uploadInfo.groupname;
        attachsBean.timestampId = attrResponse.uploadInfo.timestampId;
        attachsBean.httpPath = attrResponse.uploadInfo.httpPath;
        attrAdapter.append(attachsBean);
    }

    public void deleteAttrFile(final CollectInfoResponse.AttachsBean attrBean) {
        // The row is removed only after the server confirms the delete. A failed delete leaves the
        // row in place, although the tap has already set the edit flag.
        getP().deleteAttr(attrBean.id,new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String s) {
                ToastUtil.showToast("删除附件成功");
                attrAdapter.removeData(attrBean);
            }
        });
    }
}
