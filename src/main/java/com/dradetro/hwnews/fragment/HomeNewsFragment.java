/*
 * Shows a paged news list and opens the tapped item in NewWebviewActivity. The first page loads
 * through initDatas, pull-to-refresh or refreshNewsDatas, and further pages load through the
 * adapter's load-more listener. Each load sends a language, market, page number and page size map
 * to NewsDataManager, and the results are written into mList, which the adapter renders and the
 * click handler reads. mPage holds the last page requested: refresh sets it to 1, load-more raises
 * it, and a failed load-more lowers it again. A type 1 item opens as inline text, and a type 2
 * item opens as a PDF URL wrapped in a Google Docs viewer link.
 */
package com.dradetro.hwnews.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.hwnews.R;
import com.dradetro.hwnews.adapter.HomeNewsAdapter;
import com.dradetro.hwnews.model.NewDetailsMode;
import com.dradetro.hwnews.model.NewsInfoEntity;
import com.dradetro.hwnews.network.NewsDataManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeNewsFragment extends BaseFragment {
    /**
     * Key under which newInstance stores the title id in the arguments bundle and
     * initParamsAndValues reads it back.
     */
    public static final String EXTRA_NEWS_TITLE_ID = "news_title_id";

    private View mView;
    private Activity mContext;
    private AVLoadingIndicatorView mLoading;
    private RecyclerView recyclerView;
    private HomeNewsAdapter mAdapter;
    /**
     * One-based number of the last page requested; onLoadMore raises it before the request so the
     * request asks for the next page.
     */
    private int mPage = 1;
    /**
     * Passed to the adapter and read by position in the click handler, so it is changed in place
     * with clear and addAll and never reassigned.
     */
    private List<NewDetailsMode> mList = new ArrayList<>();
    private SwipeRefreshLayout mSRLayout;

    /**
     * Stays null when the fragment was created without this argument.
     */
    private String mNewsTitleId;

    /**
     * 类的实例化
     *
     * @return HomeNewsFragment
     */
    public static HomeNewsFragment newInstance(String newsTitleId) {
        // Passing the id through setArguments keeps it in the arguments bundle, which Android
        // restores when it recreates the fragment.
        HomeNewsFragment mFragment = new HomeNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_NEWS_TITLE_ID, newsTitleId);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParamsAndValues();
    }

    private void initParamsAndValues() {
        mContext = getActivity();
        Bundle args = getArguments();
        if ((args != null) && (args.containsKey(EXTRA_NEWS_TITLE_ID))) {
            mNewsTitleId = args.getString(EXTRA_NEWS_TITLE_ID);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home_class_news_hw, container, false);
        initView();
        return mView;
    }

    private void initView() {
        mLoading = mView.findViewById(R.id.news_loading);
        recyclerView = mView.findViewById(R.id.class_recyclerview);
        // The vertical manager set two lines below replaces this one, so the list scrolls
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new HomeNewsAdapter(mContext, mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item type decides what opens: 1 shows the item's text, 2 shows its URL as a
                // document, and any other type does nothing.
                int type = mList.get(position).getType();
                String textContent = mList.get(position).getContent();
                String pdfUrl = mList.get(position).getUrl();
                if (type == 1){
                    Intent intent = new Intent(mContext, NewWebviewActivity.class);
                    intent.putExtra("type","text");
                    intent.putExtra("title", mList.get(position).getTitle());
                    intent.putExtra("textcontent", textContent);
                    intent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
                    intent.putExtra("toolbar_text_color", 3);
                    intent.putExtra("support_zoom", true);
                    mContext.startActivity(intent);
                } else if (type == 2){
                    String url = "https://docs.google.com/viewer?url=";
                    String googleDocsUrl = url + Uri.encode(pdfUrl, ":/");
                    Intent intent = new Intent(mContext, NewWebviewActivity.class);
                    intent.putExtra("url", googleDocsUrl);
                    intent.putExtra("title",
                            mContext.getResources().getString(R.string.hwnewslib_home_information));
                    intent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
                    intent.putExtra("toolbar_text_color", 3);
                    intent.putExtra("support_zoom", true);
                    startActivity(intent);
                }
            }
        });
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage = mPage + 1;
                getClassHomeMode(mPage, false);
            }
        });
        mSRLayout = (SwipeRefreshLayout) mView.findViewById(R.id.class_refreshLayout);
        mSRLayout.setColorSchemeResources(R.color.hw_color_8E);
        mSRLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again from page 1 with isRefresh true replaces the list instead of
                // adding to it.
                mPage = 1;
                getClassHomeMode(mPage, true);
            }
        });
    }

    /**
     * Lets callers outside the fragment reload from page 1, replacing the current list in the same
     * way as a pull-to-refresh.
     */
    public void refreshNewsDatas() {
        mPage = 1;
        getClassHomeMode(mPage, true);
    }

    /**
     * 列表
     */
    public void getClassHomeMode(final int page, final boolean isRefresh) {
        // Without a logged-in user no request is made and neither callback runs, so the spinners
        // keep whatever state they had.
        if (UserManager.getLoginUser(mContext) == null) {
            return;
        }
        String language = LanguageUtil.getInstance().getLanguage(mContext).getParam();

        Map<String, Object> data = new HashMap<>();
        data.put("langue", language);
        data.put("market", MarketConfigServiceManager.getSelectedMarketParams(mContext));
        // The page number is sent as a string, and every request asks for 15 items.
        data.put("pageNumber", page + "");
        data.put("pageSize", "15");
        NewsDataManager.getInstance().getNewsList(data)
                .subscribe(new SimpleSubscriber<NewsInfoEntity>() {
                    @Override
                    public void onNext(NewsInfoEntity model) {
                        // mSRLayout and mLoading are only set in initView, so a result that
                        // arrives before the view exists changes nothing and is dropped.
                        if (null != mSRLayout && null != mLoading) {
                            mSRLayout.setRefreshing(false);
                            mLoading.setVisibility(View.GONE);
                            if (null != model && null != model.getData()) {
                                // Only a refresh clears the list; a load-more result is added
                                // after the items already shown.
                                if (isRefresh) {
                                    mList.clear();
                                }
                                mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                mList.addAll(model.getData());
                                // The empty placeholder is shown only when the list is still empty
                                // after this page is added.
                                if (mList.size() > 0) {
                                    mView.findViewById(R.id.no_activity_container).setVisibility(View.GONE);
                                } else {
                                    mView.findViewById(R.id.no_activity_container).setVisibility(View.VISIBLE);
                                }
                                // Paging stops when a page returns fewer than 10 items: with 9
                                // items no more pages are requested, while 12 items keep load-more
                                // active.
                                if (model.getData().size() < 10) {
                                    mAdapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                                // The whole list is redrawn, because a refresh may have replaced
                                // every item.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On error the list content is kept, and only the spinners and the
                        // load-more footer are updated. A failed load-more page is requested again
                        // on the next load-more.
                        if (!isRefresh && mPage == page) {
                            // The rollback happens only if mPage still equals the failed page: if
                            // page 3 fails, mPage becomes 2 and the next load-more asks for 3
                            // again, but if a refresh has already set mPage to 1, it stays 1.
                            mPage = page - 1;
                        }
                        if (null != mSRLayout && null != mLoading) {
                            mSRLayout.setRefreshing(false);
                            mLoading.setVisibility(View.GONE);
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // mLoading is assigned in initView, so this must run after onCreateView; the spinner shown
        // here is hidden again when the first result or error arrives.
        mLoading.setVisibility(View.VISIBLE);
        mPage = 1;
        getClassHomeMode(mPage, true);
    }

}
