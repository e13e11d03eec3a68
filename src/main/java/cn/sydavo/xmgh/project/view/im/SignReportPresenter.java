/*
 * Supplies SignReportActivity's list by reading the stored messages for one appId through
 * QDMessageHelper, wrapped in a Maybe for the RvPresenter base. The refresh flag is ignored: every
 * load returns the whole list, and onObtainData passes it on unchanged.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.presenter.common.RvPresenter;

import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDMessageHelper;

import io.reactivex.Maybe;

import java.util.List;
import java.util.concurrent.Callable;

class SignReportPresenter extends RvPresenter<SignReportActivity, List<QDMessage>> {

  private String appId;

  public SignReportPresenter(String appId) {
    this.appId = appId;
  }

  @Override
  protected Maybe<List<QDMessage>> provider(boolean isRefresh) {
    // The query runs only on subscription; a null result completes the Maybe empty.
    return Maybe.fromCallable(new Callable<List<QDMessage>>() {
      @Override
      public List<QDMessage> call() throws Exception {
        return QDMessageHelper.getMessageWithAppId(appId);
      }
    });
  }

  @Override
  protected List<QDMessage> onObtainData(boolean isRefresh, List<QDMessage> data) {

    return data;
  }
}
