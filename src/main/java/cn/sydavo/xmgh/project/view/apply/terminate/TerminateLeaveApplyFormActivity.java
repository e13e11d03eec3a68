/*
 * Drives a form for ending a leave early. fillFormView takes a TerminateLeaveDTO and shows the
 * original leave (type, period, reason) next to the new period, day count, reason and
 * organisation. When the DTO carries a leave rule, it also adds change listeners that ask the
 * presenter for an end time or a day count. loadFromFormView gathers the fields, plus the
 * separate-period rows serialised by buildSeparateOaStr, into a map that save and submit pass to
 * the presenter. fillFormView fills the adapter that initData creates through initRecycler, and
 * every method that reads terminateLeaveOa needs fillFormView to have run first.
 */
package cn.sydavo.xmgh.project.view.apply.terminate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.AttrBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.CalWorkDaysBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveSaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveTypeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.TerminateLeaveDetailBean;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormActivity;
import cn.sydavo.xmgh.project.view.apply.common.AttrFile;
import cn.sydavo.xmgh.project.view.apply.terminate.record.TerminateLeaveRecordsActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowUtil;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemSwitcherView;
import cn.sydavo.xmgh.project.widget.form.ItemView;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TerminateLeaveApplyFormActivity extends ApplyFormActivity<TerminateLeaveApplyFormPresenter, TerminateLeaveDTO> {

   /**
    * Intent extra keys; createPresenter reads both back to build the presenter.
    */
   public static final String EXTRA_MY_ID = "myid";
   public static final String EXTRA_WIID = "wiid";

   public static void start(Context context, String myid, String wiid) {
      context.startActivity(startIntent(context, myid, wiid));
   }

   /**
    * Returns the intent rather than starting it, so a caller can launch it for a result; save and
    * submit both set RESULT_OK before finishing.
    */
   public static Intent startIntent(Context context, String myid, String wiid) {
      Intent intent = new Intent(context, TerminateLeaveApplyFormActivity.class);
      intent.putExtra(EXTRA_MY_ID, myid);
      intent.putExtra(EXTRA_WIID, wiid);
      return intent;
   }

   /**
    * Filled by TerminateLeaveApplyFormActivity_ViewBinding; the first four show the original
    * leave, the rest hold the new values.
    */
   @BindView(R.id.iev_leave_type)
   ItemEditView ievLeaveType;
   @BindView(R.id.iov_leave_begin_time)
   ItemOptionView iovLeaveBeginTime;
   @BindView(R.id.iov_leave_end_time)
   ItemOptionView iovLeaveEndTime;
   @BindView(R.id.iav_leave_reason)
   ItemAreaView iavLeaveReason;
   @BindView(R.id.iov_begin_time)
   ItemOptionView iovBegin;
   @BindView(R.id.iov_end_time)
   ItemOptionView iovEnd;
   @BindView(R.id.iev_days)
   ItemEditView ievDays;
   @BindView(R.id.iev_time_length)
   ItemEditView ievTimeLength;
   @BindView(R.id.iev_org)
   ItemEditView ievOrg;

   @BindView(R.id.iav_reason)
   ItemAreaView iavReason;
   @BindView(R.id.isw_separateOa)
   ItemSwitcherView isvSeparateOa;

   @BindView(R.id.recycler_detail)
   RecyclerView recyclerDetail;

   /**
    * Both are set only in fillFormView. leaveVerifyResult may stay null, which turns off the
    * rule-driven listeners and the attachment check. terminateLeaveOa is dereferenced without a
    * check by toWorkflowChartPage and loadFromFormView.
    */
   TerminateLeaveDetailBean.LeaveVerifyResult leaveVerifyResult;
   TerminateLeaveDetailBean.TerminateLeaveOa terminateLeaveOa;

   @Override
   public View getFormView() {
      // Inflated against the container for its layout params but not attached to it (attachToRoot
      // is false).
      return LayoutInflater.from(getContext()).inflate(R.layout.activity_resumption_apply, getViewContainer(), false);
   }

   @Override
   public void initData(Bundle savedInstanceState) {
      super.initData(savedInstanceState);
      // Attachments can be uploaded, the delete menu is hidden (doDeleteForm does nothing), and
      // initRecycler creates the adapter that fillFormView later fills.
      canUploadAttr(true);
      setDeleteMenuVisibleFlag(false);
      initRecycler();
   }

   @Override
   public void toRecordPage() {
      TerminateLeaveRecordsActivity.start(getContext());
   }

   @Override
   public void toWorkflowChartPage() {
      // Uses the wiId of the loaded record, not the leaveApplyWiid that loadFromFormView sends.
      String wiid = terminateLeaveOa.wiId;
      WorkFlowUtil.toFlowChatPage(getContext(), "销假管理", wiid);
   }

   @Override
   public void fillFormView(TerminateLeaveDTO obj) {

      // Kept for verifyForm, loadFromFormView and toWorkflowChartPage.
      this.leaveVerifyResult = obj.leaveVerifyResult;
      this.terminateLeaveOa = obj.terminateLeaveOa;
      setAttr(obj.attrBeans);


      // All values are filled before any change listener below is added, so filling the form does
      // not start a calculation.
      ievLeaveType.setItemSilent(terminateLeaveOa.leaveType, "");
      iovLeaveBeginTime.setItemSilent(terminateLeaveOa.startDateBefore, terminateLeaveOa.startDateBefore);
      iovLeaveEndTime.setItemSilent(terminateLeaveOa.endDateBefore, terminateLeaveOa.endDateBefore);
      iavLeaveReason.setItemSilent(terminateLeaveOa.reasonBefore, "");
      // Fall back to the original leave period when no terminate period is set yet
      if (!TextUtils.isEmpty(terminateLeaveOa.startTime))
         iovBegin.setItemSilent(terminateLeaveOa.startTime, terminateLeaveOa.startTime);
      else
         iovBegin.setItemSilent(terminateLeaveOa.startDateBefore, terminateLeaveOa.startDateBefore);

      if (!TextUtils.isEmpty(terminateLeaveOa.endTime))
         iovEnd.setItemSilent(terminateLeaveOa.endTime, terminateLeaveOa.endTime);
      else
         iovEnd.setItemSilent(terminateLeaveOa.endDateBefore, terminateLeaveOa.endDateBefore);
      ievDays.setItemSilent(terminateLeaveOa.daySum, "");
      ievTimeLength.setItemSilent(terminateLeaveOa.timeLength, "");
      iavReason.setItemSilent(terminateLeaveOa.terminateLeaveReason, "");
      ievOrg.setItemSilent(terminateLeaveOa.orgName, "");
      // The saved separate periods, with 单独审批 on when there are any
      adapter.setData(obj.separateOaList);
      // String.valueOf gives "true" for one or more saved rows and "false" for none.
      isvSeparateOa.setItemSilent(String.valueOf(adapter.getItemCount() > 0), "");


      // Without a leave rule the method stops here: no listeners are added and editability stays
      // as the layout sets it.
      if (leaveVerifyResult == null) {
         return;
      }
      final LeaveTypeBean leaveRule = leaveVerifyResult.leaveRule;
      if (leaveRule == null)
         return;

      // For 哺乳假 the day count and time length are locked, whichever branch follows.
      if (TextUtils.equals(terminateLeaveOa.leaveType, "哺乳假")) {
         ievDays.setEditable(false);
         ievTimeLength.setEditable(false);
      }

      ievTimeLength.setVisibility(View.VISIBLE);
      if (TextUtils.equals(leaveRule.requireContinuityLeave, "1")) {
         // Continuous leave: end time is derived from begin time and day count
         ievDays.setEditable(false);
         iovEnd.setEditable(false);
         iovBegin.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView v, Item item) {
               // Reads the day count from ievDays, despite the variable name. Changing the days
               // does not trigger this, because only iovBegin has the listener.
               Item beginItem = ievDays.getItem();
               if (item.isEmpty() || beginItem.isEmpty()) {
                  return;
               }
               // Passes leave type, new begin value and day count; the presenter's result is
               // written straight into iovEnd.
               getP().calcEndTime(leaveRule.leaveType, item.value, beginItem.value, new SimpleStatusCallback<String>() {
                  @Override
                  public void onSuccess(String result) {
                     iovEnd.setItemSilent(result, result);
                  }
               });
            }
         });


      } else {
         // Otherwise the day count is recalculated whenever begin or end time changes
         ItemView.OnItemChangeListener listener = new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView v, Item item) {
               final Item endItem = iovEnd.getItem();
               final Item beginItem = iovBegin.getItem();
               // One listener serves both ends. It waits until both are filled and both pass
               // verify(true), so a half-entered period sends no request.
               if (endItem.isEmpty() || beginItem.isEmpty()) {
                  return;
               }
               if (!iovEnd.verify(true) || !iovBegin.verify(true)) {
                  return;
               }
               getP().calWorkDays(leaveRule.leaveType, beginItem.value, endItem.value, new SimpleStatusCallback<CalWorkDaysBean>() {
                  @Override
                  public void onSuccess(CalWorkDaysBean result) {
                     if (leaveRule == null) {
                        return;
                     }
                     float workdayCount = result.workdayCount;
                     float holidayCount = result.holidayCount;

                     // Example: workdayCount 3 and holidayCount 2 give "5.0" under 休息日计入请假 and
                     // "3.0" under 休息日不计入请假. Any other holidayAttribute leaves ievDays unchanged.
                     if (TextUtils.equals(leaveRule.holidayAttribute, "休息日计入请假")) {
                        ievDays.setItemSilent(String.valueOf(holidayCount + workdayCount), "");
                     } else if (TextUtils.equals(leaveRule.holidayAttribute, "休息日不计入请假")) {
                        ievDays.setItemSilent(String.valueOf(workdayCount), "");
                     }


                  }
               });


            }
         };
         iovEnd.addOnItemChangeListener(listener);
         iovBegin.addOnItemChangeListener(listener);
      }


   }

   @Override
   public Map<String, String> loadFromFormView() {
      // The keys are the request fields sent by both save and submit.
      Map<String, String> params = new HashMap<>();
      params.put("daySum", ievDays.getItem().value);
      params.put("endTime", iovEnd.getItem().value);
      // isSeparate is "1" whenever the detail list has at least one row, which it has while the
      // isvSeparateOa switch is on.
      params.put("isSeparate", adapter.getItemCount() > 0 ? "1" : "0");
      params.put("myId", terminateLeaveOa.myId);
      params.put("opinion", "");
      params.put("separateOa", buildSeparateOaStr());
      // Reads the loaded record, not the ievTimeLength view, so edits to that view are not sent;
      // an empty value is sent as "999".
      params.put("timeLength", TextUtils.isEmpty(terminateLeaveOa.timeLength) ? "999" : terminateLeaveOa.timeLength);
      params.put("leaveApplyWiid", terminateLeaveOa.leaveApplyWiid);
      params.put("startTime", iovBegin.getItem().value);
      // Built by FormHelper with a yyyy-MM-dd pattern, not taken from a form field.
      params.put("terminateLeaveDate", FormHelper.format("yyyy-MM-dd"));
      params.put("terminateLeaveReason", iavReason.getItem().value);
      return params;
   }

   /**
    * Joins the rows in adapter order with ";", for example "d1,s1,e1,1,t1;d2,s2,e2,0.5,t2". An
    * empty list gives an empty string.
    */
   private String buildSeparateOaStr() {
      StringBuilder builder = new StringBuilder();
      List<TerminateLeaveDetailBean.SeparateOa> datas = adapter.getDatas();
      for (int i = 0; i < datas.size(); i++) {

         if (i != 0) {
            builder.append(";");
         }
         builder.append(buildOaStr(datas.get(i)));
      }

      return builder.toString();
   }

   // Format: date,start,end,days,terminateId
   private String buildOaStr(TerminateLeaveDetailBean.SeparateOa oa) {
      // String concatenation writes any null field as the text "null", for example on a row added
      // with iv_add or the switch and never filled in.
      return oa.separateDate + "," + oa.timeStart + "," + oa.timeEnd + "," + oa.dayCount + "," + oa.terminateId;
   }

   @Override
   public void uploadLoadFile(List<AttrFile> files) {
      // On success the attachment list is fetched again through reloadAttrs rather than taken from
      // the returned attrBeans.
      getP().uploadAttrFile(files, new LoadingStatusCallback<List<AttrBean>>(getContext()) {
         @Override
         public void onSuccess(List<AttrBean> attrBeans) {
            reloadAttrs();
            setEditFlag();
            ToastUtil.showToast("上传附件成功");
         }
      });
   }

   @Override
   public void deleteAttrFile(final AttrBean attrBean) {
      getP().deleteAttr(attrBean.id, new LoadingStatusCallback<String>(getContext()) {
         @Override
         public void onSuccess(String s) {
            reloadAttrs();
            setEditFlag();
            ToastUtil.showToast("删除附件成功");
         }
      });
   }

   /**
    * Replaces the attachments shown through setAttr; verifyForm's required-attachment check reads
    * this list through getAttrs.
    */
   private void reloadAttrs() {
      getP().refreshAttrs(new SimpleStatusCallback<List<AttrBean>>() {
         @Override
         public void onSuccess(List<AttrBean> result) {
            setAttr(result);
         }
      });
   }

   @Override
   public void submit() {
      getP().submit(loadFromFormView(), new LoadingStatusCallback<LeaveSaveBean>(getContext()) {
         @Override
         public void onSuccess(LeaveSaveBean s) {
            setResult(Activity.RESULT_OK);
            // Opens the detail page with the myId and wiId returned by the server, then closes
            // this form.
            WorkFlowDetailActivity.start(TerminateLeaveApplyFormActivity.this.getContext(), TerminateLeaveApplyDetailActivity.class, s.myId, s.wiId);
            finish();
         }
      });
   }

   @Override
   public void save() {
      getP().save(loadFromFormView(), new LoadingStatusCallback<String>(getContext()) {
         @Override
         public void onSuccess(String s) {
            setResult(Activity.RESULT_OK);
            finish();
         }
      });
   }

   @Override
   public void doDeleteForm() {

   }

   /**
    * Holds the SeparateOa rows. Each row's views write edits straight into its object, which is
    * what buildSeparateOaStr serialises.
    */
   CommonRecyclerAdapter<TerminateLeaveDetailBean.SeparateOa> adapter;

   private void initRecycler() {
      // Vertical scrolling is turned off for this list.
      recyclerDetail.setLayoutManager(new LinearLayoutManager(getContext()) {
         @Override
         public boolean canScrollVertically() {
            return false;
         }
      });
      adapter = new CommonRecyclerAdapter<TerminateLeaveDetailBean.SeparateOa>(getContext(), R.layout.layout_resumption_apply_detail_item) {
         @Override
         protected void convert(ViewHolder holder, final TerminateLeaveDetailBean.SeparateOa separateOa, int position) {
            final RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
            // Only rows past the first get a delete button. While the switch is on, at least one
            // row remains; only turning the switch off empties the list.
            holder.delegate().setVisibility(R.id.iv_delete, position != 0 ? View.VISIBLE : View.GONE);
            ItemOptionView iovDate = holder.getView(R.id.iov_date);
            // Holders are recycled, so old listeners are cleared first. Otherwise a listener from
            // an earlier bind would keep writing into another row's SeparateOa.
            iovDate.clearOnItemChangeListener();
            iovDate.setItemSilent(separateOa.separateDate, separateOa.separateDate);
            iovDate.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
               @Override
               public void onItemChange(ItemView v, Item item) {
                  separateOa.separateDate = item.value;
               }
            });
            ItemOptionView iovBegin = holder.getView(R.id.iov_begin);
            iovBegin.clearOnItemChangeListener();
            iovBegin.setItemSilent(separateOa.timeStart, separateOa.timeStart);
            iovBegin.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
               @Override
               public void onItemChange(ItemView v, Item item) {
                  separateOa.timeStart = item.value;
               }
            });
            ItemOptionView iovEnd = holder.getView(R.id.iov_end);
            iovEnd.clearOnItemChangeListener();
            iovEnd.setItemSilent(separateOa.timeEnd, separateOa.timeEnd);
            iovEnd.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
               @Override
               public void onItemChange(ItemView v, Item item) {
                  separateOa.timeEnd = item.value;
               }
            });
            ItemEditView ievDays = holder.getView(R.id.iev_days);
            ievDays.clearOnItemChangeListener();
            ievDays.setItemSilent(separateOa.dayCount, "");
            ievDays.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
               @Override
               public void onItemChange(ItemView v, Item item) {
                  separateOa.dayCount = item.value;
               }
            });

            holder.delegate().setOnClickListener(R.id.iv_add, new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // The position is read at click time because the position passed to convert can
                  // be out of date after inserts or removals.
                  int adapterPosition = viewHolder.getAdapterPosition();
                  final TerminateLeaveDetailBean.SeparateOa separateOa = new TerminateLeaveDetailBean.SeparateOa();
                  appendData(separateOa);
                  notifyItemInserted(adapterPosition + 1);
               }
            });
            holder.delegate().setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  int adapterPosition = viewHolder.getAdapterPosition();
                  // Removes the row from the data, then notifies that single position so only that
                  // row is rebound or animated.
                  removeAt(adapterPosition);
                  notifyItemRemoved(adapterPosition);
               }
            });


         }
      };
      recyclerDetail.setAdapter(adapter);
      // 单独审批 on gives the list its first row, whose iv_add adds more; off empties it
      isvSeparateOa.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
         @Override
         public void onItemChange(ItemView v, Item item) {
            // A new list replaces the rows each time. Boolean.parseBoolean treats only "true" (any
            // case) as on, so "false" or any other value empties the list and drops unsaved rows.
            List<TerminateLeaveDetailBean.SeparateOa> rows = new ArrayList<>();
            if (Boolean.parseBoolean(item.value)) rows.add(new TerminateLeaveDetailBean.SeparateOa());
            adapter.setData(rows);
         }
      });
   }

   @Override
   public TerminateLeaveApplyFormPresenter createPresenter() {
      // Built from the intent extras; a missing extra arrives as null.
      return new TerminateLeaveApplyFormPresenter(getIntent().getStringExtra(EXTRA_MY_ID), getIntent().getStringExtra(EXTRA_WIID));
   }

   @Override
   public boolean verifyForm(boolean checkDataChangeFlag) {
      // The attachment rule is checked only when the base checks pass and a leave rule was loaded;
      // otherwise the base result is returned.
      boolean verifyForm = super.verifyForm(checkDataChangeFlag);
      if (verifyForm && leaveVerifyResult != null) {
         LeaveTypeBean leaveRule = leaveVerifyResult.leaveRule;
         if (leaveRule != null) {
            List<AttrBean> attrs = getAttrs();
            // Some leave types require at least one attachment
            if (leaveRule != null && TextUtils.equals(leaveRule.attachmentMustUpload, "1") && attrs.size() <= 0) {


               // The dialog has no action of its own; returning false is what stops the save or
               // submit.
               new CustomDialog.Builder(getContext())
                  .setTitle("提示")
                  .setMessage("附件不能为空~")
                  .setPositiveButton("确定", null)
                  .show();
               return false;
            }
         }

      }
      return verifyForm;
   }
}
