/*
 * Shows notices grouped by category, with a tab strip and one pager page per category, and lets
 * the user filter, publish, search and mark notices as read. initData binds the views, loads a
 * page into editWebview and shows the publish button only if the presenter allows publishing. It
 * then calls doRefresh. The presenter's data arrives in onNotifyDataChange, which builds a pager
 * adapter whose pages are NoticeFragment instances built from a copy of the shared args bundle.
 * Filter results are written into args and the adapter is flushed, so the pages rebuild with them.
 * readFlag and isAllSelected together choose the options menu and are pushed to the current page,
 * while the nested PopupWindowFragment steps through popup notices in a dialog.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.mvp.BaseDialogFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeClassifyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticePopupBean;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.view.apply.common.CommonOption;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.HackyViewPager;
import cn.sydavo.xmgh.project.widget.NoScrollWebView;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.bumptech.glide.Glide;
import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class NoticeActivity extends EvToolbarActivity<NoticePresenter, NoticeDTO> {

    /**
     * Keys in the args bundle that each NoticeFragment receives, one key per filter criterion.
     */
    public static final String TITLE = "title";
    public static final String END_TIME = "endTime";
    public static final String START_TIME = "startTime";
    public static final String REPORT = "report";
    public static final String READ_STATUS = "readStatus";
    public static final String REPORT_STATUS = "reportStatus";
    public static final String CLASSIFY = "classifyName";
    public static final String PUBLISHER = "publishName";
    public static final String PUBLISH_DEPT = "publishDept";
    public static final String PUBLISH_UNIT = "publishUnit";
    /**
     * Overwritten for each page in getItem, so every page's bundle carries its own category id.
     */
    public static final String ARG_CLASSIFY_ID = "classifyId";
    /**
     * Intent extra holding a category ID; on the first data load the pager jumps to the tab whose
     * ID matches it.
     */
    public static final String EXTRA_INDEX_ID = "index_ID";

    /**
     * Request codes that let onActivityResult tell a filter result apart from a publish result.
     */
    private static final int REQUEST_FILTER = 0x241;
    private static final int REQUEST_PUBLISH = 0x77;

    @BindView(R.id.edit_webview)
    NoScrollWebView editWebview;
    @BindView(R.id.stl_notice)
    TabLayout tlNotice;
    @BindView(R.id.vp_notice)
    HackyViewPager vpNotice;

    @BindView(R.id.iv_public_notice)
    View vPublicNotice;

    /**
     * True while the screen is in read-marking mode. Back press and resetToolBar clear it, and
     * action_read sets it.
     */
    public boolean readFlag;
    String title;
    String category;
    String publishUnit;
    String publisher;
    String publishDept;
    /**
     * The last filter selections, kept so the filter screen opens prefilled with them.
     */
    CommonOption readStatus;
    CommonOption reportStatus;
    CommonOption report;
    TimeOption publicTimeOption;
    private FragmentStatePagerAdapterEx pageAdapter;
    /**
     * Shared filter state. Each page gets a copy of it plus its own category id, so later changes
     * do not reach pages that already exist.
     */
    private Bundle args = new Bundle();
    private boolean isAllSelected = false;
    /**
     * Cleared once the EXTRA_INDEX_ID preselection has run, so later data refreshes keep the tab
     * the user is on.
     */
    boolean isFirstLoadingFlag = true;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NoticeActivity.class));
    }

    /**
     * The ID is compared with each category's ID in onNotifyDataChange to pick the opening tab.
     */
    public static void start(Context context, String ID) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra(EXTRA_INDEX_ID, ID);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_notice)
                .setRetryAble(true)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Binding must come first because getWebviewCache and the vPublicNotice line both read
        // bound fields.
        ButterKnife.bind(this);
        getWebviewCache();
        vPublicNotice.setVisibility(getP().publishable() ? View.VISIBLE : View.GONE);
        doRefresh();
    }


    @Override
    public void onNavigationBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // In read mode, back leaves the mode instead of finishing. It resets the title and both
        // flags, tells the current page, and asks for the menu to be re-created.
        if (readFlag) {
            setTitle("通知公告");
            readFlag = false;
            isAllSelected = false;
            ((NoticeFragment) pageAdapter.getCurrent()).setReadModel(false);
            invalidateOptionsMenu();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,  @Nullable Intent data) {
        // Only a successful filter result is applied, and a null intent changes nothing.
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK) {
            if (data != null) {
                // A missing option is stored as an empty string, so the page sees a cleared
                // criterion rather than the previous value. Plain string extras, by contrast, are
                // stored as returned, which may be null.
                readStatus = (CommonOption) data.getSerializableExtra("read_status");
                if (readStatus != null) {
                    args.putString(READ_STATUS, readStatus.value);
                } else {
                    args.putString(READ_STATUS, "");
                }
                category = data.getStringExtra("category");
                args.putString(CLASSIFY, category);
                title = data.getStringExtra("title");
                args.putString(TITLE, title);
                reportStatus = (CommonOption) data.getSerializableExtra("write_status");
                if (reportStatus != null) {
                    args.putString(REPORT_STATUS, reportStatus.value);
                } else {
                    args.putString(REPORT_STATUS, "");
                }
                publishDept = data.getStringExtra("department");
                args.putString(PUBLISH_DEPT, publishDept);
                publisher = data.getStringExtra("publisher");
                args.putString(PUBLISHER, publisher);
                publishUnit = data.getStringExtra("unit");
                args.putString(PUBLISH_UNIT, publishUnit);
                publicTimeOption = (TimeOption) data.getSerializableExtra("public_time");
                if (publicTimeOption != null) {
                    // The begin and end times in milliseconds are formatted as yyyy-MM-dd dates
                    // for the page arguments.
                    args.putString(START_TIME,
                            null == publicTimeOption ? "" : FormHelper.format("yyyy-MM-dd", publicTimeOption.beginTimeMills));
                    args.putString(END_TIME,
                            null == publicTimeOption ? "" : FormHelper.format("yyyy-MM-dd", publicTimeOption.endTimeMills));
                } else {
                    args.putString(START_TIME, "");
                    args.putString(END_TIME, "");
                }
                report = (CommonOption) data.getSerializableExtra("report");
                if (report != null) {
                    args.putString(REPORT, report.value);
                } else {
                    args.putString(REPORT, "");
                }
                //刷新
                ((FragmentStatePagerAdapterEx) vpNotice.getAdapter()).flush();
            }
        } else if (requestCode == REQUEST_PUBLISH && resultCode == RESULT_OK) {
            ((NoticeFragment) pageAdapter.getCurrent()).doRefresh();
        }
        // The base class still receives every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Enables JavaScript and loads the page at the base OA URL plus the tinymce path. Setting a
     * WebViewClient, even with an empty onPageFinished, makes navigation stay inside the WebView
     * instead of handing links to another app.
     */
    private void getWebviewCache() {
        System.out.println("=====进来啦、、、===");
        editWebview.getSettings().setJavaScriptEnabled(true);
        editWebview.loadUrl(Constants.Url.getBaseOaUrl() + "tinymce/tinymce.html");
        editWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }

    @OnClick(R.id.iv_public_notice)
    public void onPublicNotice() {
        // Same action as the action_new menu item. A successful publish refreshes the current page
        // in onActivityResult.
        startActivityForResult(new Intent(this, NoticePublicActivity.class), REQUEST_PUBLISH);
    }

    @Override
    public NoticePresenter createPresenter() {
        return new NoticePresenter();
    }

    @Override
    public int getOptionsMenuId() {
        // With readFlag false the notice menu is used whatever isAllSelected holds. In read mode,
        // isAllSelected false gives the select-all menu and true gives the cancel-select-all menu.
        return readFlag ? (isAllSelected ? R.menu.menu_cancel_select_all : R.menu.menu_select_all) : R.menu.menu_notice;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only the normal notice menu has these items. The null checks cover a menu whose layout
        // lacks an item.
        if (!readFlag) {
            MenuItem newMenu = menu.findItem(R.id.action_new);
            if (newMenu != null) {
                // The same presenter permission that controls the floating publish button.
                newMenu.setVisible(getP().publishable());
            }
            MenuItem statisticsMenu = menu.findItem(R.id.action_statistics);
            if (statisticsMenu != null) {
                statisticsMenu.setVisible(getP().hasStatistic());
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, handled or not, is also passed to the base class after the switch.
        switch (item.getItemId()) {
            case R.id.action_new: {
                startActivityForResult(new Intent(this, NoticePublicActivity.class), REQUEST_PUBLISH);
                break;
            }
            case R.id.action_filter: {
                // The current selections are passed so the filter screen shows what is already
                // applied.
                Intent intent = NoticeListFilterActivity.startIntent(getContext(), readStatus, category, title
                        , reportStatus, publishDept, publishUnit, publicTimeOption, report, publisher);
                startActivityForResult(intent, REQUEST_FILTER);
                break;
            }
            case R.id.action_settings: {
                NoticeSettingActivity.start(getContext());
                break;
            }
            case R.id.action_record: {
                NoticeRecordActivity.start(this);
                break;
            }
            case R.id.action_all:
            case R.id.action_cancel_all:
            {
                // Both items flip the same flag. Re-creating the menu then swaps which of the two
                // items is shown.
                isAllSelected = !isAllSelected;
                invalidateOptionsMenu();
                ((NoticeFragment) pageAdapter.getCurrent()).setAllSelected(isAllSelected);
                break;
            }
            case R.id.action_read: {
                // Enters read-marking mode: the title changes, the read-mode menu is shown and the
                // current page switches to selection.
                setTitle("标记已读");
                readFlag = true;
                invalidateOptionsMenu();
                ((NoticeFragment) pageAdapter.getCurrent()).setReadModel(true);
                break;
            }
            case R.id.action_statistics: {
                NoticeStatisticsActivity.start(this);
                break;
            }
            case R.id.action_search: {
                SearchProxyActivity.start(this, NoticeSearchFragment.class);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNotifyDataChange(NoticeDTO entity) {
        // Zero when the category list is null, so the preselection loop below does not run.
        int pageCount = null == entity.classifies ? 0 : entity.classifies.size();
        tlNotice.setTabMode(TabLayout.MODE_SCROLLABLE);
        final List<NoticeClassifyBean> list = entity.classifies;
        // A new adapter replaces the old one on each data change. pageAdapter is null until the
        // first data arrives, and the menu and result handlers that use it read its current page.
        pageAdapter = new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return null == list ? 0 : list.size();
            }

            @Override
            public Fragment getItem(int position) {
                // args is changed and then copied. The copy freezes this page's category id, so
                // building later pages does not change earlier ones.
                args.putString(ARG_CLASSIFY_ID, list.get(position).ID);
                return NoticeFragment.newInstance(new Bundle(args));
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return list.get(position).NAME;
            }
        };
        vpNotice.setAdapter(pageAdapter);
        tlNotice.setupWithViewPager(vpNotice);

        //选择某个标签
        if (isFirstLoadingFlag && getIntent().hasExtra(EXTRA_INDEX_ID)) {
            isFirstLoadingFlag = false;
            String targetID = getIntent().getStringExtra(EXTRA_INDEX_ID);
            // If the target ID matches the category at index 2, the pager moves to page 2 without
            // animation. With no match the first tab stays selected.
            for (int i = 0; i < pageCount; i++) {
                String classifyID = list.get(i).ID;
                if (TextUtils.equals(classifyID, targetID)) {
                    vpNotice.setCurrentItem(i, false);
                    break;
                }
            }
        }

        /* 有弹窗公告时,弹出该窗口 */
        if (!Kits.Empty.check(entity.popupBeans)) {
            // Shown on every data change whose popup list has entries, not only the first one.
            PopupWindowFragment.show(entity.popupBeans, getSupportFragmentManager());
        }
    }

    /**
     * Does the same reset as leaving read mode with back, but leaves the current page's read mode
     * untouched.
     */
    public void resetToolBar() {
        setTitle("通知公告");
        readFlag = false;
        isAllSelected = false;
        supportInvalidateOptionsMenu();
    }

    /**
     * 自动弹出的公告界面
     */
    public static class PopupWindowFragment extends BaseDialogFragment {
        /**
         * Tag under which the dialog is added to the fragment manager.
         */
        public final static String TAG = "PopWindowAdvFragment";

        /**
         * The beans are held in a field rather than in fragment arguments.
         */
        public static void show(List<NoticePopupBean> beans, FragmentManager fm) {
            PopupWindowFragment fragment = new PopupWindowFragment();
            fragment.setBean(beans);
            fragment.show(fm, TAG);
        }

        @BindView(R.id.tv_title_msg)
        TextView tvTitle;
        @BindView(R.id.tv_content_msg)
        TextView tvContent;
        @BindView(R.id.tv_previous_msg)
        TextView tvPreStep;
        @BindView(R.id.tv_next_msg)
        TextView tvNextStep;
        @BindView(R.id.checkbox)
        CheckBox cbShowAgain;
        @BindView(R.id.iv_msg)
        SimpleDraweeView sivCovert;
        @BindView(R.id.ll_have_msg)
        LinearLayout llNavigation;

        /**
         * Position in beans of the notice on display. The previous and next handlers move it.
         */
        private List<NoticePopupBean> beans;
        private int currentIndex;

        private void setBean(List<NoticePopupBean> beans) {
            this.beans = beans;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            // Not cancelable, so back or an outside touch does not close it. The close icon is the
            // way out.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // Centered and sized to its content.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_notice_dialog, container, false);
            // Binds the fields and click handlers to the inflated dialog view.
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // An empty or null list dismisses the dialog at once.
            if (null == beans || beans.isEmpty()) {
                dismiss();
                return;
            }
            // Previous and next are hidden when there is only one notice.
            llNavigation.setVisibility(beans.size() == 1 ?
                    View.GONE : View.VISIBLE);
            currentIndex = 0;
            setBeanView(currentIndex);
        }

        private void setBeanView(int position) {
            // An out-of-range position leaves the display as it was.
            if (position >= 0 && position < beans.size()) {
                // With 3 notices, position 0 disables previous and enables next. Position 2
                // enables previous and disables next.
                this.tvPreStep.setEnabled(position != 0);
                this.tvPreStep.setClickable(position != 0);

                this.tvNextStep.setEnabled(position + 1 < beans.size());
                this.tvNextStep.setClickable(position + 1 < beans.size());

                NoticePopupBean currentBean = beans.get(position);
                // Glide shows the placeholder while loading and the error image if the path fails
                // to load.
                Glide.with(this).load(currentBean.FILE_SAVING_PATH)
                        .error(R.mipmap.ic_image_error)
                        .placeholder(R.mipmap.ic_image_placeholder)
                        .into(sivCovert);
                tvTitle.setText(currentBean.TITLE);
                tvContent.setText(currentBean.SUMMARY);
            }
        }

        @OnClick({R.id.tv_title_msg, R.id.tv_content_msg, R.id.iv_msg})
        public void onViewDetail(View view) {
            // Opens the detail screen for the notice on display, identified by its TID.
            if (currentIndex >= 0 && currentIndex < beans.size()) {
                NoticePopupBean currentBean = beans.get(currentIndex);
                NoticeDetailActivity.start(getContext(), currentBean.TID);
            }
        }

        @OnClick({R.id.iv_close_msg, R.id.tv_previous_msg, R.id.tv_next_msg})
        public void onViewClicked(View view) {
            // Close dismisses the dialog, and next and previous move currentIndex by one before
            // redrawing.
            switch (view.getId()) {
                case R.id.iv_close_msg:
                    dismiss();
                    break;
                case R.id.tv_next_msg:
                    currentIndex++;
                    setBeanView(currentIndex);
                    break;
                case R.id.tv_previous_msg:
                    currentIndex--;
                    setBeanView(currentIndex);
                    break;
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // The checkbox is read on every dismissal, so ticking it and then closing records the
            // do-not-show-again-today setting.
            if (this.cbShowAgain.isChecked()) {
                SettingProvider.noticeWindowDoNotShowAgainByToday();
            }
            super.onDismiss(dialog);
        }
    }
}
