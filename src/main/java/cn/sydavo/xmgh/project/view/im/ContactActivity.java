/*
 * Lets the user walk the organisation tree one level at a time, going from companies to
 * departments to staff. The stack of visited levels drives both the list rows and the breadcrumb
 * path above them. showLevel rebuilds the rows for the top level from the local database. A tap
 * either pushes a company or department onto the stack or acts on a user, according to the mode
 * read in initData. Back and breadcrumb taps pop levels. Multi-select state lives in selectedIds
 * and selectedUsers, which are returned with the confirm button.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.eldanix.base.dao.QDCompany;
import com.eldanix.base.dao.QDDept;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDCompanyHelper;
import com.eldanix.base.databases.QDDeptHelper;
import com.eldanix.base.databases.QDRelationHelper;
import com.qd.eldanix.model.QDContact;
import com.qd.eldanix.util.QDContactUtil;
import com.qd.eldanix.util.QDSortUtil;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDAlertView;

import java.util.ArrayList;
import java.util.List;

/**
 * The organisation: companies, departments and their staff, one level at a time, with the path
 * walked so far above the list. "contactMode" 0 browses (a user opens the detail page), 1 picks
 * several users ("selectType", "selectLimit", "excludedIdList", "selectedIdList"; the result is
 * "selectedUserList"), 2 picks one user: returned as "user", or, with "forward", the "message" is
 * forwarded to that user. "contactId"/"contactType" give the level to start from: type 0 a
 * department, otherwise the list of companies.
 */
@ContentLayout(R.layout.activity_contact)
public class ContactActivity extends StyleToolbarActivity<ContactPresenter> {

    /**
     * Type tags set on company and department rows so onItemClick and showLevel can tell them
     * apart from user rows.
     */
    private static final int TYPE_COMPANY = 8;
    private static final int TYPE_DEPT = 9;

    RecyclerView rvNavigation;
    ListView lvList;
    ImageView ivLine;
    RelativeLayout rlBottomLayout;
    TextView tvCount;
    Button btnSure;
    RelativeLayout rlParentLayout;

    String strContactTitle;
    String strCount;
    String strMaxSelected;
    String strItem;
    String strIsForward;
    String strForwardSuccess;
    String strForwardFailed;
    String strDept;
    String strPeople;
    String strNoPermission;

    /**
     * Screen mode from "contactMode"; it is compared with 1 and 2, and any other value browses.
     */
    private int mode;
    private boolean isForward;
    private QDMessage message;
    /**
     * Most users that may be picked in multi-select mode; 0 means no limit.
     */
    private int limit;
    /**
     * Users that a tap ignores. The intent's list replaces this empty default when present.
     */
    private List<String> excludedIds = new ArrayList<>();
    private List<String> selectedIds = new ArrayList<>();
    /**
     * The picked users kept next to their ids, so the result can carry full user objects and not
     * just ids.
     */
    private final ArrayList<QDUser> selectedUsers = new ArrayList<>();

    private RootContactAdapter adapter;
    private NavigationAdapter navigationAdapter;
    /**
     * The levels walked so far; the last one is on screen. A level is a company or department
     * row; the root level has a null id.
     */
    private final List<QDContact> levels = new ArrayList<>();

    @Override
    protected ContactPresenter createPresenter() {
        return new ContactPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(strContactTitle);
        mode = getIntent().getIntExtra("contactMode", 0);
        isForward = getIntent().getBooleanExtra("forward", false);
        message = getIntent().getParcelableExtra("message");
        // The limit is stored here for toggleUser and also passed to the adapter.
        limit = getIntent().getIntExtra("selectLimit", 0);
        List<String> excluded = getIntent().getStringArrayListExtra("excludedIdList");
        if (excluded != null) {
            excludedIds = excluded;
        }
        List<String> selected = getIntent().getStringArrayListExtra("selectedIdList");
        if (selected != null) {
            // The incoming ids are copied, so picking edits this list rather than the intent's.
            selectedIds = new ArrayList<>(selected);
        }
        List<QDUser> selectedUserList = getIntent().getParcelableArrayListExtra("selectedUserList");
        if (selectedUserList != null) {
            selectedUsers.addAll(selectedUserList);
        }

        adapter = new RootContactAdapter(this);
        // The adapter only gets selection mode for multi-select; browse and single-pick both give
        // it mode 0.
        adapter.setMode(mode == 1 ? 1 : 0);
        adapter.setSelectType(mode == 1 ? getIntent().getStringExtra("selectType") : null);
        adapter.setLimit(limit);
        adapter.setExcludedUserIds(excludedIds);
        adapter.setSelectUserIds(selectedIds);
        // Departments start with an empty selection list, and this screen never fills it.
        adapter.setSelectDeptIds(new ArrayList<String>());
        lvList.setAdapter(adapter);

        rlBottomLayout.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        updateCount();

        navigationAdapter = new NavigationAdapter();
        rvNavigation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvNavigation.setAdapter(navigationAdapter);

        // The root level keeps a null id, which showLevel reads as "list all companies". Its name
        // is the screen title, shown as the first breadcrumb.
        QDContact root = new QDContact();
        root.setName(strContactTitle);
        levels.add(root);
        String contactId = getIntent().getStringExtra("contactId");
        // The default type 2 is not 0, so without a type the screen opens on the companies. Type 0
        // with a department found locally pushes that department over the root, so Back still
        // reaches the company list.
        int contactType = getIntent().getIntExtra("contactType", 2);
        if (contactType == 0 && !TextUtils.isEmpty(contactId)) {
            QDDept dept = QDDeptHelper.getDeptById(contactId);
            if (dept != null) {
                levels.add(createDeptContact(dept));
            }
        }
        showLevel();
    }

    private QDContact createDeptContact(QDDept dept) {
        QDContact contact = new QDContact();
        contact.setId(dept.getId());
        contact.setName(dept.getName());
        contact.setCid(dept.getCid());
        contact.setCode(dept.getCode());
        contact.setType(TYPE_DEPT);
        contact.setFuncName(strDept);
        return contact;
    }

    /**
     * Shows the rows of the last level: companies at the root, else the child departments and then
     * the staff of the company or department.
     */
    private void showLevel() {
        // Only the top of the stack is shown; the levels below it stay for Back and the
        // breadcrumb.
        QDContact level = levels.get(levels.size() - 1);
        List<QDContact> rows = new ArrayList<>();
        if (level.getId() == null) {
            List<QDCompany> companies = QDCompanyHelper.getAllCompanies();
            if (companies != null) {
                for (QDCompany company : companies) {
                    QDContact contact = new QDContact();
                    contact.setId(company.getId());
                    contact.setCid(company.getId());
                    contact.setName(company.getName());
                    contact.setType(TYPE_COMPANY);
                    // Company rows show the company's user count followed by the people label.
                    contact.setFuncName(company.getUserCount() + strPeople);
                    rows.add(contact);
                }
            }
        } else {
            // A company level lists its first-level departments by company id, and a department
            // level lists its child departments by parent id.
            List<QDDept> depts = level.getType() == TYPE_COMPANY
                    ? QDDeptHelper.getFirstDeptsByCid(level.getId())
                    : QDDeptHelper.getDeptsByParenId(level.getId());
            if (depts != null) {
                for (QDDept dept : depts) {
                    rows.add(createDeptContact(dept));
                }
            }
            // Staff come after the departments and are sorted first. The relation lookup is passed
            // 3 for a company level and 2 for a department level.
            List<QDUser> users = QDRelationHelper.getUserList(level.getId(), level.getType() == TYPE_COMPANY ? 3 : 2);
            if (users != null) {
                for (QDUser user : QDSortUtil.sortUser(users)) {
                    rows.add(QDContactUtil.createUserContact(user));
                }
            }
        }
        adapter.setContactList(rows);
        navigationAdapter.notifyDataSetChanged();
        // The breadcrumb is scrolled so that the newest level is in view.
        rvNavigation.scrollToPosition(levels.size() - 1);
    }

    public void onItemClick(int position) {
        QDContact contact = adapter.getItem(position);
        // Company and department rows go one level deeper whatever the mode.
        if (contact.getType() == TYPE_COMPANY || contact.getType() == TYPE_DEPT) {
            levels.add(contact);
            showLevel();
            return;
        }
        // Excluded users ignore taps in every mode.
        if (excludedIds.contains(contact.getId())) {
            return;
        }
        QDUser user = com.eldanix.base.databases.QDUserHelper.getUserById(contact.getId());
        // A user missing from the local database is rebuilt from the row's id, name and icon, so
        // the later steps always get a non-null user.
        if (user == null) {
            user = new QDUser();
            user.setId(contact.getId());
            user.setName(contact.getName());
            user.setPic(contact.getIcon());
        }
        if (mode == 1) {
            toggleUser(user);
        } else if (mode == 2) {
            pickUser(user);
        } else {
            Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra("userId", user.getId());
            startActivity(intent);
        }
    }

    private void toggleUser(QDUser user) {
        // A picked user is unpicked. The id leaves selectedIds, and the first stored user whose id
        // matches ignoring case leaves selectedUsers.
        if (selectedIds.contains(user.getId())) {
            selectedIds.remove(user.getId());
            for (int i = 0; i < selectedUsers.size(); i++) {
                if (selectedUsers.get(i).getId().equalsIgnoreCase(user.getId())) {
                    selectedUsers.remove(i);
                    break;
                }
            }
        } else {
            // With a limit of 3 and three users already picked, a fourth tap only shows the limit
            // toast and changes nothing.
            if (limit != 0 && selectedIds.size() >= limit) {
                QDUtil.showToast(this, strMaxSelected + limit + strItem);
                return;
            }
            selectedIds.add(user.getId());
            selectedUsers.add(user);
        }
        // The adapter is redrawn and the count label updated after every change to the selection.
        adapter.notifyDataSetChanged();
        updateCount();
    }

    private void updateCount() {
        tvCount.setText(strCount + selectedIds.size());
    }

    private void pickUser(final QDUser user) {
        // Without forwarding, the picked user goes back both as the object "user" and as "userId".
        if (!isForward) {
            Intent intent = new Intent();
            intent.putExtra("user", user);
            intent.putExtra("userId", user.getId());
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        new QDAlertView.Builder()
                .setContext(this)
                .setStyle(QDAlertView.Style.Alert)
                .setContent(strIsForward)
                .isHaveCancelBtn(true)
                .setOnButtonClickListener(new QDAlertView.OnButtonClickListener() {
                    @Override
                    public void onClick(boolean isOk) {
                        // Confirming does nothing when no message came in the intent.
                        if (isOk && message != null) {
                            getP().forwardMessage(user, message, new LoadingStatusCallback<QDMessage>(getContext()) {
                                @Override
                                public void onSuccess(QDMessage result) {
                                    QDUtil.showToast(getContext(), strForwardSuccess);
                                    // The screen closes only after a successful forward. On
                                    // failure the base callback runs first, then a failure toast
                                    // shows and the screen stays open.
                                    finish();
                                }

                                @Override
                                public void onFail(CharSequence message, Throwable throwable) {
                                    super.onFail(message, throwable);
                                    QDUtil.showToast(getContext(), strForwardFailed);
                                }
                            });
                        }
                    }
                })
                .build()
                .show();
    }

    public void onClick(View view) {
        int id = view.getId();
        // The search view opens the search page set to look up users.
        if (id == R.id.view_contact_search) {
            Bundle arguments = new Bundle();
            arguments.putInt("searchType", SearchFragment.SEARCH_TYPE_USER);
            SearchFragment.toSearch(this, arguments);
        } else if (id == R.id.btn_contact_sure || id == R.id.tv_contact_count) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("selectedUserList", (ArrayList<? extends Parcelable>) selectedUsers);
            intent.putStringArrayListExtra("selectedIdList", new ArrayList<>(selectedIds));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back climbs one level before it leaves the screen.
        if (levels.size() > 1) {
            // Dropping the top level and redrawing shows its parent level.
            levels.remove(levels.size() - 1);
            showLevel();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The path above the list; a tap goes back to that level.
     */
    private class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            TextView textView = (TextView) holder.itemView;
            // The first entry is shown without a separator, and each later one is prefixed with "
            // > ".
            textView.setText(position == 0 ? levels.get(position).getName() : " > " + levels.get(position).getName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every level above the tapped one is dropped. With levels [root, A, B],
                    // tapping position 1 removes B and shows A, while tapping the last entry
                    // changes nothing before the redraw.
                    while (levels.size() > position + 1) {
                        levels.remove(levels.size() - 1);
                    }
                    showLevel();
                }
            });
        }

        @Override
        public int getItemCount() {
            return levels.size();
        }
    }
}
