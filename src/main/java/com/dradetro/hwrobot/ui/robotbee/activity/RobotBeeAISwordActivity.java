/*
 * Shows the sword strategy intro screen. It applies the status bar styling, wires the back button,
 * and swaps the intro images for the "tw" and "cn" language params. Each of the two entries,
 * fantianyin and lijianchuji, has three clickable views. Every one of them opens the K-line screen
 * through ARouter for the index of the current marketType. Both entries pass the same cycle and
 * indicator list.
 */
package com.dradetro.hwrobot.ui.robotbee.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.view.WindowCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.modal.MarketType;
import com.obranor.hw.util.StockListDataUtil;

import java.util.ArrayList;
import java.util.List;

public class RobotBeeAISwordActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected Object setLayout() {
        return R.layout.activity_bee_ai_sword;
    }

    @Override
    protected void initParamsAndValues() {


    }

    @Override
    protected void initViews() {

        // The window draws edge to edge. On API 22 and above the status bar gets a fixed colour;
        // on older versions it is made translucent.
        setBarColor();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The icon, the text and the image of each entry all share this activity's onClick, so a
        // tap on any of the three behaves the same.
        findViewById(R.id.fantianyin).setOnClickListener(this);
        findViewById(R.id.fantianyin_text).setOnClickListener(this);
        findViewById(R.id.fantianyin_img).setOnClickListener(this);

        findViewById(R.id.lijianchuji).setOnClickListener(this);
        findViewById(R.id.lijianchuji_text).setOnClickListener(this);
        findViewById(R.id.lijianchuji_img).setOnClickListener(this);

        // The language param is read once per branch. Any value other than "tw" or "cn" keeps the
        // images set in the layout.
        if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
            ((ImageView) findViewById(R.id.iv_sword_text)).setImageResource(R.drawable.icon_sword_text_tw);

            ((ImageView) findViewById(R.id.fantianyin)).setImageResource(R.drawable.icon_sword_fantianyin);
            ((ImageView) findViewById(R.id.fantianyin_img)).setImageResource(R.drawable.sword_fantianyin_intro_img_tw);

            ((ImageView) findViewById(R.id.lijianchuji)).setImageResource(R.drawable.icon_sword_lijianchuji_tw);
            ((ImageView) findViewById(R.id.lijianchuji_img)).setImageResource(R.drawable.sword_sword_intro_img_tw);
        } else if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn")) {
            ((ImageView) findViewById(R.id.iv_sword_text)).setImageResource(R.drawable.icon_sword_text);

            ((ImageView) findViewById(R.id.fantianyin)).setImageResource(R.drawable.icon_sword_fantianyin);
            ((ImageView) findViewById(R.id.fantianyin_img)).setImageResource(R.drawable.sword_fantianyin_intro_img);

            ((ImageView) findViewById(R.id.lijianchuji)).setImageResource(R.drawable.icon_sword_lijianchuji);
            ((ImageView) findViewById(R.id.lijianchuji_img)).setImageResource(R.drawable.sword_sword_intro_img);
        }

    }


    private void setBarColor() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // The check is strictly greater than LOLLIPOP, so API 21 falls through to the
        // translucent-flag branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.parseColor("#FFBF00"));
        } else {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // The flag is ORed into the current window flags, so existing flags are kept.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    /**
     * The click is dispatched by view id. Ids outside the six registered views do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fantianyin || view.getId() == R.id.fantianyin_text || view.getId() == R.id.fantianyin_img) {

            // A one-item list holding the market's index is stored in StockListDataUtil before
            // navigating. findIndexByMarket is called a second time below to fill the "stock"
            // extra, so both places get the lookup for the same marketType.
            List<Stock> list = new ArrayList<>();
            list.add(IndexUtil.findIndexByMarket(MarketType.getMarketName(marketType)));
            StockListDataUtil.getInstance().setStockList(list);
            // The indicator ids are passed in the order 1, 182, 181.
            ArrayList<Integer> indicatory = new ArrayList<>();
            indicatory.add(1);
            indicatory.add(182);
            indicatory.add(181);
            // The same route, klineCycle 6, stock and indicators are used here and in the
            // lijianchuji branch.
            ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                    .withInt("klineCycle", 6)
                    .withSerializable("stock", IndexUtil.findIndexByMarket(MarketType.getMarketName(marketType)))
                    .withIntegerArrayList("indicators", indicatory)
                    .navigation();
        } else if (view.getId() == R.id.lijianchuji || view.getId() == R.id.lijianchuji_text || view.getId() == R.id.lijianchuji_img) {
            // Identical to the fantianyin branch: it stores the one-index stock list, then opens
            // the same K-line route with the same extras.
            List<Stock> list = new ArrayList<>();
            list.add(IndexUtil.findIndexByMarket(MarketType.getMarketName(marketType)));
            StockListDataUtil.getInstance().setStockList(list);
            ArrayList<Integer> indicatory = new ArrayList<>();
            indicatory.add(1);
            indicatory.add(182);
            indicatory.add(181);
            ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                    .withInt("klineCycle", 6)
                    .withSerializable("stock", IndexUtil.findIndexByMarket(MarketType.getMarketName(marketType)))
                    .withIntegerArrayList("indicators", indicatory)
                    .navigation();

        }
    }
}
