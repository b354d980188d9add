/*
 * Loads a country list for a view. getCountryInfo requests a String from SchoolDataManager and
 * parses it as XML into Country objects in parseResponse. It then gives the view either the list
 * or its empty-text state, and always calls disVisible at the end. mData is the only list this
 * class owns and passes to showInformation. It is cleared and refilled on each non-empty result
 * and cleared on empty results or errors. The Context passed to the constructor must implement
 * ClassCountryContract.view.
 */
package com.solrevik.xjp.ui.school.util;

import android.content.Context;

import com.solrevik.xjp.network.SchoolDataManager;
import com.solrevik.xjp.network.util.SimpleSubscriber;
import com.solrevik.xjp.ui.school.modal.Country;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ClassCountryPresenter implements ClassCountryContract.Presenter {

    private ClassCountryContract.view mView;
    /**
     * Cleared and refilled rather than replaced, so the view always receives this same list
     * instance.
     */
    private List<Country> mData = new ArrayList<>();

    public ClassCountryPresenter(Context context) {
        // Throws ClassCastException right away if the Context does not implement the view
        // interface.
        this.mView = (ClassCountryContract.view)context;
    }


    @Override
    public void getCountryInfo() {
        // The empty text is hidden and showView is called before the request. disVisible runs in
        // onComplete and in onError.
        mView.disVisibleText();
        mView.showView();

        SchoolDataManager.getInstance()
                .getCountryInfo()
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // The result is null if parsing failed before the document start, or
                        // partial if it failed midway.
                        List<Country> countries = parseResponse(s);
                        // A null list and an empty list (no country kept) both end in showTextView
                        // with mData emptied.
                        if (countries != null && countries.size() != 0){
                            mData.clear();
                            mData.addAll(countries);
                            mView.showInformation(mData);
                        }else {
                            mData.clear();
                            mView.showTextView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mData.clear();
                        mView.showTextView();
                        mView.disVisible();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.disVisible();
                    }
                });
    }


    /**
     * Walks the pull-parser events once. START_DOCUMENT creates the list, and a country start tag
     * begins a new Country. The child tags id, name, icon, serverFlag and hasCourse fill that
     * Country through nextText, and the country end tag adds it to the list. A parse or I/O error
     * is printed, and the list collected so far is returned; the result is null if the failure
     * came before START_DOCUMENT.
     */
    private List<Country> parseResponse(String s){
        List<Country> list = null;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(s));
            Country curCountry = null;
            int eventType = parser.getEventType();

            while(eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType){
                    case XmlPullParser.START_DOCUMENT:
                        list = new ArrayList<Country>();
                        break;
                    case XmlPullParser.START_TAG:
                        String nodeName = parser.getName();
                        if("country".equals(nodeName)){
                            curCountry = new Country();
                        }
                        if("id".equals(nodeName)){
                            // nextText returns the element text and leaves the parser on that
                            // element's end tag, so the next call to next moves past it.
                            String id = parser.nextText();
                            // Child tags seen before the first country element are skipped because
                            // curCountry is still null.
                            if(curCountry != null){
                                curCountry.setId(id);
                            }
                        }else if("name".equals(nodeName)){
                            String name = parser.nextText();
                            if(curCountry != null){
                                curCountry.setName(name);
                            }
                        }else if("icon".equals(nodeName)){
                            String icon = parser.nextText();
                            if(curCountry != null){
                                curCountry.setIcon(icon);
                            }
                        }else if("serverFlag".equals(nodeName)){
                            String serverFlag = parser.nextText();
                            if(curCountry != null){
                                curCountry.setServerFlag(serverFlag);
                            }
                        }else if("hasCourse".equals(nodeName)){
                            String hasCourse = parser.nextText();
                            if(curCountry != null){
                                curCountry.setHasCourse(hasCourse);
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        //如果是<country>节点说明Country节点处理完毕
                        if("country".equals(parser.getName())){
                            // Only an exact "0" drops the country; for example hasCourse "1" keeps
                            // it and "0" leaves it out.
                            if (curCountry !=null && !curCountry.getHasCourse().equals("0"))
                                list.add(curCountry);
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

}
