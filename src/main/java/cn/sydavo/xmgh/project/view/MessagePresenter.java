package cn.sydavo.xmgh.project.view;

import cn.sydavo.xmgh.project.presenter.common.RvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.dao.QDConversation;
import com.eldanix.base.databases.QDConversationHelper;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the conversation list of the message tab from the local IM database, pinned ones first.
 */
class MessagePresenter extends RvPresenter<MessageFragment, List<QDConversation>> {

    @Override
    protected Maybe<List<QDConversation>> provider(boolean isRefresh) {
        return Maybe.fromCallable(new Callable<List<QDConversation>>() {
            @Override
            public List<QDConversation> call() throws Exception {
                List<QDConversation> list = QDConversationHelper.loadShowConversationList();
                return list == null ? new ArrayList<QDConversation>() : list;
            }
        }).compose(RxUtil.<List<QDConversation>>applyIoAndMain());
    }

    @Override
    protected List<QDConversation> onObtainData(boolean isRefresh, List<QDConversation> list) {
        // The whole list comes at once, so there is never a next page.
        setHasMore(false);
        return list;
    }
}
