/*
 * Lists paged activity messages for the logged-in user in a RecyclerView. onCreateView reads the
 * market parameter and encrypts the user's jwcode before building the list, and onActivityCreated
 * then requests page 1. Each load-more increments mPage and requests the next page, and every
 * response is appended to mList, which the adapter shares. When the user has no jwcode no request
 * is ever sent and the no-data view is shown. Tapping a row opens a detail activity or a web view,
 * chosen by the item's contenttype and type.
 */
package com.solrevik.xjp.ui.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.solrevik.xjp.network.HomeDataManager;
import com.solrevik.xjp.network.util.SimpleSubscriber;
import com.solrevik.xjp.ui.home.adapter.MessageCenterAdapter;
import com.dradetro.hwnews.model.MessageInfoEntity;
import com.solrevik.xjp.ui.stock.activity.DetailContentAcitivity;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoCenterForActivityFragment extends Fragment implements OnLoadMoreListener {

    private Context mContext;
    private TextView mNoData;
    private AVLoadingIndicatorView mProgressBar;
    private MessageCenterAdapter mAdapter;
    /**
     * The same list object is passed to the adapter, so items added here appear after
     * notifyDataSetChanged.
     */
    private List<MessageInfoEntity> mList = new ArrayList<>();

    private SolrevikApp mApp;
    private String marketParam;

    private String mJwcode;
    /**
     * One-based page number sent with each request; it rises on load-more and falls back after a
     * failed later page.
     */
    private int mPage = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.infocenter, container, false);
        mApp = (SolrevikApp) getActivity().getApplication();
        // initParams must run before initViews, because initViews reads mJwcode to decide whether
        // to show the no-data view.
        initParams();
        initViews(mView);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivityInfo();
    }

    private void initParams() {
        marketParam = StockMarket.getMarketParam();
        String jwcode = UserManager.getLoginUser().getToken().getJwcode();
        // An empty jwcode leaves mJwcode null, which makes getActivityInfo skip the request
        // entirely.
        if (!jwcode.equals("")) {
            mJwcode = DESPlusUtil.encryptString(jwcode, false);
        } else {
            mJwcode = null;
        }
    }

    private void initViews(View mView) {
        mNoData = mView.findViewById(R.id.noData);
        mProgressBar = mView.findViewById(R.id.infoprogressbar);
        RecyclerView mListView = mView.findViewById(R.id.mylistview);
        mAdapter = new MessageCenterAdapter(mContext, mList);
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        mListView.setAdapter(mAdapter);

        // Shown here because no response will ever arrive to do it.
        if (mJwcode == null) {
            mNoData.setVisibility(View.VISIBLE);
        }
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
                    String type = mList.get(position).getType();
                    String contenttype = mList.get(position).getContenttype();
                    String content = mList.get(position).getContent();
                    // The "gb" check is separate from the "other" checks below; any other
                    // combination of contenttype and type does nothing on tap.
                    if (contenttype.equals("gb")) {
                        Intent mIntent = new Intent(mContext, DetailContentAcitivity.class);
                        mIntent.putExtra("id", content);
                        startActivity(mIntent);
                    }
                    if (contenttype.equals("other") && type.equals("html")) {
                        Intent mIntent = new Intent(mContext, NewWebviewActivity.class);
                        mIntent.putExtra("url", mList.get(position).getContent());
                        startActivity(mIntent);
                    } else if (contenttype.equals("other") && type.equals("text")) {
                        Intent mIntent = new Intent(mContext, NewWebviewActivity.class);
                        mIntent.putExtra("type", "text");
                        mIntent.putExtra("textcontent", mList.get(position).getContent());
                        startActivity(mIntent);
                    }
                }

        );
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    private void getActivityInfo() {
        if (mJwcode != null) {

            // Pages are requested 10 items at a time, with the page number sent as a string.
            HomeDataManager.getInstance().getActivityInfo(mJwcode, String.valueOf(mPage), "10", marketParam)
                    .subscribe(new SimpleSubscriber<String>() {
                        // Errors hide the progress bar, mark the load-more as failed and step the
                        // page back so the same page is asked for again.
                        @Override
                        public void onError(Throwable e) {
                            if (mPage > 1) {
                                mPage--;
                            }
                            mProgressBar.setVisibility(View.GONE);
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }

                        @Override
                        public void onNext(String s) {
                            // The size before parsing lets the handler tell whether this response
                            // added anything.
                            int before = mList.size();
                            try {
                                // A JSONException, including a missing key in getString, stops
                                // parsing at that element; items already added from this page are
                                // kept and the load still completes below.
                                JSONArray array = new JSONArray(s);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    MessageInfoEntity mMessageInfoEntity = new MessageInfoEntity();
                                    mMessageInfoEntity.setTitle(jsonObject.getString("title"));
                                    mMessageInfoEntity.setPushtime(jsonObject.getString("pushtime"));
                                    mMessageInfoEntity.setContenttype(jsonObject.getString("contenttype"));
                                    mMessageInfoEntity.setContent(jsonObject.getString("content"));
                                    mMessageInfoEntity.setType(jsonObject.getString("type"));
                                    mMessageInfoEntity.setImgurl(jsonObject.getString("img"));
                                    mList.add(mMessageInfoEntity);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                            mProgressBar.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();
                            // Load-more is ended when a response adds no items; the no-data view
                            // shows only when the whole list is still empty.
                            if (mList.size() == 0) {
                                mNoData.setVisibility(View.VISIBLE);
                            }
                            if (mList.size() == before) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }

                        }
                    });
        }
    }

    @Override
    public void onLoadMore() {
        // Example: after page 2 loads, the next load-more requests page 3; if that fails mPage
        // returns to 2, so the following load-more asks for page 3 again.
        mPage++;
        getActivityInfo();
    }
}
