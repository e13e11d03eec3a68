/*
 * Builds the query for one page of monthly reports from filter values stored by the setters, then
 * requests that page from the diary service. The setters must run before the first load, because
 * provider reads the fields again on every call. A later setter call, such as a new keyword,
 * therefore applies to the next refresh or page. Dates are sent as year-month strings only.
 */
package cn.sydavo.xmgh.project.view.diary.monthly;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryMonthlyBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.PagePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class DiaryMonthlyListPresenter extends PagePresenter<DiaryMonthlyRecordsActivity.ListFragment, DiaryMonthlyBean> {

    private long startMills, endMills;
    private String ismine, bumname, username, keyword;
    private String userId;

    /**
     * Stores the range in order, so the start is never after the end: setDate(5000, 1000) keeps
     * start 1000 and end 5000.
     */
    public void setDate(long startMills, long endMills) {
        this.startMills = Math.min(startMills, endMills);
        this.endMills = Math.max(startMills, endMills);
    }

    public void setDept(String dept) {
        this.bumname = dept;
    }

    public void setIsmine(String ismine) {
        this.ismine = ismine;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected Maybe<PageResponse.Page<DiaryMonthlyBean>> provider(int pageNo, int pageSize) {
        Map<String, String> params = new HashMap<>();
        // A value of zero or below means no date and is sent as an empty string. The fragment
        // passes -1 when no month was chosen, and 0 when the argument is missing.
        params.put("startDate", startMills > 0 ? FormHelper.format("yyyy-MM", startMills) : "");
        params.put("endDate", endMills > 0 ? FormHelper.format("yyyy-MM", endMills) : "");
        // Department, flag, keyword and name stay null until set, and are put in the map as they
        // are.
        params.put("bumName", bumname);
        params.put("isMIne", ismine);
        params.put("keyWord", keyword);
        params.put("userName", username);

        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // The user id is added only when it is non-empty, so an unset id never reaches the query.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        HttpHelper.trimNulls(params);
        return Api.getDiaryService().getMonthReportList(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }
}
