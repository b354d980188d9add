/*
 * Shows the user's favorite stocks for one group at a time. A horizontal group bar lists groups
 * from the local database, and a sortable, paged StockListView shows live quotes for the stocks in
 * the chosen group. Each load (resume, group tap, sort change, page request, the periodic auto
 * update, the unsort button) reads the group's favorites from the database, turns them into Stock
 * stubs and hands them to questData. questData asks Server for quotes using the shared pageNumber,
 * sortType and columnType fields. Replies arrive at autoPushListener, which applies them only
 * while needUpdateData and thisPageCanSee are true and the root view is shown. onResume drives the
 * first load through reUpdateView, and EventBus registration spans onCreate to onDestroy.
 */
package com.dradetro.hwfavoritestock.ui.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrevik.hwstockdisplayoldtype.api.AutoUpdateDataCallback;
import com.solrevik.hwstockdisplayoldtype.api.ISortTypeChangeListener;
import com.solrevik.hwstockdisplayoldtype.api.IStockViewRequestData;
import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.solrevik.hwstockdisplayoldtype.api.hlenum.EnumSortType;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.favoritestockdbservice.model.Favorite;
import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.AppNameType;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwfavoritestock.R;
import com.dradetro.hwfavoritestock.adapter.FavoriteGroupSelectAdapter;
import com.dradetro.hwfavoritestock.bean.FavoriteGroupSelectItem;
import com.dradetro.hwfavoritestock.bean.UploadGroupEven;
import com.dradetro.hwfavoritestock.calback.FavoriteGroupSelectCallback;
import com.dradetro.hwfavoritestock.calback.InputGroupNameCallBack;
import com.dradetro.hwfavoritestock.ui.activity.FavoriteStockManageActivity;
import com.dradetro.hwfavoritestock.ui.activity.GroupManageActivity;
import com.dradetro.hwfavoritestock.ui.dialog.InputGroupNameDialog;
import com.dradetro.hwfavoritestock.util.DBOperateUtil;
import com.dradetro.hwfavoritestock.util.DBThreadUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.util.StockListDataUtil;
import com.obranor.hw.util.StockMap;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path so other modules can create it by route; it also acts as
 * the StockListView's data source, sort listener and auto-update callback, and as the group bar's
 * selection callback.
 */
@Route(path = "/hlFavoriteStockLib/FavoriteStockFragment")
public class FavoriteStockFragment extends BaseFragment implements IStockViewRequestData, ISortTypeChangeListener, FavoriteGroupSelectCallback, AutoUpdateDataCallback {
    StockListView stockListView;
    LinearLayout editFavoriteStock;
    RecyclerView favoriteRecyclerView;
    FavoriteGroupSelectAdapter favoriteGroupSelectAdapter;
    List<FavoriteGroupSelectItem> favoriteGroupSelectItemList = new ArrayList<>();

    /**
     * True while a column sort other than TYPE_OF_NONE is active; set in sortTypeChange and only
     * read there to decide whether to show the unsort button.
     */
    volatile boolean isSowStockSort = false;
    /**
     * Gate for applying quote replies: set true by load requests and set false after an empty
     * group has been pushed as an empty list, so later replies are dropped until the next request
     * sets it again.
     */
    volatile boolean needUpdateData = true;
    /**
     * True only between onResume and onPause; volatile because autoPushListener reads it on
     * whatever thread delivers the reply.
     */
    volatile boolean thisPageCanSee = false;

    /**
     * Current 1-based page passed to Server.listData; reset to 1 by group selection, sort changes
     * and the unsort button, and overwritten by requestData.
     */
    int pageNumber = 1;
    /**
     * Page size last reported by stockListView through requestData.
     */
    int count = 20;
    /**
     * Table type of the sorted column; starts on the rate column, which initTitleConfig builds
     * with type COLUME_UP.
     */
    String columnType = "COLUME_UP";
    int sortType = 0; // 排序方式

    /**
     * Columns shown by stockListView, built by initTitleConfig; while it is empty, reUpdateView
     * stops before loading anything.
     */
    List<TitleConfig> titleConfigList = new ArrayList<>();

    // 缓存下标头数据, 免得每次都请求都去map 中取
    List<TableHeadInfo> tableHeadInfoList = new ArrayList<>();
    /**
     * Cleared whenever the StockMap lookup for COLUME_CODE fails; while false, reUpdateView
     * rebuilds tableHeadInfoList before each refresh.
     */
    boolean tableHeightInitialized = false;
    private TextView mUnsortStockTv;
    private AVLoadingIndicatorView mLoading;

    /**
     * Inflated in onCreateView; onResume does nothing until it exists.
     */
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks data as wanted before the views exist, so the first reply after inflation is
        // applied.
        needUpdateData = true;
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        return rootView;
    }

    /**
     * Toggles the empty-state image and text; the work is posted to rootView, so the method can be
     * called from any thread.
     */
    public void setHaveDataState(boolean haveData) {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (haveData) {
                    rootView.findViewById(R.id.id_no_data_image).setVisibility(View.GONE);
                    rootView.findViewById(R.id.id_no_data_text).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.id_no_data_image).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.id_no_data_text).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds the columns once per instance; the second size check inside the class-wide lock
        // keeps two callers from both filling the list.
        if (titleConfigList.size() == 0) {
            synchronized (FavoriteStockFragment.class) {
                if (titleConfigList.size() == 0) {
                    initTitleConfig();
                }
            }
        }
        // Pairs with the unregister in onDestroy, so group-upload events reach the fragment for
        // its whole life, even while its view is destroyed.
        EventBus.getDefault().register(this);
    }

    /**
     * Subclasses may return another layout, which must contain the same view ids that initView
     * looks up.
     */
    protected int getLayoutId() {
        return R.layout.fragment_favorite_stock_hw;
    }

    /**
     * Looks up views and wires every click and list callback; the loading spinner starts visible
     * and is hidden by autoPushListener once a reply or an empty push arrives.
     */
    protected void initView() {
        mLoading = rootView.findViewById(R.id.hwfavorite_loading);
        mLoading.setVisibility(View.VISIBLE);
        mUnsortStockTv = rootView.findViewById(R.id.id_unsort_stock_btn);
        // Unsort button: hides itself, rebuilds the columns to drop the sort state, returns to
        // page 1 and reloads the selected group with sortType 0.
        mUnsortStockTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUnsortStockTv.setVisibility(View.GONE);
                stockListView.resetPageNumber(1);
                pageNumber = 1;
                initTitleConfig();
                if (titleConfigList != null && stockListView != null) {
                    stockListView.configTitleList(titleConfigList);
                }
                // 取出当前分组按照原始顺序
                if (favoriteGroupSelectAdapter.getNowSelectItem() == null) {
                    return;
                }
                if (favoriteGroupSelectAdapter.getNowSelectItem().getId() != null) {
                    List<Favorite> favoriteList = DBOperateUtil.getFavoriteByGroupId(favoriteGroupSelectAdapter.getNowSelectItem().getId());
                    List<Stock> stockList = transFavoriteList2StockList(favoriteList);
                    // A null list means the group is empty; transFavoriteList2StockList has
                    // already pushed an empty list to the view.
                    if (stockList == null) {
                        return;
                    }
                    // 如果有置灰的就恢复
                    for (int i = 0; i < titleConfigList.size(); i++) {
                        // Puts the header of the column held in columnType back to the unsorted
                        // state.
                        if (columnType == titleConfigList.get(i).getTableType()) {
                            if (stockListView != null) {
                                stockListView.setNowSortTitle(i, EnumSortType.TYPE_OF_NONE);
                            }
                        }
                    }
                    // Resets sortType to its initial 0, while columnType keeps the last sorted
                    // column.
                    sortType = 0;
                    // 更新数量
                    int careCount = DBOperateUtil.getGroupFavoriteCount(favoriteGroupSelectAdapter.getNowSelectItem().getId());
                    stockListView.setTotalItemCount(careCount);
                    questData(stockList);
                }
            }
        });
        favoriteRecyclerView = rootView.findViewById(R.id.id_favorite_rv);
        stockListView = rootView.findViewById(R.id.test_stock_list_view);
        // 开启复用池
        stockListView.openRecycledViewPool(true);

        // The group bar scrolls horizontally; the adapter shares favoriteGroupSelectItemList, so
        // later code changes that list and then notifies the adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        favoriteRecyclerView.setLayoutManager(linearLayoutManager);
        favoriteGroupSelectAdapter = new FavoriteGroupSelectAdapter(favoriteGroupSelectItemList, this);
        favoriteRecyclerView.setAdapter(favoriteGroupSelectAdapter);
        // Add opens the search screen by route; edit opens the manage screen for the selected
        // group and does nothing before a group is selected.
        LinearLayout add = rootView.findViewById(R.id.add_favorite_stock);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/hlsearchlib/search").navigation();
            }
        });
        editFavoriteStock = rootView.findViewById(R.id.edit_favorite_stock);
        editFavoriteStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (favoriteGroupSelectAdapter.getNowSelectItem() != null) {
                    FavoriteStockManageActivity.startSearchActivity(getContext(), favoriteGroupSelectAdapter.getNowSelectItem().getId());
                }
            }
        });

        // Adding a group shows a name dialog whose result goes to inputGroupNameCallBack.
        rootView.findViewById(R.id.id_group_bar_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputGroupNameDialog.showInputGroupNameDialog(getActivity(), inputGroupNameCallBack);
            }
        });
        // The back arrow stays hidden unless the app type is HLTEACH, where it finishes the host
        // activity if that activity is still alive.
        rootView.findViewById(R.id.id_back).setVisibility(View.GONE);
        ((TextView)rootView.findViewById(R.id.id_title_bar_center_text)).setText(getResources().getString(R.string.favorite_stock));
        if (AppInformation.getAppNameType(getActivity()) == AppNameType.HLTEACH) {
            rootView.findViewById(R.id.id_back).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.id_back).setOnClickListener(v -> {
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    getActivity().finish();
                }
            });
        }
        rootView.findViewById(R.id.edit_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupManageActivity.startGroupManageActivity(getContext());
            }
        });
        // The cloud button pulls all favorites through FavoriteService and reloads groups and
        // quotes on success; failure only shows a toast.
        rootView.findViewById(R.id.id_title_bar_cloud).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.id_title_bar_cloud).setOnClickListener(v -> {
            FavoriteService.getInstance(getActivity()).getAllFavorite (
                    new FavoriteOperationListener.OperationListener() {
                @Override
                public void onSuccess() {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_sync_successful), false);
                    reUpdateView();
                }

                @Override
                public void onFail() {
                    ToastUtil.showToast(getContext(), "发生错误,同步失败", false);
                }
            });
        });
        // Tapping a row opens the K-line screen with the row position and its stock, then stores
        // the whole current list in StockListDataUtil.
        stockListView.setItemChildClickListener((position, extra) -> {
            ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                    .withInt("switch_index", position)
                    .withSerializable("stock", (Serializable) stockListView.getStockList().get(position))
                    .navigation();
            StockListDataUtil.getInstance().setStockList(stockListView.getStockList());
        });
        // Registers this fragment for paging, sorting and auto updates; startAutoUpdateData with
        // 10 * 1000 sets the interval at which stockListView calls autoUpdateData.
        stockListView.setStockViewRequestData(this);
        stockListView.setSortTypeChangeListener(this);
        stockListView.setAutoUpdateDataCallback(this);
        // 开启加载更多和刷新
        stockListView.setEnableLoadMore(true);
        stockListView.setEnableRefresh(true);
        stockListView.startAutoUpdateData(10 * 1000);
        rootView.findViewById(R.id.id_title_bar_searsh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/hlsearchlib/search").navigation();
            }
        });
    }

    /**
     * 初始化分组选择数据
     */
    protected void initFavoriteGroupSelectView(boolean updateData) {
        // Reads groups from the database on DBThreadUtil, then swaps them into the adapter list on
        // the main thread once the bar is not mid-layout. The previously selected group id is
        // searched for; if found it stays selected, otherwise the first group is chosen. That
        // index goes to initData when updateData is true. For example, groups [A, B, C] with B
        // selected before give index 1; if B was deleted, index 0 is used and A becomes the
        // current item.
        DBThreadUtil.run(() -> {
            // The view may have been destroyed by the time this background task runs.
            if (favoriteRecyclerView == null) {
                return;
            }
            List<FavoriteGroupSelectItem> newGroupList = DBOperateUtil.getGroupSelectListFromDb();
            // 等待滚动完成刷新
            whenSlideStopDo(() -> {
                favoriteGroupSelectItemList.clear();
                favoriteGroupSelectAdapter.notifyDataSetChanged();
                favoriteGroupSelectItemList.addAll(newGroupList);
                // -1 means no match yet; the loop marks the matching row with item type 2, the
                // type used for the selected group.
                favoriteGroupSelectAdapter.setNowSelectPosition(-1);
                int i = 0;
                for (; i < favoriteGroupSelectItemList.size(); i++) {
                    if (favoriteGroupSelectItemList.get(i).getId().equals(favoriteGroupSelectAdapter.getNowSelectGroupId())) {
                        favoriteGroupSelectItemList.get(i).setItemType(2);
                        favoriteGroupSelectAdapter.setNowSelectPosition(i);
                        break;
                    }
                }
                if (favoriteGroupSelectAdapter.getNowSelectPosition() == -1) {
                    // 没有找到之前选中的分组, 默认选中第一个
                    favoriteGroupSelectAdapter.setNowSelectPosition(0);
                    favoriteGroupSelectItemList.get(0).setItemType(2);
                    favoriteGroupSelectAdapter.setNowSelectItem(favoriteGroupSelectItemList.get(0));
                    i = 0;
                }
                favoriteGroupSelectAdapter.notifyDataSetChanged();
                // This runs inside the posted runnable, so initData and its database reads run on
                // the main thread.
                if (updateData) {
                    // 获取数据
                    initData(i);
                }
            });
        });
    }

    /**
     * Clamps selectIndex into the list: with 3 groups, 5 becomes 2 and -1 becomes 0.
     */
    protected void initData(int selectIndex) {
        if (selectIndex > favoriteGroupSelectItemList.size() - 1) {
            selectIndex = favoriteGroupSelectItemList.size() - 1;
        }
        if (selectIndex < 0) {
            selectIndex = 0;
        }
        needUpdateData = true;
        // 查询出该分组下所有股票, 用来获取第一页
        List<Stock> tempStockList = new ArrayList<>();
        List<Favorite> favorites = DBOperateUtil.getFavoriteByGroupId(favoriteGroupSelectItemList.get(selectIndex).getId());
        if (stockListView == null) {
            ToastUtil.showToast(getContext(), "发生错误,请求失败", false);
            return;
        }
        // An empty group is pushed as an empty list while needUpdateData is still true, so the
        // view clears; the flag then drops, so a late reply for the previous group is ignored.
        int careCount = DBOperateUtil.getGroupFavoriteCount(favoriteGroupSelectItemList.get(selectIndex).getId());
        stockListView.setTotalItemCount(careCount);
        if (careCount == 0) {
            autoPushListener.onListData(new ArrayList<>(), false);
            needUpdateData = false;
            return;
        }
        // Only code, inner code (both the stock code) and type are filled in for the request.
        for (Favorite favorite : favorites) {
            Stock temStock = new Stock();
            temStock.setCode(favorite.getStockCode());
            temStock.setInnerCode(favorite.getStockCode());
            temStock.setType(favorite.getStockType());
            tempStockList.add(temStock);
        }
        questData(tempStockList);
    }

    /**
     * Runs on the main thread after a group upload reports SUCCESS and re-syncs favorites;
     * priority 3 puts it ahead of lower-priority subscribers for the same event.
     */
    @Subscribe(priority = 3, threadMode = ThreadMode.MAIN)
    public void onTokenExpiredEvent(UploadGroupEven even) {
        if (null != even && even.getState().equals(UploadGroupEven.SUCCESS)) {
            updateGroupList();
        }
    }

    /**
     * Same sync as the cloud button, without the success toast.
     */
    private void updateGroupList() {
        //调用获取所有的自选
        FavoriteService.getInstance(getActivity()).getAllFavorite (
                new FavoriteOperationListener.OperationListener() {
            @Override
            public void onSuccess() {
                reUpdateView();
            }

            @Override
            public void onFail() {
                ToastUtil.showToast(getContext(), "发生错误,同步失败", false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rootView == null) {
            return;
        }
        // Marks the page visible before reloading, so replies to this reload pass the
        // thisPageCanSee check.
        thisPageCanSee = true;
        reUpdateView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops server pushes while hidden; any exception from Server is swallowed so pausing
        // carries on.
        thisPageCanSee = false;
        try {
            Server.getInstance(getContext()).clearAllAutoPush();
        } catch (Exception ignore) {}
    }

    /**
     * Rebuilds head info while the flag is false, then after 200 ms on the main thread reapplies
     * the status bar color, makes sure columns exist, reloads groups (which loads quotes) and
     * pushes the columns to stockListView. If the columns still cannot be built, the refresh stops
     * there.
     */
    public void reUpdateView() {
        if (!tableHeightInitialized) {
            initTableHeadInfoList();
        }
        rootView.postDelayed(() -> {
            setBarColor();
            if (titleConfigList.size() == 0) {
                synchronized (FavoriteStockFragment.class) {
                    if (titleConfigList.size() == 0) {
                        initTitleConfig();
                        if (titleConfigList.size() == 0) {
                            return;
                        }
                    }
                }
            }
            initFavoriteGroupSelectView(true);
            if (titleConfigList != null && stockListView != null) {
                stockListView.configTitleList(titleConfigList);
            }
        }, 200);
    }

    /**
     * Above API 21 the content is laid out behind the status bar and the bar takes the skin's
     * color; on older versions the translucent-status flag is OR-ed into the window attributes.
     */
    private void setBarColor() {
        if (getActivity() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            int options = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(options);
            getActivity().getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
        } else {
            WindowManager.LayoutParams localLayoutParams = getActivity().getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    // 列表请求分页数据
    @Override
    public void requestData(int pageNumber, int count, TitleConfig titleConfig, EnumSortType enumSortType) {
        // Saves the page, size, sort code and column reported by stockListView into the shared
        // fields that questData reads, then reloads the selected group on DBThreadUtil; group id
        // "1" is used when nothing is selected yet.
        needUpdateData = true;
        Log.d(TAG, "requestData: 手动刷新数据 开始");
        DBThreadUtil.run(() -> {
            this.pageNumber = pageNumber;
            this.count = count;
            this.sortType = enumSortType.getCode();
            columnType = titleConfig.getTableType();
            FavoriteGroupSelectItem tempSelectItem = favoriteGroupSelectAdapter.getNowSelectItem();
            List<Favorite> favoriteList = DBOperateUtil.getFavoriteByGroupId(tempSelectItem != null ? tempSelectItem.getId() : "1");
            List<Stock> stockList = transFavoriteList2StockList(favoriteList);
            Log.d(TAG, "requestData: 手动刷新数据 获取数据库条目完毕 size = " + (stockList == null ? 0 : stockList.size()));
            if (stockListView == null) {
                return;
            }
            // 更新数量
            int careCount = DBOperateUtil.getGroupFavoriteCount(tempSelectItem != null ? tempSelectItem.getId() : "1");
            stockListView.setTotalItemCount(careCount);
            // 空分组已在 transFavoriteList2StockList 中处理
            if (stockList == null) {
                return;
            }
            if (stockList.size() == 0) {
                autoPushListener.onListData(stockList, false);
                return;
            } else {
                questData(stockList);
            }
        });
    }

    // 排序时请求
    @Override
    public void sortTypeChange(TitleConfig titleConfig, EnumSortType enumSortType) {
        // Called when a header's sort changes. TYPE_OF_NONE turns the sort flag off, and any other
        // type turns it on and shows the unsort button; only that button's own click hides it
        // again.
        needUpdateData = true;
        if (enumSortType.getCode() == EnumSortType.TYPE_OF_NONE.getCode()) {
            // 不进行排序, 恢复原始顺序
            isSowStockSort = false;
        } else {
            // 排序增加一个取消排序按钮
            isSowStockSort = true;
        }
        if (isSowStockSort) {
            mUnsortStockTv.setVisibility(View.VISIBLE);
        }
        // The page resets to 1 and is read back from stockListView, then the new sort code and
        // column are stored before the reload, so questData sends them.
        DBThreadUtil.run(() -> {
            stockListView.resetPageNumber(1);
            pageNumber = stockListView.getNowPage();
            sortType = enumSortType.getCode();
            columnType = titleConfig.getTableType();
            List<Favorite> favoriteList = DBOperateUtil.getFavoriteByGroupId(favoriteGroupSelectAdapter.getNowSelectItem().getId());
            List<Stock> stockList = transFavoriteList2StockList(favoriteList);
            if (stockList == null) {
                return;
            }
            // 更新数量
            int careCount = DBOperateUtil.getGroupFavoriteCount(favoriteGroupSelectAdapter.getNowSelectItem().getId());
            stockListView.setTotalItemCount(careCount);
            questData(stockList);
        });
    }

    /**
     * Turns favorites into Stock stubs. An empty input pushes an empty list to autoPushListener,
     * clears needUpdateData and returns null; callers treat null as already handled. The push
     * happens before the flag drops, so the empty list is still applied when the page is visible.
     */
    private List<Stock> transFavoriteList2StockList(List<Favorite> favoriteList) {
        List<Stock> stockList = new ArrayList<>();
        if (favoriteList.size() == 0) {
            autoPushListener.onListData(new ArrayList<>(), false);
            needUpdateData = false;
            return null;
        }
        for (Favorite favorite : favoriteList) {
            Stock stock = new Stock();
            stock.setCode(favorite.getStockCode());
            stock.setInnerCode(favorite.getStockCode());
            stock.setType(favorite.getStockType());
            stockList.add(stock);
        }
        return stockList;
    }

    // 分组选择
    @Override
    public void groupSelect(FavoriteGroupSelectItem selectItem) {
        // The spinner stays until the next call to autoPushListener. The group is read from the
        // adapter's current selection, not from selectItem.
        mLoading.setVisibility(View.VISIBLE);
        needUpdateData = true;
        DBThreadUtil.run(() -> {
            stockListView.resetPageNumber(1);
            pageNumber = stockListView.getNowPage();
            // 查询对应数据
            List<Favorite> favoriteList = DBOperateUtil.getFavoriteByGroupId(favoriteGroupSelectAdapter.getNowSelectItem().getId());
            List<Stock> stockList = transFavoriteList2StockList(favoriteList);
            if (stockList == null) {
                return;
            }
            // 更新数量
            int careCount = DBOperateUtil.getGroupFavoriteCount(favoriteGroupSelectAdapter.getNowSelectItem().getId());
            stockListView.setTotalItemCount(careCount);
            questData(stockList);
        });
    };

    /**
     * Common end of each load: sends the stubs with the stored sort code, column, head info and
     * page to Server.listData for the selected market type; the reply comes back through
     * autoPushListener.
     */
    protected void questData(List<Stock> stockList) {
        Log.d(TAG, "convert: stockList 请求数据的条目数" + stockList.size());
        int marketType = MarketConfigServiceManager.getSelectedMarketType(mContext);
        Server.getInstance(getContext()).listData(stockList, marketType, true, sortType, columnType, tableHeadInfoList, pageNumber, autoPushListener);
    }

    /**
     * Rebuilds the nine columns from COLUME_CLOSE to COLUME_LOW in display order; only the
     * COLUME_UP column is given an explicit TYPE_OF_NONE sort state.
     */
    private void initTitleConfig() {
        titleConfigList.clear();
        titleConfigList.add(new TitleConfig().setTableName(getContext().getResources().getString(R.string.hwquoteinterface_stock_close)).setTableType("COLUME_CLOSE"));
        titleConfigList.add(new TitleConfig().setTableName(getContext().getResources().getString(R.string.hwquoteinterface_stock_rate)).setTableType("COLUME_UP").setEnumSortType(EnumSortType.TYPE_OF_NONE));
        titleConfigList.add(new TitleConfig().setTableName(getContext().getResources().getString(R.string.hwquoteinterface_stock_rise)).setTableType("COLUME_UPANDDOWN"));
        titleConfigList.add(new TitleConfig().setTableName(getContext().getResources().getString(R.string.hwquoteinterface_stock_preClose)).setTableType("COLUME_PRECLOSE"));
        titleConfigList.add(new TitleConfig().setTableName(getContext().getResources().getString(R.string.hwquoteinterface_stock_vol)).setTableType("COLUME_VOL"));
        titleConfigList.add(new TitleConfig().setTableName(getContext().getResources().getString(R.string.hwquoteinterface_stock_value)).setTableType("COLUME_MONEY"));
        titleConfigList.add(new TitleConfig().setTableName(getContext().getResources().getString(R.string.hwquoteinterface_stock_open)).setTableType("COLUME_OPEN"));
        titleConfigList.add(new TitleConfig().setTableName(getContext().getResources().getString(R.string.hwquoteinterface_stock_high)).setTableType("COLUME_HIGH"));
        titleConfigList.add(new TitleConfig().setTableName(getContext().getResources().getString(R.string.hwquoteinterface_stock_low)).setTableType("COLUME_LOW"));

        // StockMap may throw or return null for COLUME_CODE while head info is not loaded; then
        // the flag is cleared and head info is not rebuilt, so reUpdateView calls
        // initTableHeadInfoList again later.
        try {
            StockMap.getInstance().getTableHeadInfo("COLUME_CODE");
        } catch (Exception e) {
            Log.e(TAG, "initTitleConfig: ", e);
            tableHeightInitialized = false;
            return;
        }
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            tableHeightInitialized = false;
            return;
        }
        initTableHeadInfoList();
    }

    /**
     * Builds the head info sent with each request: five fixed entries, then one for each column
     * whose table type StockMap knows, up to 14 entries with all nine columns.
     */
    private void initTableHeadInfoList() {
        // Clearing first means a failed lookup leaves the list empty rather than holding old
        // entries.
        tableHeadInfoList.clear();
        try {
            StockMap.getInstance().getTableHeadInfo("COLUME_CODE");
        } catch (Exception e) {
            Log.e(TAG, "initTitleConfig: ", e);
            tableHeightInitialized = false;
            return;
        }
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            tableHeightInitialized = false;
            return;
        }
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_TYPE"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_CODE"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_NAME"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_UPANDDOWN"));
        for (int i = 0; i < titleConfigList.size(); i++) {
            TableHeadInfo tableHeadInfo = StockMap.getInstance().getTableHeadInfo(titleConfigList.get(i).getTableType());
            if (tableHeadInfo != null) {
                tableHeadInfoList.add(tableHeadInfo);
            }
        }
    }

    // 接收列表数据 (请求返回和自动推送), 页面可见时刷新列表
    QuoteListener.ListDataListener autoPushListener = new QuoteListener.ListDataListener() {
        @Override
        public void onListData(List<Stock> list,boolean fromPush) {
            Log.d(TAG, "autoPushListener:  接收到网络返回数据 ");
            Log.d(TAG, "autoPushListener: needUpdateData = " + needUpdateData);
            Log.d(TAG, "autoPushListener: rootView.isShown() = " + rootView.isShown());
            Log.d(TAG, "autoPushListener: thisPageCanSee = " + thisPageCanSee);
            // The gate and visibility are sampled on the calling thread, and stockListView is
            // copied then, so a null view at that moment skips the update; the spinner is hidden
            // either way.
            boolean update = needUpdateData && rootView != null && rootView.isShown() && thisPageCanSee;
            StockListView listView = stockListView;
            rootView.post(() -> {
                if (update && listView != null) {
                    Log.d(TAG, "autoPushListener: 更新数据 数据是否为空 " + (list == null || list.size() == 0));
                    // A null or empty list shows the no-data image and text before the rows are
                    // replaced.
                    setHaveDataState((list == null || list.size() == 0) ? false : true);
                    listView.clearAndAppendData(list);
                }
                mLoading.setVisibility(View.GONE);
            });
        }
    };

    InputGroupNameCallBack inputGroupNameCallBack = new InputGroupNameCallBack() {
        @Override
        public void inputResult(Boolean isOk, String groupName) {
            Log.d(TAG, "添加分组 inputResult : 结果 是 " + groupName);
            // Cancelled dialogs and blank names are ignored; otherwise the group is added on
            // DBThreadUtil.
            if (isOk && groupName != null && !"".equals(groupName)) {
                DBThreadUtil.run(() -> {
                    // A true return from addOneGroupByName leads to the already-exists toast; the
                    // listener reports the outcome of the add itself.
                    if (DBOperateUtil.addOneGroupByName(groupName, new FavoriteOperationListener.OperationListener() {
                        @Override
                        public void onSuccess() {
                            // Refills the shared list in place and re-marks the selected position
                            // with type 2, then notifies the adapter on the main thread.
                            DBOperateUtil.getGroupSelectListFromDb(favoriteGroupSelectItemList);
                            favoriteGroupSelectItemList.get(favoriteGroupSelectAdapter.getNowSelectPosition()).setItemType(2);
                            if (rootView == null){
                                return;
                            }
                            rootView.post(() -> {
                                favoriteGroupSelectAdapter.notifyItemRangeChanged(0, favoriteGroupSelectItemList.size());
                            });
                            ToastUtil.showToast(getActivity(), getContext().getString(R.string.hwfavorite_add_successful), false);
                        }

                        @Override
                        public void onFail() {
                            ToastUtil.showToast(getActivity(), getContext().getString(R.string.hwfavorite_add_fail), false);
                            Log.d(TAG, "添加分组 onFail: ");
                        }
                    })) {
                        getActivity().runOnUiThread(() -> {
                            ToastUtil.showToast(getActivity(), getContext().getString(R.string.hwfavorite_group_already_exists), false);
                        });
                    };
                });
            }
        }
    };

    @Override
    public void autoUpdateData(List<Stock> oldStockList) {
        // Periodic refresh: reloads the selected group with the stored page and sort. It does not
        // set needUpdateData, so after an empty group has cleared it, these replies stay ignored
        // until another request sets it.
        DBThreadUtil.run(() -> {
            // 自动刷新数据 股票数组从对应选中的分组的数据库取出
            FavoriteGroupSelectItem getItem = favoriteGroupSelectAdapter.getNowSelectItem();
            if (getItem == null) {
                return;
            }
            List<Favorite> favoriteList = DBOperateUtil.getFavoriteByGroupId(getItem.getId());
            List<Stock> stockList = transFavoriteList2StockList(favoriteList);
            if (stockList == null) {
                return;
            }
            questData(stockList);
        });
    }

    @Override
    public void onDestroyView() {
        // Stops the auto update and detaches every listener before dropping the view references,
        // so background tasks that check these fields for null stop early.
        if (stockListView != null) {
            stockListView.stopAutoUpdateData();
            stockListView.setItemChildClickListener(null);
            stockListView.setStockViewRequestData(null);
            stockListView.setSortTypeChangeListener(null);
            stockListView.setAutoUpdateDataCallback(null);
            stockListView = null;
        }
        if (favoriteRecyclerView != null) {
            favoriteRecyclerView.setLayoutManager(null);
            favoriteRecyclerView = null;
        }
        // Server pushes are cleared before the base class tears the view down; exceptions are
        // swallowed.
        try {
            Server.getInstance(getContext()).clearAllAutoPush();
        } catch (Exception ignore) {}
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here rather than in onDestroyView, matching the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs the task on the main thread through the group bar, retrying every 100 ms while the bar
     * is computing layout, because RecyclerView rejects adapter changes during layout. Needs
     * favoriteRecyclerView to be non-null.
     */
    public void whenSlideStopDo(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (favoriteRecyclerView.isComputingLayout()) {
            favoriteRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    whenSlideStopDo(runnable);
                }
            },100);
        } else {
            favoriteRecyclerView.post(runnable);
        }
    }

    @Override
    public void changeSkinRequestData() {
        // After the base skin handling, rebinds the group bar and all stock rows so they pick up
        // the new skin resources.
        super.changeSkinRequestData();
        if (favoriteGroupSelectAdapter != null) {
            favoriteGroupSelectAdapter.notifyDataSetChanged();
        }
        if (stockListView != null) {
            stockListView.notifyAllData();
        }
    }
}
