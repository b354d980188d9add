/*
 * Shows a paged list of public messages for the logged-in user, fetched through
 * PersonalPublicNewsDataManager, with pull-to-refresh and load-more. A tap on a row in normal mode
 * marks the message read and opens it, either in a link app, in a web view or as HTML. A
 * long-press switches to an edit mode, where taps toggle per-row flags in map_check and a bottom
 * bar deletes the checked messages after a confirmation dialog. mNewsList and map_check are handed
 * to the adapter and changed in place, and every successful load rebuilds map_check and leaves
 * edit mode. The fragment registers with EventBus in onCreate and unregisters in onDestroy, and
 * onResume reloads page 1.
 */
package com.dradetro.hwnews.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dradetro.generaltools.common.CommomBottomDialog;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.generaltools.homilylink.CalendarUtil;
import com.dradetro.generaltools.homilylink.DradetroLinkConfigService;
import com.dradetro.generaltools.homilylink.DradetroLinkManager;
import com.dradetro.generaltools.homilylink.DradetroLinkServerUrl;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.HtmlDataHelper;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwnews.R;
import com.dradetro.hwnews.adapter.PersonalPublicNewsAdapter;
import com.dradetro.hwnews.model.PersonalPublicNewsInfo;
import com.dradetro.hwnews.model.PersonalPublicNewsResponse;
import com.dradetro.hwnews.network.PersonalPublicNewsDataManager;
import com.dradetro.hwnews.utils.NewsMsgEvent;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublicNewsFragment extends BaseFragment {
    private View mView;
    private Activity mContext;

    private PersonalPublicNewsAdapter mAdapter;

    private SwipeRefreshLayout mSRLayout;
    private AVLoadingIndicatorView mLoading;

    /**
     * One-based page index. Refresh and resume reset it to 1, load-more increments it, and a
     * failed load-more decrements it again so the next attempt asks for the same page.
     */
    private int mPage = 1;

    /**
     * The adapter gets this list by reference. It is only changed in place (clear, addAll) and the
     * adapter is then notified, so the field must keep pointing at the same list object.
     */
    private List<PersonalPublicNewsInfo> mNewsList = new ArrayList<>();

    private static final int CHECK_MODE = 0;//选择模式
    private static final int EDIT_MODE = 1;//编辑模式

    /**
     * updateEditMode keeps mEditMode and editable in step. Click handling reads editable, while
     * the adapter is given mEditMode.
     */
    private int mEditMode = CHECK_MODE;//默认为选择模式
    private boolean editable = false;
    private RecyclerView recyclerView;
    private RelativeLayout bottomLayout;
    private ImageView mDeleteImg;
    private CheckBox mAllCheck;
    /**
     * Per-row checked flags keyed by position in mNewsList, not by message id. The adapter shares
     * this map, and initCheckMap rebuilds it whenever the list content is reloaded.
     */
    private Map<Integer, Boolean> map_check = new HashMap<>();
    private LinearLayout noDataLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus events; onDestroy holds the matching unregister.
        initParamsAndValues();
    }

    private void initParamsAndValues() {
        mContext = getActivity();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.personal_news_fragment_hw, container, false);
        initView();
        return mView;
    }

    private void initView() {
        mLoading = mView.findViewById(R.id.news_loading);
        mLoading.setVisibility(View.VISIBLE);
        recyclerView = mView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // This vertical manager replaces the one set on the line above and is the one the list
        // uses.
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new PersonalPublicNewsAdapter(mContext, mNewsList, map_check);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Whole-row taps and checkbox taps both go to isEditNewsList, so either one
                // toggles the selection in edit mode or opens the message otherwise.
                isEditNewsList(position);
            }
        });
        mAdapter.addChildClickViewIds(R.id.checkNews);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                isEditNewsList(position);
            }
        });
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Any long-press toggles edit mode on or off. Returning true consumes the event so
                // it is handled as a long-press only.
                updateEditMode();
                return true;
            }
        });


        bottomLayout = mView.findViewById(R.id.bottom_conatiner);
        mDeleteImg = mView.findViewById(R.id.delete);
        mDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog opens only when at least one flag in map_check is true.
                if (getSelectedCount() > 0) {
                    showDeleteNewsDialog();
                } else {
                    ToastUtil.showToast(mContext, "请选择要删除的消息", false);
                }
            }
        });
        mAllCheck = mView.findViewById(R.id.all_select);
        mAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll();
            }
        });
        mView.findViewById(R.id.all_select_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label flips the checkbox by hand before calling selectAll, which reads the
                // box's current state; a direct tap on the checkbox has already flipped it.
                if (mAllCheck.isChecked()) {
                    mAllCheck.setChecked(false);
                } else {
                    mAllCheck.setChecked(true);
                }
                selectAll();
            }
        });
        TextView cancel = mView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEdit();
            }
        });

        mSRLayout = mView.findViewById(R.id.refreshLayout);
        mSRLayout.setColorSchemeResources(R.color.textColor_99);
        mSRLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 with isrefresh true, so the response replaces
                // the list instead of appending to it.
                mPage = 1;
                getNewsList(mPage, true);
            }
        });

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request is sent, and onError undoes this
                // for non-refresh loads.
                mPage++;
                getNewsList(mPage, false);
            }
        });

        noDataLayout = mView.findViewById(R.id.no_data_container);
    }

    /**
     * Outside edit mode it sets the row's state to 0 locally, reports it through updateNews, then
     * opens the message in one of three ways. In edit mode it flips that row's flag and syncs the
     * select-all box. Both paths end by redrawing the whole list.
     */
    private void isEditNewsList(int position) {
        if (!editable) {//非编辑状态
            int contentType = mNewsList.get(position).getContentType();
            String content = mNewsList.get(position).getContent();
            mNewsList.get(position).setState(0);
            updateNews(mNewsList.get(position).getId());
            // For contentType 1 the link app is used if installed. Otherwise a per-day click
            // counter decides between starting the install flow and falling back to the web view.
            if (contentType == 1) {
                if (DradetroLinkManager.checkAppInstalled(mContext)) {
                    DradetroLinkManager.openDradetroLinkApp(mContext, content);
                    return;
                }
                try {
                    // An empty stored open time is seeded with a fixed past date so the getDays
                    // calls below always have a parseable start.
                    if ("".equals(DradetroLinkConfigService.getDradetroLinkOpenTime(mContext))) {
                        DradetroLinkConfigService.saveDradetroLinkOpenTime(mContext, "2000-01-01");
                    }

                    // When the last recorded open day is before today, the counter restarts at 0
                    // for the new day.
                    if (CalendarUtil.getDays(DradetroLinkConfigService.getDradetroLinkOpenTime(mContext), CalendarUtil.getDate()) > 0){
                        DradetroLinkConfigService.setJingWangLinkClickNum(mContext, 0);
                    }

                    // On the same day, once the counter reaches 3, the tap starts
                    // installDradetroLinkApp and returns. For example, starting from 0, taps one
                    // to three open the web page and raise the count to 3, and tap four takes this
                    // branch.
                    if (DradetroLinkConfigService.getJingWangLinkClickNum(mContext) >= 3 && CalendarUtil.getDays(DradetroLinkConfigService.getDradetroLinkOpenTime(mContext), CalendarUtil.getDate()) == 0) {
                        DradetroLinkManager.installDradetroLinkApp(mContext);
                        return;
                    }
                    // Each tap that falls through raises the counter and records today as the last
                    // open date, which both checks above compare against.
                    DradetroLinkConfigService.setJingWangLinkClickNum(mContext, DradetroLinkConfigService.getJingWangLinkClickNum(mContext) + 1);
                    DradetroLinkConfigService.saveDradetroLinkOpenTime(mContext, CalendarUtil.getDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The fallback opens NewWebviewActivity with a URL that DradetroLinkServerUrl
                // builds from the message content.
                Intent intent = new Intent(mContext, NewWebviewActivity.class);
                intent.putExtra("url", DradetroLinkServerUrl.getDradetroLinkUrl(content, mContext));
                intent.putExtra("toolbar_text_color", 3);
                intent.putExtra("support_zoom", true);
                intent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
                mContext.startActivity(intent);
            } else {
                // For other content types, getIsUrl() == 1 treats the content as a link and opens
                // it with the item's title. Any other value renders the content as HTML.
                if (mNewsList.get(position).getIsUrl() == 1) {//跳转url
                    Intent intent = new Intent(mContext, NewWebviewActivity.class);
                    intent.putExtra("url", DradetroLinkServerUrl.getDradetroLinkUrl(content, mContext));
                    intent.putExtra("title", mNewsList.get(position).getTitle());
                    intent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
                    intent.putExtra("toolbar_text_color", 3);
                    intent.putExtra("support_zoom", true);
                    startActivity(intent);
                } else {//跳转内容详情
                    // A null content opens nothing, but the row has already been marked read and
                    // is still redrawn.
                    if (mNewsList.get(position).getContent() != null) {
                        // The page is assembled as an h1 title, then an h2 summary, then the
                        // content body.
                        String content0 = "<h1>" + mNewsList.get(position).getTitle() + "</h1>" +
                                "<h2>" + mNewsList.get(position).getSummary() + "</h2>" + mNewsList.get(position).getContent();

                        // The HTML is handed over through HtmlDataHelper under the key "load_html"
                        // rather than inside the Intent. The activity receives only that key, via
                        // the "textcontent" extra.
                        HtmlDataHelper.getInstance().saveData("load_html", content0);

                        Intent intent1 = new Intent(mContext, NewWebviewActivity.class);
                        intent1.putExtra("type", "text");
                        intent1.putExtra("title", mNewsList.get(position).getTitle());
                        intent1.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
                        intent1.putExtra("toolbar_text_color", 3);
                        intent1.putExtra("textcontent", "load_html");
                        intent1.putExtra("support_zoom", true);
                        startActivity(intent1);
                    }
                }
            }
        } else {//编辑状态
            // Flips the flag for this position. It relies on the map already holding an entry for
            // the position, which initCheckMap and selectAll supply.
            map_check.put(position, !map_check.get(position));
            // The select-all box ends up checked only when every row is selected. For example, 5
            // of 5 checked sets it, and 4 of 5 clears it.
            if (getSelectedCount() == mNewsList.size()) {//全选
                mAllCheck.setChecked(true);
            } else {
                mAllCheck.setChecked(false);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each call toggles the mode. Edit mode shows the delete bar and sets editable; check mode
     * hides the bar and clears it. The mode is then pushed to the adapter.
     */
    private void updateEditMode() {
        mEditMode = (mEditMode == CHECK_MODE ? EDIT_MODE : CHECK_MODE);
        if (mEditMode == EDIT_MODE) {//编辑模式
            bottomLayout.setVisibility(View.VISIBLE);
            editable = true;
        } else {//选择模式
            bottomLayout.setVisibility(View.GONE);
            editable = false;
        }

        mAdapter.setEditMode(mEditMode);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Setting EDIT_MODE first makes the toggle in updateEditMode always land on CHECK_MODE, so
     * this method leaves edit mode whatever the current mode is, then clears every selection.
     */
    private void hideEdit() {
        mEditMode = EDIT_MODE;
        this.updateEditMode();
        this.initCheckMap();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Counts the true flags. The count is used both for the delete guard and to decide the
     * select-all box state.
     */
    private int getSelectedCount() {
        int selectedCount = 0;
        Iterator iter = map_check.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if ((boolean) entry.getValue() == true) {
                selectedCount++;
            }
        }

        return selectedCount;
    }

    /**
     * Rebuilds the map from scratch, giving every position from 0 to size-1 the checkbox's current
     * state.
     */
    private void selectAll() {
        map_check.clear();
        if (mAllCheck.isChecked()) {
            for (int a = 0; a < mNewsList.size(); a++) {
                map_check.put(a, true);
            }
        } else {
            for (int a = 0; a < mNewsList.size(); a++) {
                map_check.put(a, false);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the selection to one false entry per current row. It must run after the list changes,
     * because the keys are positions.
     */
    private void initCheckMap() {
        map_check.clear();
        for (int a = 0; a < mNewsList.size(); a++) {
            map_check.put(a, false);
        }
    }

    /**
     * Without a logged-in user it returns before any request, leaving the loading indicators as
     * they are. Passing isrefresh as true replaces the list, and false appends to it.
     */
    private void getNewsList(int page, Boolean isrefresh) {
        if (UserManager.getLoginUser(mContext) == null) {
            return;
        }
        String marketParams = MarketConfigServiceManager.getSelectedMarketParams(mContext);
        // The user's jwcode is encrypted with DESPlusUtil before it is sent along with the page
        // number and the selected market parameters.
        PersonalPublicNewsDataManager.getInstance().getNewsList(mContext, DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true), 2, marketParams, page)
                .subscribe(new SimpleSubscriber<PersonalPublicNewsResponse>() {
                    @Override
                    public void onNext(PersonalPublicNewsResponse personalPublicNewsResponse) {
                        if (personalPublicNewsResponse == null) return;
                        // The loading indicator is hidden for any non-null response, whatever its
                        // code.
                        mLoading.setVisibility(View.GONE);
                        if (personalPublicNewsResponse.getCode() == 200) {
                            if (personalPublicNewsResponse.getData() == null) return;
                            if (personalPublicNewsResponse.getData().getMessageList() == null)
                                return;

                            // The old rows are cleared only after the new page has arrived, so
                            // they stay visible while a refresh is in flight.
                            if (isrefresh) {
                                mNewsList.clear();
                            }
                            mSRLayout.setRefreshing(false);
                            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                            //加载更多
                            mNewsList.addAll(personalPublicNewsResponse.getData().getMessageList());
                            if (mNewsList.size() > 0) {
                                noDataLayout.setVisibility(View.GONE);
                            } else {
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                            // A page with fewer than 20 items is taken as the last one, and
                            // loadMoreEnd stops further load-more calls. For example, a page of 20
                            // followed by a page of 7 ends loading after the second page.
                            if (personalPublicNewsResponse.getData().getMessageList().size() < 20) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // Every successful load resets the selection map to the new list size
                            // and leaves edit mode, so any selection made before the load is
                            // discarded.
                            initCheckMap();
                            hideEdit();
                            mAdapter.notifyDataSetChanged();
                        } else if (personalPublicNewsResponse.getCode() == 500) {
                            if (isrefresh) {
                                mNewsList.clear();
                                initCheckMap();
                            }
                            mAdapter.getLoadMoreModule().setEnableLoadMore(false);
                            mSRLayout.setRefreshing(false);
                            mAdapter.notifyDataSetChanged();
                            if (mNewsList.size() > 0) {
                                noDataLayout.setVisibility(View.GONE);
                            } else {
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("zyx", "公共消息接口请求错误信息" + e.getMessage());
                        if (mSRLayout != null && mLoading != null) {
                            mSRLayout.setRefreshing(false);
                            mLoading.setVisibility(View.GONE);
                        }
                        // A failed load-more rolls mPage back and reports loadMoreFail to the
                        // adapter. A failed refresh only stops the indicators.
                        if (!isrefresh) {
                            mPage--;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }

                    }
                });
    }

    /**
     * Sends the ids of checked rows as one comma-separated string in map iteration order. The
     * separator is added only before the second and later ids, so ids a and c give "a,c".
     */
    private void deleteNews() {
        if (UserManager.getLoginUser(mContext) == null) {
            return;
        }
        StringBuilder messageId = new StringBuilder();
        Iterator iter = map_check.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if ((boolean) entry.getValue() == true) {
                if (messageId.length() > 0) {
                    messageId.append(",");
                }

                // The keys are positions, so this lookup depends on map_check matching the current
                // mNewsList.
                messageId.append(mNewsList.get((int) entry.getKey()).getId());
            }
        }

        String marketParams = MarketConfigServiceManager.getSelectedMarketParams(mContext);
        PersonalPublicNewsDataManager.getInstance().deleteNews(mContext, DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true), 2, messageId.toString(), marketParams)
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        mSRLayout.setRefreshing(false);
                        Log.e("zyx", "公共消息消息删除接口" + s);
                        JSONObject resobj = JSON.parseObject(s);
                        // Only a response whose code is "200" leaves edit mode and reloads page 1
                        // as a refresh. Any other code changes nothing on screen apart from
                        // stopping the refresh indicator.
                        if (resobj.getString("code").equals("200")) {
                            ToastUtil.showToast(mContext, "消息删除成功", false);
                            hideEdit();
                            mPage = 1;
                            getNewsList(mPage, true);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("zyx", "接口请求错误信息" + e.getMessage());
                    }
                });
    }

    /**
     * Reports a message as read to the server. The reply is only logged, and the caller has
     * already set the local state to 0, so the outcome of this request does not change the screen.
     */
    private void updateNews(String messageid) {
        if (UserManager.getLoginUser(mContext) == null) {
            return;
        }
        String marketParams = MarketConfigServiceManager.getSelectedMarketParams(mContext);
        PersonalPublicNewsDataManager.getInstance().updateNews(mContext, DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true), 2, messageid, marketParams)
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        Log.e("zyx", "公共消息消息更新接口" + s);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("zyx", "接口请求错误信息" + e.getMessage());
                    }
                });
    }

    private void showDeleteNewsDialog() {

        final CommomBottomDialog closeTipsDialog = new CommomBottomDialog.BottomBuilder(mContext)
                .setBottom(false)
                .setFull(false)
                .setContentView(R.layout.delete_news_tips_dialog_hw)
                .create();
        final TextView cancelBtn = closeTipsDialog.findViewById(R.id.cancel_btn);
        final TextView confirmBtn = closeTipsDialog.findViewById(R.id.confirm_btn);
        final TextView tips = closeTipsDialog.findViewById(R.id.tips_content);

        // Walks the checked rows. If any of them has state 1, the unread tip is set and the loop
        // stops. Otherwise the tip is the select-all or selected-items text, depending on the
        // select-all box.
        Iterator iter = map_check.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if ((boolean) entry.getValue() == true) {
                int state = mNewsList.get((int) entry.getKey()).getState();
                if (state == 1) {
                    tips.setText(getString(R.string.delete_news_tips_unread));
                    break;
                } else if (mAllCheck.isChecked()) {
                    tips.setText(getString(R.string.delete_all_news_tips));
                } else {
                    tips.setText(getString(R.string.delete_select_news_tips));
                }
            }
        }

        confirmBtn.setText(getString(R.string.confirm));

        closeTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTipsDialog.dismiss();
            }
        });

        // Confirm sends the delete request and closes the dialog at once, without waiting for the
        // response.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteNews();
                closeTipsDialog.dismiss();
            }
        });

        Window window = closeTipsDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = SizeUtils.px2dp(mContext, 292.0F);
        window.setAttributes(lp);
        closeTipsDialog.show();
    }

    /**
     * Runs on the main thread because it changes adapter data. An event of type "2" sets every
     * loaded message to state 0 locally, without a server call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewsMsgEvent event) {
        if (event.getType().equals("2")) {
            for (int a = 0; a < mNewsList.size(); a++) {
                mNewsList.get(a).setState(0);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 as a refresh. On success this also clears the selection and
        // leaves edit mode.
        mPage = 1;
        getNewsList(mPage, true);
    }
}
