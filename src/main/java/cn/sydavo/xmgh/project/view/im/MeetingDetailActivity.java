/*
 * Shows one meeting's details, loaded by the presenter for the id passed in the starting intent,
 * and lets the user join its audio session. initData triggers a refresh. onNotifyDataChange
 * receives the loaded model, keeps it in detailModel and fills the text views. The join button
 * then reads that stored model to build the session URL.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;

import com.eldanix.base.model.gd.QDMeetingDetailModel;
import com.qd.eldanix.activity.QDAudioActivity;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.util.QDUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MeetingDetailActivity extends EvToolbarActivity<MeetingDetailPresenter, QDMeetingDetailModel> {
    private String meetingId;
    private QDMeetingDetailModel detailModel;
    @BindView(R.id.btn_mc_start)
    Button btnJoin;
    @BindView(R.id.tv_mc_title)
    TextView tvTitle;
    @BindView(R.id.tv_mc_content)
    TextView tvContent;
    @BindView(R.id.tv_mc_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_mc_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_mc_member)
    TextView tvMember;

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder().setContentView(R.layout.activity_im_meeting_detail).build();
    }

    @Override
    protected MeetingDetailPresenter createPresenter() {
        // The id must be in the intent under "meetingId" before the presenter is made, because the
        // presenter keeps it for every load.
        meetingId = getIntent().getStringExtra("meetingId");
        return new MeetingDetailPresenter(meetingId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(QDMeetingDetailModel meetingDetailModel) {
        detailModel = meetingDetailModel;

        // Title and content are decoded, which undoes the encoding the create screen applies.
        tvTitle.setText(QDUtil.decodeString(detailModel.getTitle()));
        tvContent.setText(QDUtil.decodeString(detailModel.getContent()));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Stored times are whole seconds, so they are multiplied by 1000 to get milliseconds; the
        // long literal keeps the product in long arithmetic. For example, 90 s becomes 90,000 ms.
        tvStartTime.setText(sdf.format(new Date(detailModel.getStartTime() * 1000L)));
        tvEndTime.setText(sdf.format(new Date(detailModel.getEndTime() * 1000L)));

        tvMember.setText("已选" +  detailModel.getUsers().size() + "人");
    }

    /**
     * Reads detailModel, which is set only once onNotifyDataChange has run.
     */
    @OnClick(R.id.btn_mc_start)
    public void onClick() {
        String userType = "2";
        // Role "1" is used when the current user created the meeting, comparing ids without regard
        // to case; otherwise role "2".
        if (detailModel.getCreateUid().equalsIgnoreCase(QDLanderInfo.getInstance().getId())) {
            userType = "1";
        }

        // The server part is first rewritten by QDUtil.relaceAVServer, then the "[role]"
        // placeholder is replaced with the chosen role.
        String mobileUrl = QDUtil.relaceAVServer(detailModel.getMobileUrl()).replace("[role]", userType);
        Intent intent = new Intent(getContext(), QDAudioActivity.class);
        intent.putExtra("avURL", mobileUrl);
        startActivity(intent);

    }
}
