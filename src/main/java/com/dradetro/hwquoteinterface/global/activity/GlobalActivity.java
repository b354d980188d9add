/*
 * Shows four grids of global index quotes, one per region group, and keeps them current while the
 * screen is in the foreground. onResume starts an RxJava interval that calls getGlobalIndexData on
 * the main thread. That method issues four sector-sample requests, and each callback replaces its
 * region's list and notifies the matching adapter. onPause and onDestroy dispose the interval.
 * Separately, a single tips request fills a scrolling marquee banner. Tapping a grid item opens a
 * chart screen through ARouter, and tapping a region's more row opens GlobalSampleActivity with an
 * explicit Intent.
 */
package com.dradetro.hwquoteinterface.global.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dradetro.hwquoteinterface.common.QuoteinterfaceAroutePath;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwquoteinterface.global.adapter.GlobalGridViewAdapter;
import com.solrevik.xjp.modal.GlobalTip;
import com.dradetro.hwquoteinterface.global.utils.GlobalTipsUtil;
import com.dradetro.hwquoteinterface.global.view.MarqueeView;
import com.dradetro.hwquoteinterface.network.QuoteinterfaceDataManager;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.modal.GlobalIndexType;
import com.obranor.hw.modal.MarketType;
import com.obranor.hw.util.StockListDataUtil;
import com.obranor.hw.util.StockMap;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 环球指数
 * <p>
 * 欧洲、美洲、亚太
 */
@Route(path = QuoteinterfaceAroutePath.COMMAND_OPEN_globalActivity)
public class GlobalActivity extends BaseConnectActivity {
    /**
     * Set to the activity itself in initParamsAndValues. onCreate calls that before initView and
     * getGlobalTips, because both read this field.
     */
    private Context mContext;
    private MarqueeView mTipsTv;
    private RelativeLayout mTipsRelativeLayout;
    private GridView mGridViewYatai, mGridViewMeizhou, mGridViewYataiZh, mGridViewEurope;
    /**
     * Each list is created once and handed to its adapter by reference. Refreshes therefore clear
     * and refill these same objects rather than assigning new lists, or the adapters would keep
     * showing stale data.
     */
    private List<Stock> myataiData = new ArrayList<>(), mMeizhouData = new ArrayList<>(),
            myataizhData = new ArrayList<>(), mEuropeData = new ArrayList<>();
    /**
     * Holds the running refresh subscription from startDradetroRefresh until closeRefresh disposes
     * it.
     */
    private Disposable mDisposable;

    //各区域adapter
    private GlobalGridViewAdapter mAdapterYatai, mAdapterMeizhou, mAdapterYataiZh, mAdapterEurope;
    private AVLoadingIndicatorView mLoading;
    /**
     * Column settings, loaded on the first refresh tick and then reused to build the requested
     * field list for every sector request.
     */
    private List<TitleConfig> titleConfigList = new ArrayList<>();

    private void startDradetroRefresh() {
        // interval emits at once and then every indexRefreshTime milliseconds. observeOn moves
        // each tick to the main thread, where getGlobalIndexData runs. Each call overwrites
        // mDisposable, so the previous subscription must already be disposed, which onPause does
        // before the next onResume.
        mDisposable = Observable.interval(0, getResources().getInteger(R.integer.indexRefreshTime),
                TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> getGlobalIndexData());
    }

    private void startRefresh() {
        startDradetroRefresh();
    }

    private void closeRefresh() {
        // The guard makes a second call after disposal, or a call before any refresh started, do
        // nothing.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, whose findViewById lookups depend on this
        // layout.
        setContentView(R.layout.activity_global_index);
        //设置状态栏颜色
        setBarColor();
        //初始化变量
        initParamsAndValues();
        //初始化页面控件
        initView();
        // Tips are fetched once per creation, unlike the index data, which refreshes on a timer.
        getGlobalTips();
    }

    /**
     * 设置状态栏颜色
     */
    private void setBarColor() {
        // Above API 21 the layout extends under a status bar coloured from the skin resources. API
        // 21 and below instead add the translucent status flag to the existing window flags.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
        } else {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    /**
     * 获取小喇叭数据
     */
    private void getGlobalTips() {
        // Requests tip data for the current language. The response is a JSON string parsed below
        // with fastjson.
        QuoteinterfaceDataManager.getInstance().getGlobalTips("1",
                LanguageUtil.getInstance().getLanguage(mContext).getParam()).subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String response) {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    // A missing body or data field returns early and leaves the banner unchanged.
                    if (jsonObject == null || jsonObject.getString("data") == null) {
                        return;
                    }
                    GlobalTip globalTip = jsonObject.getObject("data", GlobalTip.class);
                    if (globalTip == null) {
                        return;
                    }
                    // Only code 200 updates the shared tip store and the banner. A response with
                    // no code field throws here and ends in the Error toast.
                    if (jsonObject.getString("code").equals("200")) {
                        globalTip = jsonObject.getObject("data", GlobalTip.class);
                        GlobalTipsUtil.getInstance().setGlobalTips(globalTip);
                        // State 1 shows the tip container and any other state hides it; the text
                        // is set in both cases.
                        if (globalTip.getState() == 1) {
                            mTipsRelativeLayout.setVisibility(View.VISIBLE);
                        } else {
                            mTipsRelativeLayout.setVisibility(View.GONE);
                        }
                        mTipsTv.setText(globalTip.getContent());
                    }
                } catch (Exception e) {
                    // Any parse or field error shows a short Error toast instead of propagating.
                    Toast.makeText(mContext, "Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(mContext, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        //loading
        mLoading = findViewById(R.id.qupteinterface_loading);
        // The spinner stays visible until the first sector callback hides it.
        mLoading.setVisibility(View.VISIBLE);
        //返回
        findViewById(R.id.quoteinterface_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //标题
        TextView title = findViewById(R.id.quoteinterface_title);
        title.setText(getString(R.string.hwquoteinterface_label_global));
        //搜索按钮
        findViewById(R.id.hwquoteinterface_search_img).setVisibility(View.GONE);
        // The search button is hidden just above, but its handler still navigates to the search
        // path if the button is made visible.
        findViewById(R.id.hwquoteinterface_search_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/hlsearchlib/search").navigation();
            }
        });
        //亚太
        mGridViewYatai = findViewById(R.id.grid_view_yatai);
        mGridViewYatai.setSelector(new ColorDrawable(Color.TRANSPARENT));
        //美洲
        mGridViewMeizhou = findViewById(R.id.grid_view_meizhou);
        //亚太（中国）
        mGridViewYataiZh = findViewById(R.id.grid_view_yataizh);
        //欧洲
        mGridViewEurope = findViewById(R.id.grid_view_europe);
        //顶部说明
        mTipsTv = findViewById(R.id.tips_text);
        mTipsRelativeLayout = findViewById(R.id.tips_container);

        //亚太（中国）（更多）
        RelativeLayout moreYataizh = findViewById(R.id.more_content_yataizh);
        // Each region's label text is read once here and captured by its click handler, so later
        // changes to the label are not passed on. The yataizh row sends globalType 3, yatai 2,
        // meizhou 1 and europe 0, each with its label as globalName.
        final String yataizh = ((TextView) (findViewById(R.id.global_name_yataizh))).getText().toString().trim();
        moreYataizh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GlobalSampleActivity.class);
                intent.putExtra("globalName", yataizh);
                intent.putExtra("globalType", 3);
                mContext.startActivity(intent);
            }
        });

        //亚太（更多）
        RelativeLayout moreYatai = findViewById(R.id.more_content_yatai);
        final String yatai = ((TextView) (findViewById(R.id.global_name_yatai))).getText().toString().trim();
        moreYatai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GlobalSampleActivity.class);
                intent.putExtra("globalName", yatai);
                intent.putExtra("globalType", 2);
                mContext.startActivity(intent);
            }
        });

        //美洲（更多）
        RelativeLayout moreMeizhou = findViewById(R.id.more_content_meizhou);
        final String meizhou = ((TextView) (findViewById(R.id.global_name_meizhou))).getText().toString().trim();
        moreMeizhou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GlobalSampleActivity.class);
                intent.putExtra("globalName", meizhou);
                intent.putExtra("globalType", 1);
                mContext.startActivity(intent);
            }
        });


        //欧洲（更多）
        RelativeLayout moreEurope = findViewById(R.id.more_content_europe);
        final String europe = ((TextView) (findViewById(R.id.global_name_europe))).getText().toString().trim();
        moreEurope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GlobalSampleActivity.class);
                intent.putExtra("globalName", europe);
                intent.putExtra("globalType", 0);
                mContext.startActivity(intent);
            }
        });


        //亚太（中国）
        mAdapterYataiZh = new GlobalGridViewAdapter(mContext, myataizhData);
        // A transparent selector removes the default pressed highlight on grid cells.
        mGridViewYataiZh.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridViewYataiZh.setAdapter(mAdapterYataiZh);
        mGridViewYataiZh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole region list is stored in StockListDataUtil before navigating. The
                // tapped item goes as the serializable stock extra, with its grid position as
                // switch_index.
                if (null != myataizhData) {
                    StockListDataUtil.getInstance().setStockList(myataizhData);
                    ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity").withInt("switch_index", position)
                            .withSerializable("stock", (Serializable) myataizhData.get(position)).navigation();
                }
            }
        });
        //亚太
        mAdapterYatai = new GlobalGridViewAdapter(mContext, myataiData);
        mGridViewYatai.setAdapter(mAdapterYatai);
        // Same flow as the yataizh grid, using myataiData.
        mGridViewYatai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != myataiData) {
                    StockListDataUtil.getInstance().setStockList(myataiData);
                    ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity").withInt("switch_index", position)
                            .withSerializable("stock", (Serializable) myataiData.get(position)).navigation();
                }
            }
        });
        //美洲
        mAdapterMeizhou = new GlobalGridViewAdapter(mContext, mMeizhouData);
        mGridViewMeizhou.setAdapter(mAdapterMeizhou);
        mGridViewMeizhou.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridViewMeizhou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != mMeizhouData) {
                    StockListDataUtil.getInstance().setStockList(mMeizhouData);
                    ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity").withInt("switch_index", position)
                            .withSerializable("stock", (Serializable) mMeizhouData.get(position)).navigation();
                }
            }
        });
        //欧洲
        mAdapterEurope = new GlobalGridViewAdapter(mContext, mEuropeData);
        mGridViewEurope.setAdapter(mAdapterEurope);
        mGridViewEurope.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridViewEurope.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != mEuropeData) {
                    StockListDataUtil.getInstance().setStockList(mEuropeData);
                    ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity").withInt("switch_index", position)
                            .withSerializable("stock", (Serializable) mEuropeData.get(position)).navigation();
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity, but the event still passes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Refresh runs only between onResume and onPause, so no sector requests are made while the
        // screen is not in the foreground.
        super.onResume();
        //跑马灯开启
        mTipsTv.startScroll();
        //开启指数刷新
        startRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //关闭刷新
        closeRefresh();
    }

    @Override
    protected void onDestroy() {
        // Disposing again on teardown is covered by the guard in closeRefresh, so the repeat after
        // onPause has no effect.
        super.onDestroy();
        //关闭刷新
        closeRefresh();
    }


    /**
     * 获取全球指数数据
     */
    public void getGlobalIndexData() {
        // The config is loaded only while the list is empty, so after the first tick the same
        // settings are reused.
        if (titleConfigList.size() == 0) {
            titleConfigList.clear();
            titleConfigList.addAll(QuoteInterfaceLibConfig.setBlockTitleDatas(mContext));
        }

        // Until StockMap has header info for COLUME_CODE, each tick returns without requesting and
        // the next tick tries again. The loading spinner stays up meanwhile.
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }

        // The four requests are independent, and each callback touches only its own region, so
        // regions can fill in any order.
        getGlobalSortData(0);
        getGlobalSortData(1);
        getGlobalSortData(2);
        getGlobalSortData(3);
    }

    private void getGlobalSortData(final int type) {
        //按区域类型选择板块ID
        int sectorId;
        // Types 0 and 1 each get their own sector ID, and every other type shares the third. For
        // example, type 3 requests sector 20768 just as type 2 does.
        if (type == 0) {
            sectorId = 20752;
        } else if (type == 1) {
            sectorId = 20784;
        } else {
            sectorId = 20768;
        }
        // The sector name comes from MarketType.getGlobalSortName for the same type. The field
        // list is rebuilt from titleConfigList on every request.
        Server.getInstance(this.getApplicationContext())
                .getSectorSamples(MarketType.getGlobalSortName(type), (short) sectorId, 1, 6,
                        0, "COLUME_ID", QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList),
                new QuoteListener.SectorSampleListener() {
                    @Override
                    public void getSectorSamples(List<Stock> list, boolean isFinal) {
                        // The target list is chosen by comparing type with each GlobalIndexType
                        // typeId. A type that matches none updates no grid but still hides the
                        // spinner.
                        if (type == GlobalIndexType.INDEXEUR.getTypeId()) {
                            //更新adapter
                            mEuropeData.clear();
                            // The list is cleared and refilled in place because the adapter holds
                            // this same object.
                            mEuropeData.addAll(list);
                            mAdapterEurope.notifyDataSetChanged();
                        } else if (type == GlobalIndexType.INDEXAMERA.getTypeId()) {
                            //更新adapter
                            mMeizhouData.clear();
                            mMeizhouData.addAll(list);
                            mAdapterMeizhou.notifyDataSetChanged();
                        } else if (type == GlobalIndexType.INDEXASIA.getTypeId()) {
                            //更新adapter
                            myataiData.clear();
                            myataiData.addAll(list);
                            mAdapterYatai.notifyDataSetChanged();
                        } else if (type == GlobalIndexType.INDEXASIAZH.getTypeId()) {
                            //更新adapter
                            myataizhData.clear();
                            myataizhData.addAll(list);
                            mAdapterYataiZh.notifyDataSetChanged();
                        }
                        // Runs on every callback, so the first response to arrive ends the loading
                        // state.
                        GlobalActivity.this.mLoading.setVisibility(View.GONE);
                    }
                });

    }


    @Override
    protected void onStop() {
        // The marquee stops here and restarts in onResume.
        super.onStop();
        //跑马灯停止
        mTipsTv.stopScroll();
    }

    private void initParamsAndValues() {
        // The activity serves as its own context for adapters, toasts and intents.
        mContext = this;
    }
}
