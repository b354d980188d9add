/*
 * Shows a paged, pull-to-refresh list of lessons for the logged-in user and opens each tapped
 * lesson's link in NewWebviewActivity. onCreate reads the arguments, onCreateView inflates the
 * layout and wires the adapter, load-more and refresh listeners, and initDatas fetches page 1.
 * getClassHomeMode requests a page through NewsDataManager.getClassHomeInfo and fills mClassList,
 * which the adapter shares. It then tells the load-more module whether the list has ended, can
 * load more, or failed.
 */
package com.dradetro.hwnews.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.generaltools.homilylink.DradetroLinkServerUrl;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.hwnews.R;
import com.dradetro.hwnews.adapter.HomeClassAdapter;
import com.dradetro.hwnews.model.ClassHomeInfo;
import com.dradetro.hwnews.model.ClassHomeInfoEntity;
import com.dradetro.hwnews.network.NewsDataManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class HomeClassFragment extends BaseFragment {

    private Activity mContext;

    private AVLoadingIndicatorView mLoading;//loading
    private RecyclerView recyclerView;//列表
    private View mView;
    private String token;//用户的token
    private HomeClassAdapter mAdapter;//课程列表组件
    /**
     * One-based index of the last requested page: refresh sets it to 1, and each load-more raises
     * it before its request.
     */
    private int mPage = 1;//分页

    private String mNewsTitleId;
    /**
     * Argument key that newInstance writes the title id under and initParamsAndValues reads it
     * back from.
     */
    public static final String EXTRA_NEWS_TITLE_ID = "news_title_id";

    private SwipeRefreshLayout mSRLayout;

    /**
     * Handed to HomeClassAdapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<ClassHomeInfo> mClassList = new ArrayList<>();


    public HomeClassFragment() {
    }

    public static HomeClassFragment newInstance(String newsTitleId) {
        HomeClassFragment fragment = new HomeClassFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_NEWS_TITLE_ID, newsTitleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initParamsAndValues();
    }

    /**
     * Runs from onCreate, so mContext is the host activity from then on; a missing bundle or key
     * leaves mNewsTitleId null.
     */
    private void initParamsAndValues() {
        mContext = getActivity();
        token = DataStoreUtil.getInstance(mContext).readValueBackStr("Authorization_token");

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_NEWS_TITLE_ID)) {
                mNewsTitleId = bundle.getString(EXTRA_NEWS_TITLE_ID);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home_class_news_hw, container, false);
        initView();
        return mView;
    }



    private void initView() {
        mLoading = mView.findViewById(R.id.news_loading);
        recyclerView = mView.findViewById(R.id.class_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));

        LinearLayoutManager mlm = new LinearLayoutManager(mContext);

        // Replaces the horizontal manager set just above, so the list scrolls vertically.
        recyclerView.setLayoutManager(mlm);
        mAdapter = new HomeClassAdapter(mContext, mClassList);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // No type check: every item's link goes through getDradetroLinkUrl and opens in the
                // web view.
                Intent intent = new Intent(mContext, NewWebviewActivity.class);
                // position indexes mClassList, the same list the adapter renders.
                String url=mClassList.get(position).getLink();
                String h5Url= DradetroLinkServerUrl.getDradetroLinkUrl(url,mContext);
                intent.putExtra("url",h5Url );
                intent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);//设置跳转过去的状态栏颜色
                intent.putExtra("toolbar_text_color", 3);
                intent.putExtra("support_zoom", true);//是否可以缩放显示图片

                mContext.startActivity(intent);
            }
        });

        // Only the listener is attached here; load-more itself is switched on in onNext after the
        // first successful response.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so the callback needs no page number.
                mPage++;
                getClassHomeMode(mPage, false);
            }
        });

        mSRLayout = mView.findViewById(R.id.class_refreshLayout);
        mSRLayout.setColorSchemeResources(R.color.hw_color_8E);
        mSRLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                //重新获取数据
                getClassHomeMode(mPage, true);
            }
        });
    }

    /**
     * Public entry for the host to reload from page 1, replacing the current rows.
     */
    public void refreshNewsDatas() {
        //新闻刷新
        mPage = 1;

        getClassHomeMode(1, true);
    }


    /**
     * Returns with no request and no view change if no user is logged in; the page argument goes
     * straight into the request, while the field is adjusted only in the callbacks.
     */
    public void getClassHomeMode(int page, final boolean isRefresh) {
        if (UserManager.getLoginUser(mContext) == null) {
            return;
        }

        String jwCode = UserManager.getLoginUser(mContext).getJwcode();

        String languageParam = LanguageUtil.getInstance().getLanguage(mContext).getParam();

        // The leading string arguments are fixed values passed as they are, and the page size "10"
        // matches the size < 10 test in onNext.
        NewsDataManager.getInstance().getClassHomeInfo("2","entry","fy_lessonv2","lessonList",
                jwCode,String.valueOf(page),"10",languageParam).subscribe(new SimpleSubscriber<ClassHomeInfoEntity>() {
            @Override
            public void onNext(ClassHomeInfoEntity entity) {
                // Both views are set in initView; if either is still null, the response is dropped
                // before the list is touched.
                if (mSRLayout == null || mLoading == null)
                    return;

                // 获取完数据后刷新控件
                mSRLayout.setRefreshing(false);
                mLoading.setVisibility(View.GONE);

                // A null entity or list leaves the rows unchanged, though the spinner and loading
                // view were already cleared.
                if (entity==null || entity.getList()==null){
                    return;
                }

                // A refresh replaces the rows; a load-more appends them.
                if (isRefresh) {
                    mClassList.clear();
                }
                mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                mClassList.addAll(entity.getList());

                // The empty placeholder follows the whole list, not just the page that was loaded.
                if (mClassList.size()>0){
                    mView.findViewById(R.id.no_class_container).setVisibility(View.GONE);
                }else {
                    mView.findViewById(R.id.no_class_container).setVisibility(View.VISIBLE);
                }


                // Example: a page returning 4 lessons ends load-more, while a full 10 marks it
                // complete so the next scroll asks for the following page.
                if (entity.getList().size() <10){
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }else {
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                if (mSRLayout == null || mLoading == null)
                    return;

                // 获取完数据后刷新控件
                mSRLayout.setRefreshing(false);
                mLoading.setVisibility(View.GONE);

                // On a failed load-more the page counter goes back, so a retry asks for the same page.
                if (!isRefresh) {
                    mPage--;
                }
                // Reports the page as failed rather than ended, unlike the loadMoreEnd used for a
                // short page.
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }


    @Override
    protected void initDatas() {
        // Uses mLoading from initView, so this must run after onCreateView; it shows the loading
        // view and requests page 1 as a refresh.
        super.initDatas();

        //加载数据
        mLoading.setVisibility(View.VISIBLE);
        mPage = 1;
        getClassHomeMode(1, true);
    }
}
