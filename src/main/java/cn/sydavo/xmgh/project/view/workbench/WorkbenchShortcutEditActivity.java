/*
 * Shows which menu entries appear on the workbench and lets the user change them, on a two-tab
 * screen whose title comes from the type and editable extras. The first tab keeps a grid of
 * selected entries above a catalogue of collapsible sections, one per top-level menu with its
 * children. Add and delete icons change the selected list, a long-press drag reorders it, and
 * checks refuse to grow it past four or shrink it below one. Every accepted change passes the
 * whole selected list to the presenter's save and marks the activity result OK. The second tab
 * lists the same kind of sections read-only and loads them page by page, and on resume a static
 * flag of ShortcutSearchFragment triggers a refresh.
 */
package cn.sydavo.xmgh.project.view.workbench;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.common.EvLazyFragment;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.core.section.Section;
import com.chen.easy_view.adapter.core.section.SectionHeaderViewDelegate;
import com.chen.easy_view.adapter.core.section.SectionItemViewDelegate;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.RecyclerViewHolder;
import com.chen.easy_view.adapter.recycler.section.OnSectionClickListener;
import com.chen.easy_view.adapter.recycler.section.SectionRecyclerAdapter;
import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

/**
 * @Describe: 工作台展示应用编辑
 */
public class WorkbenchShortcutEditActivity extends TabToolbarActivity.SimpleTabToolbarActivity {

    /**
     * The type extra selects the title in initData and is passed through OfficeFragment to
     * OfficePresenter; the shown code handles only TYPE_COMMON and TYPE_APPLY.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_COMMON = "common";
    public static final String TYPE_APPLY = "apply";

    //是否是编辑模式
    public static final String EXTRA_EDITABLE = "withoutEdit";

    /**
     * Builds the launch intent; the same two extras are read back by type() and editable() here
     * and forwarded into OfficeFragment's arguments when the pager creates tab 0. Passing true for
     * editable shows the add and delete icons and the add-to-workbench title.
     */
    public static Intent startIntent(Context context, String type, boolean editable){
        Intent intent = new Intent(context,WorkbenchShortcutEditActivity.class);
        intent.putExtra(EXTRA_TYPE,type);
        intent.putExtra(EXTRA_EDITABLE,editable);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The type must be non-null, as a switch on a null String throws NullPointerException; any
        // value other than the two constants leaves setTitle uncalled.
        switch (type()) {
            case TYPE_COMMON://常用应用
                setTitle(!editable() ? "常用应用" : "添加至工作台");
                break;
            case TYPE_APPLY://我要申请
                setTitle(!editable() ? "我要申请" : "添加至工作台");
                break;
        }
    }

    /**
     * Reads the flag with false as default, so an intent without it opens the view-only mode.
     */
    private boolean editable(){
        return getIntent().getBooleanExtra(EXTRA_EDITABLE,false);
    }

    private String type(){
        return getIntent().getStringExtra(EXTRA_TYPE);
    }

    /**
     * Tab that edits the workbench selection: the upper grid holds the selected entries, the lower
     * list holds the catalogue, and both read and write the selected adapter's data list, which is
     * the single source of selection state.
     */
    public static class OfficeFragment extends EvLazyFragment<OfficePresenter, OfficeDTO> {

        /**
         * Type and editable go into the arguments rather than fields, and type() and editable()
         * read them back, so the values come back with the arguments when the system recreates the
         * fragment.
         */
        public static OfficeFragment newInstance(String type, boolean editable) {
            Bundle arguments = new Bundle();
            arguments.putString(EXTRA_TYPE,type);
            arguments.putBoolean(EXTRA_EDITABLE,editable);
            OfficeFragment fragment = new OfficeFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @BindView(R.id.recycler_selected)
        RecyclerView recyclerSelected;
        @BindView(R.id.recycler_app)
        RecyclerView recyclerApps;

        @NonNull
        @Override
        public EvContract.V.Config getConfig() {
            // Keeps the default config and only sets the content layout that holds both grids.
            return super.getConfig().newBuilder()
                    .setContentView(R.layout.fragment_workbench_office)
                    .build();
        }

        private boolean editable(){
            // getBoolean returns false when the key is missing.
            return getArguments().getBoolean(EXTRA_EDITABLE);
        }

        /**
         * Both adapters must be installed before doRefresh, because onNotifyDataChange casts and
         * fills the adapters already set on the two RecyclerViews.
         */
        @Override
        public void initData(Bundle savedInstanceState) {
            initSelectRecycler();
            initAppRecycler();
            doRefresh();
        }

        private void initSelectRecycler(){
            // Scrolling is switched off in both directions, so this grid does not scroll by
            // itself.
            recyclerSelected.setLayoutManager(
                    new GridLayoutManager(getContext(), 4) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }

                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }
                    }
            );

            // Each selected cell gets its title, icon and a delete icon shown only in editable
            // mode; the click listener captures the bean bound to this cell.
            final CommonRecyclerAdapter<MenuBean> adapter = new CommonRecyclerAdapter<MenuBean>(getContext(),R.layout.layout_workbench_shortcut_item) {
                @Override
                protected void convert(ViewHolder holder, final MenuBean bean, int position) {
                    holder.delegate().setText(R.id.tv_title,bean.menuName);
                    holder.delegate().setVisibility(R.id.iv_edit,editable()? View.VISIBLE:View.GONE);
                    holder.delegate().setImageResource(R.id.iv_edit,R.mipmap.ic_delete);
                    holder.delegate().setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //校验合法性
                            if (!onItemRemovedCheck()){
                                return;
                            }
                            ToastUtil.showToast("移出工作台成功");
                            // A removal passes only when onItemRemovedCheck sees more than one
                            // entry; removeData runs before the catalogue is redrawn so that
                            // isSelected there already sees the shorter list and shows add icons
                            // again.
                            removeData(bean);
                            //刷新列表
                            recyclerApps.getAdapter().notifyDataSetChanged();
                            onItemEditChange();
                        }
                    });
                    PictureHelper.loadMenuIcon((SimpleDraweeView) holder.getView(R.id.siv_cover),bean);
                }
            };
            recyclerSelected.setAdapter(adapter);

            // Tapping a selected cell opens its entry through RouterHelper, in either mode.
            ItemClickSupport.addTo(recyclerSelected).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                    MenuBean bean = adapter.getItem(position);
                    RouterHelper.router(getContext(),bean);
                }
            });

            // Long press starts a drag that reorders the selected grid in place; swiping is
            // disabled, so onSwiped stays empty.
            ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // Only drag flags are built and only for LEFT and RIGHT, so a cell can be
                    // dragged horizontally and no swipe direction is set.
                    return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                    int fromPosition = source.getAdapterPosition();
                    int toPosition = target.getAdapterPosition();
                    // Swaps the two entries in the adapter's own data list, animates the move,
                    // then persists at once; for example with [A, B, C], dragging B onto C gives
                    // positions 1 and 2 and the list [A, C, B], saved before the drag ends. One
                    // drag across several cells can therefore save more than once.
                    Collections.swap(adapter.getDatas(),fromPosition,toPosition);
                    adapter.notifyItemMoved(fromPosition,toPosition);
                    onItemEditChange();
                    return true;
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    return true;
                }

                @Override
                public boolean isItemViewSwipeEnabled() {
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // When the drop finishes, every cell is rebound once so all cells show the
                    // data at their final positions.
                    if (viewHolder instanceof ViewHolder) {
                        adapter.notifyDataSetChanged();
                    }
                    super.clearView(recyclerView, viewHolder);
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        if (viewHolder instanceof ViewHolder) {

                        }
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }

            });
            touchHelper.attachToRecyclerView(recyclerSelected);
        }

        /**
         * Builds the catalogue: one DrawerSection per top-level menu, drawn as a header followed,
         * while unfolded, by its children as grid cells.
         */
        private void initAppRecycler() {
            recyclerApps.setLayoutManager(
                    new GridLayoutManager(getContext(), 4) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }

                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }
                    }
            );
            // The header delegate and the item delegate both let the user add or remove the entry
            // they show, so a parent menu and each child can be selected independently.
            final SectionRecyclerAdapter adapter = new SectionRecyclerAdapter(getContext());
            adapter.addHeaderViewDelegate(new SectionHeaderViewDelegate(adapter) {
                @Override
                public boolean isForViewType(Section item) {
                    return item instanceof DrawerSection;
                }

                @Override
                public View getItemViewLayout(Context context, ViewGroup parent) {
                    return LayoutInflater.from(context).inflate(R.layout.layout_workbench_shortcut_header,parent,false);
                }

                @Override
                public void convert(final ViewHolder holder, Section section) {
                    final DrawerSection drawerSection = (DrawerSection) section;
                    final MenuBean bean = drawerSection.bean;

                    holder.delegate().setText(R.id.tv_title,bean.menuName);
                    holder.delegate().setVisibility(R.id.iv_edit,editable()? View.VISIBLE:View.GONE);
                    // The edit icon shows delete when an entry with the same id is already in the
                    // selected grid and add otherwise; the indicator shows the fold state.
                    holder.delegate().setImageResource(R.id.iv_edit,isSelected(bean) ?R.mipmap.ic_delete:R.mipmap.ic_add);
                    holder.delegate().setImageResource(R.id.iv_indicator,drawerSection.isUnfold? R.mipmap.ic_down_deal:R.mipmap.ic_up_deal);
                    holder.delegate().setOnClickListener(R.id.iv_indicator, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggling changes the section's item count between 0 and its number
                            // of children, so the whole list is refreshed rather than one cell.
                            drawerSection.toggle();
                            adapter.notifyDataSetChanged();
                        }
                    });
                    holder.delegate().setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This local adapter is the selected grid's adapter and hides the
                            // section adapter of the enclosing method; adds and removes go to it.
                            CommonRecyclerAdapter<MenuBean> adapter = (CommonRecyclerAdapter<MenuBean>) recyclerSelected.getAdapter();
                            // Selected entries are removed, others appended, each behind its
                            // check; for example with four selected an add is refused with a toast
                            // and nothing is saved.
                            if (isSelected(bean)){
                                //校验合法性
                                if (!onItemRemovedCheck()){
                                    return;
                                }
                                ToastUtil.showToast("移出工作台成功");
                                adapter.removeData(bean);
                            }else{
                                if (!onItemAddCheck()){
                                    return;
                                }
                                ToastUtil.showToast("添加工作台成功");
                                adapter.appendData(bean);
                            }
                            //刷新列表
                            recyclerApps.getAdapter().notifyItemChanged(((RecyclerViewHolder) holder).getAdapterPosition());
                            // Only this cell was redrawn above so its icon flips between add and
                            // delete, and then the new selection is saved.
                            onItemEditChange();
                        }
                    });
                }
            });
            adapter.addItemViewDelegate(new SectionItemViewDelegate<MenuBean>(adapter) {
                @Override
                public boolean isForViewType(MenuBean item, Section<MenuBean> section, int position) {
                    // Every child of a section uses this one cell layout.
                    return true;
                }

                @Override
                public View getItemViewLayout(Context context, ViewGroup parent) {
                    return LayoutInflater.from(context).inflate(R.layout.layout_workbench_shortcut_item,parent,false);
                }

                @Override
                public void convert(final ViewHolder holder, final Section<MenuBean> parent, int childPosition) {
                    final MenuBean menuBean = parent.getItem(childPosition);
                    holder.delegate().setText(R.id.tv_title,menuBean.menuName);
                    holder.delegate().setVisibility(R.id.iv_edit,editable()? View.VISIBLE:View.GONE);
                    holder.delegate().setImageResource(R.id.iv_edit,isSelected(menuBean) ?R.mipmap.ic_delete:R.mipmap.ic_add);
                    holder.delegate().setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonRecyclerAdapter<MenuBean> adapter = (CommonRecyclerAdapter<MenuBean>) recyclerSelected.getAdapter();
                            if (isSelected(menuBean)){
                                //校验合法性
                                if (!onItemRemovedCheck()){
                                    return;
                                }
                                ToastUtil.showToast("移出工作台成功");
                                adapter.removeData(menuBean);
                            }else{
                                if (!onItemAddCheck()){
                                    return;
                                }
                                ToastUtil.showToast("添加工作台成功");
                                adapter.appendData(menuBean);
                            }
                            //刷新列表
                            recyclerApps.getAdapter().notifyItemChanged(((RecyclerViewHolder) holder).getAdapterPosition());
                            onItemEditChange();
                        }
                    });
                    PictureHelper.loadMenuIcon((SimpleDraweeView) holder.getView(R.id.siv_cover),menuBean);
                }
            });
            recyclerApps.setAdapter(adapter);
            // A tap on a child cell opens that child and a tap on a header opens the section's
            // parent entry; sections of other types are ignored.
            ItemClickSupport.addTo(recyclerApps).setOnItemClickListener(new OnSectionClickListener(adapter) {
                @Override
                public void onItemClicked(RecyclerView recyclerView, View view, Section section, int position) {
                    if (section instanceof DrawerSection) {
                        MenuBean bean = ((DrawerSection) section).getItem(position);
                        RouterHelper.router(getContext(), bean);
                    }
                }

                @Override
                public void onHeaderClicked(RecyclerView recyclerView, View view, Section section) {
                    if (section instanceof DrawerSection) {
                        RouterHelper.router(getContext(), ((DrawerSection) section).bean);
                    }
                }
            });
        }

        //校验合法性
        private boolean onItemAddCheck(){
            // An add is allowed only while the grid holds fewer than four items: with three it
            // returns true and the append makes four, with four it shows the limit toast and
            // returns false.
            if (recyclerSelected.getAdapter().getItemCount() < 4){
                return true;
            }else{
                ToastUtil.showToast("添加失败,最多只能添加4个");
                return false;
            }
        }

        //校验合法性
        private boolean onItemRemovedCheck(){
            // A removal is refused while the grid holds one item or none; with two it returns true
            // and the removal leaves one.
            if (recyclerSelected.getAdapter().getItemCount() <= 1){
                ToastUtil.showToast("移除失败,至少保留一项");
                return false;
            }else{
                return true;
            }
        }

        /**
         * Hands the selected grid's current list, in display order, to the presenter's save and
         * marks the activity result as RESULT_OK; it runs after each add, removal and drag step.
         */
        private void onItemEditChange(){
            //得到当前最新的数据
            CommonRecyclerAdapter<MenuBean> adapter = (CommonRecyclerAdapter<MenuBean>) recyclerSelected.getAdapter();
            List<MenuBean> datas = adapter.getDatas();
            //提交最新的排序
            getP().save(datas);
            getActivity().setResult(RESULT_OK);
        }

        /**
         * Linear scan over the selected list comparing ids with TextUtils.equals, so a null id
         * matches another null id; object identity is not used.
         */
        private boolean isSelected(MenuBean bean) {
            CommonRecyclerAdapter<MenuBean> adapter = (CommonRecyclerAdapter<MenuBean>) recyclerSelected.getAdapter();
            for (MenuBean selectedMenu : adapter.getDatas()) {
                if (TextUtils.equals(selectedMenu.id, bean.id)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public OfficePresenter createPresenter() {
            return new OfficePresenter(type());
        }

        private String type(){
            return getArguments().getString(EXTRA_TYPE);
        }

        /**
         * Replaces the selected list and rebuilds the catalogue from the loaded data.
         */
        @Override
        public void onNotifyDataChange(OfficeDTO data) {
            setRecyclerSelected(data.selectedMenus);
            setRecyclerApps(data.workMenuBeans);
        }

        private void setRecyclerSelected(List<MenuBean> items){
            CommonRecyclerAdapter<MenuBean> adapter = (CommonRecyclerAdapter<MenuBean>) recyclerSelected.getAdapter();
            adapter.setData(items);
        }

        private void setRecyclerApps(List<MenuBean> data){
            SectionRecyclerAdapter adapter = (SectionRecyclerAdapter) recyclerApps.getAdapter();
            // All sections are removed and re-added with false on each call, and one
            // notifyDataSetChanged at the end redraws the list; a null children list gives a
            // header with no items.
            adapter.clearSection(false);
            for (MenuBean datum : data) {
                adapter.addSection(new DrawerSection(datum,datum.children),false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A section headed by one menu entry whose items are that entry's children, shown only while
     * unfolded.
     */
    private static class DrawerSection extends Section<MenuBean>{

        /**
         * Starts unfolded, and the flag lives in the section object, so it holds until the
         * sections are rebuilt from new data.
         */
        public boolean isUnfold = true;//是否展开
        public MenuBean bean;
        private List<MenuBean> children;

        public DrawerSection(MenuBean bean,List<MenuBean> children) {
            super(true, false);
            this.bean = bean;
            this.children = children;
        }

        public void toggle(){
            isUnfold = !isUnfold;
        }

        @Override
        public int getItemCount() {
            // Returns 0 when folded or when children is null, otherwise the number of children;
            // for example an unfolded section with three children reports 3.
            return isUnfold && children!=null ? children.size() :0;
        }

        @Override
        public MenuBean getItem(int childPosition) {
            // No bounds check: callers rely on childPosition being below getItemCount, which is 0
            // when folded.
            return children.get(childPosition);
        }
    }

    /**
     * Read-only tab that shows menu sections from BusinessPresenter, with no edit icons, and opens
     * entries on tap.
     */
    public static class BusinessFragment extends RvLazyFragment<BusinessPresenter,List<MenuBean>> {

        public static BusinessFragment newInstance() {
            Bundle arguments = new Bundle();
            BusinessFragment fragment = new BusinessFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @NonNull
        @Override
        public RvContract.V.Config getConfig() {
            // Besides the default config only the empty-state layout is set here.
            return super.getConfig().newBuilder()
                    .setEmptyView(R.layout.fragment_workbench_business)
                    .build();
        }

        @Override
        public void initData(Bundle saveInstances) {
            getContentView().setBackgroundResource(R.color.white);
            // The cast expects the SectionRecyclerAdapter returned by createAdapter to be in place
            // when initData runs.
            ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new OnSectionClickListener((SectionRecyclerAdapter)getAdapter()){
                @Override
                public void onItemClicked(RecyclerView recyclerView, View view, Section section, int position) {
                    if (section instanceof DrawerSection) {
                        MenuBean bean = ((DrawerSection) section).getItem(position);
                        RouterHelper.router(getContext(), bean);
                    }
                }

                @Override
                public void onHeaderClicked(RecyclerView recyclerView, View view, Section section) {
                    if (section instanceof DrawerSection) {
                        RouterHelper.router(getContext(), ((DrawerSection) section).bean);
                    }
                }
            });
            doRefresh();
        }

        @Override
        protected RecyclerView.Adapter createAdapter() {
            // This grid keeps the default GridLayoutManager scrolling, unlike the two grids of
            // OfficeFragment.
            getRecyclerView().setLayoutManager(
                    new GridLayoutManager(getContext(), 4)
            );
            final SectionRecyclerAdapter adapter = new SectionRecyclerAdapter(getContext());
            adapter.addHeaderViewDelegate(new SectionHeaderViewDelegate(adapter) {
                @Override
                public boolean isForViewType(Section item) {
                    return item instanceof DrawerSection;
                }

                @Override
                public View getItemViewLayout(Context context, ViewGroup parent) {
                    return LayoutInflater.from(context).inflate(R.layout.layout_workbench_shortcut_header,parent,false);
                }

                @Override
                public void convert(ViewHolder holder, Section section) {
                    final DrawerSection drawerSection = (DrawerSection) section;
                    MenuBean bean = drawerSection.bean;

                    holder.delegate().setText(R.id.tv_title,bean.menuName);
                    // The edit icon is hidden on both headers and items, so this tab never changes
                    // the selection.
                    holder.delegate().setVisibility(R.id.iv_edit, View.GONE);
                    holder.delegate().setImageResource(R.id.iv_indicator,drawerSection.isUnfold? R.mipmap.ic_down_deal:R.mipmap.ic_up_deal);
                    holder.delegate().setOnClickListener(R.id.iv_indicator, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            drawerSection.toggle();
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            });
            adapter.addItemViewDelegate(new SectionItemViewDelegate<MenuBean>(adapter) {
                @Override
                public boolean isForViewType(MenuBean item, Section<MenuBean> section, int position) {
                    return true;
                }

                @Override
                public View getItemViewLayout(Context context, ViewGroup parent) {
                    return LayoutInflater.from(context).inflate(R.layout.layout_workbench_shortcut_item,parent,false);
                }

                @Override
                public void convert(ViewHolder holder, final Section<MenuBean> parent, int childPosition) {
                    final MenuBean menuBean = parent.getItem(childPosition);
                    holder.delegate().setText(R.id.tv_title,menuBean.menuName);
                    holder.delegate().setVisibility(R.id.iv_edit, View.GONE);
                    PictureHelper.loadMenuIcon((SimpleDraweeView) holder.getView(R.id.siv_cover),menuBean);
                }
            });
            return adapter;
        }

        @Override
        public void onNotifyDataChange(boolean isFirstPage, List<MenuBean> data) {
            SectionRecyclerAdapter adapter = (SectionRecyclerAdapter) getAdapter();
            // On the first page all sections are cleared; later pages append their sections after
            // the existing ones, and one full refresh follows.
            if (isFirstPage) {
                adapter.clearSection(false);
            }
            for (MenuBean datum : data) {
                adapter.addSection(new DrawerSection(datum,datum.children),false);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public BusinessPresenter createPresenter() {
            return new BusinessPresenter();
        }
    }

    @Override
    public PagerAdapter createPagerAdapter() {
        // Two tabs: position 0 is OfficeFragment built from this activity's type and editable
        // extras, position 1 is BusinessFragment; any other position throws, which getCount of 2
        // keeps from happening.
        return new FragmentStatePagerAdapterEx(getSupportFragmentManager()){
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                switch (position){
                    case 0:
                        fragment = OfficeFragment.newInstance(type(),editable());
                        break;
                    case 1:
                        fragment = BusinessFragment.newInstance();
                        break;
                    default:
                        throw new IllegalArgumentException();
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                CharSequence title;
                switch (position){
                    case 0:
                        title = "综合办公";
                        break;
                    case 1:
                        title = "业务管理";
                        break;
                    default:
                        throw new IllegalArgumentException();
                }
                return title;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.comom_search_only;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search action opens ShortcutSearchFragment through SearchProxyActivity; other items
        // go to the superclass.
        switch (item.getItemId()){
            case R.id.action_search:
                SearchProxyActivity.start(getContext(), ShortcutSearchFragment.class);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is read and reset before doRefresh, so one change is handled once; the
        // result is then set to RESULT_OK.
        if (ShortcutSearchFragment.isApplicationChange) {
            ShortcutSearchFragment.isApplicationChange = false;
            doRefresh();
            setResult(RESULT_OK);
        }
    }

    /**
     * Marker annotation with SOURCE retention, so it is dropped at compile time; it declares no
     * members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{}
}
