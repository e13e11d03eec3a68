/*
 * Shows who has and has not read a notice, in two tabs. start passes the notice id as an extra,
 * createPresenter reads it back, and initData hides the attachment view and calls doRefresh. The
 * nested presenter fetches the read list from the notice service through RxUtil's transformers and
 * ties it to the activity's lifecycle. onNotifyDataChange builds one ReadStatusFragment per list
 * and hangs them on the pager with titles that carry the counts.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.ReadStatusResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.AttachView;
import cn.sydavo.xmgh.project.widget.HackyViewPager;

import com.chen.easy_view.adapter.viewpager.FragmentPagerAdapterEx;
import com.flyco.tablayout.SlidingTabLayout;

import io.reactivex.Maybe;

import java.util.ArrayList;

public class ReadStatusActivity extends EvToolbarActivity<ReadStatusActivity.ReadStatusPresenter, ReadStatusResponse> {

    /**
     * Extra key shared by start and createPresenter.
     */
    public static final String EXTRA_NOTICE_ID = "noticeId";
    @BindView(R.id.stl_record)
    SlidingTabLayout stlRecord;
    @BindView(R.id.vp_record)
    HackyViewPager vpRecord;
    @BindView(R.id.iv_public_notice)
    AttachView ivPublicNotice;

    /**
     * Pager pages in tab order, read first then unread; the pager adapter reads this list
     * directly.
     */
    private ArrayList<ReadStatusFragment> readStatusFragments = new ArrayList<>();

    /**
     * @param context  Context
     * @param noticeId 通知id
     */
    public static void start(Context context, String noticeId) {
        Intent intent = new Intent(context, ReadStatusActivity.class);
        intent.putExtra(EXTRA_NOTICE_ID, noticeId);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound before ivPublicNotice is used on the next line.
        ButterKnife.bind(this);
        ivPublicNotice.setVisibility(View.GONE);
        doRefresh();
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_record_notice)
                .build();
    }

    @Override
    public ReadStatusPresenter createPresenter() {
        // The presenter keeps the notice id from the launching intent for each fetch.
        return new ReadStatusPresenter(getIntent().getStringExtra(EXTRA_NOTICE_ID));
    }

    @Override
    public void onNotifyDataChange(ReadStatusResponse data) {
        ArrayList<ReadStatusResponse.ReadListBean> readList = data.readList;
        ArrayList<ReadStatusResponse.ReadListBean> unReadList = data.unReadList;
        // Counts go into the titles only when non-zero: five read gives "已读(5)", none gives "已读".
        String titleRead = readList.size() > 0 ? "已读(" + readList.size() + ")" : "已读";
        String titleUnRead = unReadList.size() > 0 ? "未读(" + unReadList.size() + ")" : "未读";

        // Adding read before unread sets the tab order that the titles array below must match.
        readStatusFragments.add(ReadStatusFragment.newInstance(readList, true));
        readStatusFragments.add(ReadStatusFragment.newInstance(unReadList, false));
        // The adapter is set after the fragments are added, so its count is already two.
        vpRecord.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()));
        String[] titles = new String[]{titleRead, titleUnRead};
        // The titles array must be as long as the adapter count, two here.
        stlRecord.setViewPager(vpRecord, titles);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * An inner class, so it can reach the activity's members.
     */
    class ReadStatusPresenter extends EvPresenter<ReadStatusActivity, ReadStatusResponse> {
        private String noticeId;

        public ReadStatusPresenter(String noticeId) {
            this.noticeId = noticeId;
        }

        @Override
        protected Maybe<ReadStatusResponse> provider() {
            // The request passes RxUtil's service filter and thread transformers and is bound to
            // the activity's lifecycle before the cast.
            return Api.getNoticeService().getReadList(noticeId)
                    .compose(RxUtil.<ReadStatusResponse>filterService())
                    .compose(RxUtil.<ReadStatusResponse>applyIoAndMain())
                    .compose(getV().<ReadStatusResponse>bindToLifecycle())
                    .cast(ReadStatusResponse.class);
        }

        @Override
        protected ReadStatusResponse onObtainData(ReadStatusResponse data) {
            return data;
        }
    }

    /**
     * Serves readStatusFragments by position to the pager.
     */
    private class FragmentPagerAdapter extends FragmentPagerAdapterEx {
        public FragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return readStatusFragments.size();
        }

        @Override
        public ReadStatusFragment getItem(int position) {
            return readStatusFragments.get(position);
        }

    }
}
