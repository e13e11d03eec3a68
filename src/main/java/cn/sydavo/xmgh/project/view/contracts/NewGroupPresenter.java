/*
 * Sends a new group's name, comma-joined person ids and description to the contacts service, tied
 * to the activity's lifecycle. Only success is overridden in the callback, calling saveSuccess on
 * the activity; a failure message is passed alongside to RxUtil.subscribe.
 */
package cn.sydavo.xmgh.project.view.contracts;

import cn.sydavo.xmgh.mvp.XPresent;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;

class NewGroupPresenter extends XPresent<NewGroupActivity> {
    public void save(String name, String personIds, String description) {
        RxUtil.subscribe(Api.getContactsService()
                        .addSelfGroup(name, personIds, description)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle()),
                new SimpleStatusCallback<String>(){
                    @Override
                    public void onSuccess(String data) {
                        getV().saveSuccess();
                    }
                }, "新建分组失败");
    }
}
