/*
 * Shows one notice report: its text, remark and a list of attachments that open when tapped.
 * ViewReportPresenter loads the report using the id extra, onResume calls doRefresh each time the
 * screen returns, and onNotifyDataChange writes the result into the views and the attachment
 * adapter. A "modify" menu item is shown only when the caller passed modify=true and the current
 * synced time falls inside the report's begin/end window. Tapping it hands the notice, scope,
 * method and time extras on to NoticeReportActivity.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.ReportDetailResponse;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.SimpleDataObserver;

public class ViewReportActivity extends EvToolbarActivity<ViewReportPresenter, ReportDetailResponse> {
    /**
     * Intent extra keys; the report method, scope and time values are only stored here and
     * forwarded unchanged to NoticeReportActivity.
     */
    public static final     String                       EXTRA_REPORT_END   = "reportEndTime";
    public static final     String                       EXTRA_REPORT_BEGIN = "reportBeginTime";
    public static final     String                       EXTRA_REPORT_METHOD= "reportMethod";
    public static final     String                       EXTRA_SCOPE_ID     = "scopeId";
    private static final    String                       EXTRA_MODIFY       = "modify";
    private static final    String                       EXTRA_ID           = "id";
    private static final    String                       EXTRA_NOTICE_ID    = "noticeId";
    @BindView(R.id.tv_content)
    TextView                                    tvContent;
    @BindView(R.id.tv_remark)
    TextView                                    tvRemark;
    @BindView(R.id.tv_attr_title)
    TextView                                    tvAttrTitle;
    @BindView(R.id.rv_attr)
    RecyclerView                                rvAttr;
    private CommonRecyclerAdapter<ReportDetailResponse.AttachsBean> attrAdapter;
    /**
     * Replaced in initData from the intent, so the true default matters only if the menu is
     * prepared before initData runs.
     */
    private boolean isModify = true;

    /**
     * Short form with only the id; with no modify extra, getBooleanExtra returns false and the
     * modify item stays hidden.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ViewReportActivity.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }

    public static void start(Context context, String id, boolean modify, String noticeId, String scopeId, String reportMethod, String reportBeginTime, String reportEndTime) {
        Intent intent = new Intent(context, ViewReportActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_MODIFY, modify);
        intent.putExtra(EXTRA_MODIFY, modify);
        intent.putExtra(EXTRA_NOTICE_ID, noticeId);
        intent.putExtra(EXTRA_SCOPE_ID, scopeId);
        intent.putExtra(EXTRA_REPORT_METHOD, reportMethod);
        intent.putExtra(EXTRA_REPORT_BEGIN, reportBeginTime);
        intent.putExtra(EXTRA_REPORT_END, reportEndTime);
        context.startActivity(intent);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_notice_report;
    }

    /**
     * Visibility follows isModify each time the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_modify_report).setVisible(isModify);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the edit screen with the extras this activity was started with; any that were
            // not passed arrive there as null.
            case R.id.action_modify_report:
                NoticeReportActivity.start(this, getIntent().getStringExtra(EXTRA_NOTICE_ID)
                        , getIntent().getStringExtra(EXTRA_SCOPE_ID)
                        , getIntent().getStringExtra(EXTRA_REPORT_METHOD)
                        , getIntent().getStringExtra(EXTRA_REPORT_BEGIN)
                        , getIntent().getStringExtra(EXTRA_REPORT_END));

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * True when now is within [begin, end]. A missing begin counts as 0 and a missing end counts
     * as now, so with neither extra set the check is 0 <= now <= now, which is true. `now` is read
     * once so that equality holds.
     */
    private boolean getReportSetTime() {
        long now = TimeSyncUtil.currentTimeMillis();

        String reportBeginTime = getIntent().getStringExtra(EXTRA_REPORT_BEGIN);
        long reportBegin = TextUtils.isEmpty(reportBeginTime) ? 0 : Kits.Date.getLongTimeFromYMD(reportBeginTime);

        String reportEndTime = getIntent().getStringExtra(EXTRA_REPORT_END);
        long reportEnd = TextUtils.isEmpty(reportEndTime) ? now : Kits.Date.getLongTimeFromYMD(reportEndTime);
        return reportBegin <= now && now <= reportEnd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both conditions must hold; the time check reads the extras only when modify is true.
        isModify = getIntent().getBooleanExtra(EXTRA_MODIFY, false) && getReportSetTime();
        rvAttr.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration=new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.divider_line_vertical));
        rvAttr.addItemDecoration(itemDecoration);
        // Clicks are taken on the ll_content view of each row and open that attachment by its name
        // and httpPath.
        ItemClickSupport.addTo(rvAttr, R.id.ll_content)
                        .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                            @Override
                            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                                ReportDetailResponse.AttachsBean item = attrAdapter.getItem(position);
                                FileExtUtl.viewAttr(getContext(), item.name, item.httpPath);
                            }
                        });
        attrAdapter = new CommonRecyclerAdapter<ReportDetailResponse.AttachsBean>(this, R.layout.delegate_attr) {

            @Override
            protected void convert(ViewHolder holder, final ReportDetailResponse.AttachsBean bean, int pos) {
                holder.delegate().setText(R.id.tv_name, bean.name);
                // The type icon is chosen from filesavingpath rather than from the display name.
                holder.delegate().setImageResource(R.id.iv_type, FileExtUtl.getFileTypeCover(bean.filesavingpath));
            }
        };

        // Each data change rewrites the title with the attachment count and hides the title's
        // parent when the count is 0, so an empty report shows no attachment section.
        attrAdapter.registerAdapterDataObserver(new SimpleDataObserver() {
            @Override
            public void onDataChanged() {
                tvAttrTitle.setText(String.format("附件:共%d个", attrAdapter.getItemCount()));
                ((ViewGroup) tvAttrTitle.getParent()).setVisibility(attrAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        rvAttr.setAdapter(attrAdapter);
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder().setContentView(R.layout.activity_view_report).build();
    }


    /**
     * Reloads each time the activity comes back to the foreground, for example after returning
     * from NoticeReportActivity, so edits appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        doRefresh();
    }

    @Override
    public ViewReportPresenter createPresenter() {
        // The presenter is bound to the id from the intent; both start methods supply it.
        return new ViewReportPresenter(getIntent().getStringExtra(EXTRA_ID));
    }

    @Override
    public void onNotifyDataChange(ReportDetailResponse data) {
        tvContent.setText(data.content);
        tvRemark.setText(data.note);
        // Replacing the adapter data triggers the observer above, which updates the attachment
        // title.
        attrAdapter.setData(data.attachs);
    }
}
