/*
 * Loads data for a workbench transactions screen and stores the user's chosen shortcuts. provider
 * zips the agenda list and today's clock records into one TransactionDTO, adding menu-permission
 * flags and the shortcut list read from WorkbenchProvider under "mineTranslation". saveShortcut
 * writes that same key as a comma-joined string, which provider later splits back into a list. The
 * three count methods each subscribe one service call and hand the result to the caller's
 * callback. Those methods and the two Maybe getters compose getV().bindToLifecycle(), so getV()
 * must return the view when they run.
 */
package cn.sydavo.xmgh.project.view.workbench;

import android.text.TextUtils;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockRecordsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.MineStatsBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.ApplyNumResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.TodoNumResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.WorkbenchProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;

import java.util.Arrays;
import java.util.List;

class TransactionPresenter extends EvPresenter<TransactionActivity, TransactionDTO> {
    @Override
    protected TransactionDTO onObtainData(TransactionDTO data) {
        return data;
    }

    @Override
    protected Maybe<TransactionDTO> provider() {
        // Maybe.zip calls the combiner only when both sources emit a value. If either completes
        // empty, the result completes empty, and an error from either ends the whole load.
        return Maybe.zip(getAgendaList(), getAttendanceRecord(),
                new BiFunction<List<ScheduleBean>, ClockRecordsBean, TransactionDTO>() {
                    @Override
                    public TransactionDTO apply(List<ScheduleBean> scheduleBeans, ClockRecordsBean clockRecordsBean) throws Exception {
                        TransactionDTO dto = new TransactionDTO();

                        final String myProcess = WorkbenchProvider.get("mineTranslation");
                        // Each flag is true when the current menu holds that protocol path, so the
                        // screen can show or hide the matching section.
                        dto.hasWorkflowTodo = MenuProvider.get().containsProtocol("mine/workflow/todo");
                        dto.hasWorkflowApply = MenuProvider.get().containsProtocol("mine/workflow/apply");
                        dto.hasAttendanceStatMine = MenuProvider.get().containsProtocol("workbench/workAttendance/statistic/mine");
                        dto.hasSchedule = MenuProvider.get().containsProtocol("workbench/schedule");
                        dto.hasAttendanceRemind = MenuProvider.get().containsProtocol("workbench/workAttendance/workAttendance");
                        // Reverses the join done in saveShortcut, so a stored "a,b" gives
                        // ["a","b"] and an empty stored string gives a one-element list holding
                        // "".
                        dto.myProcesses = Arrays.asList(myProcess.split(","));
                        dto.schedules = scheduleBeans;
                        dto.clockRemind = clockRecordsBean.recordList;

                        return dto;
                    }
                });
    }

    public void saveShortcut(List<String> tag, StatusCallback statusCallback) {
        // Runs the write inside a Completable so it goes through applyIoAndMain and reports
        // completion or error to statusCallback. Unlike the other calls here, it is not bound to
        // the view lifecycle.
        RxUtil.subscribe(Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                StringBuilder stringBuilder = new StringBuilder();
                // Puts a comma before every tag, so ["a","b"] builds ",a,b".
                for (String str : tag) {
                    stringBuilder.append(",").append(str);
                }
                // drop the leading separator
                if (!TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.deleteCharAt(0);
                }
                // An empty tag list leaves the builder empty and skips the deletion, so an empty
                // string is stored.
                WorkbenchProvider.put("mineTranslation", stringBuilder.toString());
            }
        }).compose(RxUtil.applyIoAndMain()), statusCallback, "");

    }

    public void getTodoNum(SimpleStatusCallback<TodoNumResponse> statusCallback) {
        RxUtil.subscribe(Api.getWorkflowService()
                .getTodoNum()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), statusCallback, "");

    }

    public void getApplyNum(SimpleStatusCallback<ApplyNumResponse> statusCallback) {
        RxUtil.subscribe(Api.getWorkflowService()
                .getApplyNum()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), statusCallback, "");

    }

    public void getAttendanceNum(SimpleStatusCallback<MineStatsBean> statusCallback) {
        // Asks for counts from the first day of the current month up to today, for the signed-in
        // user id.
        final String myId = AccountProvider.getUserIdByImmediate();
        RxUtil.subscribe(Api.getAttendanceService()
                .clockStats(Kits.Date.getFirstOfMonthYmd(), Kits.Date.getYmd(), myId)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), statusCallback, "");
    }


    /**
     * Returned without being subscribed, because provider subscribes to it through the zip.
     */
    public Maybe<List<ScheduleBean>> getAgendaList() {
        return Api.getCommonService().getAgendaList()
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
    }

    /**
     * Fetches today's records for the current user, and provider keeps only recordList from the
     * result.
     */
    public Maybe<ClockRecordsBean> getAttendanceRecord() {
        return Api.getAttendanceService()
                .allRecordByDate(Kits.Date.getYmd(), AccountProvider.getUserIdByImmediate())
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle());
    }

}
