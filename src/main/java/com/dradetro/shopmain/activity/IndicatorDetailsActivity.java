/*
 * Shows the detail page of one indicator as a list: the first row is a details header and every
 * later row is a user comment. onCreate reads the id, comment count and name from the intent. It
 * then starts two independent requests: parseDetailsTop fills the header, and parseDetailsBottom
 * adds five comments for page mPage. Both write into the shared mIndicatorItems and refresh
 * mAdapter. When the comment screen returns result 101, the list is rebuilt from page 1, and a
 * FinishDo hook scrolls to the first comment once both reloads report back.
 */
package com.dradetro.shopmain.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.shopmain.R;
import com.dradetro.shopmain.adapter.IndicatorDetailsAdapter;
import com.dradetro.shopmain.modal.IndicatorItem;
import com.dradetro.shopmain.modal.ShopComment;
import com.dradetro.shopmain.modal.ShopIndicatorDetails;
import com.dradetro.shopmain.network.ShoppingDataManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class IndicatorDetailsActivity extends BaseActivity {

    /**
     * Intent extra keys read in initParamsAndValues. The comments value must be a numeric string
     * because the load-more listener passes it to Integer.parseInt.
     */
    public static final String PARAM_ID = "id";
    public static final String PARAM_COMMENTS = "comments";
    public static final String PARAM_NAME = "name";
    private Context mContext;

    private String mParamId;

    private String mParamComments;

    private String mParamName;

    private RecyclerView mListView;

    private AVLoadingIndicatorView mProgressBar;

    private IndicatorDetailsAdapter mAdapter;

    /**
     * Comment page to request. It starts at 1, goes up by one before each load-more, goes down
     * again when that request fails, and is set back to 1 on reload.
     */
    private int mPage = 1;

    private Button mCommentButton;

    private IndicatorItem mCommentItem;

    /**
     * Header row kept at index 0 of mIndicatorItems. parseDetailsTop writes the details into this
     * object, so the row needs no reinsertion when the response arrives.
     */
    private IndicatorItem mShopIndicatorDetails;

    private List<IndicatorItem> mIndicatorItems = new ArrayList<>();

    private String mLanguage;

    /**
     * Counts successful top and bottom loads, but only while mFinishDo is non-null. The initial
     * loads in onCreate therefore leave it at 0.
     */
    private int mFinishedLoadCount = 0;

    /**
     * Called after each successful top or bottom load once it is set. onActivityResult installs it
     * before reloading.
     */
    public FinishDo mFinishDo;

    public void setFinishDo(FinishDo finishDo) {
        mFinishDo = finishDo;
    }

    public interface FinishDo {

        void nextDo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indicator_details);
        setBarColor();
        // Must run before initToolBar and initView. The toolbar title reads mParamName, and the
        // adapter is built from mParamId, mLanguage and the list that already holds the header
        // item.
        initParamsAndValues();
        initToolBar();
        initView();
        // The list stays hidden until parseDetailsTop succeeds or fails. The two requests below
        // run independently and may complete in either order.
        mListView.setVisibility(View.INVISIBLE);
        parseDetailsTop();
        parseDetailsBottom();
    }

    /**
     * 信息栏颜色修改
     */
    private void setBarColor() {
        //21：5.0
        if (Build.VERSION.SDK_INT > 21) {
            //让布局延伸到状态栏下方，并设置状态栏颜色
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            getWindow().setStatusBarColor(getResources().getColor(R.color.hlshopmainlib_toolbar));
        } else {
            //设置状态栏为透明色
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // API level 21 itself takes this branch because the test is strictly greater than 21.
            // The translucent flag is OR-ed into the existing window flags, so flags already set
            // are kept.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    private void initToolBar() {
        Toolbar mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mToolBar.setTitle(mParamName);
        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolBar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initView() {

        mProgressBar = findViewById(R.id.shop_progressbar);
        mListView = findViewById(R.id.shop_listview);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives mIndicatorItems here. Later code changes that same list in place
        // and then calls notifyDataSetChanged instead of giving the adapter a new list.
        mAdapter = new IndicatorDetailsAdapter(mIndicatorItems, this, mParamId, mProgressBar, mLanguage);
        mListView.setAdapter(mAdapter);

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // When the comment count from the intent is 0, paging ends at once and no request is
            // sent. If the extra is missing or not numeric, parseInt throws NumberFormatException
            // here.
            if (Integer.parseInt(mParamComments) == 0) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
                return;
            }
            mPage++;
            parseDetailsBottom();
        });

        mProgressBar.setVisibility(View.VISIBLE);
        mCommentButton = findViewById(R.id.comment);
        mCommentButton.setOnClickListener(v -> {
            // Passes the loaded header's name, image and price to the comment screen.
            // onActivityResult ignores request code 100 and reacts only to result code 101.
            Intent intent = new Intent(mContext, ShopCommentActivity.class);
            intent.putExtra("id", mParamId);
            intent.putExtra("name",
                    mShopIndicatorDetails.getShopIndicatorDetails().getName());
            intent.putExtra("image",
                    mShopIndicatorDetails.getShopIndicatorDetails().getImage());
            intent.putExtra("price",
                    mShopIndicatorDetails.getShopIndicatorDetails().getPrice());
            startActivityForResult(intent, 100);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 starts a full reload: a fresh header item, comments again from page 1, and
        // the comment button disabled until the new header response enables it again.
        if (resultCode == 101) {
            // Starting from mFinishedLoadCount 0, the top and bottom reloads each add one. The
            // scroll to the first comment row (position 1) therefore runs on whichever reload
            // finishes second.
            setFinishDo(() -> {
                if (2 == mFinishedLoadCount) {
                    mListView.smoothScrollToPosition(1);
                }
            });
            // The list is cleared first so reloaded comments are not added after the old ones. A
            // new header object is created because parseDetailsTop writes into whatever
            // mShopIndicatorDetails points to.
            mIndicatorItems.clear();
            mShopIndicatorDetails = new IndicatorItem(IndicatorItem.DETAILSTOP);
            mIndicatorItems.add(mShopIndicatorDetails);
            parseDetailsTop();
            // Reset before parseDetailsBottom because that method reads mPage when it builds the
            // request. parseDetailsTop above does not use mPage.
            mPage = 1;
            parseDetailsBottom();
            mCommentButton.setEnabled(false);
        }
    }

    private void initParamsAndValues() {

        Intent mIntent = getIntent();
        // Each extra is read only when present. A missing extra leaves its field null, and that
        // null then reaches the toolbar title, the adapter and the requests.
        if (mIntent != null) {
            Bundle extras = mIntent.getExtras();
            if (extras != null) {
                if (extras.containsKey(PARAM_ID)) {
                    mParamId = extras.getString(PARAM_ID);
                }
                if (extras.containsKey(PARAM_COMMENTS)) {
                    mParamComments = extras.getString(PARAM_COMMENTS);
                }
                if (extras.containsKey(PARAM_NAME)) {
                    mParamName = extras.getString(PARAM_NAME);
                }
            }
        }
        // mContext is first assigned here, so the language lookup below and every later request
        // that uses mContext must run after this line.
        mContext = this;
        mLanguage = LanguageUtil.getInstance().getLanguage(mContext).getParam();
        // Adding the header first puts it at position 0. Comment rows appended later therefore
        // start at position 1, which is the position the reload scroll targets.
        mShopIndicatorDetails = new IndicatorItem(IndicatorItem.DETAILSTOP);
        mIndicatorItems.add(mShopIndicatorDetails);
    }

    private void parseDetailsTop() {
        // The user's jwcode goes through DESPlusUtil.encryptString before sending. The other
        // arguments are the indicator id, the language parameter, the app version code as a string
        // and two fixed "1" values.
        ShoppingDataManager.getInstance().getIndicatorDetailsTop(mParamId,
                DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true), mLanguage,
                AppInformation.getVersionCode(mContext) + "",
                "1", "1").subscribe(new SimpleSubscriber<ShopIndicatorDetails>() {
            @Override
            public void onNext(ShopIndicatorDetails shopIndicatorDetails) {
                // The count from the intent replaces the count in the response, so the header
                // shows the number the previous screen passed in.
                shopIndicatorDetails.setCommentCounts(mParamComments);
                mShopIndicatorDetails.setShopIndicatorDetails(shopIndicatorDetails);

                mAdapter.notifyDataSetChanged();

                mProgressBar.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);

                // Enables commenting only when state is "1" and isPl is non-null and equal to "0".
                // Any other combination leaves the button unchanged, and after a reload that means
                // disabled.
                if (shopIndicatorDetails.getState().equals("1") && shopIndicatorDetails.getIsPl() != null) {
                    if (shopIndicatorDetails.getIsPl().equals("0")) {
                        mCommentButton.setEnabled(true);
                    }
                }

                // Before the first comment return no hook exists, so nothing is counted. After a
                // return, each completed reload adds one before calling the hook.
                if (mFinishDo != null) {
                    mFinishedLoadCount++;
                    mFinishDo.nextDo();
                }
            }

            // On error the progress bar is hidden and the list shown. The comment button stays
            // disabled.
            @Override
            public void onError(Throwable e) {
                mProgressBar.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void parseDetailsBottom() {

        // Requests the comments for page mPage, with the page size fixed at 5.
        ShoppingDataManager.getInstance().getIndicatorDetailsBottom(mParamId,
                DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true),
                String.valueOf(mPage), String.valueOf(5))
                .subscribe(new SimpleSubscriber<List<ShopComment>>() {

                    @Override
                    public void onNext(List<ShopComment> shopComments) {
                        // Each comment becomes its own bottom-type row appended after the existing
                        // rows. Pages therefore build up in the order their responses arrive.
                        for (int i = 0; i < shopComments.size(); i++) {
                            mCommentItem = new IndicatorItem(IndicatorItem.DETAILSBOTTOM);
                            mCommentItem.setShopComment(shopComments.get(i));
                            mIndicatorItems.add(mCommentItem);
                        }
                        // Completion is signalled first. An empty page then marks paging as
                        // finished, so a page of 0 comments ends load-more even after earlier
                        // pages succeeded.
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                        if (shopComments.size() == 0) {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                        mAdapter.notifyDataSetChanged();
                        if (mFinishDo != null) {
                            mFinishedLoadCount++;
                            mFinishDo.nextDo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment made in the load-more listener, so the next
                        // load-more attempt asks for the same page again.
                        mPage--;
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
