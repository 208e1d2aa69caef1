/*
 * Pairs a profile editing presenter with its view. The getters return stored profile fields as
 * strings, and each ToLocal method takes one field. The view's four methods correspond by name to
 * changeHead, getOssInfo, saveSex and saveBirthday.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.OssInfo;
import com.telnoren.zhouse.http.bean.SimpleResult;

public interface PersonalInfoContract {

    interface Presenter extends BasePresenter {

        void changeHead(String head);

        void getOssInfo();

        String getHeadPortrait();

        String getDescription();

        String getNickName();

        String getSex();

        String getBirthday();

        void saveSex(String sex);

        /**
         * Sex and birthday each have both a save method and a ToLocal method, while nickname,
         * description and contact phone have only the ToLocal form here.
         */
        void saveSexToLocal(String sex);

        void saveNicknameToLocal(String nickname);

        void saveDescriptionToLocal(String description);

        void saveBirthdayToLocal(String birthday);

        void saveBirthday(String birthday);

        String getContactPhone();

        void saveContactPhoneToLocal(String phone);


        void saveHeadToLocal(String head);

        String getUserId();

        String getPassportId();

        String getCompanyId();
    }

    interface View extends BaseView<Presenter> {

        void changeHeadResult(SimpleResult result);

        void setOssInfo(OssInfo info);

        void saveSexResult(SimpleResult result);

        void saveBirthdayResult(SimpleResult result);

    }
}
