/*
 * Pairs a message list presenter with its view. There are three void requests (updateIsRead,
 * updateAllRead and notificationsGetList), three view methods taking SimpleResult or
 * MessageListBean, and getters for company, passport and user ids.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.MessageListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;

public interface MessageListContract {

    interface Presenter extends BasePresenter {

        void updateIsRead(String id,String isRead,String userId);
        void updateAllRead(String userId);
        String getCompanyId();

        String getPassportId();

        /**
         * Takes only a page index; any other identifiers come from the presenter's own getters.
         */
        void notificationsGetList(String pageIndex);

        String getUserId();

    }

    interface View extends BaseView<Presenter> {

        void updateIsRead(SimpleResult result);
        void displayAllRead(SimpleResult result);
        void displayContent(MessageListBean result);

    }
}
