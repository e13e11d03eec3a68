/*
 * Supplies the protocol for the type given at construction. provider builds the request through
 * the platform service, and onObtainData passes the bean to the view unchanged.
 */
package cn.sydavo.xmgh.project.view.settings.about;

import cn.sydavo.xmgh.project.model.bean.dto.respone.ProtocolBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

/**
 * 取协议内容: type "1" 服务协议, "0" 隐私政策
 */
class AgreementPresenter extends EvPresenter<AgreementActivity, ProtocolBean> {

    private final String type;

    public AgreementPresenter(String type) {
        this.type = type;
    }

    @Override
    protected Maybe<ProtocolBean> provider() {
        // The service filter is composed before the IO/main threading transform, and the result is
        // narrowed to the Maybe that provider returns.
        return Api.getPlatformService().getProtocolDetail(type)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .toMaybe();
    }

    @Override
    protected ProtocolBean onObtainData(ProtocolBean bean) {
        return bean;
    }
}
