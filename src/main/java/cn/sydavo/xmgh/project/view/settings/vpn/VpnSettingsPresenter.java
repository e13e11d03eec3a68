package cn.sydavo.xmgh.project.view.settings.vpn;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.VpnManager;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

/**
 * Supplies the settings screen's data. provider wraps VpnManager's callback-based host lookup in a
 * Maybe that emits the host on success or the callback's error on failure. onObtainData passes the
 * host through unchanged.
 */
class VpnSettingsPresenter extends EvPresenter<VpnSettingsActivity, String> {

    @Override
    protected Maybe<String> provider() {
        return Maybe.create(new MaybeOnSubscribe<String>() {
            @Override
            public void subscribe(final MaybeEmitter<String> emitter) throws Exception {
               // The handle returned by loadVpnHost is set as the emitter's disposable, so it is
               // disposed together with the subscription.
               emitter.setDisposable(VpnManager.get().loadVpnHost(new SimpleStatusCallback<String>() {
                   @Override
                   public void onSuccess(String host) {
                       emitter.onSuccess(host);
                   }

                   @Override
                   public void onFail(CharSequence code, Throwable e) {
                       emitter.onError(e);
                   }
               }));
            }
        });
    }

    @Override
    protected String onObtainData(String host) {
        return host;
    }
}
