/*
 * Shows the signed-in user's credit events under a header of name, ID type and ID number. initData
 * first wires item clicks to the detail screen, then loads the user. Only once the ID fields are
 * stored in the presenter does doRefresh fetch rows, and onNotifyDataChange then fills both the
 * header and the adapter from the result. The event checkbox shows or hides the list.
 */
package cn.sydavo.xmgh.project.view.credit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.credit.CreditEventResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.widget.credit.ToggleList;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.Arrays;

public class CreditEventActivity extends RvToolbarActivity<CreditEventPresenter, CreditEventResponse> {

    @BindView(R.id.ctv_event)
    CheckedTextView ctvEvent;
    @BindView(R.id.tl_basic)
    ToggleList tlBasic;
    private String idCard;
    private String idType;

    /**
     * There is no pull-to-refresh and no paging by scrolling: loading starts only from doRefresh
     * in initData, and a failed load can be retried.
     */
    @Override
    @NonNull
    public RvContract.V.Config getConfig() {
        return super.getConfig()
                .newBuilder()
                .setManualRefreshAble(false)
                .setRetryAble(true)
                .setLoadMoreAble(false)
                .build();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CreditEventActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected CreditEventPresenter createPresenter() {
        return new CreditEventPresenter();
    }

    /**
     * The header reads idType and idCard from the fields that initData sets before it calls
     * doRefresh.
     */
    @Override
    public void onNotifyDataChange(boolean isNewData, CreditEventResponse data) {
        tlBasic.setData(Arrays.asList(
                ToggleList.makeLine("姓名", AccountProvider.getNameByImmediate()),
                ToggleList.makeLine("证件类型", idType),
                ToggleList.makeLine("证件号码", idCard)
        ));
        ((CommonRecyclerAdapter) getAdapter()).setData(data.rows);
    }

    @Override
    public void initData(Bundle bundle) {
        // The click is taken on the row's ll_credit_event view, and the adapter item at that
        // position is cast to RowsBean, the type createAdapter binds.
        ItemClickSupport.addTo(getRecyclerView(), R.id.ll_credit_event)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                //查看详情
                CreditEventResponse.RowsBean item = (CreditEventResponse.RowsBean) ((CommonRecyclerAdapter) getAdapter()).getItem(position);
                EventDetailActivity.start(CreditEventActivity.this, item);
            }
        });

        AccountProvider.get().loadUserByLazy(new SimpleStatusCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean response) {
                // Only a user whose idcardType equals this literal gets the fields stored and the
                // list loaded; any other type leaves the list empty and the screen open.
                if ("身份证".equals(response.idcardType)) {
                    idCard = response.idcardCode;
                    idType = response.idcardType;
                    // These are stored in the presenter before doRefresh because its provider
                    // reads idCard and idType back with get to build the request.
                    getP().put("idCard", idCard);
                    getP().put("idType", idType);
                    doRefresh();
                }
            }

            @Override
            public void onFail(CharSequence code, Throwable throwable) {
                // Without the user there is nothing to query, so the screen closes.
                finish();
            }
        });
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<CreditEventResponse.RowsBean>(this, R.layout.adapter_credit_event) {
            @Override protected void convert(ViewHolder vh, CreditEventResponse.RowsBean bean, int position) {
                vh.delegate().setText(R.id.tv_name, bean.itemName);
                vh.delegate().setText(R.id.tv_category, bean.categoryName);
                vh.delegate().setText(R.id.tv_desc, bean.itemDesc);
                vh.delegate().setText(R.id.tv_time, bean.createTime);
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit_event;
    }

    @OnClick(R.id.ctv_event)
    public void onViewClicked() {
        ctvEvent.toggle();
        // GONE takes the list out of the layout instead of only hiding it.
        getRecyclerView().setVisibility(ctvEvent.isChecked() ? View.VISIBLE : View.GONE);
    }
}
