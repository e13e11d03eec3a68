/*
 * Shows the detail of one credit event passed in through the start intent. Basic identity lines
 * are chosen by the event's subject type. Its scored items are built by CreditHelper. No presenter
 * or network call is involved.
 */
package cn.sydavo.xmgh.project.view.credit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import cn.sydavo.xmgh.mvp.XPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.credit.CreditEventResponse;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.credit.ToggleList;

import java.util.Arrays;

public class EventDetailActivity extends StyleToolbarActivity<XPresent> {

    @BindView(R.id.tl_basic)
    ToggleList tlBasic;
    @BindView(R.id.tl_credit)
    ToggleList tlCredit;
    /**
     * Extra key shared by start and initData; both must use it for the event to arrive.
     */
    public static final String ITEM = "item";

    /**
     * The event must be Serializable to travel in the intent, since initData reads it back with
     * getSerializableExtra.
     */
    public static void start(Context context, CreditEventResponse.RowsBean item){
        Intent intent = new Intent(context, EventDetailActivity.class);
        intent.putExtra(ITEM, item);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Cast back to the same type start put in; an intent started without start has no such
        // extra.
        CreditEventResponse.RowsBean rowsBean = (CreditEventResponse.RowsBean) getIntent().getSerializableExtra(ITEM);
        setBasicInfo(rowsBean);
        // 该事件的评分项目
        tlCredit.setData(CreditHelper.getToggleList(rowsBean));
    }

    /**
     * "FR" gets five company and legal-representative lines; "ZRR" gets three personal lines. Any
     * other objType matches no case, so tlBasic is never filled.
     */
    private void setBasicInfo(CreditEventResponse.RowsBean rowsBean){
        // objType: FR 法人; ZRR 自然人
        switch (rowsBean.objType){
            case "FR":
                tlBasic.setData(Arrays.asList(
                        ToggleList.makeLine("公司名称", rowsBean.company),
                        ToggleList.makeLine("统一社会信用代码证", rowsBean.creditCode),
                        ToggleList.makeLine("法定代表人姓名", rowsBean.name),
                        ToggleList.makeLine("法定代表人证件类型", CreditHelper.getCardType(rowsBean.cardType)),
                        ToggleList.makeLine("法定代表人证件号码", rowsBean.idCard)
                ));
                break;
            case "ZRR":
                tlBasic.setData(Arrays.asList(
                        ToggleList.makeLine("姓名", rowsBean.name),
                        ToggleList.makeLine("证件类型", CreditHelper.getCardType(rowsBean.cardType)),
                        ToggleList.makeLine("证件号码", rowsBean.idCard)
                ));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit_detail;
    }

    @Override
    protected XPresent createPresenter() {
        // No presenter, because everything shown comes from the intent extra.
        return null;
    }
}
