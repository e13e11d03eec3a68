/*
 * Shows the join-result message handed over by AddUnionActivity and closes when the confirm button
 * is tapped. start puts the message under "resultTip", and initData reads it with the same key; a
 * null message leaves the label empty.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

public class AddUnionResultActivity extends StyleToolbarActivity<AddUnionResultPresenter> {

    @BindView(R.id.tv_union_name)
    TextView tvUnionName;

    public static void start(Context context, String result) {
        Intent starter = new Intent(context, AddUnionResultActivity.class);
        starter.putExtra("resultTip", result);
        context.startActivity(starter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvUnionName.setText(getIntent().getStringExtra("resultTip"));
    }


    @Override
    public AddUnionResultPresenter createPresenter() {
        return new AddUnionResultPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_union_result;
    }

    @OnClick(R.id.tv_confir)
    public void onConfirClick() {
        finish();
    }
}
