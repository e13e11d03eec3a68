/*
 * Collects a meeting's title, content, start and end time and participants, then asks the
 * presenter to create the meeting and returns the first created model to the caller. Two date
 * pickers write the chosen times into startTime and endTime as epoch milliseconds. The contact
 * screen, opened with request code 1000, returns participants that onActivityResult stores both as
 * QDUser objects and as id/name/avatar maps. createMeeting checks all of this shared state in a
 * fixed order before it builds the request map.
 */
package cn.sydavo.xmgh.project.view.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.eldanix.base.dao.QDUser;
import com.eldanix.base.model.gd.QDMeetingModel;
import com.eldanix.base.util.QDGson;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDDateSelectView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@ContentLayout(R.layout.activity_im_meeting_create)
public class MeetingCreateActivity extends StyleToolbarActivity<MeetingCreatePresenter> {

    @BindView(R.id.et_mc_title)
    EditText etTitle;
    @BindView(R.id.et_mc_content)
    EditText etContent;
    @BindView(R.id.tv_mc_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_mc_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_mc_member)
    TextView tvMember;
    @BindView(R.id.btn_mc_start)
    Button btnStart;

    /**
     * Created in initData and reused on every later click on a time row.
     */
    private QDDateSelectView startDatePicker;
    private QDDateSelectView endDatePicker;

    /**
     * Epoch milliseconds, set only by the picker result handlers; 0 means not chosen yet, which
     * both onClick and createMeeting test for.
     */
    private long startTime;
    private long endTime;

    /**
     * Rebuilt together with userMapList in onActivityResult: the QDUser list is handed back to the
     * contact screen, and the maps are what the request sends.
     */
    private List<QDUser> selectedUsers = new ArrayList<>();
    private List<Map<String, String>> userMapList = new ArrayList<>();

    @BindString(R.string.meeting_create)
    String strCreate;

    @Override
    protected MeetingCreatePresenter createPresenter() {
        return new MeetingCreatePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initStartDatePicker();
        initEndDatePicker();
    }

    /**
     * One handler for all four bound views; it branches on the view id, so a click runs exactly
     * one branch.
     */
    @OnClick({R.id.ll_mc_start_time, R.id.ll_mc_end_time, R.id.ll_mc_member, R.id.btn_mc_start})
    public void onClick(View view) {
        if (view.getId() == R.id.ll_mc_start_time) {//选择开始时间
            // Opens the start picker at the current minute, in the same pattern the picker was
            // built with.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            String now = sdf.format(new Date());
            startDatePicker.show(now);
        }

        if (view.getId() == R.id.ll_mc_end_time) {//选择结束时间
            // The end picker opens relative to the start, so with no start time chosen it only
            // shows a toast.
            if (startTime == 0) {
                QDUtil.showToast(getContext(), "请先选择开始时间");
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                // Presets the end picker one minute after the start: startTime + 60,000 ms, so a
                // start of 10:00 opens the picker at 10:01.
                String now = sdf.format(new Date(startTime+1000*60));
                endDatePicker.show(now);
            }
        }

        if (view.getId() == R.id.ll_mc_member) {//选择参会成员
            Intent intent = new Intent(getContext(), ContactActivity.class);
            intent.putExtra("contactMode", 1);
            intent.putExtra("selectType", "user");
            // Caps the selection at 16 users and puts the current user's id in the exclusion list.
            intent.putExtra("selectLimit", 16);

            //排除自己
            List<String> ids = new ArrayList<>();
            ids.add(QDLanderInfo.getInstance().getId());
            intent.putStringArrayListExtra("excludedIdList", (ArrayList<String>) ids);

            // On a repeat visit the current selection is passed back both as ids and as parcelable
            // user objects.
            if (selectedUsers.size() != 0) {
                List<String> selectedIds = new ArrayList<>();
                for (QDUser user : selectedUsers) {
                    selectedIds.add(user.getId());
                }
                intent.putStringArrayListExtra("selectedIdList", (ArrayList<String>) selectedIds);
                intent.putParcelableArrayListExtra("selectedUserList", (ArrayList<? extends Parcelable>) selectedUsers);
            }
            // Request code 1000 is the one onActivityResult checks before it reads the selection.
            startActivityForResult(intent, 1000);
        }

        if (view.getId() == R.id.btn_mc_start) {//开始创建
            createMeeting();
        }
    }

    /**
     * The same format drives the handler's display text, and the picker's range runs from the
     * current minute to the fixed upper bound string.
     */
    private void initStartDatePicker() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        startDatePicker = new QDDateSelectView(this, new QDDateSelectView.ResultHandler() {
            @Override
            public void handle(Date date) {
                tvStartTime.setText(sdf.format(date));
                startTime = date.getTime();
            }
        }, now, "2050-12-31 00:00");
        startDatePicker.showSpecificTime(true); //显示时和分
        startDatePicker.setIsLoop(false); //不循环滚动
    }

    private void initEndDatePicker() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        endDatePicker = new QDDateSelectView(this, new QDDateSelectView.ResultHandler() {
            @Override
            public void handle(Date date) {
                tvEndTime.setText(sdf.format(date));
                endTime = date.getTime();

            }
        }, now, "2050-12-31 00:00");
        endDatePicker.showSpecificTime(true); //显示时和分
        endDatePicker.setIsLoop(false); //不循环滚动
    }

    /**
     * Checks run in the order title, content, start, end, end after start, then participants. The
     * first failure shows a toast and returns, so only a fully filled form reaches the presenter.
     */
    private void createMeeting() {
        String title = etTitle.getText().toString();
        String content = etContent.getText().toString();

        if (TextUtils.isEmpty(title)) {
            QDUtil.showToast(getContext(), "请先填写会议主题");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            QDUtil.showToast(getContext(), "请先填写会议内容");
            return;
        }

        if (startTime == 0) {
            QDUtil.showToast(getContext(), "请先选择会议开始时间");
            return;
        }

        if (endTime == 0) {
            QDUtil.showToast(getContext(), "请先选择会议结束时间");
            return;
        }

        // Equal times are rejected as well as an end before the start.
        if (endTime <= startTime) {
            QDUtil.showToast(getContext(), "会议结束时间必须大于开始时间");
            return;
        }

        if (userMapList.size() == 0) {
            QDUtil.showToast(getContext(), "请先选择参会者");
            return;
        }

        Map<String, String> map = new HashMap<>();
        // Title and content pass through QDUtil.encoderString, and the detail screen applies
        // QDUtil.decodeString to them.
        map.put("title", QDUtil.encoderString(title));
        map.put("content", QDUtil.encoderString(content));
        // Times are sent as whole seconds: integer division drops the milliseconds, so 90,500 ms
        // becomes "90".
        map.put("start_time", String.valueOf(startTime / 1000));
        map.put("end_time", String.valueOf(endTime / 1000));
        // Participants go as a JSON array of user_id/name/avatar objects built in
        // onActivityResult.
        map.put("users", QDGson.getGson().toJson(userMapList));

        getP().createMeeting(map, new LoadingStatusCallback<List<QDMeetingModel>>(getContext()) {
            @Override
            public void onSuccess(List<QDMeetingModel> data) {
                Intent intent = new Intent();
                // Only the first model in the result list is returned to the caller, under
                // "meetingModel".
                intent.putExtra("meetingModel", data.get(0));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(CharSequence msg, Throwable e) {
                super.onFail(msg, e);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1000 replaces the selection; a cancelled pick
        // leaves the previous choice in place.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            // Both lists are cleared and refilled from the same loop, so they keep the same size
            // and order.
            selectedUsers.clear();
            userMapList.clear();

            selectedUsers.addAll(data.getParcelableArrayListExtra("selectedUserList"));

            tvMember.setText("已选" + selectedUsers.size() + "人");
            for (QDUser user : selectedUsers) {
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", user.getId());
                map.put("name", user.getName());
                map.put("avatar", user.getPic());
                userMapList.add(map);
            }
        }
    }
}
