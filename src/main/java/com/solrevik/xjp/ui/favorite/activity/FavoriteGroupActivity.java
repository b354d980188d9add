/*
 * Lists the logged-in user's favorite groups for the current market and lets the user add, rename,
 * delete and sync them. onCreate binds the views, reads the user and market, opens the add dialog
 * if the "add" extra is true, and builds the list. Each onResume with a non-empty jwcode reloads
 * the groups through refresh. Every change runs its service call on an io thread inside an RxJava
 * Observable and reports the result on the main thread with a toast, calling refresh after
 * success. Add, rename and delete show the loading indicator while they run; sync shows it only
 * when asked. The fields userInfo, country and mGroupDatas are shared by all of these paths.
 */
package com.solrevik.xjp.ui.favorite.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrevik.xjp.R;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.solrevik.xjp.ui.favorite.adapter.FavoriteGroupAdapter;
import com.solrevik.xjp.ui.login.activity.LoginActivity;
import com.obranor.android.lib.favorite.modal.FavoriteGroup;
import com.obranor.android.lib.favorite.service.FavoriteGroupService;
import com.obranor.android.lib.favorite.service.SyncStockService;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自選分組
 */
public class FavoriteGroupActivity extends BaseConnectActivity
{
    /**
     * Boolean extra key. When the launching intent carries it as true, the add-group dialog opens
     * while the activity is being created.
     */
    public static final String EXTRA_ACTION_ADD = "add";
    // 自选分组名限制长度
    private static final int GROUP_NAME_MAX_LENGTH = 32;
    // 分组上限20
    public static final int GROUP_NUM_MAX_LENGTH   = 20;

    /**
     * Holds this same activity; lambdas and observers use it wherever a Context or Activity is
     * needed.
     */
    private Activity        mContext;
    @BindView(R.id.groups)
    RecyclerView            groupsListView;
    @BindView(R.id.loading)
    AVLoadingIndicatorView  mLoading;

    /**
     * Built in initView over mGroupDatas. getQueryFavoriteGroup calls notifyDataSetChanged on it
     * after refilling that list.
     */
    private FavoriteGroupAdapter mAdapter;

    /**
     * Market parameter, read once in onCreate. It is passed together with the jwcode to every
     * service lookup, so groups are kept per user and per market.
     */
    private String          country;

    /**
     * Login user read in onCreate and again on each refresh. isUserLogin and SyncStock instead read the current user
     * each time they run.
     */
    private UserInfo        userInfo;

    /**
     * Shared service instance that performs the find, save, update and delete calls made on the io
     * threads below.
     */
    private FavoriteGroupService mFavoriteGroupService;

    /**
     * Rows shown by the list. The field is never reassigned, only cleared and refilled, and
     * adapter positions from the click handlers index straight into it.
     */
    private List<FavoriteGroup>  mGroupDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.favoritegroup);

        // Binding must happen before initParamsAndValues. The add dialog it may open leads to
        // AddFavoriteGroup, which uses mLoading.
        ButterKnife.bind(this);

        // 初始化参数或值
        initParamsAndValues();

        // 初始化界面
        initView();
    }

    /**
     * @Description 初始化参数或值
     */
    private void initParamsAndValues()
    {
        mContext = this;
        // 登录用户信息
        userInfo = UserManager.getLoginUser();
        // 市场
        country = StockMarket.getMarketParam();
        
        mFavoriteGroupService = FavoriteGroupService.getInstance();
        
        Intent intent = getIntent();
        if (intent != null) {
        	Bundle bundle = intent.getExtras();
        	if (bundle != null) {
        		// The dialog opens only for an explicit true. A missing extra, or one set to
        		// false, leaves a plain list.
        		if (bundle.containsKey(EXTRA_ACTION_ADD)) {
        			if (bundle.getBoolean(EXTRA_ACTION_ADD, false)) {
        				addFavoriteGroup();
        			}
        		}
        	}
        }
    }

    /**
     * @Description 初始化界面
     */
    private void initView()
    {
        initToolBar();
        //RecyclerView 样式
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        groupsListView.setLayoutManager(layoutManager);
        // 项目列表
        mAdapter = new FavoriteGroupAdapter(mGroupDatas);
        groupsListView.setAdapter(mAdapter);
        // RecyclerView点击监听
        mAdapter.setOnItemClickListener((adapter,view,position) -> {
            // position is the tapped row's adapter position, used directly as an index into
            // mGroupDatas. The chosen group goes to FavoriteActivity under the "group" key.
            FavoriteGroup group = mGroupDatas.get(position);
            //跳转到我的自选
            Intent intent = new Intent(FavoriteGroupActivity.this,FavoriteActivity.class);
            intent.putExtra("group",group);
            startActivity(intent);
        });
        // RecyclerView 子项点击监听
        mAdapter.setOnItemChildClickListener((adapter,view,position) -> {
            // The popup is anchored to the tapped child view. Its items are told apart by
            // comparing titles with the update and delete string resources, not by item ids.
            PopupMenu popMenu = new PopupMenu(mContext, view);
            MenuInflater menuInflater = popMenu.getMenuInflater();
            // 设置弹出窗口menu资源
            menuInflater.inflate(R.menu.menu_edit,popMenu.getMenu());
            // 设置点击监听
            popMenu.setOnMenuItemClickListener(item -> {
                // 修改自选分组
                if (item.getTitle().equals(getString(R.string.favoritegroup_update))) {
                    // The group is read from mGroupDatas when the menu item is tapped, so it
                    // reflects the list as it stands at that moment.
                    UpDateDialog(mGroupDatas.get(position));
                }
                // 删除自选分组
                else if (item.getTitle().equals(getString(R.string.favoritegroup_delete))) {
                    DeleteDialog(mGroupDatas.get(position));
                }
                // 返回
                return true;
            });
            // 弹出窗口
            popMenu.show();
        });
    }
    /**
     * @Description 修改自选弹出层(软键盘)
     */
    private void UpDateDialog(FavoriteGroup group)
    {
        // The add layout is reused for renaming. Its name field is pre-filled with the current
        // name and selects all on focus, so typing replaces it.
        final View dialogView = getLayoutInflater().inflate(R.layout.favoritegroup_add,null);
        final TextView groupName = dialogView.findViewById(R.id.name);
        groupName.setText(group.getGroupName());
        groupName.setSelectAllOnFocus(true);
        // The positive button gets a null listener here. The real handler is set after show(), so
        // a failed check keeps the dialog open instead of the default auto-dismiss.
        AlertDialog.Builder builder =
            new AlertDialog.Builder(this).setTitle(R.string.favoritegroup_update).setView(dialogView, 40, 0, 40, 0)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.update, null);
        //确认弹出层
        final AlertDialog dialog = builder.show();
        // getButton returns the buttons only once the dialog is shown, which is why these calls
        // come after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
        // 设置确认按钮点击监听
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Surrounding spaces are trimmed before the checks, so a name made only of spaces
            // counts as empty.
            String newGN = groupName.getText().toString().trim();
            // 分组名称为空
            if ("".equals(newGN) ) {
                Toast.makeText(this, R.string.favoritegroup_toast_inputGroupName, Toast.LENGTH_SHORT)
                    .show();
            }
            else {
                // 编码转换
                try {
                    // Length is measured in GBK bytes, where a Chinese character takes two bytes
                    // and an ASCII character one. For example, 16 Chinese characters (32 bytes)
                    // pass, while 17 (34 bytes) or 33 Latin letters are rejected.
                    if (newGN.getBytes("GBK").length > GROUP_NAME_MAX_LENGTH) {
                        Toast.makeText(this,R.string.favorite_group_toast_name_toolong,Toast.LENGTH_SHORT).show();
                    }
                    else if (!groupFilter(newGN)) {
                        Toast.makeText(this,R.string.favorite_group_toast_special_ca,Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // 修改自选分组
                        UpdateFavoriteGroup(group,newGN);
                        // Dismissed as soon as the update has started; its result arrives later as
                        // a toast.
                        dialog.dismiss();
                    }
                }
                // 编码转换异常
                catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
       });
    }
    
    /**
     * @Description 删除自选分组
     */
    private void DeleteDialog(final FavoriteGroup group)
    {
    	// Here the delete action uses the builder's listener, so the dialog closes itself on
    	// either button with no validation step.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
            .setTitle(R.string.favoritegroup_delete)
            .setMessage(R.string.favoritegroup_delete_warning)
            .setNegativeButton(R.string.btn_cancel, null)
            .setPositiveButton(R.string.delete,
                                    (dialog,which) -> {
                                        // 删除自选分组
                                        String groupId = group.getGroupId();
                                        // Only the group id goes to DeleteFavoriteGroup. The
                                        // visible list changes only through the refresh that
                                        // follows a successful delete.
                                        DeleteFavoriteGroup(groupId);
                                    });
        // 弹出层
        final AlertDialog dialog = builder.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources()
            .getColor(R.color.black));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * @Description 初始化ToolBar
     */
    private void initToolBar()
    {
        // The toolbar becomes the action bar, so onCreateOptionsMenu can inflate the add and sync
        // actions into it. The navigation arrow acts as back.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_label_favorites);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads on every return to the screen, for example after logging in from the dialog that
        // refresh shows. This only happens when isUserLogin finds a non-empty jwcode.
        if (isUserLogin()) {
            refresh();
        }
    }

    /**
     * 用户是否登录
     * @return true:登录 false:未登录
     */
    private boolean isUserLogin()
    {
        // Logged in means the current user's token carries a non-empty jwcode. Otherwise a long
        // toast is shown and false is returned, and callers skip their action.
        if(UserManager.getLoginUser().getToken().getJwcode().equals("")){
            Toast.makeText(this, R.string.favorite_group_login_failed, Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.favorite,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Both actions check the login first. Add opens the same dialog as the "add" extra, and
        // sync always shows the loading indicator.
        if (itemId == R.id.action_add) {
            if(isUserLogin()) {
            	addFavoriteGroup();
            }
        }
        else if (itemId == R.id.action_sync) {
            if(isUserLogin()) {
                SyncStock(true);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * @Description 刷新
     */
    private void refresh()
    {
        // userInfo is re-read on every refresh, so later adds and renames use the current user's
        // jwcode.
        userInfo = UserManager.getLoginUser();
        if (userInfo == null) {
            // With no user, a non-cancelable dialog offers two choices: leave the screen through
            // finish, or open LoginActivity. Once login returns here, onResume runs refresh again.
            new AlertDialog.Builder(this)
                .setTitle(R.string.message)
                .setMessage(R.string.needLogin)
                .setCancelable(false)
                .setNegativeButton(R.string.btn_cancel, (dialog,which) -> finish())
                .setPositiveButton(R.string.login_text, (dialog,which) -> {
                                            // 跳转登陆界面
                                            startActivity(new Intent(this,
                                                                          LoginActivity.class));
                                        })
                .show();
        }
        else {
            // 刷新自选分组
            getQueryFavoriteGroup();
        }
    }

    /**
     * @Description 查询自选分组
     */
    private void getQueryFavoriteGroup()
    {
        // Shown here and hidden in onComplete once the query result has been applied.
        mLoading.setVisibility(View.VISIBLE);
        Observable.create((ObservableEmitter<List<FavoriteGroup>> emitter) -> {
        	// With no user, the query is made with an empty jwcode.
        	String jwcode = "";
        	if(null != userInfo)
        		jwcode = userInfo.getToken().getJwcode();
            // findAll runs on the io scheduler. Its list is delivered on the main thread, where
            // the RecyclerView may be touched.
            emitter.onNext(mFavoriteGroupService.findAll(jwcode, country));
            emitter.onComplete();
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<FavoriteGroup>>() {
                       @Override
                       public void onSubscribe(Disposable disposable) {

                       }

                       @Override
                       public void onNext(List<FavoriteGroup> favoriteGroupList) {
                           //刷新分组列表
                           if(null != favoriteGroupList)
                           {
                               // A null result leaves the current rows as they are. Otherwise the
                               // list is cleared and refilled in place, and the adapter is told to
                               // redraw every row.
                               mGroupDatas.clear();
                               mGroupDatas.addAll(favoriteGroupList);
                               mAdapter.notifyDataSetChanged();
                           }

                       }

                       @Override
                       public void onError(Throwable throwable) {

                       }

                       @Override
                       public void onComplete() {
                           mLoading.setVisibility(View.GONE);
                       }
                   }
        );
    }
    /**
     * @Description 新增自选分组弹出层(软键盘)
     */
    private void addFavoriteGroup()
    {
        final View dialogView = getLayoutInflater().inflate(R.layout.favoritegroup_add,null);
        // Same dialog pattern as UpDateDialog, but the field starts empty. The positive handler is
        // attached after show(), so the dialog closes only once the name is accepted and
        // AddFavoriteGroup has started.
        final EditText groupName = (EditText)dialogView.findViewById(R.id.name);
        AlertDialog.Builder builder =
            new AlertDialog.Builder(this).setTitle(R.string.favoritegroup_add)
                .setView(dialogView,40,0,40,0)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.add, null);
        final AlertDialog dialog = builder.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
        // 设置确认按钮点击监听
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String newGN = groupName.getText().toString().trim();
            // 名称为空
            if ("".equals(newGN) ) {
                Toast.makeText(this, R.string.favoritegroup_toast_inputGroupName, Toast.LENGTH_SHORT)
                    .show();
            }
            else {
                // 编码转换
                try {
                    // Same limits as for renaming: at most 32 GBK bytes, and only characters
                    // accepted by groupFilter.
                    if (newGN.getBytes("GBK").length > GROUP_NAME_MAX_LENGTH) {
                        Toast.makeText(this,
                                       R.string.favorite_group_toast_name_toolong,
                                       Toast.LENGTH_SHORT).show();
                    }
                    else if (!groupFilter(newGN)) {
                        Toast.makeText(this,
                                       R.string.favorite_group_toast_special_ca,
                                       Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // 新增自选分组
                        AddFavoriteGroup(newGN);
                        dialog.dismiss();
                    }
                }
                catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * @Description 正则表达式过滤
     */
    private boolean groupFilter(String name)
    {
        // 检测特殊字符
        String p = "^[\u4e00-\u9fa5a-zA-Z0-9_()<>]+$";
        // Accepts a name made entirely of CJK ideographs from U+4E00 to U+9FA5, ASCII letters,
        // digits, underscore, parentheses and angle brackets. Because of the ^ and $ anchors,
        // find() tests the whole string: "Tech(A)" passes, while "A B" or "A-B" fails.
        Pattern pt = Pattern.compile(p);
        Matcher mt = pt.matcher(name);
        if (!mt.find()) { return false; }
        return true;
    }
    
    /**
     * @Description 添加自选分组
     */
    private void AddFavoriteGroup(final String groupName)
    {
    	// Empty when userInfo is null. The same value is used for the count check, the
    	// duplicate-name check and the owner of the new group.
    	String jwcode = "";
    	 // 登录用户信息
        if (userInfo != null) {
        	jwcode = userInfo.getToken().getJwcode();
        }
        // 查询已经存在的自选分组
        // 判断分组是否超数
        List<FavoriteGroup> favoriteGroupList = mFavoriteGroupService.findAll(jwcode, country);
        // Checked before the indicator is shown. With 20 groups already present, the toast appears
        // and nothing is saved, so a 21st group is refused here.
        if(favoriteGroupList.size() >= GROUP_NUM_MAX_LENGTH){
            Toast.makeText(this, getString(R.string.add_up_to_20_groups), Toast.LENGTH_SHORT).show();
            return;
        }
        // 进度条可见
        mLoading.setVisibility(View.VISIBLE);
        // Copy that the lambda below can capture.
        final String loginCode = jwcode;
        Observable.create((ObservableEmitter<String> emitter) -> {
            // Result code: "-1" means the name is already taken, "1" means the group was saved,
            // and "0" means save returned false. onNext maps each code to its toast.
            String isGroupExist = "0";
            FavoriteGroup group;
            // 分组名已存在
            if (mFavoriteGroupService.isGroupNameExists(groupName, loginCode, country)) {
            	isGroupExist = "-1";
            }
            else {
            	group = new FavoriteGroup();
            	// The id is a random UUID with its four hyphens removed, leaving 32 hex
            	// characters.
            	group.setGroupId(UUID.randomUUID().toString().replaceAll("-", ""));
            	group.setGroupName(groupName);
            	// Owner and market are set from the same jwcode and country used for the lookups,
            	// so the new group appears in the next findAll for this user and market.
            	group.setJwcode(loginCode);
            	group.setMarket(country);
            	group.setModifiable(true);
            	group.setOp_style(2);
            	group.setSync_state(1);
            	
                if (mFavoriteGroupService.save(group)) {
                	isGroupExist = "1";
                }
            }
            emitter.onNext(isGroupExist);
            emitter.onComplete();
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
                       @Override
                       public void onSubscribe(Disposable disposable) {
                       }
                       @Override
                       public void onNext(String i) {
                           // 分组名不能重复
                           if ("-1".equals(i)) {
                               Toast.makeText(FavoriteGroupActivity.this,
                                              R.string.favoritegroup_exists,
                                              Toast.LENGTH_SHORT)
                                   .show();
                           } else if("1".equals(i)){
                               // Only a successful save reloads the list; a duplicate name or a
                               // failed save leaves the list as it was.
                               Toast.makeText(FavoriteGroupActivity.this,
                                              R.string.favoritegroup_add_success,
                                              Toast.LENGTH_SHORT)
                                   .show();
                               //刷新
                               refresh();
                           }else{
                               Toast.makeText(FavoriteGroupActivity.this,
                                       R.string.favoritegroup_add_failed,
                                       Toast.LENGTH_SHORT)
                                       .show();

                           }
                       }

                       @Override
                       public void onError(Throwable throwable) {

                       }

                       @Override
                       public void onComplete() {
                           // Hides the indicator after the single result has been handled.
                           mLoading.setVisibility(View.GONE);
                       }
                   }
        );
    }

    /**
     * @Description 修改自选分组
     */
    private void UpdateFavoriteGroup(final FavoriteGroup group,final String newGroupName)
    {
        // 进度条可见
        mLoading.setVisibility(View.VISIBLE);
        // The duplicate-name check and the update both run on the io thread, with the same result
        // codes as AddFavoriteGroup.
        Observable.create((ObservableEmitter<String> emitter) -> {
        	String jwcode = "";
        	 // 登录用户信息
            if (userInfo != null) {
            	jwcode = userInfo.getToken().getJwcode();
            }
        	String isGroupExist = "0";
            // 分组名已存在
            if (mFavoriteGroupService.isGroupNameExists(newGroupName, jwcode, country)) {
            	isGroupExist = "-1";
            }
            else {
                // update receives the group object taken from mGroupDatas and the new name. The
                // list on screen is brought up to date only by refresh after success.
                if (mFavoriteGroupService.update(group, newGroupName)) {
                	isGroupExist = "1";
                }
            }   
            emitter.onNext(isGroupExist);
            emitter.onComplete();
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
                       @Override
                       public void onSubscribe(Disposable disposable) {

                       }

                       @Override
                       public void onNext(String i) {
                           // 分组名不能重复
                           if ("-1".equals(i)) {
                               Toast.makeText(FavoriteGroupActivity.this,
                                              R.string.favoritegroup_exists,
                                              Toast.LENGTH_SHORT)
                                   .show();
                           } else if("1".equals(i)){
                               Toast.makeText(FavoriteGroupActivity.this,
                                              R.string.favoritegroup_update_success,
                                              Toast.LENGTH_SHORT).show();
                               // 刷新
                               refresh();
                           }else{
                               Toast.makeText(FavoriteGroupActivity.this,
                                       R.string.favoritegroup_update_failed,
                                       Toast.LENGTH_SHORT).show();
                           }
                       }

                       @Override
                       public void onError(Throwable throwable) {

                       }

                       @Override
                       public void onComplete() {
                           mLoading.setVisibility(View.GONE);
                       }
                   }
        );
    }

    /**
     * @Description 删除自选分组
     */
    private void DeleteFavoriteGroup(String groupId)
    {
        // 进度条可见
        mLoading.setVisibility(View.VISIBLE);

        // deleteByGroupId runs on the io thread. Its boolean picks the success or failure toast,
        // and only success reloads the list.
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
            boolean isSuccess = mFavoriteGroupService.deleteByGroupId(groupId);
            emitter.onNext(isSuccess);
            emitter.onComplete();
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Boolean>() {
                       @Override
                       public void onSubscribe(Disposable disposable) {

                       }

                       @Override
                       public void onNext(Boolean isSuccess) {
                           if (isSuccess) {
                               Toast.makeText(FavoriteGroupActivity.this,
                                              R.string.favoritegroup_delete_success,
                                              Toast.LENGTH_SHORT)
                                   .show();
                               refresh();
                           }
                           else {
                               Toast.makeText(FavoriteGroupActivity.this,
                                              R.string.favoritegroup_delete_failed,
                                              Toast.LENGTH_SHORT)
                                   .show();
                           }
                       }

                       @Override
                       public void onError(Throwable throwable) {

                       }

                       @Override
                       public void onComplete() {
                           mLoading.setVisibility(View.GONE);
                       }
                   }
        );
    }
    /**
     * 同步用户自选股数据
     * @param isRequestServer 是否显示加载进度
     */
    private void SyncStock(final boolean isRequestServer) {
        // isRequestServer only decides whether the indicator is shown; onComplete hides it in
        // either case.
        if(isRequestServer) {
            mLoading.setVisibility(View.VISIBLE);
        }
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
            // The jwcode comes from the current login user at call time, not from the cached
            // userInfo. The activity is passed as the Context along with the market.
            boolean isSuccess = SyncStockService.syncStock(
                    mContext, country, UserManager.getLoginUser().getToken().getJwcode());
            emitter.onNext(isSuccess);
            emitter.onComplete();
         })
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(Boolean isSuccess) {
                                // true shows the success toast and reloads the list. false shows
                                // the favorite_sync_frequently message and keeps the current rows.
                                if(isSuccess){
                                    Toast.makeText(mContext,
                                            R.string.favorite_sync_success,
                                            Toast.LENGTH_SHORT)
                                            .show();
                                    refresh();
                                }
                                else{
                                    Toast.makeText(mContext,
                                            R.string.favorite_sync_frequently,
                                            Toast.LENGTH_SHORT)
                                            .show();
                                }
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {
                            mLoading.setVisibility(View.GONE);
                        }
                    }
         );
    }
}
