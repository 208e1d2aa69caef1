/*
 * Pairs a settings presenter with its view. changeHead, getOssInfo, saveNickname, logout and
 * saveFeedback each have a view method for their outcome, while the string getters and the two
 * ToLocal savers have none.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.OssInfo;
import com.telnoren.zhouse.http.bean.SimpleResult;

public interface SettingContract {

    interface Presenter extends BasePresenter {

        void changeHead(String head);

        void getOssInfo();

        String getHeadPortrait();

        void saveNickname(String nickName);

        String getNickName();


        void saveNicknameToLocal(String nickname);

        void saveHeadToLocal(String head);

        String getUserId();

        String getCompanyId();

        String getPassportId();

        /**
         * Takes a reason string as its only argument; the view's logoutResult receives a
         * SimpleResult.
         */
        void logout(String reason);

        void saveFeedback(String info);

        String getPhone();
    }

    interface View extends BaseView<Presenter>{

        void changeHeadResult(SimpleResult result);

        void setOssInfo(OssInfo info);

        void saveNicknameResult(SimpleResult result);

        void logoutResult(SimpleResult result);

        void saveFeedbackResult(SimpleResult result);
    }
}
