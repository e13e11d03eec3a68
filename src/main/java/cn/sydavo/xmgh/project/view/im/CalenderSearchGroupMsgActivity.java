/*
 * Shows a calendar limited to the dates spanned by one conversation's stored messages, and when a
 * day is tapped it opens that conversation at the start of that day. The intent extras are read
 * when the presenter is created. initData then installs the day-click handler and asks the
 * presenter for the messages. Their callback stores them in the list field and sets the calendar's
 * range. Taps do nothing until that list holds messages, and the search type decides both which
 * query the presenter runs and which chat screen a tap opens.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.eldanix.base.dao.QDMessage;
import com.orhanobut.logger.Logger;
import com.rich.library.CalendarSelectView;
import com.rich.library.DayTimeEntity;
import com.rich.library.OuterRecycleAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalenderSearchGroupMsgActivity extends StyleToolbarActivity<CalenderSearchGroupMsgPresenter> {

    @BindView(R.id.calendar_select)
    CalendarSelectView calendarSelect;
    /**
     * Filled by the load callback; the click handler reads it only to check that messages exist
     * before opening a chat.
     */
    List<QDMessage> list = new ArrayList<QDMessage>();
    private String groupId = "";
    /**
     * Search type from the launch intent: 103 means a group conversation and any other value a
     * one-to-one chat.
     */
    private int type;
    /**
     * Both extras are read back in createPresenter; groupId carries a user id when searchType is
     * not 103.
     */
    public static void start(Context context, String groupId ,int searchType) {
        Intent intent = new Intent(context, CalenderSearchGroupMsgActivity.class);
        intent.putExtra("groupId",groupId);
        intent.putExtra("searchType",searchType);
        context.startActivity(intent);
    }
    @Override
    public void initData(Bundle savedInstanceState) {

        calendarSelect.setOnItemClickListener(new OuterRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(DayTimeEntity entity, int position) {
                if(list != null && list.size() != 0){
                    Calendar calendar = Calendar.getInstance();
                    // Hour, minute and second are set to zero, so the chat is asked to open from
                    // the start of the tapped day.
                    calendar.set(entity.year,entity.month,entity.day,0,0,0);
                    Logger.d("时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTimeInMillis()));
                    // Message times are stored in microseconds
                    if (103 ==type){
                        // Multiplying by 1000 turns milliseconds into the microsecond unit the
                        // chat screen receives, e.g. 1,000 ms becomes 1,000,000.
                        toGroupChat(groupId,calendar.getTimeInMillis()*1000);
                    }else {
                        toPersonChat(groupId,calendar.getTimeInMillis()*1000);
                    }
                }
            }
        });
        getP().getGroupAllMsg(new SimpleStatusCallback<List<QDMessage>>(){
            @Override
            public void onSuccess(@Nullable List<QDMessage> data) {
                super.onSuccess(data);
                list = data;
                // Both calendars start at the current time, and the empty case passes them on
                // unchanged.
                Calendar firstCal = Calendar.getInstance();
                Calendar lastCal = Calendar.getInstance();
                // Creation dates are divided by 1000 to get the milliseconds that Date expects.
                for (QDMessage message :data){
                    Logger.d("时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getCreateDate()/1000)));
                }
                if (data.size() > 0) {
                    if (data.size() == 1) {
                        // With one message the range runs from midnight of its day to its exact
                        // time, e.g. a message at 14:30 gives 00:00:00 to 14:30 on that day.
                        lastCal.setTime(new Date(data.get(0).getCreateDate()/1000));
                        firstCal.setTime(new Date(data.get(0).getCreateDate()/1000));
                        firstCal.set(Calendar.HOUR_OF_DAY,0);
                        firstCal.set(Calendar.MINUTE,0);
                        firstCal.set(Calendar.SECOND,0);
                        calendarSelect.setCalendarRange(firstCal, lastCal, null, null);
                    } else {
                        // The range runs from the first element's time to the last element's, so
                        // which end is earlier follows the order the presenter's query returns.
                        firstCal.setTime(new Date(data.get(0).getCreateDate()/1000));
                        lastCal.setTime(new Date(data.get(data.size() - 1).getCreateDate()/1000));
                        calendarSelect.setCalendarRange(firstCal, lastCal, null, null);
                    }
                 } else {
                    // With no messages, start and end are both the current moment.
                    calendarSelect.setCalendarRange(firstCal,lastCal, null, null);
                }
             }

            @Override
            public void onFail(CharSequence msg, Throwable e) {
                super.onFail(msg, e);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_date_single;
    }

    @Override
    public CalenderSearchGroupMsgPresenter createPresenter() {
        // groupId and type are set only here, and the click handler and both chat launches read
        // them.
        groupId = getIntent().getStringExtra("groupId");
        // A missing extra defaults to 103, the group case.
        type = getIntent().getIntExtra("searchType",103);
        return new CalenderSearchGroupMsgPresenter(groupId,type);
    }
    /**
     * messageTime is passed on as the microsecond value computed in the click handler.
     */
    private void toGroupChat(String groupId,long time) {
        Intent intent = new Intent(this, GroupChatActivity.class);
        intent.putExtra("chatId", groupId);
        intent.putExtra("messageTime", time);
         startActivity(intent);
    }
    private void toPersonChat(String userId,long time) {
        Intent intent = new Intent(this, PersonChatActivity.class);
        intent.putExtra("chatId", userId);
        intent.putExtra("messageTime", time);
         startActivity(intent);
    }
}
