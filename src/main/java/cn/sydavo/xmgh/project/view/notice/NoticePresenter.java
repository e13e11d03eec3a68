/*
 * Loads the data for the notice screen as one NoticeDTO by pairing the notice classification list
 * with the list of popup notices. It also answers whether the current user's menu includes the
 * publish button and the statistic button. provider() builds the combined request, and
 * onObtainData hands its result back unchanged.
 */
package cn.sydavo.xmgh.project.view.notice;

import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeClassifyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticePopupBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.BiFunction;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

class NoticePresenter extends EvPresenter<NoticeActivity, NoticeDTO> {

    @Override
    protected Maybe<NoticeDTO> provider() {
        // Maybe.zip emits only when both sources emit. An error or empty completion from the
        // classification request ends the whole result without a DTO.
        return Maybe.zip(
                Api.getNoticeService().getClassifyList()
                        .compose(RxUtil.filterService()),

                Maybe.defer(new Callable<MaybeSource<List<NoticePopupBean>>>() {
                    @Override
                    public MaybeSource<List<NoticePopupBean>> call() throws Exception {
                        // When the setting does not allow popups today, no popup request is made
                        // and an empty list is zipped in instead.
                        if (!SettingProvider.noticePopWindowAbleByToday()) {
                            return Maybe.just(Collections.emptyList());
                        }
                        return Api.getNoticeService().getPopupNoticeList()
                                .compose(RxUtil.filterService());
                    }
                }).onErrorReturnItem(Collections.<NoticePopupBean>emptyList()),

                new BiFunction<List<NoticeClassifyBean>, List<NoticePopupBean>, NoticeDTO>() {
                    @Override
                    public NoticeDTO apply(List<NoticeClassifyBean> noticeClassifyBeen, List<NoticePopupBean> noticePopupBeen) throws Exception {
                        NoticeDTO dto = new NoticeDTO();
                        dto.classifies = noticeClassifyBeen;
                        dto.popupBeans = noticePopupBeen;
                        return dto;
                    }
                }
        ).compose(RxUtil.<NoticeDTO>applyIoAndMain());
    }

    @Override
    protected NoticeDTO onObtainData(NoticeDTO source) {
        return source;
    }

    public boolean publishable() {
        // Returns true only if the menu data holds a button with this protocol path.
        // hasStatistic() checks the same way using the statistic path.
        return MenuProvider.get().containsButtonByProtocolNew("workbench/notification/publish");
    }

    public boolean hasStatistic() {
        return MenuProvider.get().containsButtonByProtocolNew("workbench/notification/statistic");
    }
}
