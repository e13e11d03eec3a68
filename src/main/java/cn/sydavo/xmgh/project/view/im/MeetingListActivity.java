/*
 * Shows meetings in two swipeable tabs, each a MeetingListFragment. Each fragment's
 * MeetingListPresenter fetches the list for one fixed status code and hands it back through
 * onNotifyDataChange. The fragment reads that status from its arguments when its presenter is
 * created, so it must be built with newInstance. Tapping a row opens the meeting's detail screen
 * by id. The create menu action opens MeetingCreateActivity, and a successful result from it
 * triggers a refresh.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.eldanix.base.model.gd.QDMeetingModel;
import com.qd.eldanix.util.QDDateUtil;
import com.qd.eldanix.util.QDUtil;

import java.util.List;

public class MeetingListActivity extends TabToolbarActivity.SimpleTabToolbarActivity {

    @Override
    public PagerAdapter createPagerAdapter() {
        return new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Fragment index and title index must agree: position 0 is titled "进行中" and loads
                // status 1, and position 1 is titled "已结束" and loads status 0. Any other position
                // throws, which matches getCount returning 2.
                switch (position) {
                    case 0:
                        return MeetingListFragment.newInstance(1);
                    case 1:
                        return MeetingListFragment.newInstance(0);
                    default:
                        throw new IllegalArgumentException();
                }
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "进行中";
                    case 1:
                        return "已结束";
                    default:
                        throw new IllegalArgumentException();
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_create) {
            Intent intent = new Intent(getContext(), MeetingCreateActivity.class);
            // Request code 1000 is what onActivityResult matches to recognise the return from the
            // create screen.
            startActivityForResult(intent, 1000);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case 1000:
                // A refresh runs only when the create screen reports RESULT_OK and returns a
                // non-null intent; other request codes fall through to the superclass.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        QDMeetingModel model =
                                (QDMeetingModel) data.getSerializableExtra("meetingModel");
                        doRefresh();
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_meeting_list;
    }

    /**
     * Lazy-loading list page for one meeting status. Its presenter is built from the arguments
     * bundle, so the status is kept when the framework recreates the fragment.
     */
    public static class MeetingListFragment extends RvLazyFragment<MeetingListPresenter, List<QDMeetingModel>> {
        public static final String EXTRA_STATUS = "STATUS";

        public static MeetingListFragment newInstance(int status) {
            Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_STATUS, status);
            MeetingListFragment fragment = new MeetingListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            // Clicks are resolved against the adapter's current data, so the position indexes the
            // list last filled by onNotifyDataChange. Only the meeting id is passed to the detail
            // screen.
            ItemClickSupport.addTo(getRecyclerView())
                    .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, View v, int position) {
                            final QDMeetingModel item = ((CommonRecyclerAdapter<QDMeetingModel>) getAdapter()).getItem(position);

                            Intent intent = new Intent(context, MeetingDetailActivity.class);
                            intent.putExtra("meetingId", item.getId());
                            startActivity(intent);
                        }
                    });
            // The first load is started here, after the click listener is attached.
            doRefresh();
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<QDMeetingModel>(getContext(), R.layout.item_meeting) {
                @Override
                protected void convert(ViewHolder holder, QDMeetingModel model, int position) {
                    holder.delegate().setText(R.id.tv_item_title, QDUtil.decodeString(model.getTitle()));
                    holder.delegate().setText(R.id.tv_item_subname, "主持人: " + model.getCreateUname());
                    // Start and end times are in seconds: they are multiplied by 1000 for display
                    // and compared against the current time divided by 1000.
                    holder.delegate().setText(R.id.tv_item_time, QDDateUtil.getMsgTime(model.getStartTime() * 1000L));

                    long cur = System.currentTimeMillis() / 1000;
                    // Both bounds count as in progress. Example: with start 1000 and end 2000, at
                    // 999 the label is "未开始", at 1000 or 2000 it is "进行中" in blue, and at 2001 it
                    // is "已结束" in grey.
                    if (cur < model.getStartTime()) {
                        holder.delegate().setText(R.id.tv_item_status, "未开始");
                        holder.delegate().setTextColor(R.id.tv_item_status, Color.parseColor("#666666"));
                    } else if (cur > model.getEndTime()) {
                        holder.delegate().setText(R.id.tv_item_status, "已结束");
                        holder.delegate().setTextColor(R.id.tv_item_status, Color.parseColor("#666666"));
                    } else {
                        holder.delegate().setText(R.id.tv_item_status, "进行中");
                        holder.delegate().setTextColor(R.id.tv_item_status, Color.parseColor("#0099FF"));
                    }
                }
            };
        }

        @Override
        protected MeetingListPresenter createPresenter() {
            Bundle bundle = getArguments();
            // Relies on the bundle set by newInstance, which is where EXTRA_STATUS is stored; a
            // fragment built another way has no arguments here.
            int status = bundle.getInt(EXTRA_STATUS);
            return new MeetingListPresenter(status);
        }

        @Override
        public void onNotifyDataChange(boolean pullToRefresh, List<QDMeetingModel> data) {
            CommonRecyclerAdapter<QDMeetingModel> adapter = (CommonRecyclerAdapter<QDMeetingModel>) getAdapter();
            // A pull-to-refresh result replaces the rows; any other result is appended after the
            // existing ones.
            if (pullToRefresh) {
                adapter.clear();
            }
            adapter.appendData(data);
        }
    }
}
