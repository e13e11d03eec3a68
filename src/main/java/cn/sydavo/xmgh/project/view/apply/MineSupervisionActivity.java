/*
 * Shows a tabbed screen: MineSupervisionPresenter supplies the tab titles, and each tab holds a
 * ListFragment that loads its rows through ListPresenter. The title list is stored by the tab
 * adapter's setBean, and the pager reads both its page count and its titles from that list. The
 * toolbar menu opens a search screen or the history screen. Each row carries a popup menu whose
 * one handled item opens FlowHastenActivity.
 */
package cn.sydavo.xmgh.project.view.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.MenuUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MineSupervisionActivity extends TabToolbarActivity<MineSupervisionPresenter, List<String>> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineSupervisionActivity.class));
    }

    @Override
    public TabAdapter<List<String>> createAdapter() {
        // The strings list is shared by setBean, which writes it, and the pager adapter, which
        // reads its size and entries.
        return new TabAdapter<List<String>>() {
            List<String> strings = new ArrayList<>();

            FragmentStatePagerAdapterEx adapterEx = new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Every position gets a new ListFragment with an empty argument bundle, and
                    // the position is not passed in.
                    return ListFragment.newInstance();
                }

                @Override
                public int getCount() {
                    // The page count follows the title list, so an empty list gives no pages and
                    // the three presenter titles give three tabs.
                    return strings.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // Position p shows strings.get(p); for example, position 1 shows the second
                    // title from the presenter.
                    return strings.get(position);
                }
            };

            @Override
            public void setBean(List<String> list) {
                // Clearing before addAll replaces the titles instead of appending them, so a
                // repeated refresh does not duplicate tabs; flush is then called so the pager can
                // pick up the new count and titles.
                strings.clear();
                strings.addAll(list);
                adapterEx.flush();
            }

            @Override
            public PagerAdapter getAdapter() {
                return adapterEx;
            }
        };
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the first load of the tab titles when the screen is set up.
        doRefresh();
    }

    @Override
    public MineSupervisionPresenter createPresenter() {
        return new MineSupervisionPresenter();
    }

    public static class ListFragment extends RvLazyFragment<ListPresenter, List<String>> implements Searchable {
        public static ListFragment newInstance() {
            Bundle bundle = new Bundle();

            ListFragment fragment = new ListFragment();
            fragment.setArguments(bundle);

            return fragment;
        }

        @NonNull
        @Override
        public RvContract.V.Config getConfig() {
            // Keeps the parent configuration and switches on pull-to-refresh, retry and load-more
            // for each tab's list.
            return super.getConfig()
                    .newBuilder()
                    .setManualRefreshAble(true)
                    .setRetryAble(true)
                    .setLoadMoreAble(true)
                    .build();
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            // Adds a divider drawn with the vertical divider drawable between list rows.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
            getRecyclerView().addItemDecoration(dividerItemDecoration);
            // Loads the first page once the divider is in place.
            doRefresh();
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return new CommonRecyclerAdapter<String>(getContext(), R.layout.layout_apply_record_supervision_item) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    // The more-operations icon serves both as the click target and as the anchor
                    // the popup is positioned against.
                    View anchor = holder.getView(R.id.iv_more_operate);
                    anchor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is built again on each click, using the host activity's
                            // inflater, so the fragment must still be attached when the icon is
                            // tapped.
                            MenuInflater menuInflater = ListFragment.this.getActivity().getMenuInflater();
                            PopupMenu menu = new PopupMenu(ListFragment.this.getContext(), anchor);
                            menuInflater.inflate(R.menu.menu_apply_supervision, menu.getMenu());
                            MenuUtil.showIconWithText(menu.getMenu());
                            // Places the popup at the bottom-right relative to its anchor.
                            menu.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
                            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    // Only action_cuiban is handled: it opens FlowHastenActivity
                                    // and returns true to consume the click, and any other item
                                    // returns false.
                                    if (item.getItemId() == R.id.action_cuiban) {
                                        FlowHastenActivity.start(ListFragment.this.getContext(), "", "", "");
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            menu.show();
                        }
                    });
                }
            };
        }

        /**
         * Replaces the adapter's whole data set for both pull and load-more results; the cast
         * holds because createAdapter returns a CommonRecyclerAdapter of String.
         */
        @Override
        public void onNotifyDataChange(boolean pull, List<String> data) {
            ((CommonRecyclerAdapter<String>)getAdapter()).setData(data);
        }

        @Override
        public ListPresenter createPresenter() {
            return new ListPresenter();
        }

        /**
         * A search reloads the list through doRefresh.
         */
        @Override
        public void search(CharSequence charSequence) {
            doRefresh();
        }

        @Override
        public void onBind(SearchView searchView) {

        }
    }

    /**
     * Returns the same three-item list on every call, whether the call comes from a pull or a
     * load-more, and onObtainData hands that list back unchanged.
     */
    private static class ListPresenter extends RvPresenter<ListFragment, List<String>> {

        @Override
        protected Maybe<List<String>> provider(boolean pull) {
            return Maybe.just(Arrays.asList("", "", ""));
        }

        @Override
        protected List<String> onObtainData(boolean pull, List<String> data) {
            return data;
        }
    }

    /**
     * Search opens SearchProxyActivity and passes it the ListFragment class, history opens
     * MineSupervisionHistoryActvity, and any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            SearchProxyActivity.start(getContext(), ListFragment.class);
            return true;
        }else if (id == R.id.action_history) {
            MineSupervisionHistoryActvity.start(getContext());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Supplies the toolbar menu resource whose action_search and action_history ids are handled
     * above.
     */
    @Override
    public int getOptionsMenuId() {
        return R.menu.mine_supervision;
    }
}
