/*
 * Runs the screen where a workflow step is forwarded and submitted. The WorkFlowOp arrives in the
 * intent and is handed to the presenter, and the node list it loads comes back through
 * onNotifyDataChange. Each tree node becomes a checkable header section whose children are handler
 * rows built from its user-type nodes. One node is selected through currentNodeSection, handlers
 * are toggled or picked in SelectActivity, and submit validates and sends the opinion, node and
 * checked handlers. When a signature is needed, a missing one sends the user to the signing page,
 * and signToSubmitFlag makes that page's result resume the submission.
 */
package cn.sydavo.xmgh.project.view.apply.workflow.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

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
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow.PendingNodesBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.signature.SignatureBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.OpinionListActivity;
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 转发送页
 **/
public abstract class FlowSubmitActivity<P extends FlowSubmitPresenter> extends EvToolbarActivity<P, List<PendingNodesBean.TreeNode>> {

	/**
	 * Key that startIntent writes the WorkFlowOp under and getWorkflowOp reads it back from, so
	 * both sides must use the same value.
	 */
	public static final  String EXTRA_WORKFLOW_OP   = "workflow_op";
	/**
	 * Request codes that onActivityResult switches on to tell the handler picker, the opinion list
	 * and the signing page apart; the signature code is protected so subclasses can refer to it.
	 */
	private static final int    REQUEST_CHOICE_HANDLER = 84;
	private static final int    REQUEST_OPINION        = 50;
	protected static final int    REQUEST_SIGNATURE      = 98;

	@BindView(R.id.iav_opinion)
	ItemAreaView      iavOpinion;
	@BindView(R.id.tv_opinion_title)
	TextView          tvOpinionTitle;
	@BindView(R.id.ll_handler_container)
	ViewGroup         vHandlerContainer;
	@BindView(R.id.tv_handler_title)
	TextView          tvHandlerTitle;
	@BindView(R.id.recycler_handler)
	RecyclerView      recyclerHandler;

	@BindView(R.id.ll_signature_container)
	ViewGroup         vSignatureContainer;
	@BindView(R.id.sdv_signature)
	SimpleDraweeView  sdvSignature;

	/**
	 * Holds one NodeSection per tree node, each with HandlerSection children; it is created in
	 * initHandlerRecycler before any data arrives.
	 */
	private SectionRecyclerAdapter adapterHandler;
	/**
	 * Node whose checked handlers toSubmit sends. setCurrentNodeSection keeps at most one node
	 * checked, and toSubmit refuses to go on while this is null and the handler area is visible.
	 */
	private NodeSection            currentNodeSection;
	/**
	 * Node whose add icon was tapped last; the picker result in onActivityResult replaces that
	 * node's handlers.
	 */
	private NodeSection            selectNodeSection;
	/**
	 * Set true only when toSubmit found no signature and opened the signing page. It is cleared by
	 * a manual signature tap and when the signature reload after signing completes.
	 */
	private boolean                signToSubmitFlag = false;//是否签名后提交表单

	/**
	 * Takes the concrete subclass because this activity is abstract; the op travels as a
	 * parcelable extra.
	 */
	public static Intent startIntent(Context ctx, WorkFlowOp workFlowOp, Class<? extends FlowSubmitActivity> clz) {
		Intent intent = new Intent(ctx, clz);
		intent.putExtra(EXTRA_WORKFLOW_OP, workFlowOp);
		return intent;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@NonNull
	@Override
	public EvContract.V.Config getConfig() {
		// Base config extended with this screen's layout and with retry enabled.
		return super.getConfig().newBuilder()
				.setContentView(R.layout.activity_flow_send)
				.setRetryAble(true)
				.build();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The op is given to the presenter before doRefresh starts the load.
		getP().setWorkFlowOp(getWorkflowOp());

		initHandlerRecycler();

		doRefresh();
	}


	public void setOpinionRequire(boolean isRequire) {
		iavOpinion.setRequired(isRequire);
	}

	public void setHandlerRequire(boolean isRequire) {
		// toSubmit reads this visibility to decide whether node and handler checks apply at all.
		vHandlerContainer.setVisibility(isRequire ? View.VISIBLE : View.GONE);
	}

	public  void setHandlerTitle(String title){
		tvHandlerTitle.setText(title);
	}

	public void setOpinionTitle(String title) {
		tvOpinionTitle.setText(title);
		iavOpinion.setTitle(title);
		// A title such as "意见" gives the hint "请输入意见".
		iavOpinion.setHint("请输入" + title);
	}

	private void initHandlerRecycler() {
		recyclerHandler.setLayoutManager(new LinearLayoutManager(getContext()) {
			@Override
			public boolean canScrollVertically() {
				return false;//取消滚动
			}
		});
		adapterHandler = new SectionRecyclerAdapter(getContext());

		//点击处理
		ItemClickSupport.addTo(recyclerHandler).setOnItemClickListener(new OnSectionClickListener(adapterHandler) {
			@Override
			public void onItemClicked(RecyclerView recyclerView, View itemView, Section section, int position) {
				// Only handler rows are toggled here. The full refresh also redraws the header, so
				// its checked/total count stays current.
				if (section instanceof Checkable) {
					((Checkable) section).toggle();
				}

				adapterHandler.notifyDataSetChanged();
			}

			@Override
			public void onHeaderClicked(RecyclerView recyclerView, View headerView, Section headerSection) {
				// Tapping an already checked node does nothing, so a node cannot be unselected by
				// tapping it; choosing another node unchecks the previous one.
				if (headerSection instanceof NodeSection) {
					NodeSection section = (NodeSection) headerSection;
					if (section.isChecked()) return;
					setCurrentNodeSection(section);
					adapterHandler.notifyDataSetChanged();
				}
			}
		});

		//设置头部
		adapterHandler.addHeaderViewDelegate(new SectionHeaderViewDelegate(adapterHandler) {
			@Override
			public void convert(ViewHolder holder, Section section) {
				NodeSection nodeSection = (NodeSection) section;
				// With 2 of 3 handlers checked this yields "(2/3)", which is appended to the
				// activity name and highlighted.
				String contWithTemp = String.format("(%d/%d)", getCheckedHandlerCount(nodeSection), getAllHandlerCount(nodeSection));
				PendingNodesBean.TreeNode treeNode = nodeSection.treeNode;
				String cont = treeNode.activityName + " " + contWithTemp;
				holder.delegate().setText(R.id.ctv_title, SpannableUtil.highLightContent(cont, contWithTemp));
				holder.delegate().setChecked(R.id.ctv_title, nodeSection.isChecked());
				// The add icon appears only on the selected node, only when it is a free-choice
				// node, and only when its activity code is not an end activity.
				holder.delegate().setVisible(R.id.iv_add, nodeSection.isChecked() && nodeSection.isFreeChoice() && !WorkFlowUtil.isActivityEnd(treeNode.activityCode));
				holder.delegate().setOnClickListener(R.id.iv_add, new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Remembers the target node for the picker result and passes every handler
						// it has now, checked or not, as the preselection.
						selectNodeSection = nodeSection;
						ArrayList<SelectedModel> selectedModels = getAllModel(nodeSection);
						Intent intent = new Intent(getContext(), SelectActivity.class);
						intent.putExtra("fromType", SelectActivity.TYPE_ORG_MORE);
						intent.putParcelableArrayListExtra("selectedTag", selectedModels);
						startActivityForResult(intent, REQUEST_CHOICE_HANDLER);
					}
				});
			}

			@Override
			public boolean isForViewType(Section section) {
				return section instanceof NodeSection;
			}

			@Override
			public android.view.View getItemViewLayout(Context context, ViewGroup parent) {
				return LayoutInflater.from(context).inflate(R.layout.layout_flow_handler_node_header, parent, false);
			}
		});

		//设置列表item
		adapterHandler.addItemViewDelegate(new SectionItemViewDelegate(adapterHandler) {
			@Override
			public void convert(ViewHolder holder, Section section, int position) {
				HandlerSection handlerSection = (HandlerSection) section;
				Handler handler = handlerSection.handler;
				holder.delegate().setText(R.id.tv_name, handler.realName);
				// The portrait is built from the real name, with an empty second argument.
				PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.sdv_avatar), handler.realName, "");

				holder.delegate().setChecked(R.id.ctv_status, handlerSection.isChecked());
			}

			@Override
			public boolean isForViewType(Object item, Section section, int position) {
				return section instanceof HandlerSection;
			}

			@Override
			public android.view.View getItemViewLayout(Context context, ViewGroup parent) {
				return LayoutInflater.from(context).inflate(R.layout.layout_flow_handler_item, parent, false);
			}
		});

		recyclerHandler.setAdapter(adapterHandler);
	}

	/**
	 * Unchecks the previous node only when it differs from the new one. Because a NodeSection
	 * reports its items only while checked, this also collapses the old node and expands the new
	 * one.
	 */
	private void setCurrentNodeSection(NodeSection currentNodeSection) {
		if (this.currentNodeSection != null && this.currentNodeSection != currentNodeSection) {
			this.currentNodeSection.setChecked(false);
		}
		this.currentNodeSection = currentNodeSection;
		this.currentNodeSection.setChecked(true);
	}

	@OnClick(R.id.sdv_signature)
	public void updateSignature(){
		WorkFlowOp op = getWorkflowOp();
		if (op != null) {
			// A manual tap only refreshes the signature, so the flag is cleared to keep the
			// signing result from triggering a submit.
			toSignaturePage(op.wiId, op.activityId, op.taskId, op.signatureSource);
			this.signToSubmitFlag = false;
		}
	}

	public void toSignaturePage(String wiId, String activityId, String taskId, String signatureSource){
		Intent intent = SignVueActivity.startIntent(getContext(), wiId, activityId, taskId, signatureSource);
		intent.putExtra("signScreenMode", "2");
		startActivityForResult(intent, REQUEST_SIGNATURE);
	}

	@Override
	public void onNotifyDataChange(List<PendingNodesBean.TreeNode> data) {
		// Appends a section per tree node. When exactly one node is returned it is preselected,
		// which also expands its handlers.
		if (data != null) {//树节点
			for (int i = 0; i < data.size(); i++) {
				NodeSection nodeSection = new NodeSection(data.get(i));
				if (data.size() == 1 && i == 0) {//只有一个节点默认选中
					setCurrentNodeSection(nodeSection);
				}

				adapterHandler.addSection(nodeSection, false);
			}

			adapterHandler.notifyDataSetChanged();
		}

		WorkFlowOp op = getWorkflowOp();
		//签名
		if (op != null && op.needSignature) {
			vSignatureContainer.setVisibility(View.VISIBLE);
			loadSignature(op, new SimpleStatusCallback<List<SignatureBean.Signature>>() {
				@Override
				public void onSuccess(@Nullable List<SignatureBean.Signature> data) {
					if (data != null && !data.isEmpty()) {
						sdvSignature.setImageURI(data.get(0).imgData);
					}
				}
			});
		} else {
			vSignatureContainer.setVisibility(View.GONE);
		}

		//设置意见
		setOpinionRequire(op != null && op.mustAddOpinion);
	}

	private void loadSignature(WorkFlowOp op, StatusCallback<List<SignatureBean.Signature>> callback){
		if (op == null) return;

		String activityId = op.activityId;
		String taskId = op.taskId;
		String wiId = op.wiId;
		// The signature is looked up for the currently logged-in user as operator.
		String operatorIdByImmediate = AccountProvider.getUserIdByImmediate();
		getP().loadSignature(activityId, wiId, operatorIdByImmediate, taskId, callback);
	}

	public WorkFlowOp getWorkflowOp() {
		Intent intent = getIntent();
		return intent.getParcelableExtra(EXTRA_WORKFLOW_OP);
	}

	@OnClick(R.id.tv_common_opinion)
	public void choiceCommonOpinion() {
		startActivityForResult(new Intent(getContext(), OpinionListActivity.class), REQUEST_OPINION);
	}

	@OnClick(R.id.tv_submit)
	public void submit() {
		// Form rules are checked first; false tells toSubmit the signature has not been checked
		// yet.
		if (!FormHelper.verifyForm(getViewContainer(), false)) return;

		toSubmit(false);
	}

	/**
	 * Runs in two passes when a signature is needed. With signatureChecked false it loads the
	 * signature: if one exists it shows it and calls itself with true, otherwise it opens the
	 * signing page and sets signToSubmitFlag so the result resumes here. With true, or with no
	 * signature needed, it sends the submission.
	 */
	public void toSubmit(final boolean signatureChecked){
		// When the handler area is hidden these defaults reach the presenter unchanged: no
		// handlers and a null node.
		List<Handler> checkedHandler = Collections.emptyList();
		PendingNodesBean.TreeNode treeNode = null;
		if (vHandlerContainer.getVisibility() == View.VISIBLE) {//校验节点
			if (currentNodeSection == null) {
				ToastUtil.showToast("请选择节点信息");
				return;
			}

			checkedHandler = getCheckedHandler(currentNodeSection);
			treeNode = currentNodeSection.treeNode;
			// End activities may be submitted with no handler; every other node needs at least one
			// checked handler.
			if (checkedHandler.isEmpty() && !WorkFlowUtil.isActivityEnd(treeNode.activityCode)) {
				ToastUtil.showToast("请选择至少一个处理人");
				return;
			}
		}

		String opinion = iavOpinion.getItem().value;
		WorkFlowOp op = getWorkflowOp();
		if (op != null && op.needSignature && !signatureChecked){
			loadSignature(op, new LoadingStatusCallback<List<SignatureBean.Signature>>(getContext(), "校验签名中...") {
				@Override
				public void onSuccess(List<SignatureBean.Signature> data) {
					if (data != null && !data.isEmpty()) {
						vSignatureContainer.setVisibility(View.VISIBLE);
						sdvSignature.setImageURI(data.get(0).imgData);
						toSubmit(true);
					} else {
						String activityId = op.activityId;
						String taskId = op.taskId;
						toSignaturePage(op.wiId, activityId, taskId, op.signatureSource);
						signToSubmitFlag = true;
					}
				}
			});
		}else {
			getP().submit(opinion, treeNode, checkedHandler, new LoadingStatusCallback<String>(getContext()) {
				@Override
				public void onSuccess(String data) {
					ToastUtil.showToast("成功~");

					// RESULT_OK tells the caller the step was submitted before this screen closes.
					setResult(RESULT_OK);

					finish();
				}
			});
		}
	}

	public void setNodeTitle(String nodeTitle){

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		switch (requestCode) {
			case REQUEST_OPINION:
				// The chosen opinion text arrives in the "opinion" extra and replaces the field's
				// value.
				if (resultCode == RESULT_OK && data != null) {//接收意见反馈
					String opinion = data.getStringExtra("opinion");
					iavOpinion.setItem(opinion, "");
				}
				break;
			case REQUEST_CHOICE_HANDLER:
				if (resultCode == RESULT_OK && data != null) {
					// The picker result replaces all handlers of the remembered node. New rows
					// start unchecked, since HandlerSection defaults to false.
					List<SelectedModel> selectedModels = data.getParcelableArrayListExtra("selectedList");
					if (selectNodeSection != null) {//填充数据
						selectNodeSection.clear();
						for (SelectedModel model : selectedModels) {
							selectNodeSection.add(new HandlerSection(model));
						}
						adapterHandler.notifyDataSetChanged();
					}
				}
				break;
			case REQUEST_SIGNATURE:
				if (resultCode == RESULT_OK){
					// Reloads the signature after signing. If one is found and the flag was set by
					// toSubmit, submission resumes with the signature marked checked.
					loadSignature(getWorkflowOp(), new LoadingStatusCallback<List<SignatureBean.Signature>>(getContext()) {
						@Override
						public void onSuccess(List<SignatureBean.Signature> data) {
							if (data != null && !data.isEmpty()) {
								sdvSignature.setImageURI(data.get(0).imgData);
								if (signToSubmitFlag){
									toSubmit(true);
								}
							}
						}

						@Override
						public void onComplete() {
							super.onComplete();
							// Clears the flag once the load completes, so a later signing result
							// does not trigger another submit.
							FlowSubmitActivity.this.signToSubmitFlag = false;
						}
					});
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	/**
	 * Converts every handler under the section, checked or not, into picker models.
	 */
	public ArrayList<SelectedModel> getAllModel(SectionEx sectionEx) {
		ArrayList<SelectedModel> models = new ArrayList<>();
		List<Handler> allHandler = getAllHandler(sectionEx);
		for (Handler handler : allHandler) {
			models.add(handler.toModel());
		}
		return models;
	}

	public List<Handler> getAllHandler(SectionEx sectionEx) {
		List<Handler> models = new ArrayList<>();
		List<HandlerSection> allHandlerSection = getAllHandlerSection(sectionEx);
		for (HandlerSection handlerSection : allHandlerSection) {
			models.add(handlerSection.handler);
		}
		return models;
	}

	/**
	 * Walks the section tree recursively: it collects HandlerSection children and descends into
	 * any nested SectionEx, so handlers at any depth are found.
	 */
	public List<HandlerSection> getAllHandlerSection(SectionEx sectionEx) {
		List<HandlerSection> handlerSections = new ArrayList<>();
		List<Section> sections = sectionEx.getSections();
		for (Section section : sections) {
			if (section instanceof HandlerSection) {
				handlerSections.add((HandlerSection) section);
			}
			if (section instanceof SectionEx) {
				handlerSections.addAll(getAllHandlerSection((SectionEx) section));
			}
		}
		return handlerSections;
	}

	public int getAllHandlerCount(SectionEx sectionEx) {
		return getAllHandlerSection(sectionEx).size();
	}

	/**
	 * Supplies the numerator of the header's "(checked/total)" text.
	 */
	public int getCheckedHandlerCount(SectionEx sectionEx) {
		int cnt = 0;
		List<HandlerSection> allHandlerSection = getAllHandlerSection(sectionEx);
		for (HandlerSection handlerSection : allHandlerSection) {
			if (handlerSection.isChecked()) {
				cnt++;
			}
		}
		return cnt;
	}

	/**
	 * Returns only checked handlers, in tree order; toSubmit treats an empty result as having no
	 * handler chosen.
	 */
	public List<Handler> getCheckedHandler(SectionEx sectionEx) {
		List<Handler> list = new ArrayList<>();
		List<HandlerSection> allHandlerSection = getAllHandlerSection(sectionEx);
		for (HandlerSection handlerSection : allHandlerSection) {
			if (handlerSection.isChecked()) {
				list.add(handlerSection.handler);
			}
		}
		return list;
	}

	/**
	 * Header section for one tree node. Its checked flag marks the selected node and also controls
	 * whether its handler rows are shown.
	 */
	private static class NodeSection extends SectionEx implements Checkable {

		PendingNodesBean.TreeNode treeNode;
		boolean                   isChecked = false;

		public NodeSection(PendingNodesBean.TreeNode treeNode) {
			super(true, false);
			this.treeNode = treeNode;
			// Only user-type nodes from the node's tree become handler rows.
			List<PendingNodesBean.Node> list = filterUserNodes(treeNode.treeNode);
			if (list != null) {
				for (PendingNodesBean.Node node : list) {
					addHandler(node);
				}
			}
		}

		/**
		 * Depth-first search. A user node is returned alone without searching its children;
		 * otherwise user children are kept and other children are searched. For example, a group
		 * holding a department with two users yields those two users. A null treeNode or node
		 * gives an empty list.
		 */
		private List<PendingNodesBean.Node> filterUserNodes(PendingNodesBean.Node node) {
			List<PendingNodesBean.Node> nodes = new ArrayList<>();
			if (treeNode == null || node == null) return nodes;

			if (isHandler(node)) {
				nodes.add(node);
				return nodes;
			}
			if (node.children == null) return nodes;
			for (PendingNodesBean.Node child : node.children) {
				if (isHandler(child)) {
					nodes.add(child);
				} else {
					List<PendingNodesBean.Node> tempNodes = filterUserNodes(child);
					if (tempNodes != null) {
						nodes.addAll(tempNodes);
					}
				}
			}

			return nodes;
		}

		private boolean isHandler(PendingNodesBean.Node node) {
			return node != null && TextUtils.equals(node.nodeType, "user");
		}

		public void addHandler(PendingNodesBean.Node node) {
			this.add(new HandlerSection(node));
		}

		public void addHandler(SelectedModel model) {
			this.add(new HandlerSection(model));
		}

		@Override
		public void setChecked(boolean checked) {
			isChecked = checked;
		}

		@Override
		public boolean isChecked() {
			return isChecked;
		}

		@Override
		public void toggle() {
			setChecked(!isChecked());
		}

		@Override
		public int getItemCount() {
			// An unchecked node reports zero items, so only its header is drawn.
			return isChecked ? super.getItemCount() : 0;
		}

		public boolean isFreeChoice() {
			// True only when activityParser equals "自由选择参与者"; this enables the add icon on the
			// header.
			return treeNode != null && TextUtils.equals(treeNode.activityParser, "自由选择参与者");
		}
	}

	/**
	 * Handler record built either from a node's JSON attributes or from a picker SelectedModel,
	 * and turned back into a model by toModel for preselection.
	 */
	public static class Handler {
		public String userId;
		public String realName;
		public String orgId;
		public String orgName;

		public Handler(PendingNodesBean.Node node) {
			// Attributes are parsed as a JSON object and its userId, realName, orgId and orgName
			// are read as strings; empty attributes leave every field null.
			if (!TextUtils.isEmpty(node.attributes)) {
				JsonParser parser = new JsonParser();
				JsonObject jsonObject = (JsonObject) parser.parse(node.attributes);
				this.userId = jsonObject.get("userId").getAsString();
				this.realName = jsonObject.get("realName").getAsString();
				this.orgId = jsonObject.get("orgId").getAsString();
				this.orgName = jsonObject.get("orgName").getAsString();
			}
		}

		public Handler(SelectedModel model) {
			this.userId = model.personId;
			this.realName = model.personName;
			this.orgId = model.orgID;
			this.orgName = model.orgName;
		}

		public SelectedModel toModel() {
			SelectedModel model = new SelectedModel();
			// Handlers always go back to the picker as person-type models.
			model.type = NoticePublicHelper.TYPE_PERSON;
			model.personId = this.userId;
			model.personName = this.realName;
			model.orgID = this.orgId;
			model.orgName = this.orgName;

			return model;
		}

		@NonNull
		@Override
		public String toString() {
			// The string form is just the user id.
			return userId;
		}
	}

	/**
	 * One-row section wrapping a single handler, with its own checked flag that starts false.
	 */
	private static class HandlerSection extends Section implements Checkable {

		Handler handler;
		boolean isChecked = false;

		public HandlerSection(Handler handler) {
			super(false, false);
			this.handler = handler;
		}

		public HandlerSection(PendingNodesBean.Node node) {
			this(new Handler(node));
		}

		public HandlerSection(SelectedModel model) {
			this(new Handler(model));
		}

		@Override
		public void setChecked(boolean checked) {
			this.isChecked = checked;
		}

		@Override
		public boolean isChecked() {
			return isChecked;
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
			// Always exactly one row, and getItem returns the handler whatever the position.
			return 1;
		}
	}
}
