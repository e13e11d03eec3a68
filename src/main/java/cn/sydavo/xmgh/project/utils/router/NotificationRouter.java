/*
 * Routes notification paths: publish and publishRecord open the publishing and record screens, and
 * detail opens one notice's detail page. The bare notification path opens that detail page when
 * args carry a noticeId and the notice list otherwise.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.notice.NoticeActivity;
import cn.sydavo.xmgh.project.view.notice.NoticeDetailActivity;
import cn.sydavo.xmgh.project.view.notice.NoticePublicActivity;
import cn.sydavo.xmgh.project.view.notice.NoticeRecordActivity;

public class NotificationRouter extends ModuleRouter {

  public NotificationRouter() {
    super("notification");
    addRouter(new ModuleRouter("publish") {
      @Override
      public void doRouter(Context context, String url, Bundle args, MenuBean menuBean) {
        NoticePublicActivity.start(context);
      }
    });
    addRouter(new ModuleRouter("publishRecord") {
      @Override
      public void doRouter(Context context, String url, Bundle args, MenuBean menuBean) {
        NoticeRecordActivity.start(context);
      }
    });
    addRouter(new ModuleRouter("detail") {
      @Override
      public void doRouter(Context context, String url, Bundle args, MenuBean menuBean) {
        // args must not be null here, since getString is called on it directly; with a missing or
        // empty noticeId nothing opens.
        String noticeId = args.getString("noticeId");
        if (!TextUtils.isEmpty(noticeId)) NoticeDetailActivity.start(context, noticeId);
      }
    });
  }

  @Override
  public void doRouter(Context context, String url, Bundle args, MenuBean menuBean) {
    // Unlike the detail child, a missing noticeId here still opens a screen, the general notice
    // list.
    String noticeId = args.getString("noticeId");
    if (!TextUtils.isEmpty(noticeId)) NoticeDetailActivity.start(context, noticeId);
    else NoticeActivity.start(context);
  }
}
