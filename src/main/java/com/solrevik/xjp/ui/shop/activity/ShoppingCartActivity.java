/*
 * Shows the logged-in user's shopping cart in a paged RecyclerView and lets the user tick, delete
 * and buy items. onCreate builds the toolbar and views and then fetches page 1. Each page response
 * is appended to mList, which the ShoppingCartAdapter renders directly, and the selected count and
 * price total are then recomputed from the items' checked flags. Row checkbox taps, the select-all
 * box and the delete and submit buttons all read and write those same checked flags and the
 * mSubmitCount and mSubmitMoney totals that feed the count and money labels. Successful deletes
 * and purchases clear mList and request data again, and mIsCompleted gates load-more so only one
 * page request runs at a time.
 */
package com.solrevik.xjp.ui.shop.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrevik.xjp.R;
import com.solrevik.xjp.common.util.LanguageConfig;
import com.solrevik.xjp.network.ShoppingDataManager;
import com.solrevik.xjp.ui.base.BaseActivity;
import com.solrevik.xjp.ui.shop.adapter.ShoppingCartAdapter;
import com.solrevik.xjp.ui.shop.modal.ShoppingCartMode;
import com.solrevik.xjp.util.SampleSubscriber;
import com.obranor.lib.language.LanguageUtil;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.user.UserManager;
import hc.com.server.util.DESPlus;
import hc.com.server.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity implements
        ShoppingCartAdapter.OnCheckedNumChangedListener, BaseQuickAdapter.RequestLoadMoreListener {

    private Toolbar mToolbar;
    private LinearLayout mPay;
    private TextView mDelete;
    private CheckBox mIsAllChecked;
    private AVLoadingIndicatorView mProgressBar;
    private TextView mEmptyInfo;
    private TextView mSubmitNum;
    private TextView mMoney;
    private LinearLayout mSubmit;

    private static final String TAG = "ShoppingCartActivity";
    private Boolean edit = true;

    /**
     * Backing list shared by reference with the adapter; it is only mutated in place with addAll
     * and clear and never reassigned, so the adapter keeps seeing its current contents.
     */
    private List<ShoppingCartMode> mList = new ArrayList<>();
    /**
     * Scratch list rebuilt on each submit click from the checked items; mDeleteList below plays
     * the same role for the delete button.
     */
    private List<ShoppingCartMode> mBuyList = new ArrayList<>();
    private List<ShoppingCartMode> mDeleteList = new ArrayList<>();
    private ShoppingCartAdapter mAdapter;
    /**
     * Number of checked items and sum of their prices, kept in step with the checked flags by the
     * load callback, the select-all listener and onCheckedNumChanged. Prices go through
     * Integer.parseInt, so a price string that is not an integer throws NumberFormatException.
     */
    private int mSubmitCount;
    private int mSubmitMoney;
    private String mLanguage;
    /**
     * False until a page response or error arrives; onLoadMoreRequested only starts a request
     * while it is true, which keeps page requests from overlapping.
     */
    private boolean mIsCompleted;
    /**
     * 1-based page number last requested; onError rolls it back when a page fails.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_car);

        // initView must run before requestData, because requestData shows mProgressBar and the
        // response callback uses mAdapter, both of which initView creates.
        initParasAndValue();
        initToolBar();
        // INIT Views
        initView();

        requestData();

    }

    private void initParasAndValue() {
        // Used only for purchase requests; page fetches read the language from LanguageConfig
        // instead.
        mLanguage = LanguageUtil.getInstance().getLanguage(this).getParam();
    }

    private void initToolBar(){
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.shopping_cart);
        setSupportActionBar(mToolbar);
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setNavigationOnClickListener((v) -> ShoppingCartActivity.this.onBackPressed());
    }

    private void requestData() {
        mProgressBar.setVisibility(View.VISIBLE);
        // Restarts paging at 1 but leaves mList as it is; callers that need a fresh list clear it
        // before requesting.
        mPage = 1;
        requestShoppingDataTask(mPage);
    }

    /**
     * 获取 购物车数据
     */
    private void requestShoppingDataTask(int page) {
        // The token is joined with the system time as "token,time" and encrypted with DESPlus; if
        // encryption throws, the unencrypted token is sent unchanged.
        String jwcode = UserManager.getLoginUser().getToken().getJwcode();
        String language = LanguageConfig.newInstance(this).getLanguageParam();
        try {
            DESPlus des = new DESPlus();
            jwcode = des.encrypt(jwcode + "," + DeviceInfoUtil.getSystemTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Page number and page size go as strings; the size "20" matches the short-page check in
        // onNext.
        ShoppingDataManager.getInstance().requestShoppingDataTask(jwcode, page+"", "20", language)
                .subscribe(new SampleSubscriber<List<ShoppingCartMode>>() {
                    @Override
                    public void onNext(List<ShoppingCartMode> shoppingCartModes) {
                        // Appends to what is already loaded, so together with the page counter the
                        // list grows one page per load-more.
                        mList.addAll(shoppingCartModes);
                        mIsCompleted = true;
                        if(mList.size() == 0){
                            mEmptyInfo.setVisibility(View.VISIBLE);
                            mSubmitCount = 0;
                            mSubmitMoney = 0;
                            mIsAllChecked.setChecked(false);
                        }else{
                            mEmptyInfo.setVisibility(View.GONE);
                            // Init Sum money and count
                            mSubmitCount = 0;
                            mSubmitMoney = 0;
                            for (int i = 0; i < mList.size(); i ++) {
                                if (mList.get(i).isChecked()) {
                                    mSubmitMoney += Integer.parseInt(mList.get(i).getPrice());
                                    mSubmitCount ++;
                                }
                            }
                            // Init Is All Checked
                            if (mSubmitCount == mList.size()) {
                                mIsAllChecked.setChecked(true);
                            } else {
                                mIsAllChecked.setChecked(false);
                            }
                        }
                        mAdapter.loadMoreComplete();
                        // A page shorter than 20 means nothing more to load: 20 items keeps
                        // load-more active, 7 items calls loadMoreEnd so the adapter stops asking.
                        if (shoppingCartModes.size() < 20){
                            mAdapter.loadMoreEnd();
                        }
                        mSubmitNum.setText("(" + mSubmitCount + ")");
                        mMoney.setText(mSubmitMoney + "");
                        mProgressBar.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls the page back so the next load-more asks for the same page again:
                        // a failed page 3 leaves mPage at 2, and the next request increments it
                        // back to 3.
                        mPage = page - 1;
                        mIsCompleted = true;
                        mProgressBar.setVisibility(View.GONE);
                        mAdapter.loadMoreFail();
                        Toast.makeText(ShoppingCartActivity.this, R.string.all_request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 提交购买信息
     */
    private void submitInfoTask(String zbid){

        String jwcode = UserManager.getLoginUser().getToken().getJwcode();
        try {
            DESPlus des = new DESPlus();
            jwcode = des.encrypt(jwcode + "," + DeviceInfoUtil.getSystemTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // zbid is the comma-joined list of checked items' zbid values; the two fixed "1" arguments
        // and mLanguage are sent with every purchase.
        ShoppingDataManager.getInstance().buyIndicator(zbid, 1 + "", 1 + "", jwcode, mLanguage)
                .subscribe(new SampleSubscriber<String>() {
                    @Override
                    public void onNext(String response) {
                        // If the response is not JSON or has no "state", status stays empty and no
                        // case below matches, so the only effect is re-enabling submit and hiding
                        // the progress bar.
                        String status = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            status =  jsonObject.getString("state");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Re-enables the submit button that the confirm dialog disabled.
                        mSubmit.setClickable(true);

                        mProgressBar.setVisibility(View.GONE);
                        switch (status){
                            case "-2":
                                Toast.makeText(ShoppingCartActivity.this,getString(R.string.already_buy),Toast.LENGTH_SHORT).show();
                                mProgressBar.setVisibility(View.GONE);
                                break;
                            case "-1":
                                Toast.makeText(ShoppingCartActivity.this,getString(R.string.shop_buy_members),Toast.LENGTH_SHORT).show();
                                mProgressBar.setVisibility(View.GONE);
                                break;
                            case "1":
                                // Clears the list and re-requests mPage; the load callback then
                                // recomputes totals and hides the progress bar.
                                mList.clear();
                                requestShoppingDataTask(mPage);
                                Toast.makeText(ShoppingCartActivity.this,R.string.successful_purchase,Toast.LENGTH_SHORT).show();
                                break;
                            case "2":
                                Toast.makeText(ShoppingCartActivity.this,R.string.failed_purchase,Toast.LENGTH_SHORT).show();
                                mProgressBar.setVisibility(View.GONE);
                                break;
                            case "3":
                                Toast.makeText(ShoppingCartActivity.this,R.string.coins_are_not_enough,Toast.LENGTH_SHORT).show();
                                mProgressBar.setVisibility(View.GONE);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ShoppingCartActivity.this,R.string.failed_purchase,Toast.LENGTH_SHORT).show();
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 删除购物车数据
     */
    private void deleteShoppingCartItem(String carid){

        // carid is either one row's id or a comma-joined list from the delete button.
        ShoppingDataManager.getInstance().deleteShoppingCartItem(carid).subscribe(new SampleSubscriber<String>() {
            @Override
            public void onNext(String response) {
                String status = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    status =  jsonObject.getString("state");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // "0" reports failure and "1" reloads from page 1 into a cleared list; any other
                // or unparsable status does nothing.
                if(status.equals("0")){
                    Toast.makeText(ShoppingCartActivity.this,R.string.delete_failed,Toast.LENGTH_SHORT).show();
                }else if(status.equals("1")){
                    Toast.makeText(ShoppingCartActivity.this,R.string.successfully_deleted,Toast.LENGTH_SHORT).show();
                    mPage = 1;
                    mList.clear();
                    requestShoppingDataTask(mPage);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });

    }

    private void initView() {

        RecyclerView mShoppingList = (RecyclerView)findViewById(R.id.shopping_list);
        mPay = (LinearLayout)findViewById(R.id.pay);
        mDelete = (TextView)findViewById(R.id.delete);
        mIsAllChecked = (CheckBox)findViewById(R.id.is_all);
        mProgressBar = (AVLoadingIndicatorView)findViewById(R.id.progressbar);
        mEmptyInfo = (TextView)findViewById(R.id.empty);
        mSubmitNum = (TextView)findViewById(R.id.submit_num);
        mMoney = (TextView)findViewById(R.id.money);
        mSubmit = (LinearLayout)findViewById(R.id.submit);

        mShoppingList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same mList reference, so notifyDataSetChanged is enough after
        // mList changes.
        mAdapter = new ShoppingCartAdapter(this, mList);

        // A row's checkbox toggles that item's flag and updates totals incrementally through
        // onCheckedNumChanged; the row's delete view deletes only that item's carid.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (mList.size() == 0) {
                return;
            }
            ShoppingCartMode shoppingCartMode = mList.get(position);
            if(view.getId() == R.id.checked){
                if (shoppingCartMode.isChecked()){
                    shoppingCartMode.setChecked(false);
                    onCheckedNumChanged(shoppingCartMode);
                }else {
                    shoppingCartMode.setChecked(true);
                    onCheckedNumChanged(shoppingCartMode);
                }
            }else if(view.getId() == R.id.delete){
                onDeleteShoppingCartItem(shoppingCartMode.getCarid());
            }
        });

        mShoppingList.setAdapter(mAdapter);

        // The click has already flipped the box, so isChecked is its new state and is copied to
        // every loaded item. Checking all of items priced 10, 20 and 30 gives count 3 and money
        // 60; unchecking leaves both at 0.
        mIsAllChecked.setOnClickListener((View v) -> {
                mSubmitMoney = 0;
                mSubmitCount = 0;
                for (int i = 0;i < mList.size(); i ++){
                    mList.get(i).setChecked(mIsAllChecked.isChecked());
                    if (mIsAllChecked.isChecked()){
                        mSubmitMoney += Integer.parseInt(mList.get(i).getPrice());
                        mSubmitCount ++;
                    }else{
                        mSubmitMoney = 0;
                        mSubmitCount = 0;
                    }
                }
                mSubmitNum.setText("(" + mSubmitCount + ")");
                mMoney.setText(mSubmitMoney + "");
                mAdapter.notifyDataSetChanged();
        });

        mSubmit.setOnClickListener((View v) -> {
            mBuyList.clear();
            // The count check guards the comma trimming below, which relies on mSubmitCount
            // matching the checked flags so at least one id is appended.
            if (mSubmitCount == 0) {
                Toast.makeText(ShoppingCartActivity.this, R.string.please_choose_to_buy_goods, Toast.LENGTH_SHORT).show();
            } else {
                StringBuilder zbid = new StringBuilder();
                for (int i = 0;i < mList.size(); i ++){
                    if (mList.get(i).isChecked()){
                        mBuyList.add(mList.get(i));
                    }
                }
                for(int i = 0; i< mBuyList.size(); i++){
                    zbid.append(mBuyList.get(i).getZbid()).append(",");
                }
                // Drops the trailing comma: ids "a" and "b" build "a,b," and become "a,b".
                zbid.deleteCharAt(zbid.length()-1);
                String zbidFinal = zbid.toString();
                new AlertDialog.Builder(ShoppingCartActivity.this)
                        .setTitle(R.string.message)
                        .setMessage(R.string.whether_or_not_to_purchase)
                        .setNegativeButton(R.string.btn_cancel, null)
                        .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                            submitInfoTask(zbidFinal);
                            mProgressBar.setVisibility(View.VISIBLE);
                            mSubmit.setClickable(false);
                        })
                        .show();

            }
        });
        // Deletes all checked items with one request and no confirmation; does nothing while
        // nothing is checked.
        mDelete.setOnClickListener((View v) -> {
            if(mSubmitCount != 0){
                mDeleteList.clear();
                StringBuilder carid = new StringBuilder();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isChecked()) {
                        mDeleteList.add(mList.get(i));
                    }
                }
                for (int i = 0; i < mDeleteList.size(); i++) {
                    carid.append(mDeleteList.get(i).getCarid()).append(",");
                }
                carid.deleteCharAt(carid.length() - 1);
                onDeleteShoppingCartItem(carid.toString());
            }
        });

        // The adapter calls onLoadMoreRequested when the list scrolls to its end.
        mAdapter.setOnLoadMoreListener(this, mShoppingList);

    }

    @Override
    public void onCheckedNumChanged(ShoppingCartMode shoppingCartMode) {
        // A null item is ignored.
        if (shoppingCartMode == null) {
            return;
        }

        // Incremental update: from count 2 and money 80, unchecking an item priced 30 gives count
        // 1 and money 50.
        if (shoppingCartMode.isChecked()) {
            mSubmitCount ++;
            mSubmitMoney += Integer.parseInt(shoppingCartMode.getPrice());
        } else {
            mSubmitCount --;
            mSubmitMoney -= Integer.parseInt(shoppingCartMode.getPrice());
        }
        if (mSubmitCount == mList.size()) {
            mIsAllChecked.setChecked(true);
        } else {
            mIsAllChecked.setChecked(false);
        }
        mSubmitNum.setText("(" + mSubmitCount + ")");
        mMoney.setText(mSubmitMoney + "");
    }

    @Override
    public void onDeleteShoppingCartItem(String id) {
        // A null id is ignored; otherwise the id string is passed through unchanged.
        if (id == null) {
            return;
        }
        deleteShoppingCartItem(id);
    }

    /**
     * 获取更多数据
     */
    @Override
    public void onLoadMoreRequested() {
        // mIsCompleted is false until the first response, so load-more does nothing before then,
        // and it is cleared after each new request so only one page is in flight.
        if(mIsCompleted){
            mPage++;
            requestShoppingDataTask(mPage);
            mIsCompleted = false;
        }
    }
}
