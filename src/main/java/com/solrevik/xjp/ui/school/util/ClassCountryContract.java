package com.solrevik.xjp.ui.school.util;

import com.solrevik.xjp.ui.school.modal.Country;

import java.util.List;

/**
 * Joins the view callbacks that ClassCountryPresenter drives while loading Country data with
 * getCountryInfo, the single presenter call that starts that load.
 */
public interface ClassCountryContract {


    interface view{
        void showView();

        void disVisible();

        void disVisibleText();

        void showInformation(List<Country> countries);

        void showTextView();

    }
    interface Presenter {

        void getCountryInfo();

    }

}
