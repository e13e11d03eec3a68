/*
 * Builds the paged query for the list of filled daily reports. Filter values are stored through
 * setters before loading, and provider reads them again for every page. It puts them into a
 * request map together with the page number and size. The map then goes through
 * HttpHelper.trimNulls and is sent to getDailyReportList.
 */
package cn.sydavo.xmgh.project.view.diary.daily;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryDailyBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.PagePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

/**
 * 已填日志列表
 */
class DiaryDailyListPresenter
        extends PagePresenter<DiaryDailyRecordsActivity.ListFragment, DiaryDailyBean> {

    /**
     * Each filter stays null until its setter runs; null values are still put into the map and
     * left for trimNulls before sending.
     */
    private String startdate;
    private String enddate;
    private String username;
    private String bumname;
    private String content;
    private String ismine;
    /**
     * Filled from the fragment's showRestDay argument and sent as isWeek.
     */
    private String isweek;
    private String keyword;
    private String userId;

    //region 参数
    public void setKeyWord(String keyword) {
        this.keyword = keyword;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setIsWeek(String isweek) {
        this.isweek = isweek;
    }

    public void setIsMine(String ismine) {
        this.ismine = ismine;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDept(String bumname) {
        this.bumname = bumname;
    }

    /**
     * Both dates arrive already formatted as yyyy-MM-dd strings, or null when no time filter is
     * set.
     */
    public void setDiaryDate(String startdate, String enddate) {
        this.startdate = startdate;
        this.enddate = enddate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    //endregion

    @Override
    protected Maybe<PageResponse.Page<DiaryDailyBean>> provider(int page, int pageSize) {
        // The server's key names differ from the field names and are sent exactly as written here,
        // including "isMIne".
        Map<String, String> map = new HashMap<>();
        map.put("endDate", enddate);
        map.put("startDate", startdate);
        map.put("bumName", bumname);
        map.put("content", content);
        map.put("isMIne", ismine);
        map.put("isWeek", isweek);
        map.put("keyWord", keyword);
        map.put("userName", username);
        // Paging values are sent as decimal strings, e.g. page 2 with pageSize 20 becomes "2" and
        // "20".
        map.put("pageNo", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        // Unlike the other filters, userId is only added when non-empty, so the no-user case sends
        // no userId key at all.
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        HttpHelper.trimNulls(map);
        // The filtered page result is switched to the main thread before the page machinery
        // receives it.
        return Api.getDiaryService().getDailyReportList(map)
                .compose(RxUtil.<PageResponse.Page<DiaryDailyBean>>filterService())
                .compose(RxUtil.<PageResponse.Page<DiaryDailyBean>>applyIoAndMain());

    }

}
