/*
 * Bottom dialog for choosing a department. It shows a non-scrolling list that starts with an "all"
 * row whose orgId is empty, then appends the departments ChoiceDeptPresenter loads for the current
 * user. The row whose orgId equals checkDptId is drawn checked. Tapping a row calls the abstract
 * onChoiceOrg only when the choice differs from checkDptId, and then always dismisses; the cancel
 * button just dismisses.
 */
package cn.sydavo.xmgh.project.view.apply.common;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.XDialogFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.List;

public abstract class ChoiceDeptDialogFragment extends XDialogFragment<ChoiceDeptPresenter> {
    public static final String TAG = "ChoiceDeptDialogFragment";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Full width with content height makes the dialog sit as a sheet along the bottom edge of
        // the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Selected orgId, read whenever a row is bound, so set it before showing the dialog. An empty
     * string checks the "all" row.
     */
    String checkDptId;

    public void setCheckDptId(String checkDptId) {
        this.checkDptId = checkDptId;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Disables scrolling in both directions, so the list's height is left to the surrounding
        // wrap-content layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        final CommonRecyclerAdapter<UserBean.OrgBean> adapter = new CommonRecyclerAdapter<UserBean.OrgBean>(getContext(), R.layout.layout_choice_dept_item) {
            @Override
            protected void convert(ViewHolder holder, UserBean.OrgBean item, int position) {
                holder.delegate().setText(R.id.tv_title, item.orgName);
                holder.delegate().setChecked(R.id.tv_title, TextUtils.equals(item.orgId, checkDptId));
            }
        };

        // Added first so it stays at position 0 with departments after it; its empty orgId lets
        // onChoiceOrg implementations tell it apart from a real department.
        UserBean.OrgBean allBean = new UserBean.OrgBean();
        allBean.orgName = "全部";
        allBean.orgId = "";
        allBean.bigOrgName = "";
        adapter.appendData(allBean);
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView parent, View view, int position) {
                UserBean.OrgBean item = adapter.getItem(position);
                // Tapping the row that is already selected just closes the dialog with no
                // callback. For example, with checkDptId "" a tap on the "all" row skips
                // onChoiceOrg.
                if (!TextUtils.equals(item.orgId, checkDptId)) {
                    onChoiceOrg(item);
                }
                dismiss();
            }
        });

        // Departments arrive asynchronously and are appended after the "all" row, which is already
        // showing.
        getP().loadDept(new SimpleStatusCallback<List<UserBean.OrgBean>>() {
            @Override
            public void onSuccess(List<UserBean.OrgBean> data) {
                adapter.appendData(data);
            }

            @Override
            public void onFail(CharSequence errMsg, Throwable e) {

            }
        });
    }

    public abstract void onChoiceOrg(UserBean.OrgBean org);

    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        dismiss();
    }

    @Override
    protected ChoiceDeptPresenter createPresenter() {
        return new ChoiceDeptPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_choice_dept;
    }
}
