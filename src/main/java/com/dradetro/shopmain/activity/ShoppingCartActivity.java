/*
 * Shows the signed-in user's shopping cart as a paged list, 20 items per request, and lets the
 * user check items, buy the checked ones or delete them. mList is the one list shared with
 * ShoppingCartAdapter, so every load appends to it and then notifies the adapter. mSubmitCount and
 * mSubmitMoney hold the number and integer price total of checked items. They are rebuilt in full
 * after each load and on select-all, and changed one item at a time through onCheckedNumChanged. A
 * purchase or delete that succeeds clears mList and requests data again, so the totals are rebuilt
 * from the server's copy.
 */
package com.dradetro.shopmain.activity;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlus;
import com.dradetro.shopmain.R;
import com.dradetro.shopmain.adapter.ShoppingCartAdapter;
import com.dradetro.shopmain.modal.ShoppingCartMode;
import com.dradetro.shopmain.network.ShoppingDataManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.hwhunter.dragontiger.util.LanguageConfig;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：购物车activity
 *
 */
public class ShoppingCartActivity extends BaseActivity implements ShoppingCartAdapter.OnCheckedNumChangedListener {
    private static final String TAG = "ShoppingCartActivity";

    /**
     * Built in initView over mList itself, so changes to mList show only after a notify call.
     */
    private ShoppingCartAdapter mAdapter; // 购物车适配器

    private Toolbar mToolbar;
    private LinearLayout mPay; // 结算布局
    private CheckBox mIsAllChecked; // 是否全选
    private AVLoadingIndicatorView mProgressBar;
    private TextView mEmptyInfo; // 为空时的情况
    private TextView mSubmitNum; // 结算的数量
    private TextView mMoney; // 结算的价格的显示
    private LinearLayout mSubmit; // 点击结算
    private TextView mDelete; // 结算删除
    /**
     * Cleared and refilled from the checked items on each checkout tap; only used to build the id
     * string.
     */
    private List<ShoppingCartMode> mBuyList = new ArrayList<>(); // 结算
    /**
     * Cleared and refilled on each tap of the bulk delete button; only used to join the checked
     * items' carids.
     */
    private List<ShoppingCartMode> mDeleteList = new ArrayList<>(); // 删除

    private List<ShoppingCartMode> mList = new ArrayList<>(); // 购物车的集合
    private String mLanguage;

    /**
     * Kept in step with the checked flags in mList; onCheckedNumChanged adds or subtracts one per
     * toggle, so it must never be changed without changing the flag too.
     */
    private int mSubmitCount = 0; // 结算的数量
    /**
     * Sum of Integer.parseInt(price) over checked items, so every price must be an integer string;
     * a value like "9.5" would throw NumberFormatException wherever prices are summed.
     */
    private int mSubmitMoney = 0; // 结算的价格
    private int mPage; // 页码
    /**
     * Starts false and is set true only by a response, so load-more is ignored until the first
     * page has come back and while a page request is in flight.
     */
    private boolean mIsCompleted; // 是否加载完成
    private Boolean edit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car);

        setBarColor();
        // Runs before any purchase, which sends mLanguage; the list request reads its language
        // separately through LanguageConfig.
        initParasAndValue();
        initToolBar();

        // Must run before requestData, which shows mProgressBar, and before any callback, which
        // uses mAdapter and the text views.
        initView();
        requestData();
    }

    private void setBarColor() {
        // 修改状态栏颜色
        if (Build.VERSION.SDK_INT > 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.hlshopmainlib_toolbar));
        } else {
            // 使系统顶格
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    private void initParasAndValue() {
        mLanguage = LanguageUtil.getInstance().getLanguage(this).getParam();// 获取语言类型
    }

    private void initToolBar() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.shopping_cart);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void requestData() {
        // 请求购物车数据任务
        mProgressBar.setVisibility(View.VISIBLE);
        // A fresh load always starts from page 1; load-more then moves mPage upward from here.
        mPage = 1;
        requestShoppingDataTask(mPage);
    }

    /**
     * 请求购物车数据任务
     */
    private void requestShoppingDataTask(int page) {
        String jwcode = UserManager.getLoginUser(mContext).getJwcode();
        String language = LanguageConfig.newInstance(this).getLanguageParam();
        try {
            DESPlus des2 = new DESPlus();
            StringBuilder encrytedcode = new StringBuilder();
            // The plain code is joined with the current system time as "code,time" and the whole
            // string is encrypted; if encrypt throws, jwcode keeps the value read from the login
            // user.
            encrytedcode.append(jwcode).append(",").append(AppInformation.getSystemTime());
            jwcode = des2.encrypt(encrytedcode.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShoppingDataManager.getInstance().requestShoppingDataTask(jwcode, page + "", "20", language).subscribe(new SimpleSubscriber<List<ShoppingCartMode>>() {
            @Override
            public void onError(Throwable e) {
                // Steps mPage back so the next load-more asks for the same page again, e.g. page 3
                // fails so mPage becomes 2 and the retry increments it to 3.
                mPage = page - 1;
                mIsCompleted = true;
                mProgressBar.setVisibility(View.GONE);
                mAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onNext(List<ShoppingCartMode> shoppingCartMode) {

                // Appends rather than replaces; callers that want a fresh list clear mList before
                // calling.
                mList.addAll(shoppingCartMode);

                mIsCompleted = true;

                if (mList.size() == 0) {
                    mEmptyInfo.setVisibility(View.VISIBLE);
                    mSubmitCount = 0;
                    mSubmitMoney = 0;
                    mIsAllChecked.setChecked(false);
                } else {
                    mEmptyInfo.setVisibility(View.GONE);

                    mSubmitCount = 0;
                    mSubmitMoney = 0;
                    // 统计已选中的数量和价格
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isChecked()) {
                            mSubmitMoney += Integer.parseInt(mList.get(i).getPrice());
                            mSubmitCount += 1;
                        }
                    }

                    // Select-all is ticked only when every loaded item is checked; items on pages
                    // not yet loaded are not counted.
                    if (mSubmitCount == mList.size()) {
                        mIsAllChecked.setChecked(true);
                    } else {
                        mIsAllChecked.setChecked(false);
                    }
                }

                mAdapter.getLoadMoreModule().loadMoreComplete();
                // A short page ends paging, e.g. 13 items back means there is no page after this
                // one; a full page of 20 leaves load-more active.
                if (shoppingCartMode.size() < Integer.parseInt("20")) {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }

                mSubmitNum.setText("(" + mSubmitCount + ")");
                mMoney.setText(mSubmitMoney + "");
                mProgressBar.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * 提交
     */
    private void submitInfoTask(String carid) {
        String jwcode = UserManager.getLoginUser(mContext).getJwcode();
        try {
            DESPlus des2 = new DESPlus();
            StringBuilder encrytedcode = new StringBuilder();
            encrytedcode.append(jwcode).append(",").append(AppInformation.getSystemTime());
            jwcode = des2.encrypt(encrytedcode.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShoppingDataManager.getInstance().buyIndicator(carid, "1", "1", jwcode, mLanguage).subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                Toast.makeText(ShoppingCartActivity.this, R.string.failed_purchase, Toast.LENGTH_SHORT).show();
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onNext(String jsonStr) {
                // If the body isn't JSON or has no "state", code stays empty and no case matches,
                // so only the spinner is hidden and no toast shows.
                String code = "";
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    code = jsonObject.getString("state");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Re-enables the checkout button disabled in the confirm handler.
                mSubmit.setClickable(true);
                mProgressBar.setVisibility(View.GONE);
                switch (code) {
                    case "-2":
                        String tip = getString(R.string.already_buy);
                        Toast.makeText(ShoppingCartActivity.this, tip, Toast.LENGTH_SHORT).show();
                        mProgressBar.setVisibility(View.GONE);
                        break;
                    case "-1":
                        String tip1 = getString(R.string.shop_buy_members);
                        Toast.makeText(ShoppingCartActivity.this, tip1, Toast.LENGTH_SHORT).show();
                        mProgressBar.setVisibility(View.GONE);
                        break;
                    case "1":// 购买成功
                        mList.clear();
                        // mList was just cleared, and this reloads from the current mPage rather
                        // than resetting it to 1 as the delete path does.
                        requestShoppingDataTask(mPage);
                        Toast.makeText(ShoppingCartActivity.this, R.string.successful_purchase, Toast.LENGTH_SHORT).show();
                        break;
                    case "2": // 购买失败
                        Toast.makeText(ShoppingCartActivity.this, R.string.failed_purchase, Toast.LENGTH_SHORT).show();
                        mProgressBar.setVisibility(View.GONE);
                        break;
                    case "3": // 金币不足
                        Toast.makeText(ShoppingCartActivity.this, R.string.coins_are_not_enough, Toast.LENGTH_SHORT).show();
                        mProgressBar.setVisibility(View.GONE);
                        break;
                }

            }

        });
    }

    /**
     * 删除购物车选项
     *
     * @param carid 记录id
     */
    private void deleteShoppingCartItem(String carid) {
        ShoppingDataManager.getInstance().deleteShoppingCartItem(carid).subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String jsonStr) {
                // Any state other than "0" or "1", or a parse failure, leaves the screen unchanged
                // with no toast.
                String result = "";
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    result = jsonObject.getString("state");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (result.equals("0")) {
                    Toast.makeText(ShoppingCartActivity.this, R.string.delete_failed, Toast.LENGTH_SHORT).show();
                } else if (result.equals("1")) {
                    Toast.makeText(ShoppingCartActivity.this, R.string.successfully_deleted, Toast.LENGTH_SHORT).show();
                    // Paging restarts at 1 and the list is cleared so the reload replaces the
                    // deleted rows instead of appending after them.
                    mPage = 1;
                    mList.clear();
                    requestShoppingDataTask(mPage);
                }
            }

        });
    }

    private void initView() {
        RecyclerView mRecy = findViewById(R.id.shopping_list);
        mPay = findViewById(R.id.pay);
        mDelete = findViewById(R.id.delete);
        mIsAllChecked = findViewById(R.id.is_all);
        mProgressBar = findViewById(R.id.progressbar);
        mEmptyInfo = findViewById(R.id.empty);
        mSubmitNum = findViewById(R.id.submit_num);
        mMoney = findViewById(R.id.money);
        mSubmit = findViewById(R.id.submit);

        mRecy.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShoppingCartAdapter(this, mList);
        // Only these two child view ids raise the child-click listener below.
        mAdapter.addChildClickViewIds(R.id.delete, R.id.checked);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Guards mList.get(position) when a click arrives while the list is empty, such as
            // just after a clear and before a reload.
            if (mList.size() == 0) {
                return;
            }

            ShoppingCartMode mode = mList.get(position);

            if (view.getId() == R.id.checked) {
                // The flag is flipped before onCheckedNumChanged runs, because that method reads
                // the new state to decide whether to add or subtract.
                if (mode.isChecked()) {
                    mode.setChecked(false);
                    onCheckedNumChanged(mode);
                } else {
                    mode.setChecked(true);
                    onCheckedNumChanged(mode);
                }
            } else if (view.getId() == R.id.delete) {
                onDeleteShoppingCartItem(mode.getCarid());
            }
        });
        mRecy.setAdapter(mAdapter);

        // CheckBox toggles itself before the click listener runs, so isChecked() here is the new
        // state the user asked for.
        mIsAllChecked.setOnClickListener(v -> {
            mSubmitMoney = 0;
            mSubmitCount = 0;
            // 全选购物车
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setChecked(mIsAllChecked.isChecked());
                if (mIsAllChecked.isChecked()) {
                    mSubmitMoney += Integer.parseInt(mList.get(i).getPrice());
                    mSubmitCount += 1;
                } else {
                    // When unchecking, the totals are zeroed on each pass, so they end at 0
                    // whatever the list holds.
                    mSubmitMoney = 0;
                    mSubmitCount = 0;
                }
            }

            mSubmitNum.setText("(" + mSubmitCount + ")");
            mMoney.setText(mSubmitMoney + "");

            mAdapter.notifyDataSetChanged();
        });

        // 结算
        mSubmit.setOnClickListener(v -> {
            mBuyList.clear();
            // With nothing checked, no ids are joined, which also keeps deleteCharAt below from
            // running on an empty builder.
            if (mSubmitCount == 0) {
                Toast.makeText(ShoppingCartActivity.this, R.string.please_choose_to_buy_goods, Toast.LENGTH_SHORT).show();
            } else {
                StringBuilder zbids = new StringBuilder();

                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isChecked()) {
                        mBuyList.add(mList.get(i));
                    }
                }
                for (int i = 0; i < mBuyList.size(); i++) {
                    // The purchase sends each item's zbid, not its carid, e.g. zbids "7" and "9"
                    // become "7,9," and the trailing comma is then removed to give "7,9".
                    zbids.append(mBuyList.get(i).getZbid());
                    zbids.append(",");
                }

                zbids.deleteCharAt(zbids.length() - 1);
                final String carids = zbids.toString();
                new AlertDialog.Builder(ShoppingCartActivity.this).setTitle(R.string.message).setMessage(R.string.whether_or_not_to_purchase).setNegativeButton(R.string.btn_cancel, null).
                        setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                            // The request starts only after the user confirms; the button stays
                            // disabled until a response arrives.
                            submitInfoTask(carids);
                            mProgressBar.setVisibility(View.VISIBLE);
                            mSubmit.setClickable(false);
                        }).show();
            }
        });

        // 删除
        mDelete.setOnClickListener(v -> {
            // mSubmitCount is nonzero only when at least one item is checked, so the joined carid
            // string is never empty.
            if (mSubmitCount != 0) {
                mDeleteList.clear();
                StringBuilder skids = new StringBuilder();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isChecked()) {
                        mDeleteList.add(mList.get(i));
                    }
                }
                for (int i = 0; i < mDeleteList.size(); i++) {
                    skids.append(mDeleteList.get(i).getCarid());
                    skids.append(",");
                }
                skids.deleteCharAt(skids.length() - 1);
                onDeleteShoppingCartItem(skids.toString());
            }
        });

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The guard keeps one page request in flight at a time; mIsCompleted is cleared
                // right after the request is sent and set again by onNext or onError.
                if (mIsCompleted) {
                    mPage++;
                    requestShoppingDataTask(mPage);
                    mIsCompleted = false;
                }
            }
        });
    }

    @Override
    public void onCheckedNumChanged(ShoppingCartMode mode) {

        // Totals change by exactly one item per call, so calling this twice for one toggle would
        // count it twice.
        if (mode == null) {
            return;
        }

        if (mode.isChecked()) {
            mSubmitCount++;
            mSubmitMoney += Integer.parseInt(mode.getPrice());
        } else {
            mSubmitCount--;
            mSubmitMoney -= Integer.parseInt(mode.getPrice());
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
    public void onDeleteShoppingCartItem(String skids) {
        // A null id sends no request; a single row's delete passes one carid, while the bulk
        // button passes a comma-joined list.
        if (skids == null) {
            return;
        }

        deleteShoppingCartItem(skids);
    }
}
