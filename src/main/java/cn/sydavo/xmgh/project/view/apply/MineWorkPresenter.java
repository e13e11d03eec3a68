/*
 * Fetches five status counts one after another through nested flatMap calls, each filtered the
 * same way by optional start and end dates, project name and to-do name read through get(). Each
 * request's status filter comes from the value stored under STATUS plus a tab index, or a fixed
 * default list when none was selected. Every stage stores its response in one shared MyWorkNumDTO
 * and then issues the next request. The final map turns the five counts into tab labels, and on
 * error the chain falls back to the same labels without counts.
 */
package cn.sydavo.xmgh.project.view.apply;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyWorkNumResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Requests the count of each work status one after another and builds the tab titles from them
class MineWorkPresenter extends EvPresenter<MineWorkActivity, List<String>> {
  @Override
  protected Maybe<List<String>> provider() {
    // The first request fills the "全部" tab, which is the fifth label, so it reads the status key
    // with index "4" and defaults to the widest status list.
    Map<String, Object> params = new HashMap<>();
    String selectStatus = (String) get(MineWorkActivity.STATUS + "4");
    params.put("applyStatus",TextUtils.isEmpty(selectStatus)?"1,2,3,5,10,15,20,30,31,35,45,55,60,99":selectStatus);
    // The cast assumes the stored date is text. Appending " 00:00:00" here and " 23:59:59" for the
    // end date makes both chosen days fully included; an empty or missing date sends no bound at
    // all.
    if(!TextUtils.isEmpty((CharSequence) get(MineWorkActivity.START_TIME))){
      params.put("applyStartTime", get(MineWorkActivity.START_TIME) +" 00:00:00");
    }
    if(!TextUtils.isEmpty((CharSequence) get(MineWorkActivity.END_TIME))){
      params.put("applyEndTime", get(MineWorkActivity.END_TIME) +" 23:59:59");
    }
    params.put("projectName",get(MineWorkActivity.WORKFLOW_TITLE));
    params.put("todoThing",get(MineWorkActivity.TODO_ACTIVITY_NAME));
    // Applied only after every entry is in place, so the project and to-do values from get(),
    // which may be null, pass through it as well.
    HttpHelper.trimNulls(params);
    MyWorkNumDTO myWorkNumDTO = new MyWorkNumDTO();
    return Api.getCreditService()
      .getApplyExampleCount(params)
      .flatMap(new Function<MyWorkNumResponse, MaybeSource<MyWorkNumResponse>>() {
        @Override
        public MaybeSource<MyWorkNumResponse> apply(@NonNull MyWorkNumResponse myWorkNumResponse) throws Exception {
          myWorkNumDTO.all = myWorkNumResponse;
          // Shadows the outer map, so each stage sends only its own parameters and never inherits
          // the previous status filter.
          Map<String, Object> params = new HashMap<>();
          String selectStatus = (String) get(MineWorkActivity.STATUS + "1");
          params.put("applyStatus",TextUtils.isEmpty(selectStatus)?"5,10,30,31,35":selectStatus);
          if(!TextUtils.isEmpty((CharSequence) get(MineWorkActivity.START_TIME))){
            params.put("applyStartTime", get(MineWorkActivity.START_TIME) +" 00:00:00");
          }
          if(!TextUtils.isEmpty((CharSequence) get(MineWorkActivity.END_TIME))){
            params.put("applyEndTime", get(MineWorkActivity.END_TIME) +" 23:59:59");
          }
          params.put("projectName",get(MineWorkActivity.WORKFLOW_TITLE));
          params.put("todoThing",get(MineWorkActivity.TODO_ACTIVITY_NAME));
          HttpHelper.trimNulls(params);
          return Api.getCreditService()
            .getApplyExampleCount(params)
            .flatMap(new Function<MyWorkNumResponse, MaybeSource<MyWorkNumResponse>>() {
              @Override
              public MaybeSource<MyWorkNumResponse> apply(@NonNull MyWorkNumResponse myWorkNumResponse) throws Exception {
                myWorkNumDTO.doing = myWorkNumResponse;
                Map<String, Object> params = new HashMap<>();
                // Index "2" is the third tab, "已完成", and this response is stored as done, matching
                // that label's position.
                String selectStatus = (String) get(MineWorkActivity.STATUS + "2");
                params.put("applyStatus",TextUtils.isEmpty(selectStatus)?"55":selectStatus);
                if(!TextUtils.isEmpty((CharSequence) get(MineWorkActivity.START_TIME))){
                  params.put("applyStartTime", get(MineWorkActivity.START_TIME) +" 00:00:00");
                }
                if(!TextUtils.isEmpty((CharSequence) get(MineWorkActivity.END_TIME))){
                  params.put("applyEndTime", get(MineWorkActivity.END_TIME) +" 23:59:59");
                }
                params.put("projectName",get(MineWorkActivity.WORKFLOW_TITLE));
                params.put("todoThing",get(MineWorkActivity.TODO_ACTIVITY_NAME));
                HttpHelper.trimNulls(params);
                return Api.getCreditService()
                  .getApplyExampleCount(params)
                  .flatMap(new Function<MyWorkNumResponse, MaybeSource<MyWorkNumResponse>>() {
                    @Override
                    public MaybeSource<MyWorkNumResponse> apply(@NonNull MyWorkNumResponse myWorkNumResponse) throws Exception {
                      myWorkNumDTO.done = myWorkNumResponse;
                      Map<String, Object> params = new HashMap<>();
                      String selectStatus = (String) get(MineWorkActivity.STATUS + "3");
                      params.put("applyStatus",TextUtils.isEmpty(selectStatus)?"3,60":selectStatus);
                      if(!TextUtils.isEmpty((CharSequence) get(MineWorkActivity.START_TIME))){
                        params.put("applyStartTime", get(MineWorkActivity.START_TIME) +" 00:00:00");
                      }
                      if(!TextUtils.isEmpty((CharSequence) get(MineWorkActivity.END_TIME))){
                        params.put("applyEndTime", get(MineWorkActivity.END_TIME) +" 23:59:59");
                      }
                      params.put("projectName",get(MineWorkActivity.WORKFLOW_TITLE));
                      params.put("todoThing",get(MineWorkActivity.TODO_ACTIVITY_NAME));
                      HttpHelper.trimNulls(params);
                      return Api.getCreditService()
                        .getApplyExampleCount(params)
                        .flatMap(new Function<MyWorkNumResponse, MaybeSource<MyWorkNumResponse>>() {
                          @Override
                          public MaybeSource<MyWorkNumResponse> apply(@NonNull MyWorkNumResponse myWorkNumResponse) throws Exception {
                            myWorkNumDTO.refuse = myWorkNumResponse;
                            Map<String, Object> params = new HashMap<>();
                            String selectStatus = (String) get(MineWorkActivity.STATUS + "0");
                            params.put("applyStatus",TextUtils.isEmpty(selectStatus)?"1,2,15,20,45":selectStatus);
                            if(!TextUtils.isEmpty((CharSequence) get(MineWorkActivity.START_TIME))){
                              params.put("applyStartTime", get(MineWorkActivity.START_TIME) +" 00:00:00");
                            }
                            if(!TextUtils.isEmpty((CharSequence) get(MineWorkActivity.END_TIME))){
                              params.put("applyEndTime", get(MineWorkActivity.END_TIME) +" 23:59:59");
                            }
                            params.put("projectName",get(MineWorkActivity.WORKFLOW_TITLE));
                            params.put("todoThing",get(MineWorkActivity.TODO_ACTIVITY_NAME));
                            HttpHelper.trimNulls(params);
                            // Unlike the four earlier stages, the to-do count uses
                            // getMyApplyExampleCount instead of getApplyExampleCount.
                            return Api.getCreditService()
                              .getMyApplyExampleCount(params);
                          }
                        });
                    }
                  });
              }
            });
        }
      })
      .compose(RxUtil.applyIoAndMain())
      .compose(getV().bindToLifecycle())
      .map(new Function<MyWorkNumResponse, List<String>>() {
        @Override
        public List<String> apply(@NonNull MyWorkNumResponse myWorkNumResponse) throws Exception {
          myWorkNumDTO.todo = myWorkNumResponse;
          // Counts start at 0. If a read below throws, the counts read before it keep their values
          // and the rest stay 0. For example, a failure on doing leaves only the to-do count
          // filled.
          int myToDoNum = 0, myDoingNum = 0, myDoneNum = 0, myRefuseNum = 0, allNum = 0;
          try {
            myToDoNum = myWorkNumDTO.todo.getResponseResult();
            myDoingNum = myWorkNumDTO.doing.getResponseResult();
            myDoneNum = myWorkNumDTO.done.getResponseResult();
            myRefuseNum = myWorkNumDTO.refuse.getResponseResult();
            allNum = myWorkNumDTO.all.getResponseResult();
          }catch (Exception e){
            e.printStackTrace();
          }

          // A count shows in parentheses only when it is positive. For example, 3 gives "待办(3)"
          // and 0 gives plain "待办". The label order must match the tab indices 0 to 4 used for the
          // status keys.
          return Arrays.asList(
            "待办" + (myToDoNum> 0 ? "("+ myToDoNum+")":""),
            "办理中" + (myDoingNum> 0 ? "("+ myDoingNum+")":""),
            "已完成" + (myDoneNum> 0 ? "("+ myDoneNum+")":""),
            "不通过" + (myRefuseNum> 0 ? "("+ myRefuseNum+")":""),
            "全部" + (allNum> 0 ? "("+ allNum+")":"")
          );
        }
      })
      .onErrorReturnItem(Arrays.asList("待办", "办理中", "已完成", "不通过", "全部"));
  }

  @Override
  protected List<String> onObtainData(List<String> data) {
    // Passes the label list through unchanged.
    return data;
  }
}
