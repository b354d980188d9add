/*
 * Shows one article, picked by the id and country extras of the launching Intent, with its title,
 * teacher name, time, HTML body and a like counter. onCreate reads the extras, sets up the toolbar
 * and views, then starts two independent SchoolDataManager requests. One fills the texts and the
 * web view; the other sets the like count and whether the user already liked the article. Tapping
 * the like icon sends a praise request unless mHasZan is already true, and the replies update the
 * shared mLikeNumber and mHasZan fields.
 */
package com.solrevik.xjp.ui.school.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.solrevik.xjp.network.SchoolDataManager;
import com.solrevik.xjp.service.DradetroClassService;
import com.dradetro.generaltools.common.BaseActivity;
import com.solrevik.xjp.ui.school.modal.ArticleVideoInfo;
import com.dradetro.generaltools.language.LanguageUtil;
import com.wang.avi.AVLoadingIndicatorView;

import com.solrevik.xjp.network.util.Subscriber;
import hc.com.server.user.UserManager;

public class ArticleActivity extends BaseActivity {
    /**
     * <p>put article id</p>
     */
    public static final String PARAMS_ID = "id";

    /**
     * <p>put article country</p>
     */
    public static final String PARAMS_COUNTRY = "country";

    /**
     * Renders the article body as HTML; initViews turns JavaScript on so the image-resizing script
     * appended in loadArticleContent can run.
     */
    private WebView mDescription;
    private TextView mTitle;
    private TextView mTeacherName;
    private TextView mTime;
    private TextView mLikeNum;
    private AVLoadingIndicatorView mLoading;
    private String mId;
    private String country;
    private Context mContext;
    /**
     * Local copy of the like count, set by articleState and raised after a successful praise so
     * the label updates without a new request.
     */
    private int mLikeNumber;
    /**
     * Stays false until articleState replies, so a tap before then still sends a praise request.
     */
    private boolean mHasZan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homilyclass_article);
        // Params come first because the loaders read mId, country and mContext, and views must
        // exist before the loaders because their callbacks write into them.
        initParams();
        initActionBar();
        initViews();

        loadArticleContent();
        articleState();
    }



    private void initActionBar() {
        /*APP_BAR & TOOLBAR*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.article);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The navigation arrow goes back, while the home menu item in onOptionsItemSelected
        // finishes the activity.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    private void initParams() {
        mContext = this;
        SolrevikApp app = (SolrevikApp) getApplication();
        // Either extra is null if the caller did not set it, and it is passed unchanged to all
        // three requests.
        mId = getIntent().getStringExtra(PARAMS_ID);
        country = getIntent().getStringExtra(PARAMS_COUNTRY);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        mLoading = (AVLoadingIndicatorView) findViewById(R.id.loading);

        mTitle = findViewById(R.id.tv_title);
        mTeacherName = findViewById(R.id.tv_name);
        mLikeNum = findViewById(R.id.likeNum);
        mTime = findViewById(R.id.tv_time);
        mDescription = findViewById(R.id.tv_discretion);

        //enable JS in webView
        WebSettings webSettings = mDescription.getSettings();
        webSettings.setJavaScriptEnabled(true);

        ImageView likeIv = findViewById(R.id.iv_like);
        likeIv.setOnClickListener(v -> {

            // Once liked, a tap only shows the already-praised toast and sends nothing.
            if (mHasZan) {
                Toast.makeText(mContext, R.string.class_praise_already, Toast.LENGTH_SHORT).show();
            } else {
                clickPraise();
            }
        });
    }

    private void loadArticleContent() {
        String language = LanguageUtil.getInstance().getLanguage(
                mContext).getParam();
        //any language other than cn falls back to en
        language = "cn".equals(language) ? language : "en";

        // The reply string is parsed by DradetroClassService.getContent, and a null result is
        // treated as a load failure.
        SchoolDataManager.getInstance().loadArticleContent(country, language, mId)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        ArticleVideoInfo info = DradetroClassService.getContent(s);
                        // The spinner is hidden for any reply, and also in onError, so it never
                        // stays up after the server answers.
                        if (mLoading.isShown()) {
                            mLoading.setVisibility(View.GONE);
                        }
                        if (info != null) {
                            mTitle.setText(info.getTitle());
                            mTeacherName.setText(info.getTeacherName());
                            mTime.setText(info.getTime());
                            //resize HTML image width
                            String resizeImg = "<script type=\"text/javascript\">" +
                                    "var imgs = document.getElementsByTagName(\"img\");" +
                                    "for (var i = 0; i < imgs.length; i++) {" +
                                    "imgs[i].width=window.innerWidth;" +
                                    "}" +
                                    "</script>";
                            // The script goes after the body so every img tag already exists when
                            // it runs, and it sets each image width to the window width.
                            mDescription.loadDataWithBaseURL(null,
                                    info.getContent() + resizeImg, "text/html", "utf-8", null);
                        } else {
                            Toast.makeText(mContext, R.string.class_article_load_failed,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    // On error the loading indicator is hidden and a failure toast is shown.
                    @Override
                    public void onError(Throwable e) {
                        mLoading.setVisibility(View.GONE);
                        Toast.makeText(mContext, R.string.class_article_load_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void articleState() {
        String language = LanguageUtil.getInstance().getLanguage(
                mContext).getParam();
        //any language other than cn falls back to en
        language = "cn".equals(language) ? language : "en";

        SchoolDataManager.getInstance().articleState(country, language, mId)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // Expects a reply such as "1,12". A first field of 1 marks the article as
                        // liked and 0 clears that, while 12 becomes the count and label. Any other
                        // first field leaves mHasZan as it was.
                        String[] states = s.split(",");
                        if (states[0].equals("0")) {
                            mHasZan = false;
                        } else if (states[0].equals("1")) {
                            mHasZan = true;
                        }
                        mLikeNumber = Integer.valueOf(states[1]);
                        mLikeNum.setText(states[1] + "");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void clickPraise() {
        String language = LanguageUtil.getInstance().getLanguage(
                mContext).getParam();

        // The jwcode is read from the current login user's token and sent with the request, so a
        // user must be logged in before the icon is tapped.
        String jwcode = UserManager.getLoginUser().getToken().getJwcode();
        SchoolDataManager.getInstance().clickPraise(jwcode, country, language, mId)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // Reply "0" means already liked: the flag is set so later taps stay local.
                        // Reply "1" means accepted: a count of 12 shows as 13. Anything else shows
                        // a failure toast and changes nothing.
                        switch (s) {
                            case "0":
                                Toast.makeText(mContext, R.string.class_praise_already, Toast.LENGTH_SHORT).show();
                                mHasZan = true;
                                break;
                            case "1":
                                mLikeNumber++;
                                mLikeNum.setText(String.valueOf(mLikeNumber));
                                Toast.makeText(mContext, R.string.class_praise_success, Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(mContext, R.string.class_praise_failed, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });



    }

}
