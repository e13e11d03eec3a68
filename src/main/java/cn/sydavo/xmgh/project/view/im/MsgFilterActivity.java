/*
 * Shows five on/off switches for message categories (notice, schedule, process, business and
 * system) and hands their final states back to the caller. start packs the current states into
 * extras and opens the screen for a result. initData reads them back, defaulting each to on, and
 * initUI draws each row. Tapping a row's arrow image flips the matching boolean and swaps the
 * icon. Leaving by the back key or the toolbar returns all five flags with RESULT_OK.
 */
package cn.sydavo.xmgh.project.view.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.qd.eldanix.holder.QDBaseInfoHolder;

@ContentLayout(R.layout.activity_filter_msg) public class MsgFilterActivity
  extends StyleToolbarActivity {

  /**
   * The caller gets the flags back in onActivityResult for this requestCode, under the same five
   * extra keys.
   */
  public static void start(Activity activity,int requestCode,boolean isNoticeOpen,boolean isScheduleOpen,
                           boolean isProcessOpen,boolean isBusinessOpen,boolean isSysOpen){
    Intent intent = new Intent(activity,MsgFilterActivity.class);
    intent.putExtra("isNoticeOpen",isNoticeOpen);
    intent.putExtra("isScheduleOpen",isScheduleOpen);
    intent.putExtra("isProcessOpen",isProcessOpen);
    intent.putExtra("isBusinessOpen",isBusinessOpen);
    intent.putExtra("isSysOpen",isSysOpen);
    activity.startActivityForResult(intent,requestCode);
  }

  //@formatter:off
  @BindView(R.id.view_notice)      View view_notice;
  @BindView(R.id.view_schedule)    View view_schedule;
  @BindView(R.id.view_process)     View view_process;
  @BindView(R.id.view_business)    View view_business;
  @BindView(R.id.view_sys)         View view_sys;
  /**
   * Row titles, one per switch, each set on its holder's tvItemName.
   */
  @BindString(R.string.filter_msg_notice)   String filter_msg_notice;
  @BindString(R.string.filter_msg_schedule) String filter_msg_schedule;
  @BindString(R.string.filter_msg_process)  String filter_msg_process;
  @BindString(R.string.filter_msg_business) String filter_msg_business;
  @BindString(R.string.filter_msg_sys)      String filter_msg_sys;
  //@formatter:on

  private boolean isNoticeOpen = true;
  /**
   * Together with isNoticeOpen, these flags start as on and are replaced from the intent in
   * initData; the click listeners change them and onBackPressed reports them.
   */
  private boolean isScheduleOpen = true;
  private boolean isProcessOpen = true;
  private boolean isBusinessOpen = true;
  private boolean isSysOpen = true;

  /**
   * No presenter: the screen keeps all of its state in its own fields.
   */
  @Override protected IPresent createPresenter() {
    return null;
  }

  @Override public void initData(Bundle savedInstanceState) {
    // A missing extra reads as true, so opening the screen without start shows every switch on.
    isNoticeOpen = getIntent().getBooleanExtra("isNoticeOpen",true);
    isScheduleOpen = getIntent().getBooleanExtra("isScheduleOpen",true);
    isProcessOpen = getIntent().getBooleanExtra("isProcessOpen",true);
    isBusinessOpen = getIntent().getBooleanExtra("isBusinessOpen",true);
    isSysOpen = getIntent().getBooleanExtra("isSysOpen",true);
    // initUI must come after the reads above, since each row picks its starting icon from these
    // flags.
    initUI();
  }

  /**
   * Each init method wraps one row view in a QDBaseInfoHolder, sets its title, makes the arrow
   * image visible and uses it as the switch.
   */
  private void initUI() {
    initNotice();
    initSchedule();
    initProcess();
    initBusiness();
    initSys();
  }

  private void initNotice(){
    // The holder is final so the click listener below can update the same icon.
    final QDBaseInfoHolder holder = new QDBaseInfoHolder(view_notice);
    holder.tvItemName.setText(filter_msg_notice);
    holder.ivItemArrow.setVisibility(View.VISIBLE);
    if (isNoticeOpen) {
      holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_open);
    } else {
      holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_close);
    }
    // The listener reads the field, not a captured copy, so repeated taps keep alternating: on,
    // off, on.
    holder.ivItemArrow.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        isNoticeOpen = !isNoticeOpen;
        if (isNoticeOpen) {
          holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_open);
        } else {
          holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_close);
        }
      }
    });
  }

  /**
   * initSchedule, initProcess, initSys and initBusiness repeat initNotice, each with its own row
   * view, title and flag.
   */
  private void initSchedule(){
    final QDBaseInfoHolder holder = new QDBaseInfoHolder(view_schedule);
    holder.tvItemName.setText(filter_msg_schedule);
    holder.ivItemArrow.setVisibility(View.VISIBLE);
    if (isScheduleOpen) {
      holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_open);
    } else {
      holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_close);
    }
    holder.ivItemArrow.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        isScheduleOpen = !isScheduleOpen;
        if (isScheduleOpen) {
          holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_open);
        } else {
          holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_close);
        }
      }
    });
  }

  private void initProcess(){
    final QDBaseInfoHolder holder = new QDBaseInfoHolder(view_process);
    holder.tvItemName.setText(filter_msg_process);
    holder.ivItemArrow.setVisibility(View.VISIBLE);
    if (isProcessOpen) {
      holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_open);
    } else {
      holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_close);
    }
    holder.ivItemArrow.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        isProcessOpen = !isProcessOpen;
        if (isProcessOpen) {
          holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_open);
        } else {
          holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_close);
        }
      }
    });
  }

  private void initSys(){
    final QDBaseInfoHolder holder = new QDBaseInfoHolder(view_sys);
    holder.tvItemName.setText(filter_msg_sys);
    holder.ivItemArrow.setVisibility(View.VISIBLE);
    if (isSysOpen) {
      holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_open);
    } else {
      holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_close);
    }
    holder.ivItemArrow.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        isSysOpen = !isSysOpen;
        if (isSysOpen) {
          holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_open);
        } else {
          holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_close);
        }
      }
    });
  }

  private void initBusiness(){
    final QDBaseInfoHolder holder = new QDBaseInfoHolder(view_business);
    holder.tvItemName.setText(filter_msg_business);
    holder.ivItemArrow.setVisibility(View.VISIBLE);
    if (isBusinessOpen) {
      holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_open);
    } else {
      holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_close);
    }
    holder.ivItemArrow.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        isBusinessOpen = !isBusinessOpen;
        if (isBusinessOpen) {
          holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_open);
        } else {
          holder.ivItemArrow.setImageResource(R.mipmap.ic_switch_close);
        }
      }
    });
  }

  /**
   * Does not call super; setResult followed by finish closes the screen and delivers the flags
   * even when no switch changed.
   */
  @Override public void onBackPressed() {
    Intent intent = new Intent();
    intent.putExtra("isNoticeOpen",isNoticeOpen);
    intent.putExtra("isScheduleOpen",isScheduleOpen);
    intent.putExtra("isProcessOpen",isProcessOpen);
    intent.putExtra("isBusinessOpen",isBusinessOpen);
    intent.putExtra("isSysOpen",isSysOpen);
    // Example: opening with all flags true and tapping the schedule switch once returns
    // isScheduleOpen=false and the other four as true.
    setResult(RESULT_OK,intent);
    finish();
  }

  @Override public void onNavigationBack() {
    // Routes the toolbar back button through onBackPressed, so both exits return the flags.
    onBackPressed();
  }
}
