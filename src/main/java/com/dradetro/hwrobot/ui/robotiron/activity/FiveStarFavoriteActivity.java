/*
 * Lists the logged-in user's five-star favorite stocks in a RecyclerView with pull-to-refresh.
 * getData sends the encrypted user code, language, market and fixed paging values to
 * IronDataManger and replaces the shared mDatas list that the adapter also holds. The sync menu
 * item first syncs favorites through FavoriteService and reloads the list on success. The help
 * item opens a web page for the current language.
 */
package com.dradetro.hwrobot.ui.robotiron.activity;

import android.content.Intent;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.iron.IronDataManger;
import com.dradetro.hwrobot.ui.robotiron.adapter.FiveStarFavoriteAdapter;
import com.dradetro.hwrobot.ui.robotiron.model.IronStockFavorite;
import com.dradetro.hwrobot.ui.robotiron.model.IronStockFavoriteEntity;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.dradetro.skinapi.utils.SkinResources;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FiveStarFavoriteActivity extends BaseActivity {

    private FiveStarFavoriteAdapter mAdapter;
    /**
     * The adapter is built over this same list, so getData edits it in place and then notifies the
     * adapter instead of handing over a new list.
     */
    private List<IronStockFavoriteEntity> mDatas = new ArrayList<>();
    /**
     * The login user's code encrypted with DESPlusUtil; it stays null when no user is logged in,
     * and getData still sends it as "jwcode".
     */
    private String mJwcode;
    private TextView tvNoData;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected Object setLayout() {
        return R.layout.five_star_favorite;
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        UserInfo user = UserManager.getLoginUser(mContext);
        if (user != null) {
            mJwcode = DESPlusUtil.encryptString(user.getJwcode(), true);
        }
    }

    /*
     * 判断版本是否支持沉浸式模式
     */
    private void setBarColor() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(
                    SkinResources.getInstance().getColor(R.color.transparent));
        }
    }

    @Override
    protected void initViews() {
        setBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_return_white_unchange);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setTitle(R.string.the_five_star_optional);
        }
        tvNoData = findViewById(R.id.tv_no_data);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-down refresh is enabled; it reruns getData.
        smartRefreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        mAdapter = new FiveStarFavoriteAdapter(this, R.layout.adapter_five_star_favorite, mDatas);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> getData());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_iron_sync, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home arrow closes the screen and consumes the event. Sync and help fall through to
        // the superclass result.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == R.id.sync) {
            SyncStock(true);
        } else if (itemId == R.id.help) {
            String url = "http://data.example/jtzy/softImg/RobotHelp/iron_help.html?language=" +
                    LanguageUtil.getInstance().getLanguage(this).getParam();
            Intent intent = new Intent(mContext, NewWebviewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    /**
     * Requests up to 50 favorites for robotType 5 and hides or shows the empty-state text based on
     * the list that results.
     */
    private void getData() {
        RobotLoadingView.create(mContext).showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("jwcode", mJwcode);
        map.put("language", LanguageUtil.getInstance().getLanguage(mContext).getParam());
        map.put("market", marketParam);
        map.put("robotType", "5");
        map.put("pageSize", "50");
        map.put("version", AppInformation.getVersionName(mContext));
        IronDataManger.getInstance().getFavoriteInfo(map).subscribe(new Subscriber<IronStockFavorite>() {
            @Override
            public void onNext(IronStockFavorite favorite) {
                // The list is replaced only for code 200. Any other code keeps the old rows but
                // still ends the refresh and the loading view.
                if (favorite.getCode() == 200) {
                    mDatas.clear();
                    // An empty result also marks load-more as ended on the adapter.
                    if (favorite.getData().size() == 0) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    mDatas.addAll(favorite.getData());
                    mAdapter.notifyDataSetChanged();
                }
                smartRefreshLayout.finishRefresh();
                RobotLoadingView.create(mContext).stopLoading();
                if (!mDatas.isEmpty()) {
                    tvNoData.setVisibility(View.GONE);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                smartRefreshLayout.finishRefresh();
                RobotLoadingView.create(mContext).stopLoading();
                Toast.makeText(mContext, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The flag only decides whether a loading view is shown before syncing. Both outcomes toast
     * and stop loading, and only success reloads the list through getData.
     */
    private void SyncStock(boolean isShowLoadingDialog) {
        if (isShowLoadingDialog) {
            RobotLoadingView.create(mContext).showLoading();
        }
        FavoriteService.getInstance(this).getAllFavorite(new FavoriteOperationListener.OperationListener() {
            @Override
            public void onSuccess() {
                ToastUtil.showToast(FiveStarFavoriteActivity.this,
                        getString(R.string.bee_favorite_sync_success), false);
                getData();
                RobotLoadingView.create(mContext).stopLoading();
            }

            @Override
            public void onFail() {
                ToastUtil.showToast(FiveStarFavoriteActivity.this,
                        getString(R.string.synchronization_failed), false);
                RobotLoadingView.create(mContext).stopLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
