/*
 * Shows the labour union committee details for the signed-in account's union. initData asks the
 * presenter for the union record, using the ID read from AccountProvider. The success callback
 * first decides which rows to show and which organization name to use, based on the union's
 * organization form code. It then fills thirteen text views, showing "无" for any value that is
 * missing. The view fields must already be bound from the layout before initData runs, because the
 * callback writes to them directly.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.LegalPersonBean2;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.orhanobut.logger.Logger;

/**
 * 描述   工会委员会信息展示界面
 */

public class LabourUnionCommiteeActivity extends StyleToolbarActivity<LabourUnionCommiteePresenter> {

    /**
     * Displayed values, top to bottom: tvName1 gets the organization name chosen from the form
     * code, and tvName2 to tvName13 get response fields in the order they are set in the success
     * callback.
     */
    @BindView(R.id.tv_name_1)
    TextView tvName1;
    @BindView(R.id.tv_name_2)
    TextView tvName2;
    @BindView(R.id.tv_name_3)
    TextView tvName3;
    @BindView(R.id.tv_name_4)
    TextView tvName4;
    @BindView(R.id.tv_name_5)
    TextView tvName5;
    @BindView(R.id.tv_name_6)
    TextView tvName6;
    @BindView(R.id.tv_name_7)
    TextView tvName7;
    @BindView(R.id.tv_name_8)
    TextView tvName8;
    @BindView(R.id.tv_name_9)
    TextView tvName9;
    @BindView(R.id.tv_name_10)
    TextView tvName10;
    @BindView(R.id.tv_name_11)
    TextView tvName11;
    @BindView(R.id.tv_name_12)
    TextView tvName12;
    @BindView(R.id.tv_name_13)
    TextView tvName13;

    /**
     * Row containers for the thirteen values. The code only ever sets them to VISIBLE, so a row
     * that the chosen form does not reveal keeps whatever visibility the layout gives it.
     */
    @BindView(R.id.ll_line_1)
    View llLine1;
    @BindView(R.id.ll_line_2)
    View llLine2;
    @BindView(R.id.ll_line_3)
    View llLine3;
    @BindView(R.id.ll_line_4)
    View llLine4;
    @BindView(R.id.ll_line_5)
    View llLine5;
    @BindView(R.id.ll_line_6)
    View llLine6;
    @BindView(R.id.ll_line_7)
    View llLine7;
    @BindView(R.id.ll_line_8)
    View llLine8;
    @BindView(R.id.ll_line_9)
    View llLine9;
    @BindView(R.id.ll_line_10)
    View llLine10;
    @BindView(R.id.ll_line_11)
    View llLine11;
    @BindView(R.id.ll_line_12)
    View llLine12;
    @BindView(R.id.ll_line_13)
    View llLine13;

    /**
     * Launches the screen with no extras; the union ID comes from AccountProvider at load time,
     * not from the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LabourUnionCommiteeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The account's legal user ID becomes a string by concatenation, e.g. 123 becomes "123".
        // The presenter sends it as labourUnionId. Both this screen and the company info screen
        // request the same record.
        RxUtil.subscribe(getP().requestLegalPersonUserInfo("" + AccountProvider.get()
                        .getLegalUserBean()
                        .getResponseResult()
                        .getId())
                , new SimpleStatusCallback<LegalPersonBean2>() {

                    @Override
                    public void onSuccess(@Nullable LegalPersonBean2 bean) {
                        Logger.d("requestLegalPersonUserInfo onSuccess");

                        // A status code of "0" is treated as a failure. The server message is
                        // shown as a toast and no view is touched.
                        if ("0".equals(bean.getStatusCode())) {
                            ToastUtil.showToast(bean.getResMessage());
                            return;
                        }

                        // A response with no result body leaves every row and text exactly as the
                        // layout set them.
                        if (bean.getResponseResult() == null) {
                            return;
                        }
                        LegalPersonBean2.ResponseResultBean responseResult = bean.getResponseResult();
                        if (responseResult != null) {
                            String name = "总工会";
                            // The form code picks the visible rows and the name. For example, "6"
                            // makes rows 2, 3 and 5 visible and sets the name for that form, while
                            // "1" shows the same rows but keeps the default name. A null or
                            // unknown code reveals no rows and keeps the default name.
                            if ("1".equals(responseResult.getLabourunionorgform())) {
                                llLine2.setVisibility(View.VISIBLE);
                                llLine3.setVisibility(View.VISIBLE);
                                llLine5.setVisibility(View.VISIBLE);
                            } else if ("2".equals(responseResult.getLabourunionorgform())) {
                                llLine2.setVisibility(View.VISIBLE);
                                llLine3.setVisibility(View.VISIBLE);
                                llLine5.setVisibility(View.VISIBLE);
                                name = "工会";
                            } else if ("3".equals(responseResult.getLabourunionorgform())) {
                                llLine2.setVisibility(View.VISIBLE);
                                llLine3.setVisibility(View.VISIBLE);
                                llLine5.setVisibility(View.VISIBLE);
                                name = "工会联合会";
                            } else if ("4".equals(responseResult.getLabourunionorgform())) {
                                // Forms "4" and "5" are the only codes that reveal all thirteen
                                // rows.
                                showAllInfo();
                                name = "工会委员会";
                            } else if ("5".equals(responseResult.getLabourunionorgform())) {
                                showAllInfo();
                                name = "联合工会委员会";
                            } else if ("6".equals(responseResult.getLabourunionorgform())) {
                                llLine2.setVisibility(View.VISIBLE);
                                llLine3.setVisibility(View.VISIBLE);
                                llLine5.setVisibility(View.VISIBLE);
                                name = "分会";
                            } else if ("7".equals(responseResult.getLabourunionorgform())) {
                                llLine2.setVisibility(View.VISIBLE);
                                llLine3.setVisibility(View.VISIBLE);
                                llLine5.setVisibility(View.VISIBLE);
                                name = "小组";
                            }
                            // Each text falls back to "无" when its value is null or empty, because
                            // TextUtils.isEmpty is true for both.
                            tvName1.setText(TextUtils.isEmpty(name) ? "无" : name);
                            tvName2.setText(TextUtils.isEmpty(responseResult.getFallduenumber()) ? "无" : responseResult.getFallduenumber());
                            // The term is start + "至" + end, or "无" when either end of the term
                            // is missing.
                            tvName3.setText(responseResult.getTermstarttime() == null || responseResult.getTermendtime() == null ? "无" : responseResult.getTermstarttime() + "至" + responseResult.getTermendtime());
                            tvName4.setText(TextUtils.isEmpty(responseResult.getCommitteelist()) ? "无" : responseResult.getCommitteelist());
                            tvName5.setText(TextUtils.isEmpty(responseResult.getChairman()) ? "无" : responseResult.getChairman());
                            tvName6.setText(TextUtils.isEmpty(responseResult.getChairviceman()) ? "无" : responseResult.getChairviceman());
                            tvName7.setText(TextUtils.isEmpty(responseResult.getReviewman()) ? "无" : responseResult.getReviewman());
                            tvName8.setText(TextUtils.isEmpty(responseResult.getReviewmanlead()) ? "无" : responseResult.getReviewmanlead());
                            tvName9.setText(TextUtils.isEmpty(responseResult.getLaborlawsupervisionman()) ? "无" : responseResult.getLaborlawsupervisionman());
                            tvName10.setText(TextUtils.isEmpty(responseResult.getLaborlawsupervisionlead()) ? "无" : responseResult.getLaborlawsupervisionlead());
                            tvName11.setText(TextUtils.isEmpty(responseResult.getLaborlawsupervisionvicelead()) ? "无" : responseResult.getLaborlawsupervisionvicelead());
                            tvName12.setText(TextUtils.isEmpty(responseResult.getWomenMembers()) ? "无" : responseResult.getWomenMembers());
                            tvName13.setText(TextUtils.isEmpty(responseResult.getWomenChairman()) ? "无" : responseResult.getWomenChairman());
                        }
                    }

                    // Failures go to SimpleStatusCallback's own handling; no view is changed here.
                    @Override
                    public void onFail(CharSequence msg, Throwable e) {
                        super.onFail(msg, e);
                    }

                }
                , "");
    }

    /**
     * Reveals every row, including the ones the other form codes leave alone. It sets VISIBLE only
     * and never hides a row.
     */
    private void showAllInfo() {
        llLine1.setVisibility(View.VISIBLE);
        llLine2.setVisibility(View.VISIBLE);
        llLine3.setVisibility(View.VISIBLE);
        llLine4.setVisibility(View.VISIBLE);
        llLine5.setVisibility(View.VISIBLE);
        llLine6.setVisibility(View.VISIBLE);
        llLine7.setVisibility(View.VISIBLE);
        llLine8.setVisibility(View.VISIBLE);
        llLine9.setVisibility(View.VISIBLE);
        llLine10.setVisibility(View.VISIBLE);
        llLine11.setVisibility(View.VISIBLE);
        llLine12.setVisibility(View.VISIBLE);
        llLine13.setVisibility(View.VISIBLE);
    }

    /**
     * Supplies the presenter whose requestLegalPersonUserInfo builds the request used in initData.
     */
    @Override
    public LabourUnionCommiteePresenter createPresenter() {

        return new LabourUnionCommiteePresenter();
    }

    /**
     * This layout must contain every tv_name_N and ll_line_N ID, or binding them fails.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_labour_uion_commitee_detail_layout;
    }
}
