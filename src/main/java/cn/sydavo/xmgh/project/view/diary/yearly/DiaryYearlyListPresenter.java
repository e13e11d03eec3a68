/*
 * Builds the request for one page of yearly report records from filter values that the list
 * fragment sets, and hands the network call to the paging base class through provider. The setters
 * only store strings. Nothing is sent until the base class calls provider with a page number and
 * size, so a value set later, such as a search keyword, takes effect on the next load.
 */
package cn.sydavo.xmgh.project.view.diary.yearly;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryYearlyBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.PagePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class DiaryYearlyListPresenter extends PagePresenter<DiaryYearlyRecordsActivity.ListFragment, DiaryYearlyBean>{

    private String userId;
    /**
     * Holds the value string of the only-mine option, which the filter screen offers as "1" or
     * "0". It is null when no option was chosen.
     */
    private String isMIne;
    private String keyword ;
    private String startDate;
    private String endDate;
    private String bumName;
    private String userName;

    public void setDept(String dept) {
        this.bumName = dept;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setIsmine(String ismine) {
        this.isMIne = ismine;
    }

    /**
     * The list fragment passes both bounds already formatted with the pattern "yyyy", so the
     * server receives years rather than full timestamps.
     */
    public void setDate(String startDate,String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String name) {
        this.userName = name;
    }

    @Override
    protected Maybe<PageResponse.Page<DiaryYearlyBean>> provider(int pageNo, int pageSize) {
        // Every filter key is put even when its value is null. HttpHelper.trimNulls then processes
        // the map before it is sent.
        Map<String, String> params = new HashMap<>();
        params.put("bumName", bumName);
        params.put("keyWord", keyword);
        params.put("isMIne", isMIne);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("userName", userName);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // Unlike the other filters, userId is added only when non-empty, so an empty id and a
        // missing id produce the same request.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        HttpHelper.trimNulls(params);
        return Api.getDiaryService().getYearReportList(params)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain());
    }
}
