/*
 * Shows the banker indicator screen, grouped by category, and sends each tap to the right place.
 * onCreate reads and encrypts the user's jwcode, sets up an edge-to-edge toolbar, finds the views,
 * and then requests the permission list. On success, the list is cached under the plain jwcode and
 * the container is rebuilt. On failure, the same cache is read back. Each BankerEntity becomes one
 * group view with one row per BankerModule. A limit of "1" shows a dark title and the colored
 * icon. A tap then either shows a no-licence toast or opens DragonTigerActivity. Any other limit
 * shows the gray icon and offers a dialog that leads to the shop.
 */
package com.dradetro.hwhunter.hunter.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.CaCheUtils;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.hwhunter.R;
import com.dradetro.hwhunter.dragontiger.activity.DragonTigerActivity;
import com.dradetro.hwhunter.hunter.modal.BankerEntity;
import com.dradetro.hwhunter.hunter.modal.BankerModule;
import com.dradetro.hwhunter.hunter.network.HunterDataManager;
import com.dradetro.hwhunter.hunter.util.AlertDialogUtil;
import com.dradetro.hwhunter.util.IndicatorStateControlUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/banker/bankerActivity")
public class BankerActivity extends AppCompatActivity {

    /**
     * Holds one inflated group view per BankerEntity. It is cleared only when there is new
     * non-empty data to show.
     */
    private LinearLayout mContainer;
    // 控标数据集
    private List<BankerEntity> mBankerDatas = new ArrayList<>();
    private AVLoadingIndicatorView mProgressBar;
    /**
     * Encrypted form of the jwcode, sent with the request. The cache key uses the unencrypted
     * jwcode instead.
     */
    private String mJwcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banker);
        // initParams must run before getBankerAuthor, because the request reads mJwcode. initView
        // must also run first, because the request immediately shows mProgressBar.
        initParams();
        initToolBar();

        initView();

        getBankerAuthor();
    }

    /**
     * 设置状态栏颜色
     */
    private void setBarColor() {
        // Lets content draw under the status bar. On API levels above LOLLIPOP (so 22 and up), the
        // status bar is then given the dark toolbar color.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_unchange_dark));
        }
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        String jwcode = UserManager.getUserJwcode(this);
        mJwcode = DESPlusUtil.encryptString(jwcode, true);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mContainer = findViewById(R.id.banker_container);
        mProgressBar = findViewById(R.id.banker_progress);
    }

    /**
     * 初始化ToolBar
     */

    private void initToolBar() {
        // 控标设置让其沉浸
        setBarColor();
        Toolbar toobar = findViewById(R.id.toolbar);
        setSupportActionBar(toobar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.banker_lzxg);
        }
        toobar.setNavigationOnClickListener(v -> onBackPressed());
        toobar.setBackgroundColor(SkinResources.getInstance().getColor(R.color.status_bar_unchange_dark));
    }

    /**
     * 获取庄标权限
     */
    private void getBankerAuthor() {
        mProgressBar.setVisibility(View.VISIBLE);
        // Besides the encrypted jwcode, the request carries the current language parameter.
        HunterDataManager.getInstance().getBillboardPermission("1", mJwcode,
                "1",
                LanguageUtil.getInstance().getLanguage(this).getParam())
                .subscribe(new SimpleSubscriber<List<BankerEntity>>() {
                    @Override
                    public void onNext(List<BankerEntity> bankerEntities) {
                        // Clearing first keeps a repeated response from adding duplicates.
                        mBankerDatas.clear();
                        mBankerDatas.addAll(bankerEntities);
                        // The cache is written on every success, including an empty list, so a
                        // later failed request can show the last received data.
                        CaCheUtils.cache(BankerActivity.this,
                                UserManager.getUserJwcode(BankerActivity.this),
                                bankerEntities);
                        // An empty result leaves whatever views are already in the container
                        // untouched.
                        if (mBankerDatas.size() != 0) {
                            mContainer.removeAllViews();
                            for (int i = 0; i < mBankerDatas.size(); i++) {
                                addIndicatorView(mBankerDatas.get(i));
                            }
                        }

                        // Hidden on both the success and error paths, so the spinner never stays
                        // up after a reply.
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The list is cleared before the cache is read. If the cache is null or
                        // empty, the list stays empty and the screen keeps its current views.
                        mBankerDatas.clear();
                        // 请求失败时使用缓存数据
                        List<BankerEntity> caches = CaCheUtils.getList(BankerActivity.this,
                                UserManager.getUserJwcode(BankerActivity.this),
                                BankerEntity.class);
                        if (caches != null) {
                            mBankerDatas.addAll(caches);
                        }
                        if (mBankerDatas.size() != 0) {
                            mContainer.removeAllViews();
                            for (int i = 0; i < mBankerDatas.size(); i++) {
                                addIndicatorView(mBankerDatas.get(i));
                            }
                        }

                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 添加分组
     *
     * @param bankerEntity 分组对象
     */
    private void addIndicatorView(BankerEntity bankerEntity) {
        // Builds one group: a title and a row container, filled in server order.
        View view =
                this.getLayoutInflater().inflate(R.layout.banker_main_addview, null);
        TextView title = view.findViewById(R.id.banker_title);
        LinearLayout container = view.findViewById(R.id.tab_linearlayout);
        title.setText(bankerEntity.getName());

        // 遍历出每组指标的指标名
        int size = bankerEntity.getChild().size();
        for (int i = 0; i < size; i++) {
            View childView = this.getLayoutInflater().inflate(R.layout.banker_list, null);
            LinearLayout zbLayout = childView.findViewById(R.id.zb_layout);
            TextView zbTitle = childView.findViewById(R.id.zb_title);
            TextView zbIntroduce = childView.findViewById(R.id.zb_introduce);
            ImageView zbImage = childView.findViewById(R.id.zb_image);
            View divideView = childView.findViewById(R.id.divideView);

            BankerModule bankerModule = bankerEntity.getChild().get(i);
            zbTitle.setText(bankerModule.getName());
            zbIntroduce.setText(bankerModule.getContent());
            // A limit of exactly "1" counts as owned and gets dark text and the colored icon. Any
            // other value, including an empty string, shows only the gray icon.
            if (bankerModule.getLimit().equals("1")) {
                zbTitle.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_33));
                zbIntroduce.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_33));

                // The reply can arrive after the user has left, so no image load starts for an
                // activity that is finishing or destroyed.
                if (!isFinishing() && !isDestroyed()) {
                    ImageUtil.loadImage(this,
                            bankerModule.getIOC(), zbImage);
                }
            } else {
                if (!isFinishing() && !isDestroyed()) {
                    ImageUtil.loadImage(this,
                            bankerModule.getGrayIOC(), zbImage);
                }
            }

            zbLayout.setOnClickListener(v -> {
                // The limit and the indicator state are read when the tap happens, so the state is
                // current rather than what it was when the row was built.
                if (bankerModule.getLimit().equals("1")) {
                    // State "2" blocks opening and shows the no-licence toast. Any other state
                    // goes on to jump.
                    if (IndicatorStateControlUtil.getState(BankerActivity.this,
                            bankerModule.getZbid()).equals("2")) {
                        Toast.makeText(BankerActivity.this,
                                getString(R.string.market_no_licence),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 做界面跳转
                        jump(bankerModule.getZbid(), bankerModule.getVersionId(),
                                bankerModule.getStoreZbid());
                    }
                } else {
                    // 弹窗引导购买
                    String message = getString(R.string.no_buy) + bankerModule.getName()
                            + getString(R.string.go_buy);
                    // The message is built from the no_buy and go_buy strings around the module
                    // name. Confirming opens the shop route with intentCode 2.
                    AlertDialogUtil.getInstance().showDialog(BankerActivity.this, message,
                            () -> ARouter.getInstance().build("/hchart/shop")
                                    .withInt("intentCode", 2)
                                    .navigation());
                }
            });

            // Only the last row hides its divider. With 3 rows, the row at index 2 hides it.
            if (i == size - 1) {
                divideView.setVisibility(View.GONE);
            }
            container.addView(childView);
        }
        mContainer.addView(view);
    }

    /**
     * 跳转到指标页面
     *
     * @param type 庄标id
     */
    private void jump(String type, String version, String storeId) {
        // Passes the module's zbid, versionId and storeZbid under the keys "type", "version" and
        // "storeId". Any screen reading them must use the same spelling.
        Intent toZb = new Intent(this, DragonTigerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("version", version);
        bundle.putString("storeId", storeId);
        toZb.putExtras(bundle);
        startActivity(toZb);
    }

}
