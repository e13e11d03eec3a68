/*
 * Screen with nine text views for employee headcount figures (total, members, women, full-time,
 * part-time and others). Its initData is empty, so the views show whatever the layout itself sets.
 * The presenter it creates offers only logout, which this activity never calls.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

public class EmployeeNumInfoActivity extends StyleToolbarActivity<EmployeeNumInfoPresenter> {

    /**
     * These nine fields are filled by the view binding by id; nothing in this class writes to
     * them.
     */
    @BindView(R.id.tv_total_num)
    TextView tv_total_num;

    @BindView(R.id.tv_member_num)
    TextView tv_member_num;

    @BindView(R.id.tv_women_num)
    TextView tv_women_num;

    @BindView(R.id.tv_women_member_num)
    TextView tv_women_member_num;

    @BindView(R.id.tv_full_time_num)
    TextView tv_full_time_num;

    @BindView(R.id.tv_part_time_num)
    TextView tv_part_time_num;

    @BindView(R.id.tv_farmers_work_num)
    TextView tv_farmers_work_num;

    @BindView(R.id.tv_difficult_num)
    TextView tv_difficult_num;

    @BindView(R.id.tv_model_worker_num)
    TextView tv_model_worker_num;

    /**
     * Starts the screen with no extras, since it reads no input.
     */
    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, EmployeeNumInfoActivity.class));
    }

    /**
     * Nothing is loaded here, so the counts are not populated in this class.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public EmployeeNumInfoPresenter createPresenter() {
        return new EmployeeNumInfoPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_employee_num_info;
    }

}
