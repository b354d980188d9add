/*
 * Lists every warning saved for one stock, identified by the code, type, name and count in the
 * launch extras. getWarnTotalList fetches the list from WarnDataManager into mWarnData, which
 * DetailsAdapter renders directly. The check boxes write into the WarnStockChild items, and the
 * delete button sends the checked ids to deleteWaring, which reloads the list on success. Once any
 * delete succeeds, ifDelete makes both exits (the toolbar arrow and the back key) return RESULT_OK
 * to the caller. Tapping a row opens the stock's K-line screen through ARouter.
 */
package com.dradetro.hwrobot.ui.robotelita.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.elita.WarnDataManager;
import com.dradetro.hwrobot.ui.robotelita.model.WarnStockChild;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置多条预警.
 */

public class WarningDetailsActivity extends BaseActivity implements View.OnClickListener {

    private String mStockCode;
    private String mStockType;
    private String mStockName;
    /**
     * Used only in the title line. It is the count passed in by the caller and is not recomputed
     * from the loaded list.
     */
    private String mStockNum;
    /**
     * The load callback and DetailsAdapter share this list. It is refilled in place rather than
     * replaced, so the adapter always reads the current contents.
     */
    private List<WarnStockChild> mWarnData;
    private DetailsAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    private String marketParam;
    /**
     * Set only after a successful delete and never reset. It is read when the screen is left, to
     * choose the result code.
     */
    private boolean ifDelete;
    public static final String PARAM_WARN_CODE="stockCode";
    public static final String PARAM_WARN_TYPE="stockType";
    public static final String PARAM_WARN_NAME="stockName";
    public static final String PARAM_WARN_NUM="stockNum";
    @Override
    protected Object setLayout() {
        return R.layout.activity_warning_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first load. The request uses marketParam, mStockCode and mStockType, and the
        // callbacks touch mSwipeLayout, mAdapter and mWarnData, so all of these must be set by
        // initParamsAndValues and initViews before a response arrives.
        getWarnTotalList();
    }

    @Override
    protected void initParamsAndValues() {
        // The selected market is read once per creation and reused by both the list request and
        // the delete request.
        marketParam= MarketConfigServiceManager.getSelectedMarketParams(this);
        Intent intent=getIntent();
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            if(bundle!=null){
                if(bundle.containsKey(PARAM_WARN_CODE)){
                    mStockCode=bundle.getString(PARAM_WARN_CODE);
                }
                if(bundle.containsKey(PARAM_WARN_TYPE)){
                    mStockType=bundle.getString(PARAM_WARN_TYPE);
                }
                if(bundle.containsKey(PARAM_WARN_NAME)){
                    mStockName=bundle.getString(PARAM_WARN_NAME);
                }
                if(bundle.containsKey(PARAM_WARN_NUM)){
                    mStockNum=bundle.getString(PARAM_WARN_NUM);
                }
            }
        }
    }

    @Override
    protected void initViews() {
        initToolBar();
        mWarnData=new ArrayList<>();
        findViewById(R.id.tv_warn_allcheck).setOnClickListener(this);
        findViewById(R.id.tv_warn_delete).setOnClickListener(this);
        findViewById(R.id.tv_warn_cancel).setOnClickListener(this);

        TextView textView= (TextView) findViewById(R.id.tv_warn_title);
        // With name X, code 600000 and count 3 the title reads X(600000)(<total text> 3 <item
        // text>). String concatenation prints a missing extra as null.
        textView.setText(mStockName+"("+mStockCode+")"+"("+getString(R.string.elita_warn_total)+" "+mStockNum+" "+getString(R.string.elita_warn_item)+")");
        mSwipeLayout= (SwipeRefreshLayout) findViewById(R.id.sl_warn_detail);
        // Pull-to-refresh repeats the same request, and the spinner is turned off in onNext or
        // onError.
        mSwipeLayout.setOnRefreshListener(()->getWarnTotalList());
        // Shows the spinner for the first load started from onCreate.
        mSwipeLayout.setRefreshing(true);
        RecyclerView recyclerView= (RecyclerView) findViewById(R.id.rv_warn_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter=new DetailsAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    private void initToolBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleBartitleView=  (TextView) findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        titleBartitleView.setText(mStockName+"("+mStockCode+")");
        toolbar.setNavigationIcon(R.drawable.hlrobotlib_ic_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // setResult comes before leaving because the result is delivered to the caller when the
        // activity finishes.
        toolbar.setNavigationOnClickListener(v->{
            if(ifDelete){
                setResult(Activity.RESULT_OK,new Intent());
            }
            onBackPressed();
        });
    }
    private void getWarnTotalList(){
        HashMap<String,String> params=new HashMap<>();
        params.put("from","1");
        // Both requests send the same base parameters. The jwcode of UserManager's login user goes
        // through DESPlusUtil.encryptString before it is sent.
        params.put("jwcode", DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(),true));
        params.put("market",marketParam);
        params.put("version", AppInformation.getVersionName(this));
        params.put("language", LanguageUtil.getInstance().getLanguage(this).getParam());
        params.put("stockCode",mStockCode);
        params.put("stockType",mStockType);
        WarnDataManager.getInstance().getWarnTotalList(params).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String response) {
                // The response is parsed as a JSON array of WarnStockChild, and only a non-null
                // parse replaces the list.
                List<WarnStockChild> stockChildren=JSON.parseArray(response,WarnStockChild.class);
                if(stockChildren!=null){
                    // clear plus addAll keeps the same list object the adapter reads, and
                    // notifyDataSetChanged then rebinds every row. Check states come from the
                    // freshly parsed items.
                    mWarnData.clear();
                    mWarnData.addAll(stockChildren);
                    mSwipeLayout.setRefreshing(false);
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(WarningDetailsActivity.this,getString(R.string.all_request_failed),Toast.LENGTH_SHORT).show();
                mSwipeLayout.setRefreshing(false);
                // This also closes the overlay that deleteWaring shows, because a successful
                // delete runs this reload before hiding it.
                RobotLoadingView.create(WarningDetailsActivity.this).stopLoading();
            }
            @Override
            public void onComplete() {
                // After a delete, the overlay stays up until this reload completes.
                RobotLoadingView.create(WarningDetailsActivity.this).stopLoading();
            }
        });
    }

    /**
     * warningId is the comma-joined string from getWarnIds. The request carries only the ids, not
     * the stock code.
     */
    private void deleteWaring(String warningId){
        HashMap<String,String> params=new HashMap<>();
        params.put("from","1");
        params.put("jwcode", DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(),true));
        params.put("language", LanguageUtil.getInstance().getLanguage(this).getParam());
        params.put("market",marketParam);
        params.put("version", AppInformation.getVersionName(this));
        params.put("warningIds",warningId);
        // The overlay opened here is closed below on failure, or after a success by the reload's
        // onComplete or onError.
        RobotLoadingView.create(this).showLoading();
        WarnDataManager.getInstance().deleteWaring(params).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String response) {
                JSONObject object=JSON.parseObject(response);
                String msg=object.getString("msg");
                int state=object.getIntValue("state");
                // A state of 1 is treated as success: ifDelete is set and the list is fetched
                // again so the deleted rows disappear. Any other state shows the server's msg
                // text.
                if(state==1){
                    ifDelete=true;
                    getWarnTotalList();
                }
                else{
                    Toast.makeText(WarningDetailsActivity.this,msg,Toast.LENGTH_SHORT).show();
                    RobotLoadingView.create(WarningDetailsActivity.this).stopLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
              Toast.makeText(WarningDetailsActivity.this,getString(R.string.elita_warn_delete_fail),Toast.LENGTH_SHORT).show();
                RobotLoadingView.create(WarningDetailsActivity.this).stopLoading();
            }
        });
    }

    /**
     * Joins the ids of checked items in list order, each followed by a comma. With items 12
     * checked, 13 unchecked and 15 checked, it returns "12,15,".
     */
    private String getWarnIds(){
        StringBuilder builder=new StringBuilder();
        for(WarnStockChild child:mWarnData){
            if(child.isChecked()){
                builder.append(child.getWarningId());
                builder.append(",");
            }
        }
        return builder.toString();
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_warn_allcheck){
            mAdapter.checkAll();
        }
        else if(v.getId()==R.id.tv_warn_cancel){
            mAdapter.cancelAll();
        }
        else if(v.getId()==R.id.tv_warn_delete){
            // Sends whatever getWarnIds returns, and the outcome arrives asynchronously in
            // deleteWaring's subscriber.
            deleteWaring(getWarnIds());
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that RESULT_OK can be set before finish when a delete
        // succeeded. Other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(ifDelete){
                setResult(Activity.RESULT_OK,new Intent());
            }
            finish();
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Keeps no list of its own: it reads the activity's mWarnData and stock fields for every row.
     */
    private class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.DetailsHolder>{

        @Override
        public DetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warning_mine_child,parent,false);
            return new DetailsHolder(view);
        }

        @Override
        public void onBindViewHolder(DetailsHolder holder, int position) {
            WarnStockChild child=mWarnData.get(position);
            // Every row shows the same stock, because all warnings on this screen belong to
            // mStockCode.
            holder.stock.setText(mStockName+"("+mStockCode+")");
            String type=child.getWarningType();
            // The type string picks the label and format. "1" and "2" show the value as it is,
            // while "3" and "4" append a percent sign, so type "3" with value 5 shows 5% in green.
            // "1" and "3" are green, "2" and "4" red, and any other type gets an empty label and
            // black text.
            if("1".equals(type)){
                holder.warnType.setText(getString(R.string.elita_warn_up));
                holder.warnPrice.setText(child.getWarningValue());
                holder.warnPrice.setTextColor(getResources().getColor(R.color.stock_green));
            }
            else if("2".equals(type)){
                holder.warnType.setText(getString(R.string.elita_warn_down));
                holder.warnPrice.setText(child.getWarningValue());
                holder.warnPrice.setTextColor(getResources().getColor(R.color.stock_red));
            }
            else if("3".equals(type)){
                holder.warnType.setText(getString(R.string.elita_warn_raise_up));
                holder.warnPrice.setText(child.getWarningValue()+"%");
                holder.warnPrice.setTextColor(getResources().getColor(R.color.stock_green));
            }
            else if("4".equals(type)){
                holder.warnType.setText(getString(R.string.elita_warn_raise_down));
                holder.warnPrice.setText(child.getWarningValue()+"%");
                holder.warnPrice.setTextColor(getResources().getColor(R.color.stock_red));
            }
            else{
                holder.warnType.setText("");
                holder.warnPrice.setText(child.getWarningValue());
                holder.warnPrice.setTextColor(getResources().getColor(R.color.black));
            }

            holder.container.setOnClickListener(v->{
                Stock stock=new Stock();
                stock.setCode(mStockCode);
                stock.setName(mStockName);
                // mStockType is parsed as a short each time a row is tapped, and the code also
                // serves as the inner code.
                stock.setType(Short.parseShort(mStockType));
                stock.setInnerCode(mStockCode);
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                        .withSerializable("stock",stock).navigation();
            });

            // Clearing the listener first stops setChecked on a recycled holder from firing the
            // previous row's listener, which would write this row's state into another item.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(child.isChecked());
            // The box writes straight into the model item, which is what getWarnIds reads later.
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> child.setChecked(isChecked));

        }

        @Override
        public int getItemCount() {
            return mWarnData.size();
        }

        /**
         * Changes the model, not the views, then rebinds all rows so the boxes follow.
         */
        void checkAll(){
            for(WarnStockChild child:mWarnData){
                child.setChecked(true);
            }
            notifyDataSetChanged();
        }

        void cancelAll(){
            for(WarnStockChild child:mWarnData){
                child.setChecked(false);
            }
            notifyDataSetChanged();
        }


        /**
         * Holds the views of one item_warning_mine_child row, looked up once when the holder is
         * created.
         */
        class DetailsHolder extends RecyclerView.ViewHolder{
            CheckBox checkBox;
            TextView stock;
            TextView warnType;
            TextView warnPrice;
            LinearLayout container;
            DetailsHolder(View itemView) {
                super(itemView);
                checkBox= (CheckBox) itemView.findViewById(R.id.cb_warn);
                stock= (TextView) itemView.findViewById(R.id.tv_warn_stock);
                warnType= (TextView) itemView.findViewById(R.id.tv_warn_type);
                warnPrice= (TextView) itemView.findViewById(R.id.tv_warn_price);
                container= (LinearLayout) itemView.findViewById(R.id.ll_warn_container);

            }
        }
    }


}
