/*
 * Shows a prepared labour union's details passed in through start and lets the current user join
 * it. start stores the ResponseResultBean in the intent under its class's simple name, and
 * initData reads it back with the same key to fill four labels. Tapping the join button posts the
 * union ID and the current token to QRScanService. A non-null reply opens AddUnionResultActivity
 * with a message and closes this screen.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.AddLabourUnionResultResInfo;
import cn.sydavo.xmgh.project.model.bean.LabourPrepareGroupInfoResInfo;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.model.datasource.net.service.QRScanService;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import java.util.HashMap;
import java.util.Map;

public class AddUnionActivity extends StyleToolbarActivity<AddUnionPresenter> {

    @BindView(R.id.tv_union_name)
    TextView tvUnionName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_creater)
    TextView tvCreater;
    @BindView(R.id.tv_member_count)
    TextView tvMemberCount;

    /**
     * Read from the intent in initData; when no extra was sent it stays null and the labels keep
     * their layout text.
     */
    LabourPrepareGroupInfoResInfo.ResponseResultBean labourPrePareDetailInfo;


    public static void start(Context context,
                             LabourPrepareGroupInfoResInfo.ResponseResultBean labourPrePareDetailInfo) {
        Intent starter = new Intent(context, AddUnionActivity.class);
        // The key is the bean class's simple name, and initData must read it back with the same
        // key through getParcelableExtra.
        starter.putExtra(LabourPrepareGroupInfoResInfo.ResponseResultBean.class.getSimpleName(),
                labourPrePareDetailInfo);
        context.startActivity(starter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        labourPrePareDetailInfo = getIntent().getParcelableExtra
                (LabourPrepareGroupInfoResInfo.ResponseResultBean.class.getSimpleName());

        if (null != labourPrePareDetailInfo) {
            // Appending "" turns a null name into the text "null" instead of throwing.
            tvUnionName.setText(labourPrePareDetailInfo.getLabourUnionName() + "");
            String unionTime = "" + labourPrePareDetailInfo.getcreatePrepareTime();
            tvTime.setText(unionTime.trim());
            String createName = "" + labourPrePareDetailInfo.getLeaderName();
            // An empty leader name or the literal text "null" is shown as "0"; any other name, for
            // example " abc ", is shown trimmed as "abc".
            if (TextUtils.isEmpty(labourPrePareDetailInfo.getLeaderName()) ||
                    "null".equals(labourPrePareDetailInfo.getLeaderName())) {
                createName = "0";
            }
            tvCreater.setText(createName.trim());
            // The member number is turned into text, so 12 shows as "12".
            String count = "" + labourPrePareDetailInfo.getMemberNumber();
            tvMemberCount.setText(count.trim());
        }

    }

    @OnClick(R.id.tv_add_union)
    public void onAddUnion() {

        SimpleStatusCallback<AddLabourUnionResultResInfo> callback =
                new SimpleStatusCallback<AddLabourUnionResultResInfo>() {
                    @Override
                    public void onSuccess(@Nullable AddLabourUnionResultResInfo addLabourUnionResultResInfo) {
                        super.onSuccess(addLabourUnionResultResInfo);
                        if (null != addLabourUnionResultResInfo) {
                            // Prefers responseResult as the tip and falls back to resMessage when
                            // it is null; a null reply does nothing, so the screen stays open.
                            String tip = addLabourUnionResultResInfo.responseResult == null ?
                                    addLabourUnionResultResInfo.resMessage :
                                    addLabourUnionResultResInfo.responseResult;
                            AddUnionResultActivity.start(AddUnionActivity.this, tip);
                            AddUnionActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFail(CharSequence errorTip, Throwable throwable) {
                        super.onFail(errorTip, throwable);
                    }
                };
        Map<String, String> map = new HashMap<>();
        // The union ID is sent as a string, so an ID of 7 becomes "7".
        map.put("labourUnionId", labourPrePareDetailInfo.getLabourUnionId() + "");

        // The token from AccountProvider goes as its own argument, separate from the form map.
        RxUtil.subscribe(
                Api.getBaseService(QRScanService.class)
                        .currentUserAddLabourUnion(AccountProvider.get().getToken(), map)
                        .compose(RxUtil.applyIoAndMain())
                , callback, "加入工会失败");

    }

    @Override
    public AddUnionPresenter createPresenter() {
        return new AddUnionPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_union;
    }


}
