/*
 * First step of scheduling a message: choose a send time, then pass the TimingSendInfo from the
 * intent on to TimingSendMsgContentActivity with that time filled in. sendTime starts at the
 * current time and is replaced by whatever the date-time picker returns; tv_time shows it to the
 * minute. The screen subscribes on the bus to TimingMsgSuccessEvent and finishes itself when one
 * arrives, so it closes once a later step reports success. onDestroy unregisters that
 * subscription.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.event.BusProvider;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.TimingSendInfo;
import cn.sydavo.xmgh.project.model.bean.dto.event.TimingMsgSuccessEvent;
import cn.sydavo.xmgh.project.utils.LogUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.rxbus.RxBus;

import java.util.Date;

public class TimingSendMsgChooseTimeActivity extends StyleToolbarActivity<TimingSendMsgChooseTimePresenter> {

  TimingSendInfo timingSendInfo;
  public long sendTime;

  @BindView(R.id.tv_time)
  TextView tvTime;

  /**
   * Stores the info under the class's simple name, the same key initData reads it back with.
   */
  public static void start(Context context, TimingSendInfo info) {
    Intent intent = new Intent(context, TimingSendMsgChooseTimeActivity.class);
    intent.putExtra(TimingSendInfo.class.getSimpleName(), info);
    context.startActivity(intent);
  }

  @OnClick(R.id.rl_choose_time)
  public void chooseTime() {
    Date date = new Date();
    // Opens the picker at the current time as converted by TimeSyncUtil.getCalendar, with all six
    // flags set to true.
    FormHelper.showDatetimePick(this, new boolean[]{true, true, true, true, true, true}, TimeSyncUtil.getCalendar(date.getTime()), null, null, new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        try {
          LogUtil.e(FormHelper.format("yyyy-MM-dd HH:mm", date.getTime()));
          // Keeps the picked instant in milliseconds, while the label shows it only to the minute.
          sendTime = date.getTime();
          tvTime.setText(FormHelper.format("yyyy-MM-dd HH:mm", date.getTime()));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @OnClick(R.id.tv_next)
  public void onNext() {
    // If the picker was never used, this is the time set in initData, when the screen opened.
    timingSendInfo.time = sendTime;
    TimingSendMsgContentActivity.start(this, timingSendInfo);
  }

  private void doBus() {
    BusProvider.getBus().register(this);

    BusProvider.getBus().subscribe(this, new RxBus.Callback<TimingMsgSuccessEvent>() {
      @Override
      public void onEvent(TimingMsgSuccessEvent timingMsgSuccessEvent) {
        // Closes this screen when a later step reports success.
        finish();
      }
    });
  }

  @Override
  protected void onDestroy() {
    // Drops the bus subscription made in doBus.
    BusProvider.getBus().unregister(this);
    super.onDestroy();
  }

  @Override
  protected TimingSendMsgChooseTimePresenter createPresenter() {
    return new TimingSendMsgChooseTimePresenter();
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    timingSendInfo = getIntent().getParcelableExtra(TimingSendInfo.class.getSimpleName());
    // Defaults to now so onNext always has a time to send.
    sendTime = new Date().getTime();
    tvTime.setText(FormHelper.format("yyyy-MM-dd HH:mm", sendTime));

    doBus();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_timing_choose_time;
  }
}
