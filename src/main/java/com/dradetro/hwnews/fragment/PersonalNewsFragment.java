/*
 * Shows the logged-in user's personal messages in a paged, pull-to-refresh list with an edit mode
 * for multi-select deletion. Fetches, deletes and "mark opened" updates all go through
 * PersonalPublicNewsDataManager, keyed by the encrypted user code and the selected market
 * parameters. mNewsList and map_check are shared with the adapter: the list holds the loaded
 * messages and the map holds a selection flag per list position, so the map is rebuilt whenever
 * the list changes. A tap either opens a message (a link app, a web page or rendered HTML) or, in
 * edit mode, toggles its selection. A long press switches modes, and every successful load drops
 * back to check mode.
 */
package com.dradetro.hwnews.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalNewsFragment extends BaseFragment {
    private View mView;
    private Activity mContext;
    private RecyclerView recyclerView;
    private PersonalPublicNewsAdapter mAdapter;
    /**
     * One-based page index for the list request. Refresh and resume reset it to 1, load-more
     * increments it, and a failed load-more steps it back.
     */
    private int mPage = 1;
    private LinearLayout noDataLayout;
    /**
     * Same list instance the adapter was built with, so it is only cleared and appended to, never
     * replaced.
     */
    private List<PersonalPublicNewsInfo> mNewsList = new ArrayList<>();
    private SwipeRefreshLayout mSRLayout;
    private static final int CHECK_MODE = 0; //普通模式
    private static final int EDIT_MODE = 1; //编辑模式
    /**
     * Kept in step with editable by updateEditMode: EDIT_MODE pairs with editable true and
     * CHECK_MODE with false.
     */
    private int mEditMode = CHECK_MODE;
    private boolean editable = false;
    private RelativeLayout bottomLayout;
    /**
     * Selection flags keyed by list position (0 to size-1), handed to the adapter to draw the
     * check boxes. Positions shift when the list reloads, so initCheckMap must run after each
     * reload.
     */
    private Map<Integer, Boolean> map_check = new HashMap();
    private ImageView mDeleteImg;
    private CheckBox mAllCheck;
    private AVLoadingIndicatorView mLoading;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with EventBus here, and onDestroy unregisters, so the fragment gets
        // NewsMsgEvent for its whole lifetime, including while its view is gone.
        initParamsAndValues() ;
    }
    private void initParamsAndValues() {
        mContext = getActivity();
        EventBus.getDefault().register(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loading the list is left to onResume, which runs after this on every return to the
        // fragment.
        mView = inflater.inflate(R.layout.personal_news_fragment_hw, container,false);
        initView();
        return mView;
    }

    private void initView() {
        mLoading = mView.findViewById(R.id.news_loading);
        mLoading.setVisibility(View.VISIBLE);
        recyclerView = mView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);

        mAdapter = new PersonalPublicNewsAdapter(mContext,mNewsList,map_check);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Item taps and taps on the checkNews child view share one handler, so both open
                // the message or toggle its selection depending on the mode.
                isEditNewsList(i);
            }
        });
        mAdapter.addChildClickViewIds(R.id.checkNews);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                isEditNewsList(i);
            }
        });
        // A long press toggles between check and edit mode. Returning true consumes the event
        // so no click follows.
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                updateEditMode();
                return true;
            }
        });

        bottomLayout =mView.findViewById(R.id.bottom_conatiner);
        mDeleteImg =mView.findViewById(R.id.delete);
        mDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getSelectedCount()>0){
                    showDeleteNewsDialog();
                }else {
                    ToastUtil.showToast(mContext,"请选择要删除的消息",false);
                }
            }
        });
        mAllCheck = mView.findViewById(R.id.all_select);
        mAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAll();
            }
        });
        // Tapping the label does not change the check box itself. The box is flipped by hand
        // first, so selectAll reads the new state.
        mView.findViewById(R.id.all_select_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAllCheck.isChecked()){
                    mAllCheck.setChecked(false);
                }else {
                    mAllCheck.setChecked(true);
                }
                selectAll();
            }
        });
        TextView cancelBtn =mView.findViewById(R.id.cancel);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideEdit();
            }
        });

        mSRLayout = mView.findViewById(R.id.refreshLayout);
        mSRLayout.setColorSchemeResources(R.color.textColor_99);
        mSRLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1, and isFresh = true makes the response
                // replace the list instead of appending to it.
                mPage = 1;
                getNewsList(mPage,true);
            }
        });
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage++;
                getNewsList(mPage,false);
            }
        });
        noDataLayout =mView.findViewById(R.id.no_data_container);

    }

    /**
     * In check mode it opens message i; in edit mode it flips the selection of position i. Before
     * opening, the message is marked state 0 locally and reported to the server through
     * updateNews, whose reply is only logged.
     */
    private void isEditNewsList(int i) {
        if (!editable){

            int currentType = mNewsList.get(i).getContentType();
            String currentContent = mNewsList.get(i).getContent();
            mNewsList.get(i).setState(0);
            updateNews(mNewsList.get(i).getId());
            // Content type 1 carries a link for the companion app. If the app is installed, the
            // content goes straight to it. Otherwise the web page is shown a limited number of
            // times per day before the install flow is offered instead.
            if (currentType == 1){ //汇链成员
                if (DradetroLinkManager.checkAppInstalled(mContext)){
                    DradetroLinkManager.openDradetroLinkApp(mContext,currentContent);
                    return;
                }else {
                    try {
                        //为空
                        if ("".equals(DradetroLinkConfigService.getDradetroLinkOpenTime(mContext))) {
                            DradetroLinkConfigService.saveDradetroLinkOpenTime(mContext,"2000-01-01");
                        }
                        //隔天
                        if (CalendarUtil.getDays(DradetroLinkConfigService.getDradetroLinkOpenTime(mContext), CalendarUtil.getDate()) > 0) {
                            DradetroLinkConfigService.setJingWangLinkClickNum(mContext, 0);
                        }
                        // Trace of one day without the app: taps 1 to 3 find counts 0, 1 and 2, so
                        // each raises the count and opens the web page. Tap 4 finds count 3 on the
                        // same day, so it calls installDradetroLinkApp and returns without opening
                        // anything.
                        if (DradetroLinkConfigService.getJingWangLinkClickNum(mContext) >= 3 &&
                                CalendarUtil.getDays(DradetroLinkConfigService.getDradetroLinkOpenTime(mContext), CalendarUtil.getDate()) == 0) {
                            DradetroLinkManager.installDradetroLinkApp(mContext);
                            return;
                        }
                        DradetroLinkConfigService.setJingWangLinkClickNum(mContext, DradetroLinkConfigService.getJingWangLinkClickNum(mContext) + 1);
                        DradetroLinkConfigService.saveDradetroLinkOpenTime(mContext, CalendarUtil.getDate());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Intent mIntent = new Intent(mContext, NewWebviewActivity.class);
                    mIntent.putExtra("url", DradetroLinkServerUrl.getDradetroLinkUrl(currentContent, mContext));
                    mIntent.putExtra("toolbar_text_color", 3);
                    mIntent.putExtra("support_zoom", true);
                    mIntent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
                    mContext.startActivity(mIntent);

                }
            }else {
                // When isUrl is 1, the content is treated as a link and opened in the web view
                // with the message title. Any other value is rendered as HTML text.
                if (mNewsList.get(i).getIsUrl() == 1){
                    Intent mIntent = new Intent(mContext, NewWebviewActivity.class);
                    mIntent.putExtra("url", DradetroLinkServerUrl.getDradetroLinkUrl(currentContent, mContext));
                    mIntent.putExtra("title", mNewsList.get(i).getTitle());
                    mIntent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
                    mIntent.putExtra("toolbar_text_color", 3);
                    mIntent.putExtra("support_zoom", true);
                    startActivity(mIntent);
                }else {
                    if (mNewsList.get(i).getContent() != null) {
                        // Title and summary are HTML-escaped into h1 and h2 headings, and the
                        // content is appended as-is, so it is rendered as markup. The page is held
                        // in HtmlDataHelper under "load_html", and only that key travels in the
                        // intent through "textcontent".
                        String htmlData = "<h1>"+TextUtils.htmlEncode(String.valueOf(mNewsList.get(i).getTitle()))+"</h1><h2>"+TextUtils.htmlEncode(String.valueOf(mNewsList.get(i).getSummary())) + "</h2>"+mNewsList.get(i).getContent();
                        HtmlDataHelper.getInstance().saveData("load_html", htmlData);
                        Intent mIntent = new Intent(mContext, NewWebviewActivity.class);
                        mIntent.putExtra("type", "text");
                        mIntent.putExtra("title", mNewsList.get(i).getTitle());
                        mIntent.putExtra("status_bar_color", R.color.status_bar_color_177DEF);
                        mIntent.putExtra("toolbar_text_color", 3);
                        mIntent.putExtra("textcontent", "load_html");
                        mIntent.putExtra("support_zoom", true);
                        startActivity(mIntent);
                    }
                }
            }
        }else {
            // Flips the flag for position i. The map is filled for every loaded position by
            // initCheckMap after each load.
            map_check.put(i,!map_check.get(i));
            // The all-select box is ticked only when every loaded item is selected.
            if (getSelectedCount() == mNewsList.size()){
                mAllCheck.setChecked(true);
            }else {
                mAllCheck.setChecked(false);
            }
        }
        // Redraws the whole list, since both the read state and the selection can change the
        // item's look.
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Flips between the two modes, shows or hides the bottom delete bar, and passes the mode to
     * the adapter so the items can show or hide their check boxes.
     */
    private void updateEditMode(){

        mEditMode = mEditMode == CHECK_MODE? EDIT_MODE:CHECK_MODE;

        if (mEditMode ==EDIT_MODE){
            bottomLayout.setVisibility(View.VISIBLE);
            editable = true;
        }else {
            bottomLayout.setVisibility(View.GONE);
            editable = false;
        }
        mAdapter.setEditMode(mEditMode);
        mAdapter.notifyDataSetChanged();
    }
    private void hideEdit(){
        // Forcing EDIT_MODE first means the toggle in updateEditMode always lands on CHECK_MODE,
        // whatever the current mode, so this always leaves edit mode.
        mEditMode=EDIT_MODE;
        updateEditMode();
        // Clears every selection, so entering edit mode again starts with nothing checked.
        initCheckMap();
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Counts the true flags. With the map {0: true, 1: false, 2: true} it returns 2. The delete
     * button and the all-select box both rely on this count.
     */
    private int getSelectedCount(){
        int selectedCount =0;
        for(Map.Entry<Integer,Boolean> entry:map_check.entrySet()){
            if(entry.getValue()){
                selectedCount++;
            }
        }
        return selectedCount;
    }
    /**
     * Sets every loaded position to the all-select box's current state. The map is cleared first,
     * so it ends with exactly one entry per loaded item.
     */
    private void selectAll(){
        map_check.clear();
        if (mAllCheck.isChecked()){
            for (int i=0;i<mNewsList.size();i++){
                map_check.put(i,true);
            }
        }else {
            for (int i=0;i<mNewsList.size();i++){
                map_check.put(i,false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initCheckMap(){
        map_check.clear();
        for (int i=0; i<mNewsList.size(); i++){
            map_check.put(i, false);
        }
    }
    /**
     * 个人消息列表接口
     */
    private void getNewsList(int pageIndex,Boolean isFresh){
        // Without a logged-in user, no request is sent and the list stays as it is.
        if (UserManager.getLoginUser(mContext)==null){
            return;
        }
        String dfStr = MarketConfigServiceManager.getSelectedMarketParams(mContext);
        // The user's code is encrypted before sending, and the constant 1 matches the one passed
        // to deleteNews and updateNews.
        PersonalPublicNewsDataManager.getInstance().getNewsList(mContext,DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(),true)
                ,1,dfStr,pageIndex)
                .subscribe(new SimpleSubscriber<PersonalPublicNewsResponse>() {
            @Override
            public void onNext(PersonalPublicNewsResponse personalPublicNewsResponse) {
                if (personalPublicNewsResponse==null){
                    return;
                }
                mLoading.setVisibility(View.GONE);
                if (personalPublicNewsResponse.getCode()==200){
                    if (personalPublicNewsResponse.getData()==null){
                        return;
                    }
                    if (personalPublicNewsResponse.getData().getMessageList()==null){
                        return;
                    }

                    // A refresh clears the list only once a valid 200 reply with a message list
                    // arrives. Until then, the old items stay on screen.
                    if (isFresh){
                        mNewsList.clear();
                    }
                    mSRLayout.setRefreshing(false);
                    mAdapter.getLoadMoreModule().setEnableLoadMore(true);

                    mNewsList.addAll(personalPublicNewsResponse.getData().getMessageList());
                    if (mNewsList.size()>0){
                        noDataLayout.setVisibility(View.GONE);
                    }else {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                    // A page is taken as full at 20 items. A page of 15 ends load-more, while a
                    // page of exactly 20 marks it complete so scrolling can ask for the next page.
                    if (personalPublicNewsResponse.getData().getMessageList().size()<20){
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }else {
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                    // The selection map is rebuilt for the new positions, and the fragment then
                    // leaves edit mode. This happens after load-more pages too, so any selection
                    // in progress is dropped.
                    initCheckMap();
                    hideEdit();
                    mAdapter.notifyDataSetChanged();
                }else if (personalPublicNewsResponse.getCode() == 500){
                    if (isFresh){
                        mNewsList.clear();
                        initCheckMap();
                    }
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                    mAdapter.getLoadMoreModule().setEnableLoadMore(false);
                    mSRLayout.setRefreshing(false);
                    mAdapter.notifyDataSetChanged();
                    if (mNewsList.size()>0){
                        noDataLayout.setVisibility(View.GONE);
                    }else {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("zyx", "个人消息接口请求错误信息"+e.getMessage() );
                // The indicators are stopped on error. A failed load-more steps the page back
                // and lets it be retried; the list is left as it was.
                if (mSRLayout!=null && mLoading!=null){
                    mSRLayout.setRefreshing(false);
                    mLoading.setVisibility(View.GONE);
                }
                if (!isFresh){
                    mPage--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }

            }
        });

    }

    /**
     * 个人消息消息删除接口
     */
    private void deleteNews(){
        if (UserManager.getLoginUser(mContext)==null){
            return;
        }
        // Joins the ids of the selected positions with commas. For example, positions 0 and 2
        // holding ids a and c give "a,c". The order follows the HashMap's iteration, not the
        // screen order.
        StringBuilder selectedString=new StringBuilder();
        for(Map.Entry<Integer,Boolean> entry:map_check.entrySet()){
            if(entry.getValue()){
                if (selectedString.length()>0){
                    selectedString.append(",");
                }
                selectedString.append(mNewsList.get(entry.getKey()).getId());
            }
        }

        String dfStr = MarketConfigServiceManager.getSelectedMarketParams(mContext);
        PersonalPublicNewsDataManager.getInstance().deleteNews(mContext,DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(),true),
                1,selectedString.toString(),dfStr)
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        Log.e("zyx", "个人消息消息删除接口"+s );

                        // Only a reply whose "code" field is the string "200" counts as success.
                        // That toasts, leaves edit mode and reloads page 1, while any other code
                        // is ignored without notice.
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject.getString("code").equals("200")){
                            ToastUtil.showToast(mContext,"消息删除成功",false);
                            hideEdit();
                            mPage = 1;
                            getNewsList(mPage,true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("zyx", "接口请求错误信息"+e.getMessage() );

                    }
                });

    }

    /**
     * 个人消息消息更新接口
     * @param ids
     */
    private void updateNews(String ids){
        // Sends the id of the opened message. The local state was already set to 0 by the caller,
        // whatever this reply says.
        if (UserManager.getLoginUser(mContext)==null){
            return;
        }

        String dfStr = MarketConfigServiceManager.getSelectedMarketParams(mContext);
        PersonalPublicNewsDataManager.getInstance().updateNews(mContext,DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(),true),
                1,ids,dfStr)
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        Log.e("zyx", "消息更新接口"+s );

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("zyx", "接口请求错误信息"+e.getMessage() );
                    }
                });

    }

    /**
     * Asks for confirmation before deleting. The prompt text depends on the current selection, and
     * only confirm calls deleteNews.
     */
    private void showDeleteNewsDialog(){
        //使用底部布局弹出框
        CommomBottomDialog closeTipsDialog = new CommomBottomDialog.BottomBuilder(mContext).setBottom(false)
                .setFull(false).setContentView(R.layout.delete_news_tips_dialog_hw).create();

        TextView cancelBtn = closeTipsDialog.findViewById(R.id.cancel_btn);
        TextView confirmBtn = closeTipsDialog.findViewById(R.id.confirm_btn);
        TextView tipsContent = closeTipsDialog.findViewById(R.id.tips_content);

        // If any selected message has state 1, the unread warning is set and the loop stops.
        // Otherwise the text is the delete-all prompt when the all-select box is ticked, or the
        // delete-selected prompt when it is not.
        for(Map.Entry<Integer,Boolean> entry:map_check.entrySet()){
            if(entry.getValue()){
                if (mNewsList.get(entry.getKey()).getState()==1){
                    tipsContent.setText(getString(R.string.delete_news_tips_unread));
                    break;
                }
                if (mAllCheck.isChecked()){
                    tipsContent.setText(getString(R.string.delete_all_news_tips));
                }else {
                    tipsContent.setText(getString(R.string.delete_select_news_tips));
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
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteNews reads map_check when it is called, so the ids sent are the ones
                // selected when confirm is tapped.
                deleteNews();
                closeTipsDialog.dismiss();
            }
        });



        // The window width is set before show, so it takes effect when the dialog first appears.
        Window dialogWindow = closeTipsDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        layoutParams.width = SizeUtils.px2dp(mContext,292);
        dialogWindow.setAttributes(layoutParams);
        closeTipsDialog.show();

    }
    /**
     * Delivered on the main thread, so the adapter can be refreshed directly. An event of type "1"
     * sets every loaded message to state 0, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewsMsgEvent event) {

        if (event.getType().equals("1")){
            for (int i=0;i<mNewsList.size();i++){
                mNewsList.get(i).setState(0);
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
        // Each time the fragment resumes, it reloads from page 1 as a refresh, replacing the list
        // and leaving edit mode once the reply arrives.
        mPage = 1;
        getNewsList(mPage,true);
    }
}
