/*
 * Loads the diary statistics for the selected period. DiaryStatActivity stores the start of the
 * period with setDate, and provider picks one of three service calls according to the activity's
 * type, passing the date formatted for that period. Every request goes through RxUtil's service
 * filter and its IO-to-main transformer. onObtainData passes the result on unchanged.
 */
package cn.sydavo.xmgh.project.view.diary;

import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryStatBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import io.reactivex.Maybe;

/**
 * 日志统计presenter
 */
class DiaryDailyStatPresenter extends EvPresenter<DiaryStatActivity, DiaryStatBean> {

    /**
     * Start of the selected period in milliseconds. It stays 0 until setDate is called.
     */
    private long dateTime;

    public DiaryDailyStatPresenter() {
    }

    public void setDate(long date) {
        this.dateTime = date;
    }

    @Override
    protected Maybe<DiaryStatBean> provider() {
        // type() reads the activity's intent extra. A value other than the three Type constants
        // reaches the IllegalArgumentException below, and a null type makes the switch throw
        // NullPointerException.
        switch (getV().type()) {
            case DiaryStatActivity.Type.DAY: {
                String format = FormHelper.format("yyyy-MM-dd", dateTime);

                return Api.getDiaryService().getDailySum(format)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain());


            }
            case DiaryStatActivity.Type.MONTH: {
                // Year and month are formatted separately and sent as two arguments, whereas the
                // day case sends a single "yyyy-MM-dd" string.
                String year = FormHelper.format("yyyy", dateTime);
                String month = FormHelper.format("MM", dateTime);

                return Api.getDiaryService().getMonthSum(year, month)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain());

            }
            case DiaryStatActivity.Type.YEAR: {


                String year = FormHelper.format("yyyy", dateTime);
                return Api.getDiaryService().getYearSum(year)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain());

            }
        }
        throw new IllegalArgumentException();
    }

    @Override
    protected DiaryStatBean onObtainData(DiaryStatBean it) {
        return it;
    }
}
