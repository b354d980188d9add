/*
 * Lists Country items in a grid and opens DingKeActivity for the tapped one. It is the view side
 * of ClassCountryContract: onCreate binds views, builds a ClassCountryPresenter around this
 * activity, sets up the toolbar and the download button, then asks the presenter for country info.
 * The contract methods at the end switch the spinner and retry label and receive the list. The
 * download button either opens an installed app or its store page.
 */
package com.solrevik.xjp.ui.school.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrevik.xjp.R;
import com.dradetro.generaltools.common.BaseActivity;
import com.solrevik.xjp.ui.product.activity.ProductActivity;
import com.solrevik.xjp.ui.school.adapter.ClassCountryAdapter;
import com.solrevik.xjp.ui.school.modal.Country;
import com.solrevik.xjp.ui.school.util.AppInstalledUtil;
import com.solrevik.xjp.ui.school.util.ClassCountryContract;
import com.solrevik.xjp.ui.school.util.ClassCountryPresenter;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

/**
 * 课堂国家活动页
 */
public class ClassCountryActivity extends BaseActivity implements ClassCountryContract.view {


    @BindView(R.id.class_download)
    TextView mDownLoad;   //下载
    @BindView(R.id.classloading)
    AVLoadingIndicatorView mLoading;
    @BindView(R.id.load_retry)
    TextView mLoadRetry;

    private ClassCountryPresenter presenter;

    /**
     * Set once in initView, and both the label and the click handler rely on it, so installing the
     * app while this screen is open has no effect until the screen is created again.
     */
    private boolean hvinstalled; //是否安装



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classcountry);
        // Binding must come before initView, which uses mDownLoad.
        ButterKnife.bind(this);
        // The presenter must exist before initData calls it.
        initParasAndValues();
        initView();
        initData();

    }


    /**
     * 数据初始化
     */
    private void initData() {
        presenter.getCountryInfo();
    }



    private void initParasAndValues(){
        presenter = new ClassCountryPresenter(this);
    }


    private void initView(){
        /*ToolBar, 下载佳视界*/
        initToolBar();

        //判断佳视界是否安装
        String PackageName = "com.obranor.video";
        hvinstalled =  AppInstalledUtil.isAppInstalled(this,PackageName);
        if(hvinstalled){
            //为打开
            mDownLoad.setText(R.string.open);
        }
        mDownLoad.setOnClickListener((v)->{
            if(hvinstalled){
                // Starts the installed app at an explicit activity whose class name is the package
                // name followed by .SplashActivity.
                ComponentName comp = new ComponentName(PackageName,PackageName+".SplashActivity");
                Intent it = new Intent();
                it.setComponent(comp);
                startActivity(it);
            }else{
                // Without the app, a VIEW intent on the store listing lets the system choose a
                // browser or store app to open it.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.obranor.video");
                startActivity(new Intent(Intent.ACTION_VIEW,uri));
            }
        });
    }


    private void initToolBar(){
        CoordinatorLayout coordinatorLayout = findViewById(R.id.class_toolbar);
        Toolbar toolbar = coordinatorLayout.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_label_dradetroClass);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.classcountry, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home closes this screen; the other two items open the bookings list and the product page
        // and keep this screen on the stack.
        switch (id){
            case android.R.id.home:
                finish();
                break;
            case R.id.action_course:
                //我的预约
                startActivity(new Intent(this, MyBookingCountryActivity.class));
                break;
            case R.id.action_product:
                //打开产品页
                startActivity(new Intent(this, ProductActivity.class));
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.load_retry})
    public void onViewClicked(View view) {
        // Retry only asks the presenter to load again, and the presenter's view callbacks show or
        // hide the spinner and the retry label.
        if(view.getId() == R.id.load_retry){
            //重新加载数据
            presenter.getCountryInfo();
        }


    }



    /**
     * These four toggles implement the contract view, letting the presenter switch the spinner and
     * the retry label.
     */
    @Override
    public void showView() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void disVisible() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void showTextView() {
        mLoadRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void disVisibleText() {
        mLoadRetry.setVisibility(View.GONE);
    }

    @Override
    public void showInformation(final List<Country> list) {
        GridView gridView = (GridView)findViewById(R.id.ccList);
        // A new adapter replaces the old one for each list delivered, so loading again after a
        // retry does not stack items.
        ClassCountryAdapter classCountryAdapter = new ClassCountryAdapter(this,list);
        classCountryAdapter.notifyDataSetChanged();
        gridView.setAdapter(classCountryAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(ClassCountryActivity.this, DingKeActivity.class);
            //通过点击获取Country对象
            Country country = list.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("country",country);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }


}
