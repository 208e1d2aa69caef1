package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.MessageListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;

public interface MessageListContract {

    interface Presenter extends BasePresenter {

        void updateIsRead(String companyId,String originId,String number);
        void updateAllRead(String companyId);
        String getCompanyId();

        String getPassportId();

        void notificationsGetList(String pageIndex);

        String getUserId();

    }

    interface View extends BaseView<Presenter> {

        void updateIsRead(SimpleResult result);
        void displayAllRead(SimpleResult result);
        void displayContent(MessageListBean result);

    }
}
