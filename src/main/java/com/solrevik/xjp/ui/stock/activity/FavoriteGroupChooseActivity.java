/*
 * Lets the user pick one favorite group and hands it back to the caller as an activity result.
 * onCreate hides the layout, reads the launch extras, wires the list and the add button, then
 * calls refresh. refresh loads the logged-in user's groups for the current market on an IO thread
 * and delivers them on the main thread. A non-empty result fills mGroupDatas, which the adapter
 * shares, and shows the layout; an empty one ends the screen with RESULT_CODE_NOGROUP.
 */
package com.solrevik.xjp.ui.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.dradetro.generaltools.common.BaseActivity;
import com.solrevik.xjp.ui.favorite.activity.FavoriteGroupActivity;
import com.solrevik.xjp.ui.stock.adapter.FavoriteGroupChooseAdapter;
import com.obranor.android.lib.favorite.modal.FavoriteGroup;
import com.obranor.android.lib.favorite.service.FavoriteGroupService;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FavoriteGroupChooseActivity extends BaseActivity {
    /**
     * Intent extra key under which the chosen FavoriteGroup is returned with RESULT_OK.
     */
    public static final String EXTRA_GROUP="group";
    private String marketParam;
    private FavoriteGroupChooseAdapter mAdapter;
    private FavoriteGroupService mFavoriteGroupService;
    /**
     * Handed to the adapter by reference, so reloads clear and refill it in place rather than
     * replacing it.
     */
    private List<FavoriteGroup> mGroupDatas = new ArrayList<>();
    private AVLoadingIndicatorView mLoading;
    private View mInflate;
    private static final int REQUEST_CODE_ADDGROUP = 1;
    public static final int RESULT_CODE_NOGROUP = 2;
    public static final String NO_ADDGROUP = "noAddGroup";
    /**
     * Value of the NO_ADDGROUP extra; it stays 0 when the extra is absent, and 5 hides the add
     * button.
     */
    private int noAddGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflate = View.inflate(this, R.layout.favoritegroupchoose, null);
        setContentView(mInflate);
        mInflate.clearAnimation();
        // The layout stays invisible until groups arrive or loading fails, so an empty result
        // finishes without the list ever showing.
        mInflate.setVisibility(View.INVISIBLE);
// 读取传入的值
        initParasAndValue();
        SolrevikApp hcapp = (SolrevikApp) getApplication();
        // Read once here and reused by every reload, including the one after returning from the
        // add-group screen.
        marketParam = StockMarket.getMarketParam();
        mFavoriteGroupService = FavoriteGroupService.getInstance();

        mLoading = (AVLoadingIndicatorView) findViewById(R.id.loading);

        ListView listView = (ListView) findViewById(R.id.list);

        mAdapter = new FavoriteGroupChooseAdapter(this, this.mGroupDatas);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            FavoriteGroup group = (FavoriteGroup) mAdapter.getItem(position);
            // A group at 200 or more entries cannot take another. The toast shows and the screen
            // closes without setResult, so the caller gets the default canceled result. For
            // example, a count of 200 takes this branch and 199 returns the group.
            if (group.getCount() >= 200) {
                Toast.makeText(mContext, getString(R.string.add_up_to_200_stocks),Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Intent it = new Intent();
                it.putExtra(EXTRA_GROUP, group);
                this.setResult(Activity.RESULT_OK, it);
                finish();
            }
        });

        ImageButton addGroup= (ImageButton) findViewById(R.id.addGroup);
        // Checked after initParasAndValue has run; any other value, including the default 0, keeps
        // the button visible.
        if (this.noAddGroup==5) {
            addGroup.setVisibility(View.GONE);
        }
        addGroup.setOnClickListener(v -> {
            Intent intent = new Intent(this, FavoriteGroupActivity.class);
            intent.putExtra("add",true);
            this.startActivityForResult(intent, REQUEST_CODE_ADDGROUP);
        });

        this.refresh();
    }
    private void initParasAndValue() {
        isShowDradetroKits = false;
        Intent intent = getIntent();
        if (intent == null)
            return;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            this.noAddGroup=bundle.getInt(NO_ADDGROUP);
        }

    }

    private void refresh() {
        AskFavoriteGroup();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any return from the add-group screen, whatever its result code, so a newly
        // created group appears in the list.
        if (requestCode == REQUEST_CODE_ADDGROUP) {
            this.refresh();
        }
    }

    /**
     * 获取自选分组数据
     */
    private void AskFavoriteGroup() {
        mLoading.setVisibility(View.VISIBLE);
        // The lookup runs inside create on Schedulers.io, so an exception from the login-user
        // chain or findAll reaches onError instead of crashing. Results are observed on the main
        // thread so the views can be updated.
        Observable.create(
                (ObservableEmitter<List<FavoriteGroup>> e) -> {
                    //获取自选
                    String jwcode = UserManager.getLoginUser().getToken().getJwcode();

                    List<FavoriteGroup> result = mFavoriteGroupService.findAll(jwcode, marketParam);
                    e.onNext(result);
                    e.onComplete();

                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FavoriteGroup>>() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<FavoriteGroup> value) {

                        // A null or empty list finishes with RESULT_CODE_NOGROUP so the caller can
                        // react to having no groups.
                        if (value == null || value.size() == 0) {
                            setResult(RESULT_CODE_NOGROUP);
                            finish();
                        } else {
                            // Clear plus addAll keeps the adapter's list reference valid before
                            // notifyDataSetChanged redraws the rows.
                            mGroupDatas.clear();
                            mGroupDatas.addAll(value);
                            mAdapter.notifyDataSetChanged();
                            mInflate.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the layout is shown anyway, with whatever groups an earlier
                        // load left in the list.
                        mLoading.setVisibility(View.GONE);
                        mInflate.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                        // Runs after onNext and hides the indicator in the non-empty case, because
                        // onNext itself never hides it.
                        mLoading.setVisibility(View.GONE);
                    }
                });

    }

}
