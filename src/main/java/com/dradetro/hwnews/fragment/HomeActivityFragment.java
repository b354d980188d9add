/*
 * Shows a paged, pull-to-refresh list of message entries for the logged-in user, and opens a
 * tapped entry either in the linked app or in NewWebviewActivity. onCreate reads the arguments,
 * onCreateView inflates the layout and wires the adapter, click, load-more and refresh listeners,
 * and initDatas starts the first fetch. Every fetch goes through getClassHomeMode, which replaces
 * or appends rows in mList, the list the adapter also holds. It also moves the page counter back
 * when a load-more fails. Taps on entries with urlType "1" keep a per-day click count in
 * DradetroLinkConfigService.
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
import com.dradetro.generaltools.homilylink.CalendarUtil;
import com.dradetro.generaltools.homilylink.DradetroLinkConfigService;
import com.dradetro.generaltools.homilylink.DradetroLinkManager;
import com.dradetro.generaltools.homilylink.DradetroLinkServerUrl;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.hwnews.R;
import com.dradetro.hwnews.adapter.HomeActivityAdapter;
import com.dradetro.hwnews.model.MessageInfoEntity;
import com.dradetro.hwnews.network.NewsDataManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeActivityFragment extends BaseFragment {

    private Activity mContext;

    private AVLoadingIndicatorView mLoading;//loading
    private RecyclerView recyclerView;//列表
    private View mView;
    private String token;//用户的token
    private HomeActivityAdapter mAdapter;//活动列表适配器
    /**
     * One-based index of the last requested page: refresh sets it to 1, each load-more adds one
     * before its request, and a failed load-more subtracts it again.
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
     * Handed to HomeActivityAdapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<MessageInfoEntity> mList = new ArrayList<>();

    public HomeActivityFragment() {
    }

    /**
     * The id travels in the argument bundle, so it is read back in onCreate through getArguments.
     */
    public static HomeActivityFragment newInstance(String newsTitleId) {
        HomeActivityFragment fragment = new HomeActivityFragment();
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

        // This manager replaces the horizontal one set just above, so the list scrolls vertically.
        recyclerView.setLayoutManager(mlm);
        mAdapter = new HomeActivityAdapter(mContext, mList);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes mList directly, the same list the adapter renders.
                String type = mList.get(position).getType();
                String urlType = mList.get(position).getUrlType();
                String contenttype = mList.get(position).getContenttype();
                String content= mList.get(position).getContent();
                // urlType "1" is checked before contenttype and type; an entry matching none of
                // the three branches does nothing on tap.
                if (urlType!=null && urlType.equals("1")){
                    if(DradetroLinkManager.checkAppInstalled(mContext)){
                        DradetroLinkManager.openDradetroLinkApp(mContext, content);
                    }else {
                        try {
                            // An empty stored date is seeded with a fixed past date so the getDays
                            // calls below have a date to compare with today.
                            if("".equals(DradetroLinkConfigService.getDradetroLinkOpenTime(mContext))){
                                DradetroLinkConfigService.saveDradetroLinkOpenTime(mContext,"2000-01-01");
                            }

                            if(CalendarUtil.getDays(DradetroLinkConfigService.getDradetroLinkOpenTime(mContext),CalendarUtil.getDate())>0){
                                //存储的时间与今天相比 大于0 表示不是今天的时间戳 整个数据清零
                                DradetroLinkConfigService.setJingWangLinkClickNum(mContext,0);
                            }

                            // Example: on one day, taps one to three find counts 0, 1 and 2, so
                            // each bumps the count and opens the web view. The fourth finds 3 with
                            // today's date and shows the install prompt instead, until a later day
                            // resets the count.
                            if(DradetroLinkConfigService.getJingWangLinkClickNum(mContext)>=3 && CalendarUtil.getDays(DradetroLinkConfigService.getDradetroLinkOpenTime(mContext),CalendarUtil.getDate())==0){
                                //当天点击次数大于等于3 引导安装
                                DradetroLinkManager.installDradetroLinkApp(mContext);
                                return;
                            }

                            // Counts this tap and stamps today's date, which the day check above
                            // compares against on the next tap.
                            DradetroLinkConfigService.setJingWangLinkClickNum(mContext,DradetroLinkConfigService.getJingWangLinkClickNum(mContext)+1);
                            DradetroLinkConfigService.saveDradetroLinkOpenTime(mContext,CalendarUtil.getDate());
                        } catch (ParseException e) {
                            // A date that fails to parse skips the rest of the counting, but the
                            // web view below still opens.
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(mContext, NewWebviewActivity.class);
                        String url=content;
                        String h5Url= DradetroLinkServerUrl.getDradetroLinkUrl(url,mContext);
                        intent.putExtra("url",h5Url );
                        intent.putExtra("toolbar_text_color", 3);
                        intent.putExtra("status_bar_color", R.color.status_bar_color_177DEF
                        );
                        intent.putExtra("support_zoom", true);//是否可以缩放显示图片


                        mContext.startActivity(intent);
                    }
                }else if("other".equals(contenttype) && "html".equals(type)){
                    // An html entry loads its content as a page URL under the entry's title; the
                    // text branch below passes the content itself with type "text".
                    Intent intent = new Intent(mContext, NewWebviewActivity.class);
                    String url=content;
                    String h5Url= DradetroLinkServerUrl.getDradetroLinkUrl(url,mContext);
                    intent.putExtra("url",h5Url );
                    intent.putExtra("title", mList.get(position).getTitle());

                    intent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);

                    intent.putExtra("toolbar_text_color", 3);
                    intent.putExtra("support_zoom", true);//是否可以缩放显示图片

                    mContext.startActivity(intent);
                }else if("other".equals(contenttype) && "text".equals(type)){
                    Intent intent = new Intent(mContext, NewWebviewActivity.class);
                    intent.putExtra("type","text");
                    intent.putExtra("title", mList.get(position).getTitle());
                    intent.putExtra("textcontent", content);
                    intent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
                    intent.putExtra("toolbar_text_color", 3);
                    intent.putExtra("support_zoom", true);//是否可以缩放显示图片

                    mContext.startActivity(intent);
                }
            }
        });

        // Load-more is switched on once here; after each page the fetch callback reports whether
        // the list has ended or can load more.
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is raised before the request so the callback needs no page number;
                // onError lowers it again if the request fails.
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
     * The parameter mPage shadows the field, so the field is reached only through
     * HomeActivityFragment.this. Without a logged-in user the method returns before any request
     * and leaves the view state as it is.
     */
    public void getClassHomeMode(int mPage, final boolean isRefresh) {
        if (UserManager.getLoginUser(mContext) == null) {
            return;
        }

        String jwCode = UserManager.getLoginUser(mContext).getJwcode();

        String languageParam = LanguageUtil.getInstance().getLanguage(mContext).getParam();

        HashMap<String,Object> map = new HashMap<>();

        map.put("market",MarketConfigServiceManager.getSelectedMarketParams(mContext));
        map.put("language",languageParam);
        // The jwcode is sent encrypted through DESPlusUtil rather than as plain text.
        map.put("jwcode",DESPlusUtil.encryptString(jwCode,false));
        map.put("page",mPage);
        // Page size 10 matches the size < 10 test in onNext that decides whether more pages exist.
        map.put("pageCount",10);

        NewsDataManager.getInstance().getMessageInfo(map).subscribe(new SimpleSubscriber<List<MessageInfoEntity>>() {
            @Override
            public void onNext(List<MessageInfoEntity> list) {

                // Both views are set in initView; if either is still null, the response is dropped
                // before the list is touched.
                if (mSRLayout == null || mLoading == null)
                    return;

                // 获取完数据后刷新控件
                mSRLayout.setRefreshing(false);
                mLoading.setVisibility(View.GONE);

                // A null list leaves the rows and load-more state unchanged, though the spinner
                // and loading view were already cleared.
                if (list==null){
                    return;
                }



                // A refresh replaces the rows; a load-more appends them.
                if (isRefresh) {
                    mList.clear();
                }

                mList.addAll(list);

                // The empty placeholder follows the whole list, not just the page that was loaded.
                if (mList.size()>0){
                    mView.findViewById(R.id.no_activity_container).setVisibility(View.GONE);
                }else {
                    mView.findViewById(R.id.no_activity_container).setVisibility(View.VISIBLE);
                }


                // Example: page 3 returning 7 rows ends load-more, while a full 10 marks it
                // complete so the next scroll asks for page 4.
                if (list.size()<10){
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }else {
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                if (!isRefresh) {
                    // Only a failed load-more rolls the counter back, so a retry asks for the same
                    // page; a refresh restarts at 1 anyway.
                    HomeActivityFragment.this.mPage--;
                }

                if (mSRLayout == null || mLoading == null)
                    return;

                // 获取完数据后刷新控件
                mSRLayout.setRefreshing(false);
                mLoading.setVisibility(View.GONE);

                mAdapter.getLoadMoreModule().loadMoreEnd();
                mAdapter.getLoadMoreModule().loadMoreComplete();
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
