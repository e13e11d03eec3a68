/*
 * Shows the union credit view for one person or enterprise: a basic ToggleList filled from the
 * account name and the ID type and number in the arguments, and below it one ToggleList added to
 * llUnionCredit per credit entry. initData copies both arguments into UnionPresenter before
 * doRefresh, and the presenter turns them into the request parameters.
 */
package cn.sydavo.xmgh.project.view.credit;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.credit.UnionCreditResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.view.common.EvLazyFragment;
import cn.sydavo.xmgh.project.widget.credit.ToggleList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 联合信用
 *
 */
public class UnionCreditFragment extends EvLazyFragment<UnionPresenter, UnionCreditResponse> {
    @BindView(R.id.tl_basic)
    ToggleList tlBasic;

    @BindView(R.id.ll_union_credit)
    LinearLayout llUnionCredit;

    public UnionCreditFragment() {
    }

    /**
     * Both values go into the arguments under "idType" and "idCard", the keys that initData and
     * onNotifyDataChange read back.
     */
    public static UnionCreditFragment newInstance(String idType, String idCard) {
        UnionCreditFragment fragment = new UnionCreditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("idType", idType);
        bundle.putString("idCard", idCard);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @NonNull
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setContentView(R.layout.fragment_union_credit)
                .setRetryAble(true)
                .build();
    }

    @Override
    protected UnionPresenter createPresenter() {
        return new UnionPresenter();
    }

    @Override
    public void onNotifyDataChange(UnionCreditResponse response) {
        tlBasic.setData(Arrays.asList(
                ToggleList.makeLine("姓名", AccountProvider.getNameByImmediate()),
                ToggleList.makeLine("证件类型", getArguments().getString("idType")),
                ToggleList.makeLine("证件号码", getArguments().getString("idCard"))
        ));

        List<UnionCreditResponse.ArrayListBean> arrayList;
        arrayList = response.ArrayList;
        // A null or empty ArrayList falls back to the fixed CreditHelper.UNION_CREDIT_TYPES, so
        // the entries from that constant are shown instead.
        if (arrayList == null||arrayList.size()==0) {
            arrayList = CreditHelper.UNION_CREDIT_TYPES;
        }

        // Each entry creates a fresh ToggleList; only entries with a non-empty creditName are
        // titled, filled by CreditHelper.getCreditList and appended to llUnionCredit. This method
        // does not remove views added by an earlier call.
        for (int i = 0; i < arrayList.size(); i++) {
            UnionCreditResponse.ArrayListBean arrayListBean = arrayList.get(i);
            ToggleList toggleList = new ToggleList(getContext());
            if (!TextUtils.isEmpty(arrayListBean.creditName)) {
                toggleList.setTitle(arrayListBean.creditName);
                toggleList.setData(CreditHelper.getCreditList(arrayListBean));
                llUnionCredit.addView(toggleList);
            } else {
                // An entry without creditName is read through its userInfo, and a null userInfo
                // adds nothing.
                UnionCreditResponse.ArrayListBean.UserInfo userInfo = arrayListBean.userInfo;
                List<ToggleList.ToggleListBean> list = new ArrayList<>();
                if(userInfo!=null){
                    // OBJECT_ID must not be null here, since a switch on a null String throws
                    // NullPointerException; values other than "1" and "0" leave the list empty.
                    switch (userInfo.OBJECT_ID) {
                        //自然人
                        case "1":
                            list.add(ToggleList.makeLine("姓名", AccountProvider.getNameByImmediate()));
                            list.add(ToggleList.makeLine("证件类型", (getArguments().getString("idType"))));
                            list.add(ToggleList.makeLine("证件号码", (getArguments().getString("idCard"))));
                            break;
                        //企业
                        case "0":
                            list.add(ToggleList.makeLine("社会信用代码", userInfo.CREDIT_CODE));
                            list.add(ToggleList.makeLine("企业名称", userInfo.OBJECT_NAME));
                            list.add(ToggleList.makeLine("法人姓名", AccountProvider.getNameByImmediate()));
                            list.add(ToggleList.makeLine("企业注册号", userInfo.OBJECT_NAME));
                            list.add(ToggleList.makeLine("法人证件类型", (getArguments().getString("idType"))));
                            list.add(ToggleList.makeLine("法人证件号码", (getArguments().getString("idCard"))));
                            list.add(ToggleList.makeLine("行政相对人类别", userInfo.OBJECT_TYPE_ITEM));
                            break;
                    }

                }

            }

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both keys are stored before doRefresh because UnionPresenter.provider reads them with
        // get when building its parameters.
        getP().put("idType", getArguments().getString("idType"));
        getP().put("idCard", getArguments().getString("idCard"));
        doRefresh();
    }
}
