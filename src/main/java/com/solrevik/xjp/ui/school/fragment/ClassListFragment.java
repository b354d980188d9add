/*
 * Shows the shops and their Kc entries for one Country in an expandable list, fetched from the
 * school server as XML and parsed into Shop objects. The Country arrives through newInstance's
 * arguments and is read in onCreate; onCreateView builds the list with an ExAdapter over
 * mShopsList, and onActivityCreated starts the first request once those views exist.
 * askClassListTask toggles the loading indicator and retry text, and on a non-empty result refills
 * mShopsList so the adapter redraws after notifyDataSetChanged. Tapping a child opens
 * ClassInfoActivity, and the options menu opens MyBookingCountryActivity.
 */
package com.solrevik.xjp.ui.school.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solrevik.xjp.R;
import com.solrevik.xjp.common.util.LanguageParseIntUtil;
import com.solrevik.xjp.network.SchoolDataManager;
import com.solrevik.xjp.ui.school.activity.ClassInfoActivity;
import com.solrevik.xjp.ui.school.activity.MyBookingCountryActivity;
import com.solrevik.xjp.ui.school.adapter.ExAdapter;
import com.solrevik.xjp.ui.school.modal.Country;
import com.solrevik.xjp.ui.school.modal.Kc;
import com.solrevik.xjp.ui.school.modal.Seat;
import com.solrevik.xjp.ui.school.modal.Shop;
import com.solrevik.xjp.util.SampleSubscriber;
import com.dradetro.generaltools.language.LanguageUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ClassListFragment extends Fragment {

    /**
     * Bundle key for the Country set by newInstance and read back in onCreate.
     */
    private static final String COUNTRY_PARAM = "param2";
    /**
     * Host context, set in onAttach; askClassListTask reads the display language from it.
     */
    private Context mContext;

    /**
     * Must be supplied through newInstance, since askClassListTask dereferences it for the server
     * flag and id, and the click listener passes it on.
     */
    private Country mParamCountry;

    
    private TextView mLoadRetry;
    private AVLoadingIndicatorView mLoading;

    /**
     * The same list object ExAdapter reads from, so the click listener can index it by the
     * positions the adapter shows.
     */
    private List<Shop> mShopsList = new ArrayList<Shop>();
    private  ExAdapter mAdapter = null;

    /**
     * Both attach overloads store the same context; either one being called is enough for mContext
     * to be set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * Stores the Country as a Serializable argument, so it is still available when the fragment is
     * recreated from its arguments.
     */
    public static ClassListFragment newInstance(Country paramCountry) {
        ClassListFragment fragment = new ClassListFragment();
        Bundle args = new Bundle();
        args.putSerializable(COUNTRY_PARAM, paramCountry);
        fragment.setArguments(args);
        return fragment;
    }

    public ClassListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParamCountry = (Country) getArguments().getSerializable(COUNTRY_PARAM);
        }
        // Registers for the options menu so onCreateOptionsMenu can add the action that opens
        // MyBookingCountryActivity.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.class_dingke_list, container, false);
        initViews(v);
        return v;
    }

    private void initViews(View v) {

        mLoading = (AVLoadingIndicatorView) v.findViewById(R.id.classloading);
        // The indicator starts visible so it shows until the first request finishes.
        mLoading.setVisibility(View.VISIBLE);
        ExpandableListView mListView = (ExpandableListView) v.findViewById(R.id.exList);
        mAdapter = new ExAdapter(mShopsList,getActivity());
        mListView.setAdapter(mAdapter);
        // Removes the default group indicator because ExAdapter draws its own arrow in each group
        // row.
        mListView.setGroupIndicator(null);
        // Only reached for rows ExAdapter marks selectable, so placeholder rows of shops without
        // Kc entries never index into an empty list here. The Country, Shop and Kc go as extras
        // under country, shop and kcData, and returning false reports the click as not handled.
        mListView.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> {
            Intent intent = new Intent(getActivity(), ClassInfoActivity.class);

            Shop shop = mShopsList.get(groupPosition);
            Kc kk = shop.getKcs().get(childPosition);
            intent.putExtra("country", mParamCountry);
            intent.putExtra("shop", shop);
            intent.putExtra("kcData",kk);
            startActivity(intent);
            return false;
        });

        mLoadRetry = (TextView) v.findViewById(R.id.load_retry);

        // Retry repeats the same request; askClassListTask hides this text again and shows the
        // indicator.
        mLoadRetry.setOnClickListener(v1 -> {
            askClassListTask();
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts here, not in onCreate, because its callbacks touch mLoading and
        // mLoadRetry, which initViews assigns in onCreateView.
        askClassListTask();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_class_list, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_course) {
            Intent intent = new Intent(getActivity(), MyBookingCountryActivity.class);
            startActivity(intent);
        }

        // Other items, and this one after starting the activity, still go through the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Language codes 0 and 1 from LanguageParseIntUtil request cn; any other value requests en.
     */
    private void askClassListTask() {
        int type = LanguageParseIntUtil.transLanguage(LanguageUtil.getInstance().getLanguage
                (mContext).getParam());

        String lanage = (0==type || 1==type) ? "cn" : "en";

        // Status views are reset before each request so a retry starts from the loading state.
        mLoading.setVisibility(View.VISIBLE);
        mLoadRetry.setVisibility(View.GONE);

        SchoolDataManager.getInstance().getClassList(mParamCountry.getServerFlag()
                , mParamCountry.getId()
                ,lanage)
                .subscribe(new SampleSubscriber<String >() {

                    @Override
                    public void onNext(String response) {
                        // parseResponse gives null when parsing cannot start, and keeps whatever
                        // shops were finished before an XML or IO error.
                        List<Shop> shopLists = parseResponse(response);

                        //·如果类别为空,
                        if(null == shopLists || 0 == shopLists.size()) {
                            // A null or empty result leaves the previous list on screen and offers
                            // retry; this branch does not hide the indicator, onComplete does.
                            mLoadRetry.setVisibility(View.VISIBLE);

                        } else {
                            // Clear and addAll swap the contents while keeping the list object the
                            // adapter holds.
                            mShopsList.clear();
                            mShopsList.addAll(shopLists);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The indicator is hidden here too, because a subscriber receives either
                        // onError or onComplete, not both.
                        mLoading.setVisibility(View.GONE);
                        mLoadRetry.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mLoading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Builds Shop objects from the XML text in a single pass over pull-parser events. A shop start
     * tag opens a new Shop and a fresh Kc list, a kc start tag opens a new Kc, and each known
     * field tag copies its text into whichever Shop or Kc is open. End tags commit the work: kc
     * appends the Kc to the list, kcs attaches that list to the Shop, and shop appends the Shop to
     * the result.
     */
    private List<Shop> parseResponse(String response) {
        List<Shop> shopLists = null;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(response));// 设置解析要解析的内容

            Shop shop = null;
            Kc kc = null;

            List<Kc> kcList = null;
            int eventType = xmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The first event after setInput is START_DOCUMENT, so the result list
                        // exists before any tag is handled.
                        shopLists = new ArrayList<Shop>();
                        break;
                    case XmlPullParser.START_TAG:// 如果元素是开始元素
                        // Tags are matched by name alone, regardless of nesting; field values are
                        // read with nextText, which consumes the text and moves to the matching
                        // end tag.
                        String name = xmlPullParser.getName();
                        if ("shop".equals(name)) {
                            shop = new Shop();
                            kcList = new ArrayList<Kc>();
                        }
                        if ("kc".equals(name)) {
                            kc = new Kc();
                        }
                        // Shop fields seen before the first shop tag are read and dropped, because
                        // shop is still null.
                        if ("name".equals(name)) {
                            String shopName = xmlPullParser.nextText();
                            if (shop != null) {
                                shop.setName(shopName);
                            }

                        }
                        if ("shopId".equals(name)) {
                            String shopId = xmlPullParser.nextText();
                            if (shop != null) {
                                shop.setShopId(shopId);
                            }
                        }
                        if ("setCount".equals(name)) {
                            String setCount = xmlPullParser.nextText();
                            if (shop != null) {
                                shop.setSetCount(setCount);
                            }
                        }
                        if ("telephone".equals(name)) {
                            String telephone = xmlPullParser.nextText();
                            if (shop != null) {
                                shop.setTelephone(telephone);
                            }
                        }
                        if ("address".equals(name)) {
                            String address = xmlPullParser.nextText();
                            if (shop != null) {
                                shop.setAddress(address);
                            }
                        }
                        // Likewise, Kc fields that come before any kc tag are consumed and
                        // discarded.
                        if ("kcId".equals(name)) {
                            String kcId = xmlPullParser.nextText();
                            if (kc != null) {
                                kc.setKcId(kcId);
                            }
                        }
                        if ("topic".equals(name)) {
                            String topic = xmlPullParser.nextText();
                            if (kc != null) {
                                kc.setTopic(topic);
                            }

                        }
                        if ("typeName".equals(name)) {
                            String typeName = xmlPullParser.nextText();
                            if (kc != null) {
                                kc.setTypeName(typeName);
                            }

                        }
                        if ("teacherId".equals(name)) {
                            String teacherId = xmlPullParser.nextText();
                            if (kc != null) {
                                kc.setTeacherId(teacherId);
                            }

                        }
                        if ("teacherName".equals(name)) {
                            String teacherName = xmlPullParser.nextText();
                            if (kc != null) {
                                kc.setTeacherName(teacherName);
                            }

                        }
                        if ("teacherPic".equals(name)) {
                            String teacherPic = xmlPullParser.nextText();
                            if (kc != null) {
                                kc.setTeacherPic(teacherPic);
                            }

                        }
                        if ("datetime".equals(name)) {
                            String datetime = xmlPullParser.nextText();
                            if (kc != null) {
                                kc.setDatetime(datetime);
                            }

                        }
                        if ("weektime".equals(name)) {
                            String weektime = xmlPullParser.nextText();
                            if (kc != null) {
                                kc.setWeektime(weektime);
                            }

                        }
                        if ("kstime".equals(name)) {
                            String kstime = xmlPullParser.nextText();
                            if (kc != null) {
                                kc.setKstime(kstime);
                            }

                        }
                        if ("jstime".equals(name)) {
                            String jstime = xmlPullParser.nextText();
                            if (kc != null) {
                                kc.setJstime(jstime);
                            }

                        }
                        if ("language".equals(name)) {
                            String language = xmlPullParser.nextText();
                            if (kc != null) {
                                kc.setLanguage(language);
                            }

                        }
                        // The raw text is kept; ExAdapter compares it with "1" when choosing the
                        // status label.
                        if ("member".equals(name)) {
                            String member = xmlPullParser.nextText();
                            if (kc != null) {
                                kc.setMember(member);
                            }

                        }
                        // The seat id text must be a whole number: Integer.valueOf throws
                        // NumberFormatException otherwise, and neither catch clause below handles
                        // it. A Seat is built even when no Kc is open, then discarded.
                        if ("seatId".equals(name)) {
                            String seatId = xmlPullParser.nextText();
                            Seat mySeat = new Seat();
                            mySeat.setSeatId(Integer.valueOf(seatId));
                            if (kc != null)
                                kc.setSeat(mySeat);
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        // The current Kc is appended on its closing tag, so a kc element with no
                        // fields still adds an empty Kc.
                        if ("kc".equals(xmlPullParser.getName())) {

                            if (kcList != null) {
                                kcList.add(kc);
                            }

                        }
                        // kcs must close before its shop closes for the Shop to receive the list;
                        // a shop without a kcs element never has setKcs called.
                        if ("kcs".equals(xmlPullParser.getName())) {
                            if (shop != null)
                                shop.setKcs(kcList);
                        }
                        // Shops are appended in document order, which becomes the group order in
                        // ExAdapter.
                        if ("shop".equals(xmlPullParser.getName())) {
                            if (shopLists != null) {
                                shopLists.add(shop);
                            }

                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();// 获得下一个事件类型
            }

        } catch (XmlPullParserException e) {
            // On a parse or read error the loop stops and the shops closed so far are returned.
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return shopLists;
    }
}
