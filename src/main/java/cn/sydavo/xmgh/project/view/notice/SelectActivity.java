/*
 * Lets the user pick organisations or people for a selection across tabbed pages and returns what
 * was chosen. Intent extras set the mode, a permission flag, preset person IDs and an initial
 * list. SelectPresenter then loads organisation data, and onNotifyDataChange turns the preset IDs
 * into person entries before building the tabs. selectedList is the shared state: the public
 * getters, clear methods and the search screen read or change it, and the first tab's label shows
 * its size. Confirming hands the list to the static callback, if set, and returns it as an OK
 * result.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.NoticePublicHelper;
import cn.sydavo.xmgh.project.model.bean.SelectedIDBean;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;
import cn.sydavo.xmgh.project.model.bean.dto.OrgDTO;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.OrgResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SearchNameResponse;
import cn.sydavo.xmgh.project.model.datasource.OrgInfoProvider;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.HackyViewPager;

import com.flyco.roundview.RoundTextView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * SelectPresenter supplies the OrgDTO that arrives in onNotifyDataChange.
 */
public class SelectActivity extends EvToolbarActivity<SelectPresenter, OrgDTO> {

    /**
     * 选择组织数目
     */
    public static final int TYPE_ORG_SINGLE = 0;
    public static final int TYPE_ORG_MORE = 1;

    /**
     * 选择人员数目
     */
    public static final int TYPE_PERSON_SINGLE = 2;
    public static final int TYPE_PERSON_MORE = 3;
    /**
     * 默认类型
     */
    public static final int TYPE_DEFAULT = 999;
    public static final int TYPE_PERSON_OTHER = 99;


    /**
     * Key under which the search screen returns its picked entries, read in onActivityResult.
     */
    public static final String DATA_SEARCH_RESULT = "searchResult";

    public static final String DATA_SEARCH_RESULT_ORIGINAL = "searchResult_original";


    /**
     * 标志 标题
     */
    public static final String EXTRA_TITLE = "title";


    /**
     * Key for the current selection handed to the search screen.
     */
    public static final String ARGS_SELECTED_LIST = "selectedList";
    public static final String NEED_PERMISSION = "needPermission";
    /**
     * Key for a SelectedIDBean whose personnel field holds comma-separated person IDs.
     */
    public static final String SELECTED_ID = "SELECTED_ID";


    public static final String EXTRA_FROM_TYPE = "fromType";
    /**
     * Key for an initial list of already selected models, copied into selectedList in initData.
     */
    public static final String EXTRA_SELECTED_TAG = "selectedTag";

    /**
     * Static, so one listener serves every instance until it is replaced; onConfirm calls it
     * before finishing.
     */
    public static OnResultCallbackListener onResultCallbackListener;
    /**
     * Null when the launcher passed no SELECTED_ID extra; initSelected then adds nothing.
     */
    SelectedIDBean selectedIDBean;
    String selectedIds;

    public static void setOnResultCallbackListener(OnResultCallbackListener onResultCallbackListener) {
        SelectActivity.onResultCallbackListener = onResultCallbackListener;
    }

    /**
     * Replaced by the loaded person list in onNotifyDataChange and searched by initSelected for
     * preset IDs.
     */
    public List<SearchNameResponse> allPersonList = new ArrayList<>();
    public List<OrgResponse> orgList;
    /**
     * Raw user records matched by initSelected; only the callback receives this list, and the
     * search merge does not add to it.
     */
    public ArrayList<SearchNameResponse> selectedUserList = new ArrayList<>();
    /**
     * initData overwrites this, and a missing extra gives TYPE_ORG_SINGLE, not TYPE_DEFAULT.
     */
    public int fromType = TYPE_DEFAULT;
    boolean needPermission = false;


    /**
     * Same string as ARGS_SELECTED_LIST; this is the key of the list in the result intent.
     */
    public static final String TAG_SELECTED_LIST = "selectedList";
    /**
     * Fragment 管理
     */
    private List<XLazyFragment> fragments = new ArrayList<XLazyFragment>();
    /**
     * Indexed by page position; in organisation modes only two pages exist, so only the first two
     * titles show.
     */
    private String[] titles = new String[]{"已选", "按组织机构", "按通讯录", "所有人员"};
    /**
     * 总列表
     */
    private ArrayList<SelectedModel> selectedList = new ArrayList<>();

    @BindView(R.id.rtv_confirm)
    RoundTextView rtvConfirm;


    @Override
    public void initData(Bundle bundle) {
        // The extra decides both the title below and which pages initUI creates.
        fromType = getIntent().getIntExtra(EXTRA_FROM_TYPE, TYPE_ORG_SINGLE);
        needPermission = getIntent().getBooleanExtra(NEED_PERMISSION, false);
        selectedIDBean = getIntent().getParcelableExtra(SELECTED_ID);
        // Any mode other than the four organisation and person constants falls to the default
        // title.
        switch (fromType) {
            case TYPE_ORG_SINGLE:
            case TYPE_ORG_MORE:
                setTitle("选择组织");
                break;
            case TYPE_PERSON_SINGLE:
            case TYPE_PERSON_MORE:
                setTitle("选择人员");
                break;
            default:
                setTitle("发布范围");
        }


        rtvConfirm.setVisibility(View.VISIBLE);
        ButterKnife.bind(this);


        // The entries are copied into the activity's own list, so selectedList stays the same
        // object.
        ArrayList<SelectedModel> list = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED_TAG);
        if (list != null) {
            selectedList.addAll(list);
        }


        // Tabs and preset person entries are built in onNotifyDataChange, after the data arrives,
        // not here.
        doRefresh();

    }

    @Override
    protected void onDestroy() {
        // Calls cleanStatus on the same provider instance SelectPresenter loads from, before
        // teardown.
        OrgInfoProvider.get().cleanStatus();
        super.onDestroy();
    }


    /**
     * Returns the live list, so changes made through it are what onConfirm returns.
     */
    public ArrayList<SelectedModel> getSelectedList() {

        return selectedList;
    }

    public ArrayList<SearchNameResponse> getSelectedUserList() {
        return selectedUserList;
    }


    /**
     * Sorts by type in descending order: for types 3 and 1, compare gives 1 - 3 = -2, so type 3
     * comes first. The sort is stable, so entries of one type keep their order.
     */
    public void sortSelectedList() {
        Collections.sort(selectedList, new Comparator<SelectedModel>() {
            @Override
            public int compare(SelectedModel o1, SelectedModel o2) {
                return o2.type - o1.type;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with REQUEST_SEARCH is merged. An empty or missing list leaves the
        // selection as it was.
        if (requestCode == SearchProxyActivity.REQUEST_SEARCH && resultCode == RESULT_OK) {
            ArrayList<SelectedModel> searchList = data.getParcelableArrayListExtra(DATA_SEARCH_RESULT);
            if (searchList == null || searchList.size() == 0) {
                return;
            }
            // Search results may repeat entries already chosen, so removeSame runs before sorting
            // and before the count is shown.
            selectedList.addAll(searchList);
            removeSame();
            sortSelectedList();
            updateTitle();
        }
    }

    /**
     * Keeps the first of each group of equal models by SelectedModel.equals; [A, B, A2] with A2
     * equal to A becomes [A, B]. It refills selectedList in place, so references held elsewhere
     * stay valid.
     */
    private void removeSame() {
        List<SelectedModel> models = new ArrayList<>();
        for (SelectedModel model : selectedList) {
            if (!models.contains(model)) {
                models.add(model);
            }
        }
        selectedList.clear();
        selectedList.addAll(models);
    }


    /**
     * 获取 已选机构列表
     */

    public List<SelectedModel> getOrgSelectedList() {
        // Each call builds a new list; removing from it does not change selectedList, though the
        // models are the same objects.
        List<SelectedModel> list = new ArrayList<>();
        if (selectedList != null) {
            for (SelectedModel model : selectedList) {
                if (model.type == NoticePublicHelper.TYPE_ORG) {
                    list.add(model);
                }
            }
        }
        return list;
    }


    /**
     * Returns person entries whose orgID matches; TextUtils.equals makes a null orgID match only
     * another null.
     */
    public List<SelectedModel> getSelectedPeronById(String orgID) {
        if (getPersonSelectedList().size() == 0)
            return new ArrayList<>();
        List<SelectedModel> selectedModels = new ArrayList<>();
        for (SelectedModel model : getPersonSelectedList()) {
            if (TextUtils.equals(model.orgID, orgID)) {
                selectedModels.add(model);
            }
        }
        return selectedModels;
    }

    /**
     * 获取 已选人员列表
     */
    public List<SelectedModel> getPersonSelectedList() {
        List<SelectedModel> list = new ArrayList<>();
        if (selectedList != null) {
            for (SelectedModel model : selectedList) {
                if (model.type == NoticePublicHelper.TYPE_PERSON) {
                    list.add(model);
                }
            }
        }
        return list;
    }

    /**
     * 获取 已选群组
     */
    public List<SelectedModel> getGroupSelectedList() {
        List<SelectedModel> list = new ArrayList<>();
        for (SelectedModel model : selectedList) {
            if (model.type == NoticePublicHelper.TYPE_GROUP) {
                list.add(model);
            }
        }
        return list;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        // Passes the live selection and the permission flag; the picks come back to
        // onActivityResult under REQUEST_SEARCH.
        if (menuId == R.id.action_search) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(ARGS_SELECTED_LIST, selectedList);
            bundle.putBoolean(NEED_PERMISSION, needPermission);
            SearchProxyActivity.startForResult(getContext(), RangeSearchFragment.class, "搜索", bundle);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * For callers that changed selectedList directly and need order and tab label refreshed
     * together.
     */
    public void sortAndUpdateTitle() {
        sortSelectedList();
        updateTitle();

    }


    /**
     * Runs from onNotifyDataChange after the data has loaded. Person modes get four pages, other
     * modes two.
     */
    private void initUI() {
        fragments.add(SelectedFragment.newInstance());
        fragments.add(NewOrgFragment.newInstance(fromType));
        if (fromType == TYPE_PERSON_MORE || fromType == TYPE_PERSON_SINGLE) {
            fragments.add(AddListFragment.newInstance());
            fragments.add(AllFragment.newInstance(fromType));
        }
        // A limit of 4 keeps every page alive when the user switches tabs.
        vpRecord.setOffscreenPageLimit(4);
        vpRecord.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(vpRecord);
        // With nothing selected the pager opens on the organisation page; otherwise it stays on
        // the selected page and the label shows the count.
        if (selectedList == null || selectedList.size() == 0)
            vpRecord.setCurrentItem(1);
        if (selectedList != null && selectedList.size() > 0) {
            updateTitle();
        }

    }

    /**
     * Removes through the iterator so the loop does not hit ConcurrentModificationException. It
     * leaves selectedUserList and the tab label as they are; callers refresh with updateTitle or
     * sortAndUpdateTitle.
     */
    public void clearPersonList() {
        Iterator<SelectedModel> iterator = selectedList.iterator();

        while (iterator.hasNext()) {
            if (iterator.next().type == NoticePublicHelper.TYPE_PERSON) {
                iterator.remove();
            }
        }
    }

    /**
     * Same as clearPersonList, but for organisation entries.
     */
    public void clearOrgList() {
        Iterator<SelectedModel> iterator = selectedList.iterator();

        while (iterator.hasNext()) {
            if (iterator.next().type == NoticePublicHelper.TYPE_ORG) {
                iterator.remove();
            }
        }
    }

    /**
     * The callback runs before the result is set. Only selectedList goes into the result intent;
     * selectedUserList reaches the callback alone.
     */
    @OnClick(R.id.rtv_confirm)
    public void onConfirm() {

        if (onResultCallbackListener != null) {
            onResultCallbackListener.onSeletedResult(selectedList, selectedUserList);
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(TAG_SELECTED_LIST, selectedList);
        setResult(RESULT_OK, intent);

        finish();

    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Swaps the base configuration's layout for the one holding the tabs, pager and confirm
        // button.
        return super.getConfig()
                .newBuilder()
                .setContentView(R.layout.activity_publish_range)
                .build();
    }

    @Override
    public SelectPresenter createPresenter() {
        return new SelectPresenter();
    }

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.vp_record)
    HackyViewPager vpRecord;

    /**
     * Counts every entry type together: three entries give "已选（3）", and zero gives the plain
     * title.
     */
    public void updateTitle() {
        int size = selectedList.size();
        tabLayout.getTabAt(0).setText(size == 0 ? "已选" : String.format("已选（%d）", size));
    }

    /**
     * A null payload is ignored, and no tabs are built. initSelected runs before initUI so the
     * first label already counts the preset people.
     */
    @Override
    public void onNotifyDataChange(OrgDTO dtoList) {
        if (dtoList == null)
            return;
        this.allPersonList = dtoList.allPersonList;
        this.orgList = dtoList.orgTreeList;
        initSelected();
        initUI();

    }

    /**
     * Matches comma-separated personnel IDs against allPersonList; "a,b" with loaded users a and c
     * adds one entry, for a. Group IDs are checked only to decide whether to continue and are not
     * used here.
     */
    private void initSelected() {
        if (allPersonList == null) {
            return;
        }
        if (selectedIDBean == null) {
            return;
        }
        if (TextUtils.isEmpty(selectedIDBean.personnel) && TextUtils.isEmpty(selectedIDBean.group)) {
            return;
        }
        // Only groups may be given, with no personnel.
        List<String> personnelList = Arrays.asList(TextUtils.isEmpty(selectedIDBean.personnel)
                ? new String[0] : selectedIDBean.personnel.split(","));
        for (SearchNameResponse user : allPersonList) {
            if (personnelList.contains(user.id)) {
                SelectedModel selectedModel = new SelectedModel();
                selectedModel.type = NoticePublicHelper.TYPE_PERSON;
                selectedModel.personId = user.id;
                selectedModel.id = user.id;
                selectedModel.personName = user.fullName;
                selectedModel.fullName = user.fullName;
                selectedModel.userOa = user.userOa;
                selectedModel.mobile = user.mobile;
                selectedModel.job = user.userBasic.job;
                selectedModel.companyId = user.companyId;
                selectedModel.creater = user.creater;
                selectedModel.updater = user.updater;
                selectedModel.orgName = user.userOa.departmentName;
                // When oaOrganizationId is "0", bigDepartmenId becomes the orgID, which
                // getSelectedPeronById later matches on.
                String orgID = user.userOa.oaOrganizationId.equals("0") ? user.userOa.bigDepartmenId : user.userOa.oaOrganizationId;
                selectedModel.orgID = orgID;
                // contains uses equals, so a preset that matches an entry passed in
                // EXTRA_SELECTED_TAG is not added twice.
                if (selectedList != null && !selectedList.contains(selectedModel)) {
                    selectedList.add(selectedModel);
                }
                if (selectedUserList != null && !selectedUserList.contains(user)) {
                    selectedUserList.add(user);
                }

            }
        }

    }

    @Override
    public int getOptionsMenuId() {
        // The menu's search item is handled in onOptionsItemSelected.
        return R.menu.comom_search_only;
    }


    /**
     * Receives the activity's live lists, not copies.
     */
    public interface OnResultCallbackListener {
        void onSeletedResult(ArrayList<SelectedModel> selectedModels, ArrayList<SearchNameResponse> selectedUsers);
    }
}
