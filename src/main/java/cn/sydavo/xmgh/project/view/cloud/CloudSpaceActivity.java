/*
 * Shows a cloud file space as a toolbar activity with a pager of list fragments. The personal
 * space gets one page per file-type tab; every other space gets a single page. The activity keeps
 * the current space type in a static field and the open folder path in idList, a stack of folder
 * ids starting at "0". Fragments read both; they push a folder id when one is opened, and the back
 * key pops it before reloading. The permission response from the tab adapter fills the space
 * switcher. Button protocols decide which menu items, upload button and row actions appear.
 * Uploads and downloads are handed off as UpDownloadEvent posts on the bus, carrying the target
 * folder, space and organisation ids.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.event.BusProvider;
import cn.sydavo.xmgh.event.RxBusImpl;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.common.callback.SimpleDownloadListener;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.CloudAttr;
import cn.sydavo.xmgh.project.model.bean.CloudCatalogBean;
import cn.sydavo.xmgh.project.model.bean.OnLinePreviewResInfo;
import cn.sydavo.xmgh.project.model.bean.dto.event.SendCloudFileSuccessEvent;
import cn.sydavo.xmgh.project.model.bean.dto.event.UpDownloadEvent;
import cn.sydavo.xmgh.project.model.bean.dto.event.UploadCompleteEvent;
import cn.sydavo.xmgh.project.model.bean.dto.respone.CloudSpaceResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.CloudPowerResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.DownloadResponse;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.DownloadHelper;
import cn.sydavo.xmgh.project.utils.FileChoiceHelper;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.LoadingDialogUtil;
import cn.sydavo.xmgh.project.view.cloud.downupload.FileHelper;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;
import cn.sydavo.xmgh.project.view.h5.H5WebActivity;
import cn.sydavo.xmgh.project.widget.dialog.CommonEditDialog;
import cn.sydavo.xmgh.project.widget.pop.CloudUploadPop;

import com.blankj.rxbus.RxBus;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.list.CommonListAdapter;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.qd.eldanix.util.QDUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 云空间
 */
public class CloudSpaceActivity extends TabToolbarActivity<CloudSpacePresenter, CloudPowerResponse> {
    /**
     * Extra read in initData and passed to setCurrentSpace to pick the first space shown.
     */
    public static final String EXTRA_SPACE_TYPE = "spaceType";
    /**
     * Read from the intent in initData. When the activity was started through the two-argument
     * start, getStringExtra gives null here. The value is handed to every ListFragment page and to
     * ChooseFileActivity.
     */
    public String chatId = "";

    /**
     * Static, so it is shared by every instance of this activity and read directly by
     * ListFragment. Values "0" to "3" select the person, unit, department and public protocol
     * families in the switches below, and any other value falls into the "0" branch. Each launch
     * overwrites it through setCurrentSpace.
     */
    public static String spaceType = "0";

    /**
     * Label of the space switcher. It is checked while the switch popup is open and unchecked when
     * the popup is dismissed.
     */
    @BindView(R.id.ctv_space)
    public CheckedTextView ctvSpace;
    /**
     * Upload button. setCurrentSpace sets its visibility from the space's upload protocol.
     * ListFragment.setCatalog can hide it again when the listing lacks upload or use power, but
     * never shows it.
     */
    @BindView(R.id.iv_add_cloud)
    View vAddAttr;

    /**
     * Starts without a chat id, so chatId reads back null in initData.
     */
    public static void start(Context context, String spaceType) {
        Intent intent = new Intent(context, CloudSpaceActivity.class);
        intent.putExtra(EXTRA_SPACE_TYPE, spaceType);
        context.startActivity(intent);
    }


    /**
     * Adds a chat id extra, which is passed on to the list pages and to file selection.
     */
    public static void start(Context context, String spaceType, String chatId) {
        Intent intent = new Intent(context, CloudSpaceActivity.class);
        intent.putExtra(EXTRA_SPACE_TYPE, spaceType);
        intent.putExtra("chatId", chatId);
        context.startActivity(intent);
    }

    @Override
    protected CloudSpacePresenter createPresenter() {
        return new CloudSpacePresenter();
    }

    /**
     * Reads the extras and wires the switcher label to the popup. It then selects the initial
     * space, which also resets the folder path, reloads and rebuilds the menu. Finally it
     * subscribes to BusProvider's bus, keyed to this activity.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        chatId = getIntent().getStringExtra("chatId");
        ctvSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoticeAttrPop();
            }
        });
        // setCurrentSpace switches on this value, so the space-type extra is expected to be
        // present.
        setCurrentSpace(getIntent().getStringExtra(EXTRA_SPACE_TYPE));

        //发送成功后关闭
        BusProvider.getBus().subscribe(this, new RxBus.Callback<SendCloudFileSuccessEvent>() {
            @Override
            public void onEvent(SendCloudFileSuccessEvent cloudFileSuccessEvent) {
                finish();
            }
        });
    }

    /**
     * Popup offering camera, album and file upload; built on first click and reused.
     */
    CloudUploadPop cloudUploadPop;
    /**
     * Created lazily by ensureFileChoiceHelper. onActivityResult offers every result to it first
     * once it exists.
     */
    private FileChoiceHelper fileChoiceHelper;

    /**
     * Builds the helper only once. Only the single-path camera and album callbacks post uploads;
     * the list-based album and file callbacks have empty bodies.
     */
    private void ensureFileChoiceHelper() {
        if (fileChoiceHelper == null) {
            fileChoiceHelper = new FileChoiceHelper(this, new FileChoiceHelper.Callback() {
                @Override
                public void onTakePicByAlbumResult(List<String> attrList, String fromWhat) {

                }

                @Override
                public void onTakePicByCameraResult(String path, String fromWhat) {
                    // Action 2 goes with the upload URL here, while ListFragment uses action 1 for
                    // downloads. The target folder is the last id of idList, which is the folder
                    // being listed. Example: a path of ["0","17","42"] uploads into "42", and
                    // ["0"] uploads to the root.
                    UpDownloadEvent event = new UpDownloadEvent();
                    event.action = 2;
                    event.fileInfo.spaceType = spaceType;
                    event.fileInfo.fileName = FileHelper.getFileName(path);
                    event.fileInfo.folderId = idList.get(idList.size() - 1);
                    // Upload endpoint is the OA base URL from Constants with the upload path
                    // appended.
                    event.fileInfo.url = String.format("%sapp/cloud/uploadFile.action", Constants.Url.getBaseOaUrl());
                    event.fileInfo.file = new File(path);
                    event.fileInfo.fileSize = FileHelper.getFileSize(event.fileInfo.file);
                    // The space and organisation ids come from CloudProvider for the static
                    // spaceType, read when the callback runs.
                    event.fileInfo.spaceId = CloudProvider.getSpaceId(spaceType);
                    event.fileInfo.organizationId = CloudProvider.getOrgIdFromSpaceType(spaceType);
                    RxBusImpl.get().post(event);

                }

                @Override
                public void onTakePicByAlbumResult(String path, String fromWhat) {
                    // Same upload event as the camera path, built from a single album path.
                    UpDownloadEvent event = new UpDownloadEvent();
                    event.action = 2;
                    event.fileInfo.spaceType = spaceType;
                    event.fileInfo.fileName = FileHelper.getFileName(path);
                    event.fileInfo.folderId = idList.get(idList.size() - 1);
                    event.fileInfo.url = String.format("%sapp/cloud/uploadFile.action", Constants.Url.getBaseOaUrl());
                    event.fileInfo.file = new File(path);
                    event.fileInfo.fileSize = FileHelper.getFileSize(event.fileInfo.file);
                    event.fileInfo.spaceId = CloudProvider.getSpaceId(spaceType);
                    event.fileInfo.organizationId = CloudProvider.getOrgIdFromSpaceType(spaceType);
                    RxBusImpl.get().post(event);
                }

                @Override
                public void onTakeFileResult(List<CloudAttr> attrList, String fromWhat) {

                }
            });
        }
    }

    /**
     * Requested as one batch for both camera and album; the subscriber receives a single Boolean
     * for the whole batch.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,};

    /**
     * The popup is built once, but its listener is set anew on every click, after the popup is
     * shown.
     */
    @OnClick(R.id.iv_add_cloud)
    public void onAddClick() {
        if (cloudUploadPop == null) {
            cloudUploadPop = new CloudUploadPop(getContext());
        }
        cloudUploadPop.showPopupWindow();
        cloudUploadPop.setPopListener(new CloudUploadPop.CloudUploadPopListener() {
            @Override
            public void onCamera() {
                ensureFileChoiceHelper();
                // Camera capture starts only when the permission result is true; otherwise a toast
                // explains the refusal.
                getRxPermissions().request(permissions).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            fileChoiceHelper.captureCamera();
                        } else {
                            ToastUtil.showToast(getContext(), "缺少必要权限,无法使用相机功能.");
                        }
                    }
                });
            }

            @Override
            public void onAlbum() {
                ensureFileChoiceHelper();
                // Album picking is gated by the same permission batch and uses the same refusal
                // toast as the camera path.
                getRxPermissions().request(permissions).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            fileChoiceHelper.choiceAlbum();
                        } else {
                            ToastUtil.showToast(getContext(), "缺少必要权限,无法使用相机功能.");
                        }
                    }
                });


            }

            @Override
            public void onFile() {
                // Opens the system chooser for any openable content; the pick comes back in
                // onActivityResult under REQUEST_UPLOAD_FILE. If no app can handle the intent,
                // ActivityNotFoundException is caught and a toast is shown.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                try {
                    Intent chooserIntent = Intent.createChooser(intent, getResources().getString(R.string.select_file));
                    startActivityForResult(chooserIntent, REQUEST_UPLOAD_FILE);
                } catch (android.content.ActivityNotFoundException ex) {
                    QDUtil.showToast(CloudSpaceActivity.this, getResources().getString(R.string.file_management_application_not_found));
                }
            }
        });
    }

    /**
     * Request code matched in onActivityResult for the file chooser.
     */
    public static final int REQUEST_UPLOAD_FILE = 291; // 选择文件


    /**
     * Results the file-choice helper reports as handled (camera and album) stop here. Of the rest,
     * only RESULT_OK with the upload request code and non-null data leads to an upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (fileChoiceHelper != null && fileChoiceHelper.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_UPLOAD_FILE && data != null) {
                // Copying the picked content from its URI into a File and measuring it run on an
                // RxJava computation worker, away from the main thread. The event is then posted
                // from that worker thread.
                Scheduler.Worker worker = Schedulers.computation().createWorker();
                worker.schedule(new Runnable() {
                    @Override
                    public void run() {
                        UpDownloadEvent event = new UpDownloadEvent();
                        event.action = 2;
                        event.fileInfo.spaceType = spaceType;
                        // The display name is read from the URI. The size is measured on the
                        // copied file, so both depend on the copy succeeding.
                        event.fileInfo.fileName = FileHelper.getFileNameFromUri(getContext(), data.getData());
                        event.fileInfo.folderId = idList.get(idList.size() - 1);
                        event.fileInfo.url = String.format("%sapp/cloud/uploadFile.action", Constants.Url.getBaseOaUrl());
                        event.fileInfo.file = FileHelper.copyFileFromUri(getContext(), data.getData());
                        event.fileInfo.fileSize = FileHelper.getFileSize(event.fileInfo.file);
                        event.fileInfo.spaceId = CloudProvider.getSpaceId(spaceType);
                        event.fileInfo.organizationId = CloudProvider.getOrgIdFromSpaceType(spaceType);
                        RxBusImpl.get().post(event);
                    }
                });
            }
        }
    }


    /**
     * Folder-name dialog, created on first use by showInputNameDialog and reused afterwards.
     */
    private CommonEditDialog dialog;

    /**
     * Returns the pager adapter's current page cast to ListFragment, or null while the pager has
     * no adapter. Callers in this activity use the result directly, so they rely on the adapter
     * being set.
     */
    public ListFragment getCurrentFragment() {
        FragmentStatePagerAdapterEx pagerAdapterEx = (FragmentStatePagerAdapterEx) viewPager.getAdapter();
        if (pagerAdapterEx != null) {
            return (ListFragment) pagerAdapterEx.getCurrent();
        }
        return null;
    }

    /**
     * Folder path shared with every normal-mode ListFragment through getIdList. It starts as
     * ["0"], and its last element is the folder being listed. Opening a folder appends its id,
     * back pops one, and switching space or picking a space crumb resets it to ["0"].
     */
    public ArrayList<String> idList = new ArrayList<>(Arrays.asList("0"));

    /**
     * With only the root left, the activity closes as usual. Deeper, the last id is dropped and
     * the current page reloads. Example: ["0","17","42"] becomes ["0","17"] and folder 17 is
     * listed again.
     */
    @Override
    public void onBackPressed() {
        if (idList.size() == 1) {
            super.onBackPressed();
        } else {
            idList.remove(idList.size() - 1);
            getCurrentFragment().doRefresh();
        }
    }

    /**
     * Asks the presenter; ListFragment has its own hasButton that queries MenuProvider instead.
     */
    public boolean hasButton(String protocol) {
        return getP().hasButton(protocol);
    }

    /**
     * Each space type has its own menu resource; unknown types fall back to the personal menu,
     * like the default branches elsewhere.
     */
    @Override
    public int getOptionsMenuId() {
        switch (spaceType) {
            case "1"://单位云空间
                return R.menu.menu_cloud_space_unit;
            case "2"://部门云空间
                return R.menu.menu_cloud_space_department;
            case "3"://共享云空间
                return R.menu.menu_cloud_space_share;
            case "0"://个人云空间
            default:
                return R.menu.menu_cloud_space_normal;
        }
    }

    /**
     * Shows or hides new-folder, recycle-bin and transfer-list by the space's protocols.
     * findItem's result is used directly, so every one of the four menus must define these three
     * ids. setCurrentSpace invalidates the menu so this runs again after a switch.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        switch (spaceType) {
            case "1"://单位云空间
                menu.findItem(R.id.action_folder).setVisible(hasButton("workbench/cloudSpace/unit/newFolder"));
                menu.findItem(R.id.action_recycle).setVisible(hasButton("workbench/cloudSpace/unit/recycleBin"));
                menu.findItem(R.id.action_upload_list).setVisible(hasButton("workbench/cloudSpace/unit/transferList"));
                break;
            case "2"://部门云空间
                menu.findItem(R.id.action_folder).setVisible(hasButton("workbench/cloudSpace/department/newFolder"));
                menu.findItem(R.id.action_recycle).setVisible(hasButton("workbench/cloudSpace/department/recycleBin"));
                menu.findItem(R.id.action_upload_list).setVisible(hasButton("workbench/cloudSpace/department/transferList"));
                break;
            case "3"://共享云空间
                menu.findItem(R.id.action_folder).setVisible(hasButton("workbench/cloudSpace/public/newFolder"));
                menu.findItem(R.id.action_recycle).setVisible(hasButton("workbench/cloudSpace/public/recycleBin"));
                menu.findItem(R.id.action_upload_list).setVisible(hasButton("workbench/cloudSpace/public/transferList"));

                break;
            case "0"://个人云空间
            default:
                menu.findItem(R.id.action_folder).setVisible(hasButton("workbench/cloudSpace/person/newFolder"));
                menu.findItem(R.id.action_recycle).setVisible(hasButton("workbench/cloudSpace/person/recycleBin"));
                menu.findItem(R.id.action_upload_list).setVisible(hasButton("workbench/cloudSpace/person/transferList"));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Each action opens another screen with the current space type and, where needed, the current
     * page's file type and space id. No case consumes the event, so the superclass result is
     * always returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_file://选择文件
                ListFragment listFragment = getCurrentFragment();
                // Passes idList itself along with the page's file type and space id. The
                // long-press path in ListFragment passes a copy instead.
                ChooseFileActivity.start(this, spaceType, idList, listFragment.getFileType(), getCurrentFragment().spaceId, chatId);
                break;
            case R.id.action_folder://新建文件夹
                showInputNameDialog();

                break;
            case R.id.action_recycle://回收站
                RecycleBinActivity.start(this, spaceType, getCurrentFragment().spaceId);

                break;
            case R.id.action_search://搜索
                // The "idList" key matches what ListFragment.getIdList reads from its arguments in
                // search mode. The bundle holds the path as it stands when search is opened.
                Bundle bundle = new Bundle();
                bundle.putString("fileType", "0");
                bundle.putStringArrayList("idList", idList);
                SearchProxyActivity.start(this, ListFragment.class, "", bundle);
                break;
            case R.id.action_upload_list://文件传输记录
                TransferActivity.start(this, spaceType);
                break;
            case R.id.action_catalog_unit://单位目录
                // A stored space id of "0" is treated as no access, so only a toast is shown; any
                // other id opens the catalog for type "1".
                if (TextUtils.equals(CloudProvider.getOrgSpaceId(), "0")) {
                    ToastUtil.showToast("暂无权限，请后台设置");
                } else {
                    CloudCatalogActivity.start(this, "1");
                }
                break;
            case R.id.action_unit://单位切换
                // Picks a unit or department on another screen. The page's spaceId is then re-read
                // from CloudProvider in ListFragment.onResumeLazy.
                CloudOrgSwitchActivity.start(this, "1");
                break;
            case R.id.action_department://部门切换
                CloudOrgSwitchActivity.start(this, "2");
                break;
            case R.id.action_catalog_department://部门目录
                if (TextUtils.equals(CloudProvider.getDepartmentSpaceId(), "0")) {
                    ToastUtil.showToast("暂无权限，请后台设置");
                } else {
                    CloudCatalogActivity.start(this, "2");
                }
                break;
            case R.id.action_catalog_share://共享目录
                if (TextUtils.equals(CloudProvider.getShareSpaceId(), "0")) {
                    ToastUtil.showToast("暂无权限，请后台设置");
                } else {
                    CloudCatalogActivity.start(this, "3");
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog is reused, but its listener is replaced on each call. On confirm, the folder is
     * created under the current page's innermost folder, and that same page is reloaded on
     * success.
     */
    private void showInputNameDialog() {
        if (dialog == null) {
            dialog = new CommonEditDialog(this);
        }
        dialog.setListener(new CommonEditDialog.SureDialogListener() {
            @Override
            public void onSure(String newName) {
                dialog.dismiss();


                ListFragment listFragment = getCurrentFragment();
                listFragment.createFolder(newName, new SimpleStatusCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.showToast("新建成功");
                        //刷新列表
                        listFragment.doRefresh();
                    }
                });
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected Toolbar createToolBar(ViewGroup parent) {
        return (Toolbar) LayoutInflater.from(this).inflate(R.layout.layout_cloud_space_toolbar, parent, false);
    }

    /**
     * Space switcher dropdown, built on the first showNoticeAttrPop call and anchored below the
     * toolbar.
     */
    ListPopupWindow cloudAttrPopwindow;


    /**
     * Spaces the user may view, refilled in TabAdapter.setBean and handed to the switcher adapter
     * when the popup is built.
     */
    private List<CloudSpaceBean> titleList = new ArrayList<>();

    /**
     * Builds the popup once. Picking a row switches to that space and dismisses the popup, and
     * dismissal unchecks the label. The label is checked just before each show.
     */
    public void showNoticeAttrPop() {
        if (cloudAttrPopwindow == null) {
            cloudAttrPopwindow = new ListPopupWindow(this);
            cloudAttrPopwindow.setAnchorView(getToolbar());
            cloudAttrPopwindow.setModal(true);
            cloudAttrPopwindow.setDropDownGravity(Gravity.BOTTOM);
            CommonListAdapter adapter = new CommonListAdapter<CloudSpaceBean>(this, R.layout.layout_workbench_stage_item) {
                @Override
                protected void convert(ViewHolder holder, CloudSpaceBean cloudSpaceBean, int position) {
                    holder.delegate().setImageResource(R.id.iv_tag, cloudSpaceBean.tagRes);

                    CheckedTextView ctv = (CheckedTextView) holder.getView(R.id.tv_title);
                    // A row counts as selected when its type equals the static spaceType; it then
                    // gets the primary colour and a trailing tick, and others get black text and
                    // no icon.
                    boolean isCheck = TextUtils.equals(cloudSpaceBean.spaceType, spaceType);
                    System.out.println("===云空间checked===" + isCheck);
                    System.out.println("===云空间title===" + cloudSpaceBean.title);
                    ctv.setChecked(isCheck);
                    ctv.setText(cloudSpaceBean.title);
                    ctv.setTextColor(isCheck ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.color_tx_black));
                    ctv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, isCheck ? R.mipmap.ic_arrow_ok_blue  : 0, 0);
                }
            };
            adapter.setData(titleList);
            cloudAttrPopwindow.setAdapter(adapter);
            cloudAttrPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ctvSpace.setChecked(false);
                }
            });
            cloudAttrPopwindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CloudSpaceBean item = (CloudSpaceBean) adapter.getItem(position);
                    setCurrentSpace(item.spaceType);
                    cloudAttrPopwindow.dismiss();
                }
            });
        }
        // Checked here and unchecked by the dismiss listener, so the label mirrors whether the
        // popup is open.
        ctvSpace.setChecked(true);
        cloudAttrPopwindow.show();

    }

    /**
     * The static spaceType is set first so the reload, the menu rebuild and the label switch below
     * all see the new space. The label and upload button then follow that space's upload protocol.
     * Example: "2" shows the department label, and shows the upload button only if
     * ".../department/upload" is granted.
     */
    public void setCurrentSpace(@NonNull String aSpaceType) {
        spaceType = aSpaceType;
        // The folder path belongs to the space left: the new space opens at its root.
        idList.clear();
        idList.add("0");
        doRefresh();
        supportInvalidateOptionsMenu();

        switch (aSpaceType) {
            case "1"://单位云空间
                ctvSpace.setText("单位云空间");
                vAddAttr.setVisibility(hasButton("workbench/cloudSpace/unit/upload") ? View.VISIBLE : View.GONE);
                break;
            case "2"://部门云空间
                ctvSpace.setText("部门云空间");
                vAddAttr.setVisibility(hasButton("workbench/cloudSpace/department/upload") ? View.VISIBLE : View.GONE);
                break;
            case "3"://共享云空间
                ctvSpace.setText("共享云空间");
                vAddAttr.setVisibility(hasButton("workbench/cloudSpace/public/upload") ? View.VISIBLE : View.GONE);
                break;
            case "0"://个人云空间
            default:
                ctvSpace.setText("个人云空间");
                vAddAttr.setVisibility(hasButton("workbench/cloudSpace/person/upload") ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the pager adapter together with the handler for the permission response. The handler
     * stores the response, rebuilds the switcher list and then checks the current space. If the
     * user may view it, the pages are flushed; otherwise the activity closes.
     */
    @Override
    public TabAdapter<CloudPowerResponse> createAdapter() {
        return new TabAdapter<CloudPowerResponse>() {
            @Override
            public void setBean(CloudPowerResponse bean) {
                // Stored before anything else, so space and organisation ids read later through
                // CloudProvider come from this response.
                CloudProvider.save(bean);
                System.out.println("====个人云空间数据===" + new Gson().toJson(bean));
                titleList.clear();
                if (TextUtils.equals(bean.openPersonSpace, "1")) {
                    titleList.add(new CloudSpaceBean("个人云空间", R.mipmap.ic_work_dialog, "0"));
                }
                if (TextUtils.equals(bean.viewPowerDet, "1")) {
                    titleList.add(new CloudSpaceBean("部门云空间", R.mipmap.ic_work_dialog, "2"));
                }
                if (TextUtils.equals(bean.viewPower, "1")) {
                    titleList.add(new CloudSpaceBean("单位云空间", R.mipmap.ic_work_dialog, "1"));
                }
                if (TextUtils.equals(bean.viewPowerShare, "1")) {
                    titleList.add(new CloudSpaceBean("共享云空间", R.mipmap.ic_work_dialog, "3"));
                }
                // The current space must be one the response lets the user view. Example: only
                // viewPower is "1" and spaceType is "0". The switcher then lists just the unit
                // space, but this test fails because openPersonSpace is not "1", so a toast is
                // shown and the activity finishes.
                if ((TextUtils.equals(bean.openPersonSpace, "1") && TextUtils.equals(spaceType, "0"))
                        || (TextUtils.equals(bean.viewPower, "1") && TextUtils.equals(spaceType, "1"))
                        || (TextUtils.equals(bean.viewPowerDet, "1") && TextUtils.equals(spaceType, "2"))
                        || (TextUtils.equals(bean.viewPowerShare, "1") && TextUtils.equals(spaceType, "3"))
                ) {
                    adapterEx.flush();
                } else {
                    ToastUtil.showToast("当前用户无查看云空间权限");
                    finish();
                }
            }

            // Created on the first getAdapter call and returned on every later one, so flush
            // always acts on the pager's adapter.
            FragmentStatePagerAdapterEx adapterEx;

            @Override
            public PagerAdapter getAdapter() {
                if (adapterEx == null) {
                    adapterEx = new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
                        private String[] titles = new String[]{"全部", "文档", "图片", "视频"};

                        @Override
                        public Fragment getItem(int position) {
                            // Page 0 lists every type (empty file type); every other page passes
                            // its position as the type string. Example: page 2 creates a fragment
                            // with file type "2".
                            return ListFragment.newInstance(position == 0 ? "" : position + "", chatId);
                        }

                        @Override
                        public int getCount() {
                            // Four tabs only in the personal space ("0"). Every other space has
                            // one page, titled with the first entry.
                            return TextUtils.equals(spaceType, "0") ? titles.length : 1;
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            return titles[position];
                        }
                    };
                }
                return adapterEx;
            }
        };
    }

    /**
     * Dismisses the switcher popup if it is still showing when the activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cloudAttrPopwindow != null && cloudAttrPopwindow.isShowing()) {
            cloudAttrPopwindow.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_space;
    }

    /**
     * 云空间 列表
     */
    public static class ListFragment extends RvLazyFragment<ListPresenter, CloudSpaceResponse> implements Searchable {

        /**
         * Bound by the generated view binding. llCatalog and rvCatalog hold the breadcrumb row
         * used for non-personal spaces.
         */
        @BindView(R.id.fl_edit_container)
        FrameLayout flEditContainer;
        @BindView(R.id.tv_unfavorite)
        RoundTextView rtvSetRead;
        @BindView(R.id.ll_catalog)
        LinearLayout llCatalog;
        @BindView(R.id.rv_catalog)
        RecyclerView rvCatalog;


        /**
         * Set through onBind when the fragment is hosted by a search screen; null means normal
         * mode. getIdList, initData and onResumeLazy all branch on it.
         */
        private SearchView searchView;
        /**
         * Row action popup, created once and re-enabled per row before each show.
         */
        CloudListPop cloudListPop;
        CommonEditDialog editDialog;//重命名

        /**
         * File type and chat id travel as arguments, which the fragment framework keeps when it
         * recreates the fragment.
         */
        public static ListFragment newInstance(String fileType, String chatId) {

            Bundle args = new Bundle();
            args.putString(EXTRA_FILE_TYPE, fileType);
            args.putString("chatId", chatId);
            ListFragment fragment = new ListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public static final String EXTRA_FILE_TYPE = "file_type";

        /**
         * Pull-to-refresh and retry are on and load-more is off, so the list is filled by
         * refreshes.
         */
        @NonNull
        @Override
        public RvContract.V.Config getConfig() {
            return super.getConfig().newBuilder().setManualRefreshAble(true).setRetryAble(true).setLoadMoreAble(false).build();
        }

        /**
         * Each row shows date, name, icon and a count or size. A tap opens a file preview or
         * enters a folder. A long press starts multi-select. The more button opens the
         * permission-gated action popup.
         */
        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<CloudSpaceResponse.RowsBean>(getContext(), R.layout.adapter_cloudspace_floder) {
                @Override
                protected void convert(ViewHolder holder, CloudSpaceResponse.RowsBean rowsBean, int position) {
                    holder.delegate().setText(R.id.tv_date, rowsBean.getUpdateTime());
                    // File type "0" marks a folder: its name stands alone and the count line shows
                    // its child size. Other rows append the type as an extension and choose an
                    // icon from it. Example: name "report" with type "pdf" shows "report.pdf".
                    if (TextUtils.equals(rowsBean.getFileType(), "0")) {
                        //文件夹
                        holder.delegate().setText(R.id.tv_name, rowsBean.getFileName());
                        holder.delegate().setImageResource(R.id.iv_file, R.mipmap.ic_file);
                        holder.delegate().setText(R.id.tv_num, String.format("文件：%s个", rowsBean.getChildSize()));
                    } else {
                        holder.delegate().setText(R.id.tv_name, rowsBean.getFileName() + "." + rowsBean.getFileType());
                        holder.delegate().setImageResource(R.id.iv_file, FileExtUtl.getFileTypeImg("." + rowsBean.getFileType()));
                        holder.delegate().setText(R.id.tv_num, rowsBean.getFileSize());
                    }

                    //点击
                    holder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A file tap first fetches the file's download URLs and then asks the
                            // online preview service to convert the first one. A result of 0 with
                            // a non-empty URL opens that URL in H5WebActivity; anything else shows
                            // a toast.
                            if (!TextUtils.equals(rowsBean.getFileType(), "0")) {
                                //点击文件, 根据fileId 查询该文件的下载地址 列表
                                try {
                                    getP().getDownloadUrl(String.valueOf(rowsBean.getId())).subscribe(new Consumer<List<DownloadResponse>>() {
                                        @Override
                                        public void accept(List<DownloadResponse> downloadResponses) throws Exception {
                                            // An empty URL list leads to no preview request and no
                                            // message.
                                            if (downloadResponses.size() > 0) {
                                                DownloadResponse downloadRes = downloadResponses.get(0);
                                                RxUtil.subscribe(
                                                        Api.getOnLinePreViewFileService()
                                                                .onLinePreviewOnLineFile(downloadRes.url, downloadRes.fileName)
                                                                .compose(RxUtil.applyIoAndMain()),
                                                        new SimpleStatusCallback<OnLinePreviewResInfo>() {
                                                            @Override
                                                            public void onSuccess(@Nullable OnLinePreviewResInfo onLinePreviewResInfo) {
                                                                // Both onSuccess and onFail close the loading
                                                                // dialog.
                                                                LoadingDialogUtil.dismissLoading();
                                                                super.onSuccess(onLinePreviewResInfo);
                                                                OnLinePreviewResInfo tempResManager = onLinePreviewResInfo;
                                                                if (tempResManager.getResponse().getResult() == 0 && !TextUtils.isEmpty(tempResManager.getResponse().getUrl())) {
                                                                    H5WebActivity.start(getContext(), tempResManager.getResponse().getUrl());
                                                                } else {
                                                                    ToastUtil.showToast("该文件无法阅览");
                                                                }
                                                            }

                                                            @Override
                                                            public void onFail(CharSequence errMsg, Throwable e) {
                                                                super.onFail(errMsg, e);
                                                                ToastUtil.showToast(errMsg.toString());


                                                                LoadingDialogUtil.dismissLoading();
                                                            }
                                                        }, "该文件无法阅览");


                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                //点击文件夹
                                getIdList().add(rowsBean.getId());
                                // Opening a folder pushes its id onto the shared path and reloads.
                                // The back key or a breadcrumb click removes it again.
                                doRefresh();
                            }
                        }
                    });

                    //长按
                    holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Vibrates for 100 ms, then opens multi-select with a copy of the path
                            // plus the page's file type, space id and chat id.
                            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(100);
                            ChooseFileActivity.start(getContext(), spaceType, new ArrayList<>(getIdList()), getFileType(), spaceId, getChatId());
                            return true;
                        }
                    });


                    //更多
                    holder.getView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is created once and reconfigured per row. Delete,
                            // download, move and rename follow the space's protocols. Share
                            // additionally requires a file, meaning a type other than "0".
                            if (cloudListPop == null) {
                                cloudListPop = new CloudListPop(context);
                            }
                            switch (spaceType) {
                                case "1"://单位云空间
                                    cloudListPop.enableDelete(hasButton("workbench/cloudSpace/unit/delete"));
                                    cloudListPop.enableDownLoad(hasButton("workbench/cloudSpace/unit/download"));
                                    cloudListPop.enableMove(hasButton("workbench/cloudSpace/unit/move"));
                                    cloudListPop.enableRename(hasButton("workbench/cloudSpace/unit/rename"));
                                    cloudListPop.enableShare(!TextUtils.equals(rowsBean.getFileType(), "0") && hasButton("workbench/cloudSpace/unit/share"));

                                    break;
                                case "2"://部门云空间
                                    cloudListPop.enableDelete(hasButton("workbench/cloudSpace/department/delete"));
                                    cloudListPop.enableDownLoad(hasButton("workbench/cloudSpace/department/download"));
                                    cloudListPop.enableMove(hasButton("workbench/cloudSpace/department/move"));
                                    cloudListPop.enableRename(hasButton("workbench/cloudSpace/department/rename"));
                                    cloudListPop.enableShare(!TextUtils.equals(rowsBean.getFileType(), "0") && hasButton("workbench/cloudSpace/department/share"));

                                    break;
                                case "3"://共享云空间
                                    cloudListPop.enableDelete(hasButton("workbench/cloudSpace/public/delete"));
                                    cloudListPop.enableDownLoad(hasButton("workbench/cloudSpace/public/download"));
                                    cloudListPop.enableMove(hasButton("workbench/cloudSpace/public/move"));
                                    cloudListPop.enableRename(hasButton("workbench/cloudSpace/public/rename"));
                                    cloudListPop.enableShare(!TextUtils.equals(rowsBean.getFileType(), "0") && hasButton("workbench/cloudSpace/public/share"));

                                    break;
                                case "0"://个人云空间
                                default:
                                    cloudListPop.enableDelete(hasButton("workbench/cloudSpace/person/delete"));
                                    cloudListPop.enableDownLoad(hasButton("workbench/cloudSpace/person/download"));
                                    cloudListPop.enableMove(hasButton("workbench/cloudSpace/person/move"));
                                    cloudListPop.enableRename(hasButton("workbench/cloudSpace/person/rename"));
                                    cloudListPop.enableShare(!TextUtils.equals(rowsBean.getFileType(), "0") && hasButton("workbench/cloudSpace/person/share"));

                            }

                            // The listener is set after showing and replaced per row, so the
                            // actions apply to the row whose more button was tapped last.
                            cloudListPop.showPopupWindow(holder.getView(R.id.iv_more));
                            cloudListPop.setPopListener(new CloudListPop.PopListener() {
                                @Override
                                public void onDelete() {
                                    getP().delete(String.valueOf(rowsBean.getId()), new SimpleStatusCallback<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            // The row is removed at its current position;
                                            // the list is not fetched again.
                                            int index = -1;
                                            // The row is matched by identity, not equals. If a
                                            // refresh has replaced the row objects meanwhile,
                                            // index stays -1 and no row is removed locally.
                                            for (int i = 0; i < getItemCount(); i++) {
                                                if (getItem(i) == rowsBean) {
                                                    index = i;
                                                    break;
                                                }
                                            }
                                            if (index >= 0) {
                                                removeAt(index);
                                                notifyItemRemoved(index);
                                            }
                                            ToastUtil.showToast("删除成功");

                                        }
                                    });
                                }

                                @Override
                                public void onDownload() {
                                    // Each URL returned for the row becomes its own download event
                                    // with action 1, using the response's full file name and size.
                                    // A row with several URLs therefore queues several downloads.
                                    getP().getDownloadUrl(String.valueOf(rowsBean.getId())).flatMap(new Function<List<DownloadResponse>, MaybeSource<List<DownloadResponse>>>() {
                                        @Override
                                        public MaybeSource<List<DownloadResponse>> apply(List<DownloadResponse> downloadResponses) throws Exception {
                                            return Maybe.just(downloadResponses);
                                        }
                                    }).subscribe(new Consumer<List<DownloadResponse>>() {
                                        @Override
                                        public void accept(List<DownloadResponse> downloadResponses) throws Exception {
                                            for (DownloadResponse downloadResponse : downloadResponses) {
                                                UpDownloadEvent event = new UpDownloadEvent();
                                                event.action = 1;
                                                event.fileInfo.url = downloadResponse.url;
                                                event.fileInfo.fileName = downloadResponse.fileNameAll;
                                                event.fileInfo.fileSize = downloadResponse.fileSize;
                                                RxBusImpl.get().post(event);
                                            }
                                        }
                                    });


                                }

                                @Override
                                public void onShare() {
                                    // Fetches a single download response with a loading callback,
                                    // then hands its URL with the row's type, name and id to
                                    // IMProvider.
                                    getP().getDownLoadUrl(rowsBean.getId(), new LoadingStatusCallback<DownloadResponse>(getContext()) {
                                        @Override
                                        public void onSuccess(@Nullable DownloadResponse downloadResponse) {
                                            IMProvider.shareCloudFile(getContext(), rowsBean.getFileType(), downloadResponse.url, rowsBean.getFileName(), rowsBean.getId());
                                        }
                                    });
                                }

                                // Downloads url to the given file's path and shares that file once
                                // the download listener reports success.
                                private void downloadToShare(File file, String url) {
                                    String path = file.getAbsolutePath();
                                    DownloadHelper downloadHelper = new DownloadHelper(context, path, url);
                                    downloadHelper.setListener(new SimpleDownloadListener<File>() {
                                        @Override
                                        public void onSuccess(File downloadedFile) {
                                            toShare(file);
                                        }
                                    });
                                    downloadHelper.download();
                                }

                                private void toShare(File file) {
                                    IMProvider.shareFile(getContext(), file);
                                }

                                // The rename dialog is created once with its title and hint, then
                                // rebound to this row on each call. Success reloads the whole list
                                // rather than patching the row.
                                @Override
                                public void onRename() {
                                    //编辑name
                                    if (editDialog == null) {
                                        editDialog = new CommonEditDialog(context);
                                        editDialog.setTitle("重命名");
                                        editDialog.setHint("请输入名称");
                                    }

                                    editDialog.setListener(new CommonEditDialog.SureDialogListener() {
                                        @Override
                                        public void onSure(String text) {
                                            editDialog.dismiss();
                                            getP().rename(String.valueOf(rowsBean.getId()), text, new SimpleStatusCallback<String>() {
                                                @Override
                                                public void onSuccess(String s) {
                                                    ToastUtil.showToast("重命名成功");
                                                    doRefresh();
                                                }

                                                @Override
                                                public void onFail(CharSequence msg, Throwable e) {
                                                    super.onFail(msg, e);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                    editDialog.show();
                                }

                                // Opens the move screen with the row id and space type; this page
                                // is reloaded later by onResumeLazy rather than here.
                                @Override
                                public void onMove() {
                                    MoveFileToActivity.start(context, String.valueOf(rowsBean.getId()), spaceType);
                                }
                            });

                        }
                    });

                }
            };
        }

        /**
         * Every load first updates the breadcrumb and upload button from the response map. A
         * refresh then replaces the rows, and any other load appends them.
         */
        @Override
        public void onNotifyDataChange(boolean isRefresh, CloudSpaceResponse data) {
            setCatalog(data.getMap());
            if (isRefresh) {
                ((CommonRecyclerAdapter) getAdapter()).setData(data.getRows());
            } else {
                ((CommonRecyclerAdapter) getAdapter()).appendDataNotifyInsert(data.getRows());
            }
        }

        /**
         * The parent is the last path element. Example: path ["0","17"] creates inside 17, and
         * ["0"] creates at the root.
         */
        public void createFolder(String newName, SimpleStatusCallback<Object> callback) {
            getP().createFolder(getIdList().get(getIdList().size() - 1)/*上级id*/, newName, spaceId, callback);
        }

        /**
         * The presenter gets the file type from the arguments, so newInstance must have set them
         * before the presenter is created.
         */
        @Override
        public ListPresenter createPresenter() {
            return new ListPresenter(getFileType());
        }

        /**
         * Space id for the current space type, re-read from CloudProvider on each resume and
         * changed by picking a space crumb. It is null before the first resume. It is passed to
         * createFolder and, through the activity, to file choice and the recycle bin.
         */
        String spaceId;

        /**
         * In normal mode this returns the activity's live idList, so edits here move the
         * activity's path too, and the host must be a CloudSpaceActivity. In search mode it
         * returns the list stored under "idList" in the arguments.
         */
        public List<String> getIdList() {
            if (searchView == null) {
                return ((CloudSpaceActivity) getActivity()).idList;
            } else {
                return getArguments().getStringArrayList("idList");
            }
        }

        /**
         * Empty for the first page and the page position for the others, as set by the pager in
         * getItem.
         */
        public String getFileType() {
            return getArguments().getString(ListFragment.EXTRA_FILE_TYPE);
        }

        public String getChatId() {
            return getArguments().getString("chatId");
        }

        /**
         * Registers on the bus and adds the divider. Normal mode builds the breadcrumb and loads.
         * Search mode hides all list states until search supplies a keyword.
         */
        @Override
        public void initData(Bundle savedInstanceState) {
            initBus();
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
            getRecyclerView().addItemDecoration(dividerItemDecoration);

            if (searchView == null) {
                initCatalog();
                doRefresh();
            } else {
                getEasyRecyclerView().hideAll();
            }
        }

        /**
         * Each resume re-reads the space id and, in normal mode, rebuilds the breadcrumb and
         * reloads.
         */
        @Override
        public void onResumeLazy() {
            super.onResumeLazy();
            // Re-read on every resume so a space id stored in CloudProvider since the last visit
            // takes effect. A space picked in the catalog since then opens at its root.
            String oldSpaceId = spaceId;
            spaceId = CloudProvider.getSpaceId(spaceType);
            if (searchView == null) {
                // On the first resume oldSpaceId is null, so the path is kept. Later, an id
                // changing from "5" to "8" resets the path to ["0"] before the reload.
                if (oldSpaceId != null && !TextUtils.equals(oldSpaceId, spaceId)) {
                    getIdList().clear();
                    getIdList().add("0");
                }
                initCatalog();
                doRefresh();
            } else {
                getEasyRecyclerView().hideAll();
            }
        }

        /**
         * Unregisters from RxBusImpl, pairing with the register call in initBus.
         */
        @Override
        public void onDestroyViewLazy() {
            RxBusImpl.get().unregister(this);
            super.onDestroyViewLazy();
        }

        /**
         * Runs from initData and every onResumeLazy. The personal space has no breadcrumb. Other
         * spaces show the row and get a fresh horizontal adapter assigned to catalogAdapter each
         * time.
         */
        private void initCatalog() {
            if (TextUtils.equals(spaceType, "0")) {
                return;
            }
            llCatalog.setVisibility(View.VISIBLE);


            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvCatalog.setLayoutManager(layoutManager);
            rvCatalog.setAdapter(catalogAdapter = new CommonRecyclerAdapter<CloudCatalogBean>(context, R.layout.adapter_catalog_cloud) {
                @Override
                protected void convert(ViewHolder holder, CloudCatalogBean bean, int position) {
                    TextView tvTitle = (TextView) holder.getView(R.id.tv_name);
                    // The first crumb is blue and the rest gray. Every crumb except the last gets
                    // a right arrow.
                    tvTitle.setTextColor(position == 0 ? context.getResources().getColor(R.color.color_tx_blue) : context.getResources().getColor(R.color.color_tx_gray));
                    tvTitle.setText(bean.name);
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, position == getCount() - 1 ? 0 : R.mipmap.ic_arrow_right_gray , 0);

                }
            });
            ItemClickSupport.addTo(rvCatalog).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                    // The first crumb opens the catalog screen for this space type, and the last
                    // one, the current folder, only reloads. A middle crumb of type "space"
                    // switches space; one of type "file" jumps back to that folder.
                    CloudCatalogBean catalogBean = catalogAdapter.getItem(position);
                    if (position == 0) {
                        //跳转对应目录
                        CloudCatalogActivity.start(getContext(), spaceType);
                    } else if (position == catalogAdapter.getItemCount() - 1) {
                        //刷新
                        doRefresh();
                    } else {
                        // The chosen space id is stored in CloudProvider, so the next resume reads
                        // the same id and does not reset the path again. The path restarts at
                        // ["0"].
                        if (TextUtils.equals(catalogBean.type, "space")) {
                            spaceId = catalogBean.id;
                            CloudProvider.setspaceId(spaceType, spaceId);
                            getIdList().clear();
                            getIdList().add("0");
                            doRefresh();
                        } else if (TextUtils.equals(catalogBean.type, "file")) {
                            List<String> idLsit = getIdList();
                            // The path is trimmed after the chosen folder. Example:
                            // ["0","17","42","58"] with crumb "17" gives index 1, removes "42" and
                            // "58", and leaves ["0","17"].
                            int index = idLsit.indexOf(catalogBean.id);
                            idLsit.removeAll(idLsit.subList(index + 1, idLsit.size()));
                            doRefresh();
                        }
                    }
                }
            });
        }

        /**
         * Null in the personal space, because initCatalog returns before creating it; setCatalog
         * checks for that.
         */
        private CommonRecyclerAdapter<CloudCatalogBean> catalogAdapter;

        /**
         * 设置目录
         */
        public void setCatalog(CloudSpaceResponse.MapBean mapBean) {
            // The personal space has no breadcrumb and no power check on the upload button.
            if (TextUtils.equals(spaceType, "0")) {
                return;
            }
            CloudSpaceActivity activity = (CloudSpaceActivity) getActivity();
            // Upload stays possible only when both powers are "1". This can only hide the button,
            // so the protocol check in setCurrentSpace remains the upper limit.
            boolean isPower = TextUtils.equals(mapBean.uploadPower, "1") && TextUtils.equals(mapBean.usePower, "1");
            if (activity != null && !isPower) {
                activity.vAddAttr.setVisibility(View.GONE);
            }

            if (catalogAdapter != null) {
                // Crumbs are built from the response map by CloudProvider and replace the previous
                // set.
                List<CloudCatalogBean> catalogBeans = CloudProvider.getCatalog(mapBean);
                catalogAdapter.setData(catalogBeans);
            }

        }

        //////////////////////////////////////以下为逻辑处理//////////////////////////////////////////


        private void initBus() {
            // An UploadCompleteEvent with fileType 1 is reported as a download and any other value
            // as an upload. Only fileType 2 reloads the list.
            RxBusImpl.get().register(this);
            RxBusImpl.get().subscribe(this, new RxBus.Callback<UploadCompleteEvent>() {
                @Override
                public void onEvent(UploadCompleteEvent event) {
                    ToastUtil.showToast(event.fileType == 1 ? "下载文件成功" : "上传成功");

                    if (event.fileType == 2) {
                        doRefresh();
                    }

                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.fragment_cloud_space_list;
        }


        /**
         * Called by a search host; a non-null view switches this fragment to search mode.
         */
        @Override
        public void onBind(SearchView searchView) {
            this.searchView = searchView;
        }

        /**
         * Set by search and exposed through getKeyword; it keeps its value until the next search.
         */
        public String keyWord;

        public String getKeyword() {
            return keyWord;
        }

        /**
         * Each call stores the text as the keyword and reloads the list.
         */
        @Override
        public void search(CharSequence text) {
            keyWord = text.toString();
            doRefresh();
        }

        /**
         * Queries MenuProvider directly, so it works without a CloudSpaceActivity host, such as in
         * search mode.
         */
        public boolean hasButton(String protocol) {
            return MenuProvider.get().containsButtonByProtocol(protocol);
        }
    }
}
