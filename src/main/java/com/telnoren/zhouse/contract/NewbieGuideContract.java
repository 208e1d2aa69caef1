/*
 * Pairs a presenter with a no-argument getNewbieGuide request and a view that receives a
 * NewbieGuideMenu through displayNewbieGuide.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.NewbieGuideMenu;

public interface NewbieGuideContract {

    interface Presenter extends BasePresenter {

        void getNewbieGuide();
    }

    interface View extends BaseView<Presenter>{

        void displayNewbieGuide(NewbieGuideMenu result);
    }
}
