/*
 * Screen for schedule reminder settings: four on/off reminder channels and three editable lists of
 * reminder times. initData wires listeners and adapters, then calls doRefresh. The loaded
 * SettingsDTO arrives in onNotifyDataChange, which fills the switches and hands each list to its
 * adapter. Editing or deleting a row changes that adapter's list in place and sends the whole list
 * to the presenter. The rows are redrawn once the presenter reports success. The three list setups
 * differ only in layout, recycler and presenter method.
 */
package cn.sydavo.xmgh.project.view.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.ScheduleTimeBean;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.view.common.adapter.SwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemSwitcherView;
import cn.sydavo.xmgh.project.widget.form.ItemView;

import com.chen.easy_view.adapter.core.ViewHolder;

/**
 * SettingsDTO is the data type that onNotifyDataChange receives. ScheduleSettingsPresenter is what
 * getP() returns throughout.
 */
public class ScheduleSettingsActivity extends EvToolbarActivity<ScheduleSettingsPresenter, SettingsDTO> {

  /**
   * Starts the screen with no extras, since all its data comes from the presenter.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, ScheduleSettingsActivity.class);
    context.startActivity(starter);
  }

  @BindView(R.id.isv_remind_system)
  ItemSwitcherView isvRemindSystem;
  @BindView(R.id.isv_remind_im)
  ItemSwitcherView isvRemindIm;
  @BindView(R.id.isv_remind_sms)
  ItemSwitcherView isvRemindSms;
  @BindView(R.id.isv_remind_email)
  ItemSwitcherView isvRemindEmail;

  @BindView(R.id.recycler_remind_time_before)
  RecyclerView recyclerRemindTimeBefore;
  @BindView(R.id.recycler_remind_time_after)
  RecyclerView recyclerRemindTimeAfter;
  @BindView(R.id.recycler_remind_time_expire)
  RecyclerView recyclerRemindTimeExpire;

  /**
   * Each adapter works on the list it was given in onNotifyDataChange. Row edits and deletes
   * change that same list before it is sent back.
   */
  SimpleSwipeRecyclerAdapter<ScheduleTimeBean> remindTimeBeforeAdapter;
  SimpleSwipeRecyclerAdapter<ScheduleTimeBean> remindTimeAfterAdapter;
  SimpleSwipeRecyclerAdapter<ScheduleTimeBean> remindTimeExpireAdapter;

  @Override
  @NonNull
  public EvContract.V.Config getConfig() {
    return super.getConfig()
        .newBuilder()
        .setContentView(R.layout.activity_schedule_settings)
        .build();
  }

  @Override
  protected ScheduleSettingsPresenter createPresenter() {
    return new ScheduleSettingsPresenter();
  }

  /**
   * The adapters and listeners must exist before doRefresh, because onNotifyDataChange uses all
   * three adapters without null checks.
   */
  @Override
  public void initData(Bundle savedInstanceState) {
    initRemindFunView();
    initRemindBeforeView();
    initRemindAfterView();
    initRemindExpireView();
    doRefresh();
  }

  private void initRemindBeforeView() {
    // The list never scrolls by itself.
    recyclerRemindTimeBefore.setLayoutManager(new LinearLayoutManager(this) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    });
    recyclerRemindTimeBefore.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    // Sixty dp is converted to pixels for the current screen density before it is passed to the
    // adapter.
    remindTimeBeforeAdapter = new SimpleSwipeRecyclerAdapter<ScheduleTimeBean>(
        this,
        R.layout.layout_schedule_settings_before_option_item,
        Kits.Dimens.dpToPxInt(getContext(), 60),
        R.id.ll_container,
        R.id.iov_remind_time
    ) {
      @Override
      protected void convert(final ViewHolder holder, final ScheduleTimeBean bean, final int position) {
        ItemOptionView iovRemindTime = (ItemOptionView) holder.getView(R.id.iov_remind_time);
        // Holders are reused for other rows, so the previous listener, which captured another bean
        // and position, is removed before this row is filled.
        iovRemindTime.clearOnItemChangeListener();
        // A null bean is the blank row and shows an empty value and empty text.
        iovRemindTime.setItemSilent(bean != null ? String.valueOf(bean.timeMinute) : "",
            bean != null ? bean.timeCn : "");
        iovRemindTime.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
          @Override
          public void onItemChange(ItemView view, Item item) {
            ScheduleTimeBean timeBean = bean;
            // When a blank row, or one set to zero minutes, gets a non-empty choice, a null is
            // appended so the list keeps a blank row at its end. For example, [A(30), null] with
            // 60 picked at position 1 becomes [A, null, null]. The next step then turns it into
            // [A, B(60), null].
            if ((timeBean == null || timeBean.timeMinute <= 0) && !item.isEmpty()) {
              getDatas().add(null);
            }
            if (timeBean == null) {
              // The captured bean is final, so a new bean must be put into the list slot at this
              // position.
              getDatas().set(position, timeBean = new ScheduleTimeBean());
            }
            timeBean.timeCn = item.display;
            // An empty value stores zero minutes. Any other value must parse as an integer, or
            // Integer.parseInt throws NumberFormatException.
            timeBean.timeMinute = TextUtils.isEmpty(item.value) ? 0 : Integer.parseInt(item.value);
            // The whole list, trailing null included, is sent to the presenter. The rows are
            // redrawn only on success.
            getP().setRemindTimesForBefore(getDatas(), new SimpleStatusCallback() {
              @Override
              public void onSuccess(Object obj) {
                notifyDataSetChanged();
              }
            });
          }
        });
        // Only rows that are neither first nor last can be deleted. With four rows, positions 1
        // and 2 can be deleted; with two rows, none can.
        if (holder instanceof SwipeRecyclerAdapter.SwipeViewHolder) {
          ((SwipeRecyclerAdapter.SwipeViewHolder) holder).setEnable(
              position != 0
                  && position < getItemCount() - 1);
        } else {
          holder.delegate().setVisible(R.id.tv_item_delete,
              position != 0
                  && position < getItemCount() - 1);
        }
        // The row is removed and redrawn at once, then the shortened list is sent and redrawn
        // again on success. Redrawing rebinds every row, so the captured positions are refreshed.
        holder.delegate().setOnClickListener(R.id.tv_item_delete, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            getDatas().remove(position);
            notifyDataSetChanged();
            getP().setRemindTimesForBefore(getDatas(), new SimpleStatusCallback() {
              @Override
              public void onSuccess(Object obj) {
                notifyDataSetChanged();
              }
            });
          }
        });
      }
    };
    recyclerRemindTimeBefore.setAdapter(remindTimeBeforeAdapter);
  }

  /**
   * Works the same as the before-list, but uses the after layout and sends changes through
   * setRemindTimesForAfter.
   */
  private void initRemindAfterView() {
    recyclerRemindTimeAfter.setLayoutManager(new LinearLayoutManager(this) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    });
    recyclerRemindTimeAfter.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    remindTimeAfterAdapter = new SimpleSwipeRecyclerAdapter<ScheduleTimeBean>(
        this,
        R.layout.layout_schedule_settings_after_option_item,
        Kits.Dimens.dpToPxInt(getContext(), 60),
        R.id.ll_container,
        R.id.iov_remind_time
    ) {
      @Override
      protected void convert(final ViewHolder holder, final ScheduleTimeBean bean, final int position) {
        ItemOptionView iovRemindTime = (ItemOptionView) holder.getView(R.id.iov_remind_time);
        iovRemindTime.clearOnItemChangeListener();
        iovRemindTime
            .setItemSilent(bean != null ? String.valueOf(bean.timeMinute) : "", bean != null ? bean.timeCn : "");
        iovRemindTime.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
          @Override
          public void onItemChange(ItemView view, Item item) {
            ScheduleTimeBean timeBean = bean;
            if ((timeBean == null || timeBean.timeMinute <= 0) && !item.isEmpty()) {
              getDatas().add(null);
            }
            if (timeBean == null) {
              getDatas().set(position, timeBean = new ScheduleTimeBean());
            }
            timeBean.timeCn = item.display;
            timeBean.timeMinute = TextUtils.isEmpty(item.value) ? 0 : Integer.parseInt(item.value);
            getP().setRemindTimesForAfter(getDatas(), new SimpleStatusCallback() {
              @Override
              public void onSuccess(Object obj) {
                notifyDataSetChanged();
              }
            });
          }
        });
        if (holder instanceof SwipeRecyclerAdapter.SwipeViewHolder) {
          ((SwipeRecyclerAdapter.SwipeViewHolder) holder).setEnable(
              position != 0
                  && position < getItemCount() - 1
          );
        } else {
          holder.delegate().setVisible(R.id.tv_item_delete,
              position != 0
                  && position < getItemCount() - 1);
        }
        holder.delegate().setOnClickListener(R.id.tv_item_delete, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            getDatas().remove(position);
            notifyDataSetChanged();
            getP().setRemindTimesForAfter(getDatas(), new SimpleStatusCallback() {
              @Override
              public void onSuccess(Object obj) {
                notifyDataSetChanged();
              }
            });
          }
        });
      }
    };
    recyclerRemindTimeAfter.setAdapter(remindTimeAfterAdapter);
  }

  /**
   * Works the same as the before-list, but uses the expire layout and sends changes through
   * setRemindTimesForExpire.
   */
  private void initRemindExpireView() {
    recyclerRemindTimeExpire.setLayoutManager(new LinearLayoutManager(this) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    });
    recyclerRemindTimeExpire.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    remindTimeExpireAdapter = new SimpleSwipeRecyclerAdapter<ScheduleTimeBean>(
        this,
        R.layout.layout_schedule_settings_expire_option_item,
        Kits.Dimens.dpToPxInt(getContext(), 60),
        R.id.ll_container,
        R.id.iov_remind_time
    ) {
      @Override
      protected void convert(final ViewHolder holder, final ScheduleTimeBean bean, final int position) {
        ItemOptionView iovRemindTime = (ItemOptionView) holder.getView(R.id.iov_remind_time);
        iovRemindTime.clearOnItemChangeListener();
        iovRemindTime
            .setItemSilent(bean != null ? String.valueOf(bean.timeMinute) : "", bean != null ? bean.timeCn : "");
        iovRemindTime.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
          @Override
          public void onItemChange(ItemView view, Item item) {
            ScheduleTimeBean timeBean = bean;
            if ((timeBean == null || timeBean.timeMinute <= 0) && !item.isEmpty()) {
              getDatas().add(null);
            }
            if (timeBean == null) {
              getDatas().set(position, timeBean = new ScheduleTimeBean());
            }
            timeBean.timeCn = item.display;
            timeBean.timeMinute = TextUtils.isEmpty(item.value) ? 0 : Integer.parseInt(item.value);
            getP().setRemindTimesForExpire(getDatas(), new SimpleStatusCallback() {
              @Override
              public void onSuccess(Object obj) {
                notifyDataSetChanged();
              }
            });
          }
        });
        if (holder instanceof SwipeRecyclerAdapter.SwipeViewHolder) {
          ((SwipeRecyclerAdapter.SwipeViewHolder) holder).setEnable(
              position != 0
                  && position < getItemCount() - 1
          );
        } else {
          holder.delegate().setVisible(R.id.tv_item_delete,
              position != 0
                  && position < getItemCount() - 1);
        }
        holder.delegate().setOnClickListener(R.id.tv_item_delete, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            getDatas().remove(position);
            notifyDataSetChanged();
            getP().setRemindTimesForExpire(getDatas(), new SimpleStatusCallback() {
              @Override
              public void onSuccess(Object obj) {
                notifyDataSetChanged();
              }
            });
          }
        });
      }
    };
    recyclerRemindTimeExpire.setAdapter(remindTimeExpireAdapter);
  }

  /**
   * Each switch value is read with Boolean.parseBoolean, so only "true", in any letter case, turns
   * a channel on. The callbacks add no handling of their own.
   */
  private void initRemindFunView() {
    isvRemindSystem.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
      @Override
      public void onItemChange(ItemView view, Item item) {
        getP().remindBySystem(Boolean.parseBoolean(item.value), new SimpleStatusCallback<>());
      }
    });
    isvRemindIm.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
      @Override
      public void onItemChange(ItemView view, Item item) {
        getP().remindByIm(Boolean.parseBoolean(item.value), new SimpleStatusCallback<>());
      }
    });
    isvRemindSms.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
      @Override
      public void onItemChange(ItemView view, Item item) {
        getP().remindBySms(Boolean.parseBoolean(item.value), new SimpleStatusCallback<>());
      }
    });
    isvRemindEmail.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
      @Override
      public void onItemChange(ItemView view, Item item) {
        getP().remindByEmail(Boolean.parseBoolean(item.value), new SimpleStatusCallback<>());
      }
    });
  }

  /**
   * Booleans are written as "true" or "false" strings, matching how the switch listeners parse
   * them. The lists are handed over as they are, so later row edits change these same lists.
   */
  @Override
  public void onNotifyDataChange(SettingsDTO data) {
    isvRemindSystem.setItem(String.valueOf(data.remindBySystemEnable), "");
    isvRemindIm.setItem(String.valueOf(data.remindByImEnable), "");
    isvRemindSms.setItem(String.valueOf(data.remindBySmsEnable), "");
    isvRemindEmail.setItem(String.valueOf(data.remindByEmailEnable), "");

    remindTimeBeforeAdapter.setData(data.remindTimesForBefore);
    remindTimeAfterAdapter.setData(data.remindTimesForAfter);
    remindTimeExpireAdapter.setData(data.remindTimesForExpire);
  }
}
