/*
 * Shows a full-screen detail page with a looping rounded-corner image animation, rounded still
 * images and an introduction text whose keywords are colored, then opens a quote screen when the
 * user taps an item. initViews wires the click listeners and calls the setup methods. initToolBar
 * makes the window draw under the status bar and pushes the toolbar down by the status bar height.
 * Each item tap passes one indicator code to handleContainerClick, while a tap on the title sends
 * all five codes at once. Both paths store the index stock for marketType in the shared
 * StockListDataUtil list and then navigate through ARouter.
 */
package com.dradetro.hwrobot.ui.robotiron.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.WindowCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.modal.MarketType;
import com.obranor.hw.util.StockListDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own View.OnClickListener, so a single onClick handles every id registered in
 * initViews.
 */
public class NewRobotIronDetialActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected Object setLayout() {
        // The layout must contain every view id looked up below; otherwise findViewById returns
        // null and the call that follows throws.
        return R.layout.activity_iron_robot_detial;
    }

    private void setBarColor() {
        // Passing false lets content extend behind the system bars, which is why initToolBar adds
        // a top margin to the toolbar.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // The check is strictly greater, so API 21 skips these flags and keeps its own status bar
        // color; from API 22 up the layout goes fullscreen and the bar becomes transparent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.transparent));
        }
    }

    private int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimension by name; getIdentifier returns 0 when no such
        // resource exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        // With no such resource the toolbar margin becomes 0 and the toolbar sits at the very top
        // edge.
        return 0;
    }

    @Override
    protected void initParamsAndValues() {
        // mContext must be set here because initToolBar passes it to getStatusBarHeight.
        mContext = NewRobotIronDetialActivity.this;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // The title and the five item labels all share onClick, so an id added here needs a
        // matching branch there.
        findViewById(R.id.hwrobot_iron_title).setOnClickListener(this);
        findViewById(R.id.item_k_line_name).setOnClickListener(this);
        findViewById(R.id.item_energy_name).setOnClickListener(this);
        findViewById(R.id.item_stock_trading_name).setOnClickListener(this);
        findViewById(R.id.item_top_bottom_name).setOnClickListener(this);
        findViewById(R.id.item_wave_band_name).setOnClickListener(this);
        // Toolbar setup runs first, so the window flags and the margin are in place before the
        // images are filled in.
        initToolBar();
        aiIntelligentSystem();
        aiStockTrading();
        aiEnergy();
        aiKline();
        aiTopBottom();

    }

    /**
     * ai k线
     */
    private void aiKline() {
        ImageView image = findViewById(R.id.hwrobot_iron_k_line);
        // The cast requires the resource to be a bitmap drawable; a vector or any other drawable
        // type throws ClassCastException.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.hwrobot_iron_ai_k_line);
        // The radius of 30 is in pixels, so the corners look smaller on denser screens.
        image.setBackground(createRoundedBitmapDrawable(bitmapDrawable,30));
    }

    private void aiStockTrading() {

    }

    private void aiEnergy() {

    }

    private void aiTopBottom() {
        ImageView image = findViewById(R.id.hwrobot_iron_icon_top_bottom);

        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.hwrobot_iron_icon_top_bottom);

        image.setBackground(createRoundedBitmapDrawable(bitmapDrawable,30));
    }

    private void aiIntelligentSystem() {
        // Six frames at 500 ms each make a 3000 ms cycle, which restarts after the sixth frame
        // because one-shot is off.
        ImageView imageView = findViewById(R.id.AI_intelligent_decision_making_system);
        // 创建 AnimationDrawable 对象
        AnimationDrawable animationDrawable = new AnimationDrawable();


        // Each frame is cast and rounded like the still images, so all six resources must also be
        // bitmaps.
        RoundedBitmapDrawable roundedBitmapDrawable1 = createRoundedBitmapDrawable((BitmapDrawable)getResources().getDrawable(R.drawable.hwrobot_iron_intelligent1),30);
        RoundedBitmapDrawable roundedBitmapDrawable2 = createRoundedBitmapDrawable((BitmapDrawable)getResources().getDrawable(R.drawable.hwrobot_iron_intelligent2),30);
        RoundedBitmapDrawable roundedBitmapDrawable3 = createRoundedBitmapDrawable((BitmapDrawable)getResources().getDrawable(R.drawable.hwrobot_iron_intelligent3),30);
        RoundedBitmapDrawable roundedBitmapDrawable4 = createRoundedBitmapDrawable((BitmapDrawable)getResources().getDrawable(R.drawable.hwrobot_iron_intelligent4),30);
        RoundedBitmapDrawable roundedBitmapDrawable5 = createRoundedBitmapDrawable((BitmapDrawable)getResources().getDrawable(R.drawable.hwrobot_iron_intelligent5),30);
        RoundedBitmapDrawable roundedBitmapDrawable6 = createRoundedBitmapDrawable((BitmapDrawable)getResources().getDrawable(R.drawable.hwrobot_iron_intelligent6),30);

        // 添加每一帧的资源
        animationDrawable.addFrame(roundedBitmapDrawable1, 500);
        animationDrawable.addFrame(roundedBitmapDrawable2, 500);
        animationDrawable.addFrame(roundedBitmapDrawable3, 500);
        animationDrawable.addFrame(roundedBitmapDrawable4, 500);
        animationDrawable.addFrame(roundedBitmapDrawable5, 500);
        animationDrawable.addFrame(roundedBitmapDrawable6, 500);


        // 设置动画属性（是否循环播放等）
        animationDrawable.setOneShot(false);

        // 将动画应用到 ImageView 上
        imageView.setBackground(animationDrawable);

        // 开始播放动画
        animationDrawable.start();

        // The introduction text is set from here, so it only appears once initViews has reached
        // aiIntelligentSystem.
        setIntroduce();
    }

    private void initToolBar(){
        setBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar_iron);
        // The empty title leaves the navigation icon as the only toolbar content.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_return_white_unchange);/*返回键图标*/
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Tapping the navigation icon calls onBackPressed, the same as the system back key.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // These new params replace the ones from the layout and assume the toolbar's parent is a
        // RelativeLayout. For example, a 72 px status bar gives a 72 px top margin that keeps the
        // toolbar below it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, getStatusBarHeight(mContext), 0, 0);
        toolbar.setLayoutParams(params);
    }

    private void setIntroduce(){
        String introduce=getString(R.string.hwrobot_iron_introduce);
        String introduceKeyWord1=getString(R.string.iron_introduce_keyword1);
        String introduceKeyWord2=getString(R.string.iron_introduce_keyword2);
        String introduceKeyWord3=getString(R.string.iron_introduce_keyword3);
        String introduceKeyWord4=getString(R.string.iron_introduce_keyword4);
        String introduceKeyWord5=getString(R.string.iron_introduce_keyword5);
        // Each keyword is found by its first occurrence only; later repeats in the text stay
        // uncolored.
        int index1=introduce.indexOf(introduceKeyWord1);
        int index2=introduce.indexOf(introduceKeyWord2);
        int index5=introduce.indexOf(introduceKeyWord5);
        int index3=introduce.indexOf(introduceKeyWord3);
        int index4=introduce.indexOf(introduceKeyWord4);
        // The end index is exclusive. For example, a keyword found at 10 with length 4 colors
        // characters 10 through 13.
        int endIndex1=index1+introduceKeyWord1.length();
        int endIndex2=index2+introduceKeyWord2.length();
        int endIndex5=index5+introduceKeyWord5.length();
        int endIndex3=index3+introduceKeyWord3.length();
        int endIndex4=index4+introduceKeyWord4.length();

        SpannableString spannableString = new SpannableString(introduce);
        // Each keyword gets its own span in the same fixed color. Every keyword string must occur
        // in the introduction, since indexOf returns -1 otherwise and the span would start at a
        // negative index.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0CFEFF")), index1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0CFEFF")), index2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0CFEFF")), index5, endIndex5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0CFEFF")), index3, endIndex3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0CFEFF")), index4, endIndex4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView=findViewById(R.id.robot_iron_introduce);
        textView.setText(spannableString);
    }

    /**
     * Wraps the bitmap of the passed drawable in a new drawable that draws it with rounded corners
     * of the given radius.
     */
    private RoundedBitmapDrawable createRoundedBitmapDrawable(BitmapDrawable bitmapDrawable, float cornerRadius) {
        Bitmap bitmap = bitmapDrawable.getBitmap();
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        roundedBitmapDrawable.setCornerRadius(cornerRadius);
        return roundedBitmapDrawable;
    }

    private void handleContainerClick(int indicatorId) {
        List<Stock> stockList = new ArrayList<>();
        // Looks up the index stock for the market name derived from marketType; the list handed to
        // StockListDataUtil holds only this one entry.
        Stock stock = IndexUtil.findIndexByMarket(MarketType.getMarketName(marketType));
        stockList.add(stock);
        // The shared list is replaced before navigation is called.
        StockListDataUtil.getInstance().setStockList(stockList);
        ArrayList<Integer> indicators = new ArrayList<>();
        indicators.add(indicatorId);
        // The same lookup is repeated for the stock extra. klineCycle is fixed at 6, and
        // indicators carries only the code passed in.
        ARouter.getInstance()
                .build("/hwQuoteInterfaceLib/stockKlineActivity")
                .withInt("klineCycle", 6)
                .withSerializable("stock", IndexUtil.findIndexByMarket(MarketType.getMarketName(marketType)))
                .withIntegerArrayList("indicators",indicators).navigation();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.item_k_line_name) {
            handleContainerClick(122);

        }
        else if (id == R.id.item_energy_name) {
            handleContainerClick(121);
        }
        else if (id == R.id.item_stock_trading_name) {
            handleContainerClick(123);
        }
        else if (id == R.id.item_top_bottom_name) {
            handleContainerClick(120);
        }
        else if (id == R.id.item_wave_band_name) {
            handleContainerClick(47);
        }
        else if(id == R.id.hwrobot_iron_title){
            // The title branch repeats the steps of handleContainerClick, but fills indicators
            // with all five codes.
            List<Stock> stockList = new ArrayList<>();
            Stock stock = IndexUtil.findIndexByMarket(MarketType.getMarketName(marketType));
            stockList.add(stock);
            StockListDataUtil.getInstance().setStockList(stockList);
            ArrayList<Integer> indicators = new ArrayList<>();
            // The codes go into the extra list in the order 122, 121, 123, 120, 47.
            indicators.add(122); indicators.add(121); indicators.add(123); indicators.add(120);indicators.add(47);
            ARouter.getInstance()
                    .build("/hwQuoteInterfaceLib/stockKlineActivity")
                    .withInt("klineCycle", 6)
                    .withSerializable("stock", IndexUtil.findIndexByMarket(MarketType.getMarketName(marketType)))
                    .withIntegerArrayList("indicators",indicators).navigation();
        }

    }
}
