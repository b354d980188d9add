/*
 * Builds one scrollable quote page for whichever market the fragment was created for, and keeps it
 * refreshed. The market value passed to newInstance picks which panels initMarketView stacks into
 * a LinearLayout. requestDatas picks which server queries to send, and each query's callback fills
 * its matching panel and hides the shared loading spinner. The order is onCreate (read arguments
 * and build the divider), then onCreateView (build panels), then onResume (restyle, then start a
 * timer that calls requestDatas). onPause and onDestroy dispose that timer. The panel fields are
 * reused across markets with different titles, and titleConfigList is filled once and shared by
 * every query.
 */
package com.dradetro.hwquoteinterface.quotation.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.activity.SecondLevelMarketActivity;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.dradetro.hwquoteinterface.quotation.view.QuoteBlockView;
import com.dradetro.hwquoteinterface.quotation.view.QuoteIndexView;
import com.dradetro.hwquoteinterface.quotation.view.QuoteStockView;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.market.StockMarket;
import com.obranor.hw.util.StockMap;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 新加坡、泰国、印尼、马来西亚、外汇、贵金属市场共用的行情界面
 */
public class CommonMarketFragment extends BaseFragment {

    /**
     * Set in onCreate from getActivity(); every panel constructor, resource lookup and server call
     * goes through it.
     */
    private Context mContext;
    private View mView;
    /**
     * Handle for the polling timer; onResume replaces it each time and closeRefresh disposes it.
     */
    private Disposable mDisposable;
    private QuoteIndexView mQuoteIndexView;
    private QuoteBlockView mQuoteBlockView;
    private QuoteStockView mQuoteStockView;
    /**
     * This generic field holds a different panel per market: bond (values 1 and 2), option (value
     * 4), Thailand index (value 7), cross rate (value 8) or Hong Kong quote (value 9).
     */
    private QuoteStockView mQuoteBondView;
    private QuoteStockView mQuoteOptionView;
    /**
     * Created only for markets 8 and 9, and for 2 when the Malaysia index state is "1"; otherwise
     * it stays null, which changeSkinRequestData guards against.
     */
    private QuoteStockView mBaseRateView;
    private LinearLayout mContainer;
    /**
     * Shown when the panels are built and hidden by the first callback to return, whichever panel
     * it belongs to.
     */
    private AVLoadingIndicatorView mLoading;
    /**
     * Package-private divider shared by every gap in mContainer; onCreate gives it the screen
     * width and the height from SizeUtils.px2dp(mContext, 8).
     */
    GradientDrawable drawable;

    /**
     * Market selector read from the arguments; 1, 2, 4, 7, 8 and 9 each have a layout and a
     * request set, and any other value (including the default 0 when no arguments exist) leaves
     * the page empty.
     */
    private int mMarketParam;
    /**
     * Market type forwarded to Server queries, to MarketConfigServiceManager and to every
     * second-level page as "extra_market_type".
     */
    private short mMarketType;

    private QuoteStockView mUSDQuotationView;
    private QuoteStockView mRMBQuotationView;
    /**
     * Column configuration built lazily by the first getter to run on an empty list, then reused
     * unchanged by every later request and by every setDatas call.
     */
    private List<TitleConfig> titleConfigList = new ArrayList<>();

    private static final String EXTRA_MARKET_TYPE = "market_type";
    private static final String EXTRA_MARKET_PARAM = "market_param";

    private void startDradetroRefresh() {
        // Emits at once and then every indexRefreshTime milliseconds; observeOn delivers each tick
        // on the main thread, so requestDatas and the panel updates run on the UI thread.
        mDisposable = Observable.interval(0, getResources().getInteger(R.integer.indexRefreshTime), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> requestDatas());
    }

    /**
     * Only entry point for polling; called from onResume so data reloads whenever the page becomes
     * visible.
     */
    private void startRefresh() {
        startDradetroRefresh();
    }

    /**
     * The null check covers a pause before any resume has created the timer, and dispose stops
     * further ticks so no request starts while the page is hidden.
     */
    private void closeRefresh() {
        if (null != mDisposable) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        }
    }

    /**
     * Arguments go into a Bundle rather than fields so the system can restore them when it
     * recreates the fragment; onCreate reads them back.
     */
    public static CommonMarketFragment newInstance(int marketParam, short marketType) {
        CommonMarketFragment fragment = new CommonMarketFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_MARKET_PARAM, marketParam);
        args.putShort(EXTRA_MARKET_TYPE, marketType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before onCreateView, because initMarketView depends on mMarketParam and on mContext
     * set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            mMarketParam = getArguments().getInt(EXTRA_MARKET_PARAM);
            mMarketType = getArguments().getShort(EXTRA_MARKET_TYPE);
            // Stores the chosen market globally; the params value is derived from mMarketType
            // through StockMarket, not copied from mMarketParam.
            MarketConfigServiceManager.setSelectMarketType(mContext, mMarketType);
            MarketConfigServiceManager.setSelectMarketParams(mContext, StockMarket.getMarketParam(mMarketType));
        }
        // The divider spans the full phone width so each gap between panels runs edge to edge.
        int width = PhoneInfo.getPhoneWidth(mContext);
        drawable = new GradientDrawable();
        drawable.setSize(width, SizeUtils.px2dp(mContext, 8));
    }

    /**
     * Called from onCreateView once mView exists; each branch creates only the panels its market
     * needs and wires their clicks.
     */
    private void initMarketView() {
        mLoading = mView.findViewById(R.id.qupteinterface_loading);
        mLoading.setVisibility(View.VISIBLE);
        mContainer = mView.findViewById(R.id.us_market_fragemnt_container);
        // onCreateView can run again for the same fragment instance, and without clearing, a
        // second pass would append a second set of panels below the first.
        mContainer.removeAllViews();//防止重复加载
        if (mMarketParam == 1) {//新加坡
            singaporeView();
        } else if (mMarketParam == 7) {//泰国
            thailandView();
        } else if (mMarketParam == 4) {
            // Value 4 is the market the callbacks comment as Indonesia; the method name is kept as
            // written.
            indonestaView();
        } else if (mMarketParam == 8) {//外汇市场
            foreignExchangeView();
        } else if (mMarketParam == 9) {//贵金属市场
            preciousMetalView();
        } else if (mMarketParam == 2) {//马来西亚
            malaysiaView();
        }
    }

    /**
     * Inflates the shared layout and fills it at once, so the panels exist before onResume starts
     * requests whose callbacks write into them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_singapore_market, container, false);
        initMarketView();
        return mView;
    }

    /**
     * @方法简述 按市场请求各栏目数据
     */
    private void requestDatas() {
        // Every tick fires all listed requests together; they run independently and each callback
        // updates only its own panel, so panels can refresh in any order.
        if (mMarketParam == 1) {//新加坡
            getIndexStocks();
            getBlockDatas();
            getStockDatas();
            getBondDatas();
            getOptionDatas();
        } else if (mMarketParam == 7) {//泰国
            getIndexStocks();
            getBlockDatas();
            getStockDatas();
            getBondDatas();
        } else if (mMarketParam == 4) {
            getIndexStocks();
            getBlockDatas();
            getStockDatas();
            getBondDatas();
        } else if (mMarketParam == 8) {//外汇市场
            getBaseExchageDatas();
            getCrossExchageDatas();
            getRMBExchageDatas();
            getCommonCurrencyDatas();
        } else if (mMarketParam == 9) {//贵金属
            // Precious metals send six queries per tick: US and RMB quotes, then four grouped
            // quotes distinguished only by the group resource id passed in.
            getUSPreciousQuote();
            getRMBPreciousQuoteDatas();
            getAllPreciousQuoteDatas(mContext.getResources().getInteger(R.integer.group_equities));
            getAllPreciousQuoteDatas(mContext.getResources().getInteger(R.integer.group_bond));
            getAllPreciousQuoteDatas(mContext.getResources().getInteger(R.integer.group_warrants));
            getAllPreciousQuoteDatas(mContext.getResources().getInteger(R.integer.group_precious));
        } else if (mMarketParam == 2) {//马来西亚
            getIndexStocks();
            getBlockDatas();
            getStockDatas();
            getBondDatas();
            getOptionDatas();
            // The same state check gates creation of mBaseRateView in malaysiaView, so the panel
            // and its request normally appear together.
            if (StockMarket.getMlxIndexState().equals("1")) {
                getMalaysiaDatas();
            }
        }
    }

    /**
     * @方法简述 指数，板块，股票，债券，期权，马来西亚指数
     */
    private void malaysiaView() {
        // Panels are built in display order: index, block, stock, bond, option, and then,
        // depending on the index state, a Malaysia index panel.
        mQuoteIndexView = new QuoteIndexView(mContext);
        mQuoteBlockView = new QuoteBlockView(mContext);
        mQuoteStockView = new QuoteStockView(mContext);
        mQuoteStockView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_market_stock));//股票
        mQuoteBondView = new QuoteStockView(mContext);
        mQuoteBondView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_market_bond));//债券
        mQuoteOptionView = new QuoteStockView(mContext);
        mQuoteOptionView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_market_option));//期权

        mContainer.addView(mQuoteIndexView);
        addDividersDrawable();
        mContainer.addView(mQuoteBlockView);
        addDividersDrawable();
        mContainer.addView(mQuoteStockView);
        addDividersDrawable();
        mContainer.addView(mQuoteBondView);
        addDividersDrawable();
        mContainer.addView(mQuoteOptionView);
        // The extra panel is added last, with its own divider call, only when the state string
        // equals "1". Its click intent carries no "extra_market_type", unlike the other
        // second-level jumps.
        if (StockMarket.getMlxIndexState().equals("1")) {
            mBaseRateView = new QuoteStockView(mContext);
            mBaseRateView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_market_malaysia_index));//马来西亚指数
            addDividersDrawable();
            mContainer.addView(mBaseRateView);
            mBaseRateView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
                @Override
                public void onViewClick() {
                    Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
                    intent.putExtra("title_name", mBaseRateView.getTitle());
                    intent.putExtra("extra_type", SecondLevelMarketActivity.MALAYSIA_INDEX_TYPE);
                    startActivity(intent);
                }
            });
        }
        // Index, block, stock, bond and option clicks reuse the shared just* helpers, so the
        // second-level page type depends only on which field was clicked.
        mQuoteIndexView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                justIndex();
            }
        });
        mQuoteBlockView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                justBlock();
            }
        });
        mQuoteStockView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                justStock();
            }
        });
        mQuoteBondView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                justBond();
            }
        });
        mQuoteOptionView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                justOption();
            }
        });
    }

    /**
     * @方法简述 贵金属市场
     * 美元报价，人民币报价，全部报价，香港报价，伦敦报价，苏黎世报价
     */
    private void preciousMetalView() {
        // Six quote panels share the QuoteStockView type, and the generic fields are reused for
        // the Hong Kong, London and Zurich groups. getAllPreciousQuoteDatas relies on this mapping
        // from group to field.
        mUSDQuotationView = new QuoteStockView(mContext);
        mUSDQuotationView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_USD_quotation));//美元报价
        mRMBQuotationView = new QuoteStockView(mContext);
        mRMBQuotationView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_RMB_quotation));//人民币报价
        mQuoteStockView = new QuoteStockView(mContext);
        mQuoteStockView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_All_quotes));//全部报价
        mQuoteBondView = new QuoteStockView(mContext);
        mQuoteBondView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_Hong_Kong_quotation));//香港报价
        mQuoteOptionView = new QuoteStockView(mContext);
        mQuoteOptionView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_London_quotation));//伦敦报价
        mBaseRateView = new QuoteStockView(mContext);
        mBaseRateView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_zurich_quotation));//苏黎世报价

        mContainer.addView(mUSDQuotationView);
        addDividersDrawable();
        mContainer.addView(mRMBQuotationView);
        addDividersDrawable();
        mContainer.addView(mQuoteStockView);
        addDividersDrawable();
        mContainer.addView(mQuoteBondView);
        addDividersDrawable();
        mContainer.addView(mQuoteOptionView);
        addDividersDrawable();
        mContainer.addView(mBaseRateView);
        // Each precious-metal panel opens the second-level page with its own title, mMarketType
        // and a distinct precious-type constant; none use the just* helpers, because those send
        // stock-market type constants.
        mBaseRateView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
                intent.putExtra("title_name", mBaseRateView.getTitle());
                intent.putExtra("extra_market_type", mMarketType);
                intent.putExtra("extra_type", SecondLevelMarketActivity.SLS_PRECIOUS_TYPE);
                startActivity(intent);
            }
        });
        mQuoteStockView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
                intent.putExtra("title_name", mQuoteStockView.getTitle());
                intent.putExtra("extra_market_type", mMarketType);
                intent.putExtra("extra_type", SecondLevelMarketActivity.ALL_PRECIOUS_TYPE);
                startActivity(intent);
            }
        });
        mQuoteBondView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
                intent.putExtra("title_name", mQuoteBondView.getTitle());
                intent.putExtra("extra_market_type", mMarketType);
                intent.putExtra("extra_type", SecondLevelMarketActivity.HONGKONG_PRECIOUS_TYPE);
                startActivity(intent);
            }
        });
        mQuoteOptionView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
                intent.putExtra("title_name", mQuoteOptionView.getTitle());
                intent.putExtra("extra_market_type", mMarketType);
                intent.putExtra("extra_type", SecondLevelMarketActivity.LUNDUN_PRECIOUS_TYPE);
                startActivity(intent);
            }
        });
        mUSDQuotationView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
                intent.putExtra("title_name", mUSDQuotationView.getTitle());
                intent.putExtra("extra_market_type", mMarketType);
                intent.putExtra("extra_type", SecondLevelMarketActivity.US_PRECIOUS_TYPE);
                startActivity(intent);
            }
        });
        mRMBQuotationView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
                intent.putExtra("title_name", mRMBQuotationView.getTitle());
                intent.putExtra("extra_market_type", mMarketType);
                intent.putExtra("extra_type", SecondLevelMarketActivity.RMB_PRECIOUS_TYPE);
                startActivity(intent);
            }
        });
    }

    /**
     * @方法简述 外汇市场
     * 基准利率，交叉汇率，人民币汇率，通用货币对
     */
    private void foreignExchangeView() {
        // Forex has no index or block panels, so mQuoteIndexView and mQuoteBlockView stay null for
        // this market.
        mQuoteStockView = new QuoteStockView(mContext);
        mQuoteStockView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_base_rate));//基准利率
        mQuoteBondView = new QuoteStockView(mContext);
        mQuoteBondView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_cross_exchange_rate));//交叉汇率
        mQuoteOptionView = new QuoteStockView(mContext);
        mQuoteOptionView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_exchange_rate_of_RMB));//人民币汇率
        mBaseRateView = new QuoteStockView(mContext);
        mBaseRateView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_common_currency_pairs));//通用货币对

        mContainer.addView(mQuoteStockView);
        addDividersDrawable();
        mContainer.addView(mQuoteBondView);
        addDividersDrawable();
        mContainer.addView(mQuoteOptionView);
        addDividersDrawable();
        mContainer.addView(mBaseRateView);

        // Each forex panel sends its own exchange-type constant, so the second-level page can
        // rebuild the same list that the getter for that panel requests.
        mBaseRateView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
                intent.putExtra("title_name", mBaseRateView.getTitle());
                intent.putExtra("extra_market_type", mMarketType);
                intent.putExtra("extra_type", SecondLevelMarketActivity.COMMON_CURRENCY_TYPE);
                startActivity(intent);
            }
        });
        mQuoteStockView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
                intent.putExtra("title_name", mQuoteStockView.getTitle());
                intent.putExtra("extra_market_type", mMarketType);
                intent.putExtra("extra_type", SecondLevelMarketActivity.BASE_EXCHAGE_TYPE);
                startActivity(intent);
            }
        });
        mQuoteBondView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
                intent.putExtra("title_name", mQuoteBondView.getTitle());
                intent.putExtra("extra_market_type", mMarketType);
                intent.putExtra("extra_type", SecondLevelMarketActivity.CROSS_EXCHAGE_TYPE);
                startActivity(intent);
            }
        });
        mQuoteOptionView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
                intent.putExtra("title_name", mQuoteOptionView.getTitle());
                intent.putExtra("extra_market_type", mMarketType);
                intent.putExtra("extra_type", SecondLevelMarketActivity.RMB_EXCHAGE_TYPE);
                startActivity(intent);
            }
        });
    }

    /**
     * @方法简述 指数，板块，股票，期权
     */
    private void indonestaView() {
        // Four panels only; mQuoteBondView is titled as option here, and its click still opens the
        // bond page through justBond.
        mQuoteIndexView = new QuoteIndexView(mContext);
        mQuoteBlockView = new QuoteBlockView(mContext);
        mQuoteStockView = new QuoteStockView(mContext);
        mQuoteStockView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_market_stock));//股票
        mQuoteBondView = new QuoteStockView(mContext);
        mQuoteBondView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_market_option));//期权

        mContainer.addView(mQuoteIndexView);
        addDividersDrawable();
        mContainer.addView(mQuoteBlockView);
        addDividersDrawable();
        mContainer.addView(mQuoteStockView);
        addDividersDrawable();
        mContainer.addView(mQuoteBondView);

        mQuoteIndexView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                justIndex();
            }
        });
        mQuoteBlockView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                justBlock();
            }
        });
        mQuoteStockView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                justStock();
            }
        });
        mQuoteBondView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                justBond();
            }
        });
    }

    /**
     * @方法简述 跳转指数二级页面
     */
    private void justIndex() {
        // The title is read from the panel at click time, so the second-level page heading matches
        // what the user sees.
        Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
        intent.putExtra("title_name", mQuoteIndexView.getTitle());
        intent.putExtra("extra_type", SecondLevelMarketActivity.INDEX_TYPE);
        intent.putExtra("extra_market_type", mMarketType);
        startActivity(intent);
    }

    /**
     * Used only by markets 1, 2, 4 and 7, the only ones that create mQuoteBlockView.
     */
    private void justBlock() {
        Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
        intent.putExtra("title_name", mQuoteBlockView.getTitle());
        intent.putExtra("extra_type", SecondLevelMarketActivity.BLOCK_TYPE);
        intent.putExtra("extra_market_type", mMarketType);
        startActivity(intent);
    }

    /**
     * Shared by markets 1, 2, 4 and 7; for 8 and 9 the same field is wired to its own listener
     * instead.
     */
    private void justStock() {
        Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
        intent.putExtra("title_name", mQuoteStockView.getTitle());
        intent.putExtra("extra_type", SecondLevelMarketActivity.STOCK_TYPE);
        intent.putExtra("extra_market_type", mMarketType);
        startActivity(intent);
    }

    /**
     * Opens the bond page for whichever panel sits in mQuoteBondView, including the panels titled
     * option (market 4) and Thailand index (market 7).
     */
    private void justBond() {
        Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
        intent.putExtra("title_name", mQuoteBondView.getTitle());
        intent.putExtra("extra_type", SecondLevelMarketActivity.BOND_TYPE);
        intent.putExtra("extra_market_type", mMarketType);
        startActivity(intent);
    }

    /**
     * Wired only in the Singapore and Malaysia layouts, the only ones that create an option panel
     * with this listener.
     */
    private void justOption() {
        Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
        intent.putExtra("title_name", mQuoteOptionView.getTitle());
        intent.putExtra("extra_type", SecondLevelMarketActivity.OPTION_TYPE);
        intent.putExtra("extra_market_type", mMarketType);
        startActivity(intent);
    }

    /**
     * @方法简述 指数，板块，股票，债券，期权
     */
    private void singaporeView() {
        // Same five panels and click wiring as malaysiaView, but with no conditional Malaysia
        // index panel.
        mQuoteIndexView = new QuoteIndexView(mContext);
        mQuoteBlockView = new QuoteBlockView(mContext);
        mQuoteStockView = new QuoteStockView(mContext);
        mQuoteStockView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_market_stock));//股票
        mQuoteBondView = new QuoteStockView(mContext);
        mQuoteBondView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_market_bond));//债券
        mQuoteOptionView = new QuoteStockView(mContext);
        mQuoteOptionView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_market_option));//期权

        mContainer.addView(mQuoteIndexView);
        addDividersDrawable();
        mContainer.addView(mQuoteBlockView);
        addDividersDrawable();
        mContainer.addView(mQuoteStockView);
        addDividersDrawable();
        mContainer.addView(mQuoteBondView);
        addDividersDrawable();
        mContainer.addView(mQuoteOptionView);

        mQuoteIndexView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                justIndex();
            }
        });
        mQuoteBlockView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                justBlock();
            }
        });
        mQuoteStockView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                justStock();
            }
        });
        mQuoteBondView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                justBond();
            }
        });
        mQuoteOptionView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                justOption();
            }
        });
    }

    /**
     * @方法简述 指数，板块，股票，泰国指数
     */
    private void thailandView() {
        // mQuoteBondView is titled Thailand index here, yet requestDatas fills it through
        // getBondDatas with the bond group id.
        mQuoteIndexView = new QuoteIndexView(mContext);
        mQuoteBlockView = new QuoteBlockView(mContext);
        mQuoteStockView = new QuoteStockView(mContext);
        mQuoteStockView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_market_stock));//股票
        mQuoteBondView = new QuoteStockView(mContext);
        mQuoteBondView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_market_thailand_index));//泰国指数

        mContainer.addView(mQuoteIndexView);
        addDividersDrawable();
        mContainer.addView(mQuoteBlockView);
        addDividersDrawable();
        mContainer.addView(mQuoteStockView);
        addDividersDrawable();
        mContainer.addView(mQuoteBondView);

        mQuoteIndexView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                justIndex();
            }
        });
        mQuoteBlockView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                justBlock();
            }
        });
        mQuoteStockView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                justStock();
            }
        });
        mQuoteBondView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                justBond();
            }
        });
    }

    /**
     * @方法简述 设置view直接的间隔分割线
     */
    private void addDividersDrawable() {
        // Setting the same drawable and mode again has no further effect, so repeated calls
        // between addView calls are harmless; SHOW_DIVIDER_MIDDLE draws only between children,
        // never above the first or below the last.
        mContainer.setDividerDrawable(drawable);
        mContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    /**
     * @方法简述 指数数据获取
     */
    private void getIndexStocks() {
        // The eight column heads are sent in this fixed order; each comes from the StockMap
        // singleton by key.
        List<TableHeadInfo> list = new ArrayList<>();
        // A null code column means StockMap has no table heads yet; returning skips this tick, and
        // the next tick retries.
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        list.add(StockMap.getInstance().getTableHeadInfo("COLUME_TYPE"));
        list.add(StockMap.getInstance().getTableHeadInfo("COLUME_CODE"));
        list.add(StockMap.getInstance().getTableHeadInfo("COLUME_NAME"));
        list.add(StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE"));
        list.add(StockMap.getInstance().getTableHeadInfo("COLUME_UP"));
        list.add(StockMap.getInstance().getTableHeadInfo("COLUME_UPANDDOWN"));
        list.add(StockMap.getInstance().getTableHeadInfo("COLUME_CLOSE"));
        list.add(StockMap.getInstance().getTableHeadInfo("COLUME_OPEN"));

        // Requests index rows sorted on the COLUME_UP key, passing mMarketType so the server
        // returns this market's indices.
        Server.getInstance(mContext).getIndex(mMarketType, 1, 0, "COLUME_UP", list, new QuoteListener.IndexListener() {
            @Override
            public void getIndexData(List<Stock> list, boolean isRefresh) {
                // A null result leaves the previous rows on screen, but the spinner is still
                // hidden so a failed first load does not spin forever.
                if (list != null) {
                    mQuoteIndexView.setDatas(list);
                }
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 板块数据获取
     */
    public void getBlockDatas() {
        // The first getter to run on an empty list fills it; later calls and the other getters
        // then find it non-empty and reuse it.
        if (titleConfigList.size() == 0) {
            titleConfigList.addAll(QuoteInterfaceLibConfig.setNoSortTitleDatas(mContext));
        }
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        // Block data uses the shared title configuration converted to table heads rather than a
        // hand-built column list like the index query.
        Server.getInstance(mContext).getSector(mMarketType, 1, 2, "COLUME_UP", QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.SectorListener() {
            @Override
            public void getSector(List<Stock> list, boolean isRefresh) {
                if (list != null) {
                    mQuoteBlockView.setDatas(list);
                }
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 股票
     */
    public void getStockDatas() {
        if (titleConfigList.size() == 0) {
            // Clearing a list already known to be empty changes nothing; the addAll that follows
            // does the work.
            titleConfigList.clear();
            titleConfigList.addAll(QuoteInterfaceLibConfig.setNoSortTitleDatas(mContext));
        }
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        List<TableHeadInfo> list = QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList);
        // Only this getter checks the converted head list for null; when it is null, the stock
        // request is skipped for this tick.
        if (list == null) {
            return;
        }
        // Stock ranking uses the group_equities resource as its group, while bond and option use
        // group_bond and group_warrants in the same position.
        Server.getInstance(mContext).getRanking(mMarketType, 1, mContext.getResources().getInteger(R.integer.group_equities), 2, "COLUME_UP", list, new QuoteListener.RankingListener() {
            @Override
            public void getRanking(List<Stock> list, boolean isRefresh) {
                if (list != null) {
                    // All four branches make the same call; markets 8 and 9 never reach this
                    // callback because requestDatas calls getStockDatas only for 1, 2, 4 and 7.
                    if (mMarketParam == 1) {//新加坡
                        mQuoteStockView.setDatas(list, titleConfigList);
                    } else if (mMarketParam == 7) {//泰国
                        mQuoteStockView.setDatas(list, titleConfigList);
                    } else if (mMarketParam == 4) {
                        mQuoteStockView.setDatas(list, titleConfigList);
                    } else if (mMarketParam == 2) {//马来西亚
                        mQuoteStockView.setDatas(list, titleConfigList);
                    }
                }
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 债券
     */
    private void getBondDatas() {
        if (titleConfigList.size() == 0) {
            titleConfigList.addAll(QuoteInterfaceLibConfig.setNoSortTitleDatas(mContext));
        }
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        // Same ranking call as stocks, with the bond group id; the result always goes to
        // mQuoteBondView, whatever title that panel carries in the current market.
        Server.getInstance(mContext).getRanking(mMarketType, 1, mContext.getResources().getInteger(R.integer.group_bond), 2, "COLUME_UP", QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.RankingListener() {
            @Override
            public void getRanking(List<Stock> list, boolean isRefresh) {
                if (list != null) {
                    if (mMarketParam == 1) {//新加坡
                        mQuoteBondView.setDatas(list, titleConfigList);
                    } else if (mMarketParam == 7) {//泰国
                        mQuoteBondView.setDatas(list, titleConfigList);
                    } else if (mMarketParam == 2) {//马来西亚
                        mQuoteBondView.setDatas(list, titleConfigList);
                    } else if (mMarketParam == 4) {//印尼
                        mQuoteBondView.setDatas(list, titleConfigList);
                    }
                }
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 期权 新加坡  马来西亚
     */
    private void getOptionDatas() {
        if (titleConfigList.size() == 0) {
            titleConfigList.addAll(QuoteInterfaceLibConfig.setNoSortTitleDatas(mContext));
        }
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        // Sent only for markets 1 and 2, which matches the two branches that write to
        // mQuoteOptionView.
        Server.getInstance(mContext).getRanking(mMarketType, 1, mContext.getResources().getInteger(R.integer.group_warrants), 2, "COLUME_UP", QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.RankingListener() {
            @Override
            public void getRanking(List<Stock> list, boolean isRefresh) {
                if (list != null) {
                    if (mMarketParam == 1) {//新加坡
                        mQuoteOptionView.setDatas(list, titleConfigList);
                    } else if (mMarketParam == 2) {//马来西亚
                        mQuoteOptionView.setDatas(list, titleConfigList);
                    }
                }
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @方法简述 马来西亚指数
     */
    private void getMalaysiaDatas() {
        if (titleConfigList.size() == 0) {
            titleConfigList.addAll(QuoteInterfaceLibConfig.setNoSortTitleDatas(mContext));
        }
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        // Unlike the other sector call, this one passes no market type, so it does not depend on
        // mMarketType.
        Server.getInstance(mContext).getMaylasiaSector(2, "COLUME_UP", QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.SectorListener() {
            @Override
            public void getSector(List<Stock> list, boolean isRefresh) {
                if (list != null) {
                    // requestDatas calls this only when mMarketParam is 2, so the branch always
                    // holds; mBaseRateView exists only if the Malaysia index state was "1" when
                    // the view was built.
                    if (mMarketParam == 2) {//马来西亚
                        mBaseRateView.setDatas(list, titleConfigList);
                    }
                }
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @方法简述 基准利率
     */
    private void getBaseExchageDatas() {
        if (titleConfigList.size() == 0) {
            titleConfigList.addAll(QuoteInterfaceLibConfig.setNoSortTitleDatas(mContext));
        }
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        // Exchange queries pass no market type; each forex getter calls its own Server method with
        // the same sort key and shared column heads.
        Server.getInstance(mContext).getBaseExchage(1, 2, "COLUME_UP", QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.ExchageListener() {
            @Override
            public void getExchage(List<Stock> list, boolean isRefresh) {
                if (list != null) {
                    if (mMarketParam == 8) {//外汇市场
                        mQuoteStockView.setDatas(list, titleConfigList);
                    }
                }
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @方法简述 美元报价
     */
    private void getUSPreciousQuote() {
        if (titleConfigList.size() == 0) {
            titleConfigList.addAll(QuoteInterfaceLibConfig.setNoSortTitleDatas(mContext));
        }
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        // Fills the US dollar quote panel; the mMarketParam check in the callback limits the
        // update to market 9.
        Server.getInstance(mContext).getUSPreciousQuote(1, 2, "COLUME_UP", QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.PreciousQuoteListener() {
            @Override
            public void getPreciousQuote(List<Stock> list, boolean isRefresh) {
                if (list != null) {
                    if (mMarketParam == 9) {//贵金属
                        mUSDQuotationView.setDatas(list, titleConfigList);
                    }
                }
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @方法简述 交叉汇率
     */
    private void getCrossExchageDatas() {
        if (titleConfigList.size() == 0) {
            titleConfigList.addAll(QuoteInterfaceLibConfig.setNoSortTitleDatas(mContext));
        }
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        // Cross-rate results go to mQuoteBondView, the field that foreignExchangeView titles as
        // cross rate.
        Server.getInstance(mContext).getCrossExchage(1, 2, "COLUME_UP", QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.ExchageListener() {
            @Override
            public void getExchage(List<Stock> list, boolean isRefresh) {
                if (list != null) {
                    if (mMarketParam == 8) {//外汇市场
                        mQuoteBondView.setDatas(list, titleConfigList);
                    }
                }
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @方法简述 人民币报价
     */
    private void getRMBPreciousQuoteDatas() {
        if (titleConfigList.size() == 0) {
            titleConfigList.addAll(QuoteInterfaceLibConfig.setNoSortTitleDatas(mContext));
        }
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        // Mirrors the US quote getter but calls the RMB quote endpoint and writes to
        // mRMBQuotationView.
        Server.getInstance(mContext).getRMBPreciousQuote(1, 2, "COLUME_UP", QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.PreciousQuoteListener() {
            @Override
            public void getPreciousQuote(List<Stock> list, boolean isRefresh) {
                if (list != null) {
                    if (mMarketParam == 9) {//贵金属
                        mRMBQuotationView.setDatas(list, titleConfigList);
                    }
                }
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @方法简述 人民币汇率
     */
    private void getRMBExchageDatas() {
        if (titleConfigList.size() == 0) {
            titleConfigList.addAll(QuoteInterfaceLibConfig.setNoSortTitleDatas(mContext));
        }
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        // Results go to mQuoteOptionView, the field that foreignExchangeView titles as the RMB
        // exchange-rate panel.
        Server.getInstance(mContext).getRMBExchage(1, 2, "COLUME_UP", QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.ExchageListener() {
            @Override
            public void getExchage(List<Stock> list, boolean isRefresh) {
                if (list != null) {
                    if (mMarketParam == 8) {//外汇市场
                        mQuoteOptionView.setDatas(list, titleConfigList);
                    }
                }
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @方法简述 通用货币对
     */
    private void getCommonCurrencyDatas() {
        if (titleConfigList.size() == 0) {
            titleConfigList.addAll(QuoteInterfaceLibConfig.setNoSortTitleDatas(mContext));
        }
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        // Unlike its forex siblings, this callback does not check mMarketParam; it is called only
        // from the market 8 branch, where mBaseRateView is titled common currency pairs.
        Server.getInstance(mContext).getCommonCurrency(1, 2, "COLUME_UP", QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.CommonCurrencyListener() {
            @Override
            public void getCommonCurrency(List<Stock> list, boolean isRefresh) {
                if (list != null) {
                    mBaseRateView.setDatas(list, titleConfigList);
                }
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @param mGroupPosition 分组
     * @方法简述 全部报价   香港报价  伦敦报价    苏黎世报价
     */
    private void getAllPreciousQuoteDatas(int mGroupPosition) {
        // One method serves four panels; the group id passed in picks both the query and the panel
        // that receives the result.
        if (titleConfigList.size() == 0) {
            titleConfigList.addAll(QuoteInterfaceLibConfig.setNoSortTitleDatas(mContext));
        }
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }

        // The parameter is captured by the listener, so each of the four concurrent calls routes
        // its own result even though the callbacks may return in any order.
        Server.getInstance(mContext).getAllPreciousQuote(1, mGroupPosition, 2, "COLUME_UP",
                QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.PreciousQuoteListener() {
                    @Override
                    public void getPreciousQuote(List<Stock> list, boolean isRefresh) {
                        if (list != null) {
                            // Group resources are compared in order, mapping equities, bond,
                            // warrants and precious to the stock, bond, option and base-rate
                            // fields (titled all, Hong Kong, London and Zurich). If two resources
                            // share a value, the first match wins.
                            if (mGroupPosition == mContext.getResources().getInteger(R.integer.group_equities)) {
                                mQuoteStockView.setDatas(list, titleConfigList);
                            } else if (mGroupPosition == mContext.getResources().getInteger(R.integer.group_bond)) {
                                mQuoteBondView.setDatas(list, titleConfigList);
                            } else if (mGroupPosition == mContext.getResources().getInteger(R.integer.group_warrants)) {
                                mQuoteOptionView.setDatas(list, titleConfigList);
                            } else if (mGroupPosition == mContext.getResources().getInteger(R.integer.group_precious)) {
                                mBaseRateView.setDatas(list, titleConfigList);
                            }
                        }
                        mLoading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Stops polling while the page is not visible so no requests or UI updates run in the
     * background.
     */
    @Override
    public void onPause() {
        super.onPause();
        closeRefresh();
    }

    /**
     * Restyles the panels first, then starts polling; the first tick fires immediately, so data
     * requests begin as soon as the page resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        changeSkinRequestData();
        // 进入后加载借口
        startRefresh();
    }

    /**
     * Disposes again in case the fragment is destroyed without a preceding pause; closeRefresh
     * skips a timer that is already disposed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        closeRefresh();
    }

    /**
     * Each market creates only a subset of the eight panel fields (forex, for example, leaves the
     * index, block, USD and RMB fields null), so every call is null-guarded.
     */
    @Override
    public void changeSkinRequestData() {
        super.changeSkinRequestData();
        if (mQuoteIndexView != null) {
            mQuoteIndexView.changeSkinRequestData();
        }
        if (mQuoteBlockView != null) {
            mQuoteBlockView.changeSkinRequestData();
        }
        if (mQuoteStockView != null) {
            mQuoteStockView.changeSkinRequestData();
        }
        if (mQuoteBondView != null) {
            mQuoteBondView.changeSkinRequestData();
        }
        if (mQuoteOptionView != null) {
            mQuoteOptionView.changeSkinRequestData();
        }
        if (mBaseRateView != null) {
            mBaseRateView.changeSkinRequestData();
        }
        if (mUSDQuotationView != null) {
            mUSDQuotationView.changeSkinRequestData();
        }
        if (mRMBQuotationView != null) {
            mRMBQuotationView.changeSkinRequestData();
        }
    }
}
