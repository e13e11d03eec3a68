/*
 * Abstract screen for submitting a workflow form. Pending approval nodes arrive in
 * FormSubmitFlowDTO and become collapsible node sections with handler rows; the user picks one
 * node, ticks its handlers and enters an opinion, and adds a signature when the send action
 * requires one. onNotifyDataChange builds the section tree and resolves sendActionButton, which
 * then decides whether the signature block shows, whether the opinion is required, and what the
 * signature calls use. The handler picker, opinion list and signing page return through
 * onActivityResult by request code. Subclasses supply toDetailPage, which opens after a successful
 * submit.
 */
package cn.sydavo.xmgh.project.view.apply.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.NoticePublicHelper;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.PendingNodeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow.ActionButton;
import cn.sydavo.xmgh.project.model.bean.dto.respone.signature.SignatureBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.ApplyProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.OpinionListActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.TaskInfo;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowOp;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.notice.SelectActivity;
import cn.sydavo.xmgh.project.view.sign.SignVueActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.core.section.Section;
import com.chen.easy_view.adapter.core.section.SectionEx;
import com.chen.easy_view.adapter.core.section.SectionHeaderViewDelegate;
import com.chen.easy_view.adapter.core.section.SectionItemViewDelegate;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.section.OnSectionClickListener;
import com.chen.easy_view.adapter.recycler.section.SectionRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;

/**
 * 节点审批选人(支持多个节点)提交
 *
 * @see WorkFlowUtil
 */
public abstract class FormSubmitFlowActivity extends
        EvToolbarActivity<FormSubmitFlowPresenter, FormSubmitFlowDTO> {
    /**
     * Intent extra keys read back by getExtraWiid, getExtraMyid and getIsMissMealApply; the wiid
     * value is passed to WorkFlowUtil, the signature presenter call and the signing page.
     */
    public static final String EXTRA_WIID = "wiid";
    public static final String EXTRA_MYID = "myid";
    public static final String EXTRA_MISSING_APPLY = "missapply";
    /**
     * Request codes that tell the three child screens apart in onActivityResult; any other code
     * goes to the superclass.
     */
    private static final int REQUEST_CHOICE_HANDLER = 49;
    private static final int REQUEST_OPINION = 50;
    private static final int REQUEST_SIGNATURE = 51;

    /**
     * Packs the three values into a Bundle and delegates to the Bundle overload; a true
     * isMissMealApply makes toSubmit delete the stored draft after a successful submit.
     */
    public static Intent startIntent(Context context, Class<? extends FormSubmitFlowActivity> cls,
                                     String myId, String wiId, boolean isMissMealApply) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_WIID, wiId);
        bundle.putString(EXTRA_MYID, myId);
        bundle.putBoolean(EXTRA_MISSING_APPLY, isMissMealApply);
        return startIntent(context, cls, bundle);
    }

    /**
     * Builds an explicit Intent for the concrete subclass; the caller starts it, and the screen
     * sets RESULT_OK before it finishes after a successful submit.
     */
    public static Intent startIntent(Context context,
                                     Class<? extends FormSubmitFlowActivity> cls,
                                     Bundle extras) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Starts from the inherited configuration and only swaps in the submit layout and turns on
        // retry, so other base settings are kept.
        return super.getConfig()
                .newBuilder()
                .setContentView(R.layout.activity_flow_submit)
                .setRetryAble(true)
                .build();
    }

    @BindView(R.id.iav_opinion)
    ItemAreaView iavOpinion;

    @BindView(R.id.recycler_handler)
    RecyclerView recyclerHandler;
    /**
     * Adapter holding one NodeSection per pending node, each with HandlerSection children;
     * initHandlerRecycler creates it, so it exists before onNotifyDataChange adds sections.
     */
    SectionRecyclerAdapter adapterHandler;

    @BindView(R.id.sdv_signature)
    SimpleDraweeView sdvSignature;
    @BindView(R.id.ll_signature_container)
    ViewGroup vSignatureContainer;

    /**
     * Send action resolved in onNotifyDataChange. It stays null until data arrives, or when
     * neither a send button nor a signing task is found; then signature handling is skipped and
     * the opinion is optional.
     */
    WorkFlowOp sendActionButton;
    /**
     * The node that toSubmit sends; setCurrentNodeSection keeps this field and the node's checked
     * flag in step, so only one node is checked at a time.
     */
    private NodeSection currentNodeSection;//当前节点
    /**
     * Node whose add button was tapped last; onActivityResult refills this node's handler list
     * from the picker result.
     */
    private NodeSection selectNodeSection;
    /**
     * Set when submit found no signature and sent the user to sign. The signature result calls
     * toSubmit only while this is true, and the flag is cleared after that reload completes or
     * when signing is cancelled.
     */
    private boolean signToSubmitFlag = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter is created before doRefresh, so onNotifyDataChange has somewhere to add
        // sections.
        initHandlerRecycler();
        doRefresh();
    }

    private void initHandlerRecycler() {
        recyclerHandler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                // 禁止滚动
                return false;
            }
        });
        adapterHandler = new SectionRecyclerAdapter(getContext());
        recyclerHandler.setAdapter(adapterHandler);

        //处理流程节点头部
        adapterHandler.addHeaderViewDelegate(new SectionHeaderViewDelegate(adapterHandler) {
            @Override
            public boolean isForViewType(Section section) {
                return section instanceof NodeSection;
            }

            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.layout_flow_handler_node_header,
                        parent, false);
            }

            @Override
            public void convert(ViewHolder holder, Section section) {
                final NodeSection nodeSection = (NodeSection) section;
                // The header shows ticked handlers over all handlers under the node, e.g. "(2/5)"
                // when two of five are ticked, and only that count part is highlighted.
                String countContent = String.format("(%d/%d)",
                        getCheckedHandlerCount(nodeSection),
                        getAllHandlerCount(nodeSection));
                PendingNodeBean treeNode = nodeSection.treeNode;
                String nodeName = treeNode.activityName + " " + countContent;
                holder.delegate().setText(R.id.ctv_title,
                        SpannableUtil.highLightContent(nodeName, countContent));
                holder.delegate().setChecked(R.id.ctv_title, nodeSection.isChecked());
                //新增处理人
                boolean isFreeChoice = nodeSection.isFreeChoice();
                // The add button appears only on the current node, when its actor parser allows
                // free choice and the node is not an end activity.
                holder.delegate().setVisible(R.id.iv_add, nodeSection.isChecked()
                        && isFreeChoice
                        && !WorkFlowUtil.isActivityEnd(treeNode.activityCode));
                holder.delegate().setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembered so onActivityResult knows which node to refill; every
                        // existing handler, ticked or not, goes to the picker as preselected.
                        selectNodeSection = nodeSection;
                        ArrayList<SelectedModel> selectHandlers = getAllModel(nodeSection);
                        Intent intent = new Intent(getContext(), SelectActivity.class);
                        intent.putExtra("fromType", SelectActivity.TYPE_ORG_MORE);
                        intent.putParcelableArrayListExtra("selectedTag", selectHandlers);
                        startActivityForResult(intent,
                                REQUEST_CHOICE_HANDLER);
                    }
                });
            }
        });
        //处理人
        adapterHandler.addItemViewDelegate(new SectionItemViewDelegate(adapterHandler) {
            @Override
            public boolean isForViewType(Object item, Section section, int position) {
                return section instanceof HandlerSection;
            }

            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.layout_flow_handler_item, parent, false);
            }

            @Override
            public void convert(ViewHolder holder, Section section, int position) {
                // Each HandlerSection holds exactly one row, so position is not needed to find the
                // handler.
                HandlerSection handlerSection = (HandlerSection) section;
                Handler handler = handlerSection.handler;
                holder.delegate().setText(R.id.tv_name, handler.realName);
                PictureHelper.loadPortrait(
                        (SimpleDraweeView) holder.getView(R.id.sdv_avatar),
                        handler.realName,
                        "");
                holder.delegate().setChecked(R.id.ctv_status, handlerSection.isChecked());
            }
        });
        ItemClickSupport.addTo(recyclerHandler)
                .setOnItemClickListener(new OnSectionClickListener(adapterHandler) {
                    // A row tap toggles the tapped HandlerSection. The full refresh that follows
                    // also redraws the node header's checked/total count.
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, View itemView, Section section, int position) {
                        //选中或者取消处理人
                        if (section instanceof Checkable) {
                            ((Checkable) section).toggle();
                        }
                        adapterHandler.notifyDataSetChanged();
                    }

                    @Override
                    public void onHeaderClicked(RecyclerView recyclerView, View headerView, Section section) {
                        // Tapping an unchecked header makes that node current and unchecks the
                        // previous one. Unchecked NodeSections report zero items, so this
                        // collapses the old node's handlers and expands the new node's.
                        if (section instanceof NodeSection) {
                            final NodeSection nodeSection = (NodeSection) section;
                            //已选中的节点无需再次切换
                            if (nodeSection.isChecked()) {
                                return;
                            }
                            setCurrentNodeSection(nodeSection);
                            adapterHandler.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 设置当前流程节点
     */
    private void setCurrentNodeSection(NodeSection currentNodeSection) {
        // The previous node is unchecked only when it is a different object, so selecting the same
        // node again leaves it checked.
        if (this.currentNodeSection != null
                && this.currentNodeSection != currentNodeSection) {
            this.currentNodeSection.setChecked(false);
        }
        this.currentNodeSection = currentNodeSection;
        this.currentNodeSection.setChecked(true);
    }

    private boolean needSignature() {
        // Only the resolved send button decides whether a signature is needed; with no button, no
        // signature is asked for.
        return sendActionButton != null && sendActionButton.needSignature;
    }

    public int getAllHandlerCount(SectionEx section) {
        return getAllHandlerSection(section).size();
    }

    /**
     * Counts only ticked HandlerSections from the same recursive walk that getAllHandlerCount
     * uses.
     */
    public int getCheckedHandlerCount(SectionEx section) {
        int count = 0;
        List<HandlerSection> handlerSections = getAllHandlerSection(section);
        for (HandlerSection handlerSection : handlerSections) {
            if (handlerSection.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Converts every handler under the section, checked or not, into a SelectedModel for the
     * picker's preselection.
     */
    public ArrayList<SelectedModel> getAllModel(SectionEx section) {
        ArrayList<SelectedModel> models = new ArrayList<>();
        List<Handler> handlers = getAllHandler(section);
        for (Handler handler : handlers) {
            models.add(handler.toModel());
        }
        return models;
    }

    public List<Handler> getAllHandler(SectionEx section) {
        List<Handler> handlers = new ArrayList<>();
        List<HandlerSection> handlerSections = getAllHandlerSection(section);
        for (HandlerSection handlerSection : handlerSections) {
            handlers.add(handlerSection.handler);
        }
        return handlers;
    }

    /**
     * Walks the children in order, collecting HandlerSections and descending into any nested
     * SectionEx. The result is empty when the section has no children.
     */
    public List<HandlerSection> getAllHandlerSection(SectionEx section) {
        List<HandlerSection> handlerSections = new ArrayList<>();
        List<Section> subSections = section.getSections();
        for (Section subSection : subSections) {
            if (subSection instanceof HandlerSection) {
                handlerSections.add(((HandlerSection) subSection));
            }
            if (subSection instanceof SectionEx) {
                handlerSections.addAll(
                        getAllHandlerSection((SectionEx) subSection)
                );
            }
        }
        return handlerSections;
    }

    @Override
    public void onNotifyDataChange(FormSubmitFlowDTO flowDTO) {
        // One NodeSection per pending node, in the order received. With exactly one node it is
        // made current, so it opens expanded without a tap; with several, none is current until
        // the user taps a header.
        List<PendingNodeBean> pendingNodeBeans = flowDTO.pendingNodeBeans;
        if (pendingNodeBeans != null) {
            for (int i = 0; i < pendingNodeBeans.size(); i++) {
                PendingNodeBean pendingNodeBean = pendingNodeBeans.get(i);
                NodeSection nodeSection = new NodeSection(pendingNodeBean);
                if (pendingNodeBeans.size() == 1
                        && i == 0) {
                    //只有一个
                    setCurrentNodeSection(nodeSection);
                }
                adapterHandler.addSection(nodeSection, false);
            }
        }
        adapterHandler.notifyDataSetChanged();

        // Looks for the action named "send" among the buttons built from the task infos, passing
        // the presenter's signature source along.
        sendActionButton = WorkFlowUtil.find(
                WorkFlowUtil.getAllActionButton(
                        getExtraWiid(),
                        getP().signatureSource(),
                        flowDTO.taskInfos
                ),
                "send");
        // Fallback: builds a "send" button from the first task info that
        // WorkFlowUtil.signTaskInfos returns, so that task's configure still drives the signature
        // and opinion settings. If that list is null or empty, sendActionButton stays null.
        if (sendActionButton == null) {
            //可能抓取不到send, 模拟一个
            List<TaskInfo> taskInfos = WorkFlowUtil.signTaskInfos(flowDTO.taskInfos);
            if (taskInfos != null && !taskInfos.isEmpty()) {
                TaskInfo taskInfo = taskInfos.get(0);
                ActionButton actionButton = new ActionButton();
                actionButton.ActionName = "send";
                actionButton.ButtonName = "提交";
                sendActionButton = WorkFlowUtil.createWorkflowButton(
                        getExtraWiid(),
                        taskInfo.taskId,
                        taskInfo.activityId,
                        taskInfo.wid,
                        getP().signatureSource(),
                        taskInfo.configure,
                        actionButton
                );
            }
        }

        // The signature block shows only when needed. A failed load clears the image; an empty
        // result leaves the image as it was.
        boolean needSignature = needSignature();
        vSignatureContainer.setVisibility(needSignature ? View.VISIBLE : View.GONE);
        if (needSignature) {
            loadSignature(new SimpleStatusCallback<List<SignatureBean.Signature>>() {
                @Override
                public void onSuccess(List<SignatureBean.Signature> signatures) {
                    if (signatures != null
                            && !signatures.isEmpty()) {
                        sdvSignature.setImageURI(signatures.get(0).imgData);
                    }
                }

                @Override
                public void onFail(CharSequence msg, Throwable t) {
                    sdvSignature.setImageURI("");
                }
            });
        }
        // The opinion is marked required only when the send button demands it; with no send button
        // it is optional.
        iavOpinion.setRequired(sendActionButton != null
                ? sendActionButton.mustAddOpinion
                : false);
    }

    /**
     * Returns without calling the callback when there is no send button. Otherwise it asks the
     * presenter for the current user's signatures for the send button's activity and task in this
     * workflow.
     */
    public void loadSignature(StatusCallback<List<SignatureBean.Signature>> statusCallback) {
        if (sendActionButton == null) {
            return;
        }
        String activityId = sendActionButton.activityId;
        String wId = getExtraWiid();
        String userId = AccountProvider.getUserIdByImmediate();
        String taskId = sendActionButton.taskId;
        getP().loadSignature(activityId,
                wId,
                userId,
                taskId, statusCallback);
    }

    @OnClick(R.id.tv_to_sign)
    public void toSignaturePage() {
        if (sendActionButton == null) {
            return;
        }
        String activityId = sendActionButton.activityId;
        String taskId = sendActionButton.taskId;
        String wId = getExtraWiid();
        String signatureSource = sendActionButton.signatureSource;
        Intent intent = SignVueActivity.startIntent(getContext(),
                wId,
                activityId,
                taskId,
                signatureSource);
        intent.putExtra("signScreenMode", "2");
        startActivityForResult(intent, REQUEST_SIGNATURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_CHOICE_HANDLER: {
                // The picked list replaces the node's handlers entirely. New HandlerSections start
                // unchecked, so the user must tick them again before submitting.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    List<SelectedModel> models = data.getParcelableArrayListExtra("selectedList");
                    //更新当前流程节点关联操作人列表
                    if (selectNodeSection != null) {
                        selectNodeSection.clear();
                        for (SelectedModel model : models) {
                            selectNodeSection.add(new HandlerSection(model));
                        }
                        adapterHandler.notifyDataSetChanged();
                    }
                }
            }
            break;
            case REQUEST_OPINION:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The chosen common opinion fills the opinion field.
                    String opinion = data.getStringExtra("opinion");
                    iavOpinion.setItem(opinion, "");
                }
                break;
            case REQUEST_SIGNATURE:
                // After signing, signatures are reloaded with a loading indicator. Submission
                // resumes only if a signature now exists and submit set the flag, so signing from
                // the sign link alone just refreshes the image. onComplete clears the flag
                // afterwards.
                if (resultCode == Activity.RESULT_OK) {
                    loadSignature(new LoadingStatusCallback<List<SignatureBean.Signature>>(getContext()) {
                        @Override
                        public void onSuccess(List<SignatureBean.Signature> signatures) {
                            if (signatures != null
                                    && !signatures.isEmpty()) {
                                sdvSignature.setImageURI(signatures.get(0).imgData);
                                if (signToSubmitFlag) {
                                    toSubmit();
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            signToSubmitFlag = false;
                        }
                    });
                } else {
                    // Cancelled signing drops the pending submit.
                    signToSubmitFlag = false;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * These read the launch intent on every call; the missing-apply flag defaults to false when
     * absent.
     */
    public String getExtraWiid() {
        return getIntent().getStringExtra(EXTRA_WIID);
    }

    public String getExtraMyid() {
        return getIntent().getStringExtra(EXTRA_MYID);
    }

    public boolean getIsMissMealApply() {
        return getIntent().getBooleanExtra(EXTRA_MISSING_APPLY, false);
    }

    /**
     * 获取选中的处理人
     */
    public List<Handler> getCheckedHandler(SectionEx section) {
        // Collects only ticked handlers, in tree order; toSubmit sends exactly this list.
        List<Handler> handlers = new ArrayList<>();
        List<HandlerSection> handlerSections = getAllHandlerSection(section);
        for (HandlerSection handlerSection : handlerSections) {
            if (handlerSection.isChecked()) {
                handlers.add(handlerSection.handler);
            }
        }
        return handlers;
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        if (!FormHelper.verifyForm(getViewContainer(), false)) {
            return;
        }

        // When a signature is needed, the existing one is checked first. If one exists, it is
        // shown and submission proceeds; if not, the flag is set and the signing page opens, and
        // onActivityResult continues the submit after signing. The return stops the unsigned path
        // from also submitting here.
        if (needSignature()) {
            loadSignature(new LoadingStatusCallback<List<SignatureBean.Signature>>(getContext()) {
                @Override
                public void onSuccess(List<SignatureBean.Signature> signatures) {
                    if (signatures != null
                            && !signatures.isEmpty()) {
                        sdvSignature.setImageURI(signatures.get(0).imgData);
                        toSubmit();
                    } else {
                        signToSubmitFlag = true;
                        toSignaturePage();
                    }
                }
            });
            return;
        }
        toSubmit();
    }

    public void toSubmit() {
        // A current node is required; with several pending nodes none is current until the user
        // taps a header.
        if (currentNodeSection == null) {
            ToastUtil.showToast("请选择节点信息");
            return;
        }
        List<Handler> handlers = getCheckedHandler(currentNodeSection);
        PendingNodeBean treeNode = currentNodeSection.treeNode;
        // An end activity may be submitted without handlers. Any other node with, say, three
        // handlers and none ticked shows a toast and stops here.
        if (handlers.isEmpty()
                && !WorkFlowUtil.isActivityEnd(treeNode.activityCode)) {
            ToastUtil.showToast("请选择至少一个处理人");
            return;
        }
        // The opinion text, the node and the ticked handlers go to the presenter; the success
        // steps run only in onSuccess.
        String opinion = iavOpinion.getItem().value;
        getP().submit(opinion, treeNode, handlers,
                new LoadingStatusCallback<String>(getContext()) {
                    @Override
                    public void onSuccess(String s) {
                        // For the missing-meal apply, the draft is deleted on the server first;
                        // the double cast re-types the filtered stream as Maybe<String>. The
                        // locally stored draft id, the success toast, the result and the detail
                        // page follow only when that deletion succeeds.
                        if (getIsMissMealApply()) {//误餐
                            //提交申请后,删除对应草稿信息
                            // 内层的 MessageResponse 也由 filterService 取出，得到的是消息文本
                            RxUtil.subscribe((Maybe<String>) (Maybe<?>)
                                    Api.getApplyService().delMissMealApply(getExtraMyid())
                                            .compose(RxUtil.filterService())
                                            .compose(RxUtil.applyIoAndMain())
                                            .compose(bindToLifecycle()),
                                    new LoadingStatusCallback<String>(getContext()) {
                                        @Override
                                        public void onSuccess(String s) {
                                            super.onSuccess(s);
                                            ApplyProvider.putDraftId("误餐申请", "");
                                            ToastUtil.showToast("提交申请成功");
                                            setResult(RESULT_OK);
                                            toDetailPage(getExtraMyid(), getExtraWiid());
                                            finish();
                                        }
                                    },
                                    ""
                            );
                        } else {
                            // Sets RESULT_OK before the subclass opens the detail page and this
                            // screen closes.
                            ToastUtil.showToast("提交申请成功");
                            setResult(RESULT_OK);
                            toDetailPage(getExtraMyid(), getExtraWiid());
                            finish();
                        }
                    }
                });
    }

    @OnClick(R.id.btn_fast_opinion)
    public void choiceCommonOpinion() {
        // The picked opinion comes back under REQUEST_OPINION.
        startActivityForResult(new Intent(getContext(), OpinionListActivity.class), REQUEST_OPINION);
    }

    /**
     * Subclasses open their own detail screen after a successful submit, given the myid and wiid
     * extras.
     */
    protected abstract void toDetailPage(String myId, String wiId);

    /**
     * Holds a handler's identity, built from a pending node's user or from a picker SelectedModel.
     * toModel converts it back so the picker can preselect it; the four fields map one to one
     * between the forms.
     */
    public static class Handler {
        public String userId;
        public String realName;
        public String orgId;
        public String orgName;

        public Handler(PendingNodeBean.User user) {
            this.userId = user.userId;
            this.realName = user.realName;
            this.orgId = user.orgId;
            this.orgName = user.orgName;
        }

        public Handler(SelectedModel model) {
            this.userId = model.personId;
            this.realName = model.personName;
            this.orgId = model.orgID;
            this.orgName = model.orgName;
        }

        /**
         * Marked as a person entry so the picker treats it as an individual rather than an
         * organisation.
         */
        public SelectedModel toModel() {
            SelectedModel model = new SelectedModel();
            model.type = NoticePublicHelper.TYPE_PERSON;
            model.personId = this.userId;
            model.personName = this.realName;
            model.orgID = this.orgId;
            model.orgName = this.orgName;
            return model;
        }
    }

    /**
     * 处理人Section
     */
    private static class HandlerSection extends Section implements Checkable {
        /**
         * Starts unchecked; whether it is checked decides if toSubmit includes this handler.
         */
        boolean isChecked = false;
        Handler handler;

        public HandlerSection(Handler handler) {
            super(false, false);
            this.handler = handler;
        }

        public HandlerSection(PendingNodeBean.User user) {
            this(new Handler(user));
        }

        public HandlerSection(SelectedModel model) {
            this(new Handler(model));
        }

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void setChecked(boolean checked) {
            this.isChecked = checked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked());
        }

        @Override
        public Object getItem(int position) {
            return handler;
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    /**
     * 节点信息Section
     */
    private static class NodeSection extends SectionEx implements Checkable {
        /**
         * Checked means this is the current node that toSubmit sends; the flag also decides
         * whether its handler rows are shown.
         */
        private PendingNodeBean treeNode;
        private boolean isChecked = false;

        public NodeSection(PendingNodeBean treeNode) {
            super(true, false);
            this.treeNode = treeNode;
            // A node without users starts with no handlers; unless it is an end activity, handlers
            // must be added through the picker before submitting.
            if (treeNode.users != null) {
                for (PendingNodeBean.User user : treeNode.users) {
                    addHandler(user);
                }
            }
        }

        public void addHandler(PendingNodeBean.User user) {
            add(new HandlerSection(user));
        }

        public void addHandler(SelectedModel model) {
            add(new HandlerSection(model));
        }

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void setChecked(boolean checked) {
            this.isChecked = checked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked());
        }

        @Override
        public int getItemCount() {
            //折叠,展开逻辑,不显示处理人，字段不可见
            return isChecked ? super.getItemCount() : 0;
        }

        public boolean isFreeChoice() {
            // Free choice holds only when actorParser exactly equals the fixed text; a null
            // treeNode or any other value hides the add button.
            return treeNode != null
                    && TextUtils.equals("自由选择参与者", treeNode.actorParser);
        }
    }
}
