/*
 * Shows one notice, loaded by the presenter from the "id" extra. It also gets the "fromRecord"
 * flag, which marks whether the notice is opened from the publish records. onNotifyDataChange
 * fills the header, the body, the receipt area and the attachment list, then redraws the menu. The
 * first time it does this on the normal path, it also marks the notice read. Collect, uncollect
 * and recall go through the presenter, and their success methods reload, so the menu titles follow
 * the new data. The receipt button asks the presenter whether a receipt exists and then opens
 * either the view screen or the fill-in screen.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CollectInfoResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeDetailResponse;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.HtmlUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.NoScrollWebView;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.flyco.roundview.RoundTextView;

/**
 * 通知公告详情: 正文、回执时间、附件; 收藏/取消收藏、撤回、分享到聊天、填写或查看回执, 打开即标为已读
 */
public class NoticeDetailActivity extends EvToolbarActivity<NoticeDetailPresenter, NoticeDetailResponse> {
    /**
     * Intent key of the notice id; the presenter, recall, share and receipt all reuse this value.
     */
    private static final String EXTRA_ID = "id";
    /**
     * Intent key of the record flag; start leaves it out, so isFromRecord is false for normal
     * opens.
     */
    private static final String EXTRA_FROM_RECORD = "fromRecord";

    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_title_detail)
    TextView tvTitle;
    @BindView(R.id.rtv_top)
    RoundTextView rtvTop;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.webview)
    NoScrollWebView webView;
    @BindView(R.id.rl_webview)
    RelativeLayout rlWebView;
    @BindView(R.id.rv_attr)
    RecyclerView rvAttr;
    @BindView(R.id.rtv_report)
    RoundTextView rtvReport;
    @BindView(R.id.ctv_down)
    CheckedTextView ctvDown;
    @BindView(R.id.rl_info)
    ViewGroup rlInfo;
    @BindView(R.id.tv_attr_title)
    TextView tvAttrTitle;

    /**
     * 发布范围id, 标记已读和查看回执时使用; 获取失败时为"-1"
     */
    public String scopeId;

    /**
     * Null until data arrives, and null again when a response has no notice; the menu and onReport
     * check it.
     */
    private NoticeDetailResponse.NoticeBean notice;
    private CommonRecyclerAdapter<NoticeDetailResponse.AttachBean> attrAdapter;
    /**
     * Keeps setRead to one call per activity instance, even though collecting or recalling reloads
     * the data.
     */
    private boolean read;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }

    /**
     * 从发布记录打开, 详情取自修改记录
     */
    public static void startFromRecord(Context context, String id) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_FROM_RECORD, true);
        context.startActivity(intent);
    }

    private boolean isFromRecord() {
        return getIntent().getBooleanExtra(EXTRA_FROM_RECORD, false);
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_notice_detail)
                .setRetryAble(true)
                .build();
    }

    @Override
    public NoticeDetailPresenter createPresenter() {
        // The presenter gets the id and the record flag once, at creation, so later reloads use
        // the same source.
        return new NoticeDetailPresenter(getIntent().getStringExtra(EXTRA_ID), isFromRecord());
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_notice_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("通知详情");
        rvAttr.setLayoutManager(new LinearLayoutManager(this));
        // Vertical dividers between attachment rows, drawn with the app's own line drawable.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        rvAttr.addItemDecoration(itemDecoration);
        attrAdapter = new CommonRecyclerAdapter<NoticeDetailResponse.AttachBean>(this, R.layout.delegate_attr) {
            @Override
            protected void convert(ViewHolder holder, NoticeDetailResponse.AttachBean bean, int pos) {
                holder.delegate().setText(R.id.tv_name, bean.name);
                // The type icon is chosen from the saved file path, while opening an attachment
                // uses its http path.
                holder.delegate().setImageResource(R.id.iv_type, FileExtUtl.getFileTypeCover(bean.filesavingpath));
            }
        };
        rvAttr.setAdapter(attrAdapter);
        ItemClickSupport.addTo(rvAttr).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // Position comes from the click, so it matches the adapter's current data.
                NoticeDetailResponse.AttachBean item = attrAdapter.getItem(position);
                FileExtUtl.viewAttr(getContext(), item.name, item.httpPath);
            }
        });
        // First load; later loads come from the success methods and from retry, which getConfig
        // enables.
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(NoticeDetailResponse data) {
        // Taken before the null check, so even an empty answer replaces the previous scope id.
        scopeId = data.scopeId;
        notice = data.notice;
        if (notice == null) {
            // Returns before any view is filled, so an empty answer leaves the earlier content in
            // place under the empty state.
            showEmpty();
            return;
        }
        tvTitle.setText(notice.title);
        // The top badge shows only for a sticky value of "1".
        rtvTop.setVisibility(TextUtils.equals(notice.sticky, "1") ? View.VISIBLE : View.GONE);
        tvType.setText(notice.classifyName);
        tvTime.setText(notice.publishTime);
        tvDepartment.setText(notice.publishDept);
        tvUnit.setText(notice.publishUnit);

        // 链接类型打开链接, 其他类型显示正文
        if (TextUtils.equals(notice.type, NoticePublicActivity.TYPE_LINK) && !TextUtils.isEmpty(notice.url)) {
            rlWebView.setVisibility(View.VISIBLE);
            webView.loadUrl(notice.url);
        } else if (!TextUtils.isEmpty(notice.content)) {
            rlWebView.setVisibility(View.VISIBLE);
            // Content from the publish records is loaded as is; other content goes through
            // HtmlUtil.formatHtmlContent first.
            String content = isFromRecord() ? notice.content : HtmlUtil.formatHtmlContent(notice.content);
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        } else {
            rlWebView.setVisibility(View.GONE);
        }

        // 需要回执时显示回执时间和回执按钮
        boolean report = TextUtils.equals(notice.report, "1");
        // Opened from the records, the receipt times still show but the receipt button is hidden.
        rlInfo.setVisibility(report ? View.VISIBLE : View.GONE);
        rtvReport.setVisibility(report && !isFromRecord() ? View.VISIBLE : View.GONE);
        tvBeginTime.setText(notice.reportBeginTime);
        tvEndTime.setText(notice.reportEndTime);

        attrAdapter.setData(data.attachList);
        int count = attrAdapter.getItemCount();
        // For example, three attachments give "附件:共3个".
        tvAttrTitle.setText(String.format("附件:共%d个", count));
        ((ViewGroup) tvAttrTitle.getParent().getParent()).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Each load reopens the list, whatever the user had collapsed before.
        ctvDown.setChecked(true);
        ctvDown.setText("收起");
        rvAttr.setVisibility(View.VISIBLE);

        // Menu visibility depends on the notice that was just set, so the menu is rebuilt here.
        supportInvalidateOptionsMenu();
        // Records are never marked read; the flag is set before the call, so a reload during the
        // request does not send it twice.
        if (!isFromRecord() && !read) {
            read = true;
            getP().setRead(new SimpleStatusCallback());
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem store = menu.findItem(R.id.action_store);
        // Hidden until a notice exists and when opened from the records.
        store.setVisible(notice != null && !isFromRecord());
        // A non-empty storeId means the notice is already collected, so the item offers to undo
        // that.
        store.setTitle(notice != null && !TextUtils.isEmpty(notice.storeId) ? "取消收藏" : "收藏");
        // 已发布的本人通知可撤回
        menu.findItem(R.id.action_recall).setVisible(notice != null && isFromRecord() && TextUtils.equals(notice.status, "1"));
        // Sharing also needs the share button in the menu configuration, matched by its protocol
        // string.
        menu.findItem(R.id.action_share).setVisible(notice != null
                && MenuProvider.get().containsButtonByProtocol("workbench/notification/detail/share"));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_store:
                // Same test as the menu title, so the action always matches the title shown.
                if (TextUtils.isEmpty(notice.storeId)) {
                    getP().store();
                } else {
                    getP().cancelStore(notice.storeId);
                }
                return true;
            case R.id.action_recall:
                getP().recallNotice(getIntent().getStringExtra(EXTRA_ID));
                return true;
            case R.id.action_share:
                IMProvider.shareNotice(getContext(), notice.title, getIntent().getStringExtra(EXTRA_ID));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads so the new storeId reaches the menu title.
     */
    public void setStoreSuccess() {
        ToastUtil.showToast("收藏成功");
        doRefresh();
    }

    public void setCancelStore() {
        ToastUtil.showToast("已取消收藏");
        doRefresh();
    }

    /**
     * Reloads so the status, and with it the recall item, update.
     */
    public void recallSuccess() {
        ToastUtil.showToast("撤回成功");
        doRefresh();
    }

    @OnClick(R.id.ctv_down)
    public void onCtvDown() {
        // The checked state means expanded; the label and the list's visibility follow it.
        ctvDown.toggle();
        ctvDown.setText(ctvDown.isChecked() ? "收起" : "展开");
        rvAttr.setVisibility(ctvDown.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * 已回执的查看(时间内可修改)回执, 未回执的填写回执
     */
    @OnClick(R.id.rtv_report)
    public void onReport() {
        // Without a notice there are no receipt method or times to pass on.
        if (notice == null) {
            return;
        }
        // Read before the asynchronous check, so the callback uses the id this activity was opened
        // with.
        final String noticeId = getIntent().getStringExtra(EXTRA_ID);
        getP().checkReport(new LoadingStatusCallback<CollectInfoResponse>(getContext()) {
            @Override
            public void onSuccess(@Nullable CollectInfoResponse info) {
                super.onSuccess(info);
                // A non-empty myId means the user already has a receipt, which then opens in the
                // view screen; otherwise the fill-in screen opens with the same notice, scope and
                // receipt settings.
                if (info != null && !TextUtils.isEmpty(info.myId)) {
                    ViewReportActivity.start(getContext(), info.myId, true, noticeId, scopeId,
                            notice.reportMethod, notice.reportBeginTime, notice.reportEndTime);
                } else {
                    NoticeReportActivity.start(getContext(), noticeId, scopeId,
                            notice.reportMethod, notice.reportBeginTime, notice.reportEndTime);
                }
            }
        });
    }
}
