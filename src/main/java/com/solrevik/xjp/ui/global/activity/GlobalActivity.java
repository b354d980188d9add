/*
 * Shows four grids of global market indices, for the sections yatai, meizhou, yataizh and europe,
 * above a scrolling notice banner. onCreate sets the context, toolbar and grids, then requests the
 * notice once. Each onResume restarts the marquee and fetches the index data again, which refills
 * the four lists in place and notifies their adapters. Tapping a grid item publishes that
 * section's whole list to StockListInfo and opens StockActivity at the tapped position, while each
 * section's more row opens GlobalSampleActivity with a section name and a numeric globalType.
 */
package com.solrevik.xjp.ui.global.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.solrevik.xjp.modal.GlobalTip;
import com.solrevik.xjp.network.HomeDataManager;
import com.solrevik.xjp.ui.base.BaseConnectActivity;
import com.solrevik.xjp.ui.global.adapter.GlobalGridViewAdapter;
import com.solrevik.xjp.ui.stock.activity.StockActivity;
import com.solrevik.xjp.util.SampleSubscriber;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.lib.language.LanguageUtil;
import com.ixvino.android.common.model.Stock;

import hc.com.server.util.StockListInfo;
import hc.com.server.view.MarqueeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlobalActivity extends BaseConnectActivity{

    /**
     * Set to this activity in initParamsAndValues, which onCreate calls first because initView and
     * getGlobalTips both use it.
     */
    private Context mContext;
    private GridView mGridViewYatai;
    private GridView mGridViewMeizhou;
    private GridView mGridViewYataiZh;
    private GridView mGridViewEurope;
    /**
     * Each of the four lists is handed to its adapter as the same object, so refreshes must clear
     * and refill them in place; assigning a new list would leave the grid showing the old one.
     */
    private List<Stock> myataiData = new ArrayList<Stock>();
    private List<Stock> mMeizhouData = new ArrayList<Stock>();
    private List<Stock> myataizhData = new ArrayList<Stock>();
    private List<Stock> mEuropeData = new ArrayList<Stock>();

    private GlobalGridViewAdapter mAdapterEurope;
    private GlobalGridViewAdapter mAdapterYatai;
    private GlobalGridViewAdapter mAdapterMeizhou;
    private GlobalGridViewAdapter mAdapterYataiZh;
    /**
     * Scrolling is started in onResume and stopped in onStop, so it only runs while the activity
     * is visible.
     */
    private MarqueeView mTipsTv;
    private RelativeLayout mTipsRelativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_recycleview);
        initParamsAndValues();
        initToolBar();
        initView();
        getGlobalTips();
    }

    private void getGlobalTips() {
        // The notice is requested once per creation with the current language parameter, unlike
        // the index data, which reloads on every resume.
        HomeDataManager.getInstance().getGlobalTips("1", LanguageUtil.getInstance().getLanguage(mContext).getParam()).subscribe(new SampleSubscriber<String>() {
            @Override
            public void onNext(String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                // Only a code of "200" is acted on; any other code leaves the banner as the layout
                // defines it. The parsed tip is also stored on the application instance.
                if(jsonObject.getString("code").equals("200")){
                    GlobalTip globalTip = jsonObject.getObject("data", GlobalTip.class);
                    SolrevikApp.getInstance().setGlobalTip(globalTip);

                    // State 1 shows the banner and any other state hides it, though the content
                    // text is set either way.
                    if(globalTip.getState()==1)
                        mTipsRelativeLayout.setVisibility(View.VISIBLE);
                    else
                        mTipsRelativeLayout.setVisibility(View.GONE);

                    mTipsTv.setText(globalTip.getContent());
                }
            }

            // Failures are ignored, so the banner keeps its layout default.
            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    private void initParamsAndValues(){
        mContext = this;
    }

    private void initToolBar(){
        // Installs the toolbar as the action bar with the global title and an up arrow.
        final Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_label_global);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's navigation icon goes back through onBackPressed, while the home item in
        // onOptionsItemSelected finishes the activity.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initView(){
        mGridViewYatai = (GridView)findViewById(R.id.grid_view_yatai);
        mGridViewMeizhou = (GridView)findViewById(R.id.grid_view_meizhou);
        mGridViewYataiZh = (GridView)findViewById(R.id.grid_view_yataizh);
        mGridViewEurope = (GridView)findViewById(R.id.grid_view_europe);
        mTipsTv = (MarqueeView) findViewById(R.id.tips_text);
        mTipsRelativeLayout = (RelativeLayout) findViewById(R.id.tips_container);

        RelativeLayout relativeLayoutYataiZh = (RelativeLayout)findViewById(R.id.more_content_yataizh);
        // The trimmed label text is read once here, so GlobalSampleActivity receives the section
        // name as it was when the view was created.
        String globalNameYataiZh = ((TextView)findViewById(R.id.global_name_yataizh)).getText().toString().trim();
        relativeLayoutYataiZh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GlobalSampleActivity.class);
                intent.putExtra("globalName", globalNameYataiZh);
                // globalType tells GlobalSampleActivity which section to show: 3 for yataizh, 2
                // for yatai, 1 for meizhou and 0 for europe.
                intent.putExtra("globalType", 3);
                mContext.startActivity(intent);
            }
        });

        RelativeLayout relativeLayoutYatai = (RelativeLayout)findViewById(R.id.more_content_yatai);
        String globalNameYatai = ((TextView)findViewById(R.id.global_name_yatai)).getText().toString().trim();
        relativeLayoutYatai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GlobalSampleActivity.class);
                intent.putExtra("globalName", globalNameYatai);
                intent.putExtra("globalType", 2);
                mContext.startActivity(intent);
            }
        });

        RelativeLayout relativeLayoutMeizhou = (RelativeLayout)findViewById(R.id.more_content_meizhou);
        String globalNameMeizhou = ((TextView)findViewById(R.id.global_name_meizhou)).getText().toString().trim();
        relativeLayoutMeizhou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GlobalSampleActivity.class);
                intent.putExtra("globalName", globalNameMeizhou);
                intent.putExtra("globalType", 1);
                mContext.startActivity(intent);
            }
        });

        RelativeLayout relativeLayoutEurope = (RelativeLayout)findViewById(R.id.more_content_europe);
        String globalNameEurope = ((TextView)findViewById(R.id.global_name_europe)).getText().toString().trim();
        relativeLayoutEurope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GlobalSampleActivity.class);
                intent.putExtra("globalName", globalNameEurope);
                intent.putExtra("globalType", 0);
                mContext.startActivity(intent);
            }
        });

        // Each grid gets its own adapter over its section list; the click listeners below read the
        // same list, so positions in the grid match list indexes.
        mAdapterYataiZh = new GlobalGridViewAdapter(mContext, myataizhData);
        mGridViewYataiZh.setAdapter(mAdapterYataiZh);
        mGridViewYataiZh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                if (myataizhData != null) {
                    // The whole section list goes to StockListInfo and the tapped index goes in
                    // switch_index, so StockActivity gets both the stock and its place in the
                    // list. The cast needs Stock to be Serializable, or it throws
                    // ClassCastException at runtime.
                    StockListInfo.getInstance().setStockList(myataizhData);
                    Intent intent = new Intent(mContext, StockActivity.class);
                    intent.putExtra("stock", (Serializable) myataizhData.get(position));
                    intent.putExtra("switch_index", position);
                    mContext.startActivity(intent);
                }
            }
        });

        mAdapterYatai = new GlobalGridViewAdapter(mContext, myataiData);
        mGridViewYatai.setAdapter(mAdapterYatai);
        mGridViewYatai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                if (myataiData != null) {
                    StockListInfo.getInstance().setStockList(myataiData);
                    Intent intent = new Intent(mContext, StockActivity.class);
                    intent.putExtra("stock", (Serializable) myataiData.get(position));
                    intent.putExtra("switch_index", position);
                    mContext.startActivity(intent);
                }
            }
        });

        mAdapterMeizhou = new GlobalGridViewAdapter(mContext, mMeizhouData);
        mGridViewMeizhou.setAdapter(mAdapterMeizhou);
        mGridViewMeizhou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                if (mMeizhouData != null) {
                    StockListInfo.getInstance().setStockList(mMeizhouData);
                    Intent intent = new Intent(mContext, StockActivity.class);
                    intent.putExtra("stock", (Serializable) mMeizhouData.get(position));
                    intent.putExtra("switch_index", position);
                    mContext.startActivity(intent);
                }
            }
        });

        mAdapterEurope = new GlobalGridViewAdapter(mContext, mEuropeData);
        mGridViewEurope.setAdapter(mAdapterEurope);
        mGridViewEurope.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                if (mEuropeData != null) {
                    StockListInfo.getInstance().setStockList(mEuropeData);
                    Intent intent = new Intent(mContext, StockActivity.class);
                    intent.putExtra("stock", (Serializable) mEuropeData.get(position));
                    intent.putExtra("switch_index", position);
                    mContext.startActivity(intent);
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
        // Finishes on the home item and still returns the superclass result.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground fetches the index data again instead of keeping the
        // quotes from the last visit.
        mTipsTv.startScroll();
        getGlobalIndexData();
    }

    /**
     * Each call sends a new request through the Server singleton, and the listener applies
     * whatever result it gets to the four grids.
     */
    public void getGlobalIndexData(){
        Server.getInstance(mContext).getGlobalIndex(new QuoteListener.GlobalIndexHomeListener() {
            @Override
            public void getGlobalIndexHome(Map<String, List<Stock>> data, boolean isRefresh) {
                // An empty map returns early and leaves the previous lists and grids untouched.
                // Otherwise all four lists are cleared and refilled from the keys asiazh, europe,
                // asia and america, so a refresh replaces the entries instead of appending to
                // them.
                if(data.isEmpty()) return;
                myataiData.clear();
                mMeizhouData.clear();
                mEuropeData.clear();
                myataizhData.clear();
                myataizhData.addAll(data.get("asiazh"));
                mEuropeData.addAll(data.get("europe"));
                myataiData.addAll(data.get("asia"));
                mMeizhouData.addAll(data.get("america"));
                // Each adapter already holds its list, so notifying is enough to redraw with the
                // new entries.
                mAdapterEurope.notifyDataSetChanged();
                mAdapterYatai.notifyDataSetChanged();
                mAdapterYataiZh.notifyDataSetChanged();
                mAdapterMeizhou.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with startScroll in onResume.
        mTipsTv.stopScroll();
    }
}
