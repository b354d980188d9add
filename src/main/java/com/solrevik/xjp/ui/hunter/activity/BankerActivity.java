/*
 * Shows a list of module groups fetched through HunterDataManager's permission call, with one
 * section per entity and one row per child module. onCreate reads the login token, binds the
 * toolbar and views, then starts the request, and the callbacks rely on those views already being
 * bound. A successful result is cached per user through UserPermissionUtils; a failed request
 * redraws from that cache. Rows whose limit is "1" open DragonTigerActivity through jump; other
 * rows show a purchase dialog that routes to the shop.
 */
package com.solrevik.xjp.ui.hunter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrevik.xjp.R;
import com.solrevik.xjp.network.HunterDataManager;
import com.solrevik.xjp.network.util.SimpleSubscriber;
import com.solrevik.xjp.ui.dragontiger.activity.DragonTigerActivity;
import com.solrevik.xjp.ui.hunter.modal.BankerEntity;
import com.solrevik.xjp.ui.hunter.modal.BankerModule;
import com.solrevik.xjp.ui.hunter.util.AlertDialogUtil;
import com.obranor.lib.language.LanguageUtil;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.user.UserManager;
import hc.com.server.util.DESPlusUtil;
import hc.com.server.util.ImageUtils;
import hc.com.server.util.UserPermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class BankerActivity extends AppCompatActivity {
    private LinearLayout mContainer;
    private AVLoadingIndicatorView mProgressBar;
    /**
     * Holds the list last drawn; both callbacks clear it and refill it before rebuilding the
     * views.
     */
    private List<BankerEntity> mBankerDatas = new ArrayList<>();
    /**
     * The encrypted form is sent with the request, while the cache calls use the raw jwcode as the
     * key.
     */
    private String mJwcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banker);
        initParams();
        initToolBar();
        initView();
        // Must come after initView, because it sets mProgressBar visible at once and the callbacks
        // fill mContainer.
        getBankerAuthor();
    }

    private void initParams() {
        // Needs a logged-in user with a token; the flag passed to encryptString is true here,
        // unlike the false used elsewhere.
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true);
    }

    private void initView() {
        mContainer = findViewById(R.id.banker_container);
        mProgressBar = findViewById(R.id.banker_progress);
    }
    private void initToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setTitle(R.string.banker);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getBankerAuthor() {
        mProgressBar.setVisibility(View.VISIBLE);
        // Sends "1", the encrypted jwcode, "1" and the current language parameter.
        HunterDataManager.getInstance().getBillboardPermission("1", mJwcode, "1", LanguageUtil.getInstance().getLanguage(this).getParam())
                .subscribe(new SimpleSubscriber<List<BankerEntity>>() {
                    @Override
                    public void onNext(List<BankerEntity> result) {
                        mBankerDatas.clear();
                        mBankerDatas.addAll(result);
                        // Stored under the raw jwcode so that onError can read back this same list
                        // for this user.
                        UserPermissionUtils.cache(BankerActivity.this, UserManager.getLoginUser().getToken().getJwcode(), result);
                        // An empty result leaves whatever the container already shows, but the
                        // progress indicator is still hidden.
                        if(mBankerDatas.size()==0){
                        }else{
                            // Clearing first keeps sections from being duplicated if a callback
                            // runs more than once.
                            mContainer.removeAllViews();
                            for(int i=0;i<mBankerDatas.size();i++){
                                addIndicatorView(mBankerDatas.get(i));
                            }
                        }
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBankerDatas.clear();
                        // Falls back to the list cached by the last successful load; if there is
                        // none, nothing is drawn.
                        mBankerDatas.addAll(UserPermissionUtils.getList(BankerActivity.this, UserManager.getLoginUser().getToken().getJwcode(), BankerEntity.class));
                        if(mBankerDatas.size()==0){
                        }else{
                            mContainer.removeAllViews();
                            for(int i=0;i<mBankerDatas.size();i++){
                                addIndicatorView(mBankerDatas.get(i));
                            }
                        }
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }
    /**
     * Inflates one section for the entity, puts its name in the header, and adds a row to
     * tab_linearlayout for each child before appending the section to mContainer.
     */
    private void addIndicatorView(BankerEntity bankerEntity){
        View v1 = getLayoutInflater().inflate(R.layout.banker_main_addview, null);
        TextView textView = (TextView) v1.findViewById(R.id.banker_title);
        LinearLayout Tablayout = (LinearLayout)v1.findViewById(R.id.tab_linearlayout);
            textView.setText(bankerEntity.getName());
        int size=bankerEntity.getChild().size();
        for(int j=0;j<size;j++){
            View v2 = getLayoutInflater().inflate(R.layout.banker_list, null);
            LinearLayout zblayout=(LinearLayout) v2.findViewById(R.id.zb_layout);
            TextView title = (TextView) v2.findViewById(R.id.zb_title);
            TextView introduce = (TextView) v2.findViewById(R.id.zb_introduce);
            ImageView image=(ImageView)v2.findViewById(R.id.zb_image);
            View view=v2.findViewById(R.id.divideView);
            // Each child is cast to BankerModule, so the child list must hold only that type.
            BankerModule mBankerModule=(BankerModule) bankerEntity.getChild().get(j);
            title.setText(mBankerModule.getName());
            introduce.setText(mBankerModule.getContent());
            // Limit "1" gets black text and the IOC icon; any other value keeps the layout's text
            // colours and uses the gray icon. Both cases use icon_yzcj_disable as the placeholder
            // and the error image.
            if(mBankerModule.getLimit().equals("1")){
                title.setTextColor(getResources().getColor(R.color.black));
                introduce.setTextColor(getResources().getColor(R.color.black));
                ImageUtils.load(this, image, mBankerModule.getIOC(), R.drawable.icon_yzcj_disable, R.drawable.icon_yzcj_disable);
            }else{
                ImageUtils.load(this, image, mBankerModule.getGrayIOC(), R.drawable.icon_yzcj_disable, R.drawable.icon_yzcj_disable);
            }


            // The lambda captures this row's module, and the limit is checked again on each click.
            zblayout.setOnClickListener(view1 -> {
                if(mBankerModule.getLimit().equals("1")){
                    // When versionId is "1", the module's type is passed as the first argument
                    // instead of its zbid.
                    if(mBankerModule.getVersionId().equals("1")){
                        jump(mBankerModule.getType(), mBankerModule.getVersionId(), mBankerModule.getStoreZbid());
                    }else{
                        jump(mBankerModule.getZbid(), mBankerModule.getVersionId(), mBankerModule.getStoreZbid());
                    }
                }else{
                    StringBuilder sb = new StringBuilder();
                    // The message is no_buy + module name + go_buy, and confirming navigates to
                    // /obranor/shop with intentCode 2.
                    sb.append(getString(R.string.no_buy)).append(mBankerModule.getName()).append(getString(R.string.go_buy));
                    AlertDialogUtil.getInstance().showDialog(BankerActivity.this, sb.toString(),
                            () -> ARouter.getInstance().build("/obranor/shop").withInt("intentCode", 2).navigation());
                }
            });
            // Only the last row hides its divider, so none appears under the final item.
            if(j==size-1){
                view.setVisibility(View.GONE);
            }
            Tablayout.addView(v2);
        }
        mContainer.addView(v1);
    }
    /**
     * The three strings are passed as the extras "type", "version" and "storeId".
     */
    private void jump(String type, String version, String storeZbid){
        Intent intent = new Intent(BankerActivity.this, DragonTigerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("version", version);
        bundle.putString("storeId", storeZbid);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
