/*
 * A popup shown at the bottom of the screen that lists people from search results and reports the
 * one tapped. refreshData fills mList, which both the adapter and the click listener read. Tapping
 * a row closes the popup, copies that result into a person-type SelectedModel, and passes it to
 * the subclass through selectedItem. refreshData calls the adapter that onViewCreated assigns, so
 * onViewCreated must run first.
 */
package cn.sydavo.xmgh.project.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.NoticePublicHelper;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SearchNameResponse;
import cn.sydavo.xmgh.project.utils.PictureHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public abstract class SearchPersonPop extends BasePopupWindow {

    private RecyclerView recyclerView;
    /**
     * The only data store for the rows. It is changed in place, so the adapter overrides and the
     * click listener always see the same contents.
     */
    private List<SearchNameResponse> mList = new ArrayList<>();
    private CommonRecyclerAdapter<SearchNameResponse> adapter;

    public SearchPersonPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setBackground(null);
    }

    @Override
    public void onViewCreated(View contentView) {
        recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // getItem and getItemCount are overridden to read mList, so the rows come only from what
        // refreshData supplies.
        recyclerView.setAdapter(adapter = new CommonRecyclerAdapter<SearchNameResponse>(getContext(), R.layout.adapter_notice_range) {
            @Override
            protected void convert(ViewHolder holder, SearchNameResponse item, int position) {
                holder.delegate().setText(R.id.tv_name, item.fullName);
                // The iv_cb_list view of the shared row layout is hidden, because here a row is
                // picked by tapping it.
                holder.delegate().setVisible(R.id.iv_cb_list, false);

                PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.sdv_avatar), item.fullName, "");

                holder.delegate().setText(R.id.tv_unit, item.userOa.bigDepartmentName);
                holder.delegate().setText(R.id.tv_department, item.userOa.departmentName);
            }

            @Override
            public SearchNameResponse getItem(int pos) {
                return mList.get(pos);
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        });
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
                SearchNameResponse bean = mList.get(position);

                // The bean is read from mList before the popup closes, and selectedItem runs only
                // after dismiss.
                dismiss();

                SelectedModel model = new SelectedModel();
                model.type = NoticePublicHelper.TYPE_PERSON;
                model.personId = bean.id;
                // id and personId both take the result's id, and personName and fullName both take
                // its fullName.
                model.id = bean.id;
                model.personName = bean.fullName;
                model.fullName = bean.fullName;
                model.userOa = bean.userOa;
                model.mobile = bean.mobile;
                model.job = bean.userBasic.job;
                model.companyId = bean.companyId;
                model.creater = bean.creater;
                model.updater = bean.updater;
                // Falls back to bigDepartmenId when oaOrganizationId is the string "0". For
                // example, "0" gives bigDepartmenId, and "12" gives "12".
                model.orgID = bean.userOa.oaOrganizationId.equals("0") ? bean.userOa.bigDepartmenId : bean.userOa.oaOrganizationId;
                model.deptName = bean.userOa.departmentName;
                model.bigDepartmentName = bean.userOa.bigDepartmentName;

                selectedItem(model);
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.recyclerview);
    }

    /**
     * Copies the given entries into mList, so the caller's list object is not kept. An empty list
     * clears all rows.
     */
    public void refreshData(List<SearchNameResponse> list) {
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the tapped person after the popup has been dismissed.
     */
    public abstract void selectedItem(SelectedModel model);
}
