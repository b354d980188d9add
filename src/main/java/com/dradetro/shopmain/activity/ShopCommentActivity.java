/*
 * Lets a user rate and review one item, then reports the result back to the screen that opened it.
 * onCreate reads the item's id, image, name, price and list position from the launching Intent
 * extras and shows them. It then wires a star bar and a submit button. Submitting sends the text,
 * the whole-star rating and the encrypted login jwcode through ShoppingDataManager. A reply whose
 * state is "1" returns RESULT_SUCCESS with content, rate and pos and finishes; any other state or
 * an error re-enables submit so the user can try again.
 */
package com.dradetro.shopmain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.shopmain.R;
import com.dradetro.shopmain.network.ShoppingDataManager;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module   : 商品评价详情界面
 */
public class ShopCommentActivity extends BaseActivity{

    /**
     * Result codes the launching screen compares in its result handling; this class sets
     * RESULT_SUCCESS after an accepted submission.
     */
    public static final int RESULT_SUCCESS = 101;
    public static final int RESULT_FAILURE = 102;

    /**
     * Extra keys the caller puts in the Intent; a missing key leaves the matching field null, or 0
     * for pos.
     */
    public static final String PARAM_ID = "id";
    public static final String PARAM_IMAGE = "image";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_PRICE = "price";
    public static final String PARAM_POS = "pos";

    private RatingBar mRatingBar;
    private ImageView mAvatar;
    private TextView mIname;
    private TextView mIprice;
    private EditText mContent;
    private AVLoadingIndicatorView mProgressBar;
    private TextView mSubmit;

    /**
     * Filled from the extras in initParamsAndValues; mId is sent as stockid, and mPosition is only
     * echoed back so the caller can update the matching row.
     */
    private String mId;
    private String mImage;
    private String mName;
    private String mPrice;
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_comment);
        initParamsAndValues();
        initToolBar();
        initViews();
        // Runs last because it needs both the extras read by initParamsAndValues and the views
        // bound by initViews.
        diaplayDatas();
    }

    private void initToolBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.indicator_comment);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    private void diaplayDatas(){
        ImageUtil.loadCircleImage(this, mImage, mAvatar);
        mIname.setText(mName);
        mIprice.setText(mPrice);
    }

    private void initViews(){
        mRatingBar = (RatingBar)findViewById(R.id.comment_ratingbar);
        mAvatar = (ImageView)findViewById(R.id.comment_avatar);
        mIname = (TextView)findViewById(R.id.comment_name);
        mIprice = (TextView)findViewById(R.id.comment_price);
        mContent = (EditText)findViewById(R.id.comment_content);
        mProgressBar = (AVLoadingIndicatorView)findViewById(R.id.comment_progressbar);
        mSubmit = (TextView)findViewById(R.id.comment_submit);

        // Snaps any partial rating to whole stars: a value above 0 rounds up to the next integer,
        // so 2.5 becomes 3 and 3.1 becomes 4, and anything else, including 0, becomes 5. Because
        // of this snapping, parseSubmitComment can cast the rating to int without losing a
        // fraction.
        mRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            float f = ratingBar.getRating();
            if(f > 0 && f <= 1){
                f = 1;
            }else if(f > 1 && f <= 2){
                f = 2;
            }else if(f > 2 && f <= 3){
                f = 3;
            }else if(f > 3 && f <= 4){
                f = 4;
            }else{
                f = 5;
            }
            ratingBar.setRating(f);
        });
        mSubmit.setOnClickListener(view -> {
            // An empty or all-whitespace entry is rejected with a toast; the text sent afterwards
            // is the untrimmed original.
            if(mContent.getText().toString().trim().equals("")){
                Toast.makeText(ShopCommentActivity.this,getString(R.string.publish_view_content_empty),Toast.LENGTH_SHORT).show();
                return ;
            }
            // Showing the spinner and disabling submit stops a second tap from sending a duplicate
            // while the request runs; onError or a non-"1" state turns submit back on.
            mProgressBar.setVisibility(View.VISIBLE);
            mSubmit.setEnabled(false);
            parseSubmitComment(mContent.getText().toString());
        });
    }

    private void initParamsAndValues(){
        Intent intent = getIntent();
        if(intent != null){
            Bundle extras = intent.getExtras();
            if(extras != null){
                if(extras.containsKey(PARAM_ID)) mId = extras.getString(PARAM_ID);
                if(extras.containsKey(PARAM_IMAGE)) mImage = extras.getString(PARAM_IMAGE);
                if(extras.containsKey(PARAM_NAME)) mName = extras.getString(PARAM_NAME);
                if(extras.containsKey(PARAM_PRICE)) mPrice = extras.getString(PARAM_PRICE);
                if(extras.containsKey(PARAM_POS)) mPosition = extras.getInt(PARAM_POS);
            }
        }
    }

    private void parseSubmitComment(final String content){
        // The cast truncates, but the listener has already snapped the bar to a whole value, so
        // 3.0 becomes "3".
        final String rate = String.valueOf((int)mRatingBar.getRating());
        String stockid = mId;
        // Requires a logged-in user; the jwcode is encrypted with DESPlusUtil before it goes into
        // the request.
        String jwcode = DESPlusUtil.encryptString(UserManager.getLoginUser(this).getJwcode(), true);
        ShoppingDataManager.getInstance()
                .submitComment(stockid, jwcode, content, rate)
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The server reports success as the string "1"; any other value takes
                            // the failure branch, and a missing state key throws JSONException.
                            String state = jsonObject.getString("state");
                            if (state.equals("1")) {
                                Toast.makeText(ShopCommentActivity.this, getString(R.string.shop_comment_success), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // The returned extras use the literal keys content, rate and pos,
                                // and pos carries the value received under PARAM_POS.
                                bundle.putString("content", content);
                                bundle.putString("rate", rate);
                                bundle.putInt("pos", mPosition);
                                intent.putExtras(bundle);
                                ShopCommentActivity.this.setResult(RESULT_SUCCESS, intent);
                                ShopCommentActivity.this.finish();
                            } else {
                                mSubmit.setEnabled(true);
                                Toast.makeText(ShopCommentActivity.this, getString(R.string.shop_comment_fail), Toast.LENGTH_SHORT).show();
                            }
                            mProgressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressBar.setVisibility(View.GONE);
                        mSubmit.setEnabled(true);
                        Toast.makeText(ShopCommentActivity.this, getString(R.string.shop_comment_fail), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without setting a result.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
