/*
 * Shows a screen of Malaysian futures product buttons and decides, on each tap, whether to open
 * MalaysiaFuturesActivity for that product directly, after a confirm dialog, or not at all.
 * onCreate inflates the layout, sets up the toolbar with an up arrow and wires each button to
 * doIntent with a fixed product code. doIntent reads the logged-in user's futures entity and a
 * date stored through ConfigService. Confirming the dialog writes today's date back, so the stored
 * date shapes the decision on the next tap. The home arrow closes the screen.
 */
package com.solrevik.xjp.ui.quote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.solrevik.xjp.common.util.CalendarUtil;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwhunter.hunter.util.AlertDialogUtil;
import com.solrevik.xjp.ui.quote.util.FuturesDialogUtil;

import hc.com.server.config.ConfigService;
import hc.com.server.user.UserManager;

public class MalaysiaFuturesListActivity extends BaseConnectActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.malaysia_futures_list_detail);
        initToolBar();
        initView();
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_label_quote);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Shows the up arrow, whose clicks onOptionsItemSelected turns into finish().
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Each of the twelve buttons passes its own fixed code to doIntent, which forwards it
     * unchanged as the "name" extra. Adding a product means a new view id in the layout and one
     * more listener here.
     */
    private void initView(){
        findViewById(R.id.fkli).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIntent("FKLI");
            }
        });
        findViewById(R.id.fcpo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIntent("FCPO");
            }
        });
        findViewById(R.id.fpko).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIntent("FPKO");
            }
        });
        findViewById(R.id.fkb3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIntent("FKB3");
            }
        });
        findViewById(R.id.fmg3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIntent("FMG3");
            }
        });
        findViewById(R.id.fmg5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIntent("FMG5");
            }
        });
        findViewById(R.id.fmga).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIntent("FMGA");
            }
        });
        findViewById(R.id.fupo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIntent("FUPO");
            }
        });
        findViewById(R.id.ftin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIntent("FTIN");
            }
        });
        findViewById(R.id.fgld).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIntent("FGLD");
            }
        });
        findViewById(R.id.fpol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIntent("FPOL");
            }
        });
        findViewById(R.id.fm70).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIntent("FM70");
            }
        });
    }
    /**
     * Routes a tap first by getRemaindays and then, when that is zero or less, by
     * getRemaindays_futures, with the same rule for each: more than 7 opens the detail screen at
     * once, and 1 to 7 defers to the stored-date check. For example, remaindays 10 opens directly,
     * while remaindays 0 with remaindays_futures 3 takes the second block and its getTsmsg_futures
     * message.
     */
    private void doIntent(String name){
        if (UserManager.getLoginUser().getFuturesEntity()!=null&&
                UserManager.getLoginUser().getFuturesEntity().getRemaindays()>0){
            // Above a week of remaining days no reminder is shown. A count of 8 launches straight
            // away, while 7 falls through to the date check below.
            if(UserManager.getLoginUser().getFuturesEntity().getRemaindays()>7){
                Intent lazyIntent = new Intent(mContext, MalaysiaFuturesActivity.class);
                lazyIntent.putExtra("name",name);
                startActivity(lazyIntent);
            }else{
                // The saved date is compared with today's date from CalendarUtil.getDate(). A
                // positive day count shows the reminder, zero launches without it, and a negative
                // count does nothing.
                String futtime = ConfigService.getFuturesTime(mContext);
                try {
                    int futdays = CalendarUtil.getDays(futtime,CalendarUtil.getDate());
                    if(futdays>0){
                        FuturesDialogUtil.getInstance().showDialog(mContext,UserManager.getLoginUser().getFuturesEntity().getTsmsg(), new AlertDialogUtil.DialogCallBack(){
                            @Override
                            public void exectEvent() {
                                // Saving today before launching means the next tap compares
                                // against today, so if getDays then returns 0 the dialog is
                                // skipped.
                                ConfigService.saveFuturesTime(mContext, CalendarUtil.getDate());
                                Intent lazyIntent = new Intent(mContext, MalaysiaFuturesActivity.class);
                                lazyIntent.putExtra("name",name);
                                startActivity(lazyIntent);
                            }
                        });

                    }else if(futdays==0){
                        Intent lazyIntent = new Intent(mContext, MalaysiaFuturesActivity.class);
                        lazyIntent.putExtra("name",name);
                        startActivity(lazyIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if(UserManager.getLoginUser().getFuturesEntity()==null){
            FuturesDialogUtil.getInstance().showDialog(mContext,getResources().getString(R.string.login_failed) , new AlertDialogUtil.DialogCallBack(){
                @Override
                public void exectEvent() {

                }
            });

        }else if(UserManager.getLoginUser().getFuturesEntity()!=null&&
                UserManager.getLoginUser().getFuturesEntity().getRemaindays_futures()>0){
            if(UserManager.getLoginUser().getFuturesEntity().getRemaindays_futures()>7){
                Intent lazyIntent = new Intent(mContext, MalaysiaFuturesActivity.class);
                lazyIntent.putExtra("name",name);
                startActivity(lazyIntent);
            }else{
                String futtime = ConfigService.getFuturesTime(mContext);
                try {
                    int futdays = CalendarUtil.getDays(futtime,CalendarUtil.getDate());
                    if(futdays>0){
                        FuturesDialogUtil.getInstance().showDialog(mContext,UserManager.getLoginUser().getFuturesEntity().getTsmsg_futures(), new AlertDialogUtil.DialogCallBack(){
                            @Override
                            public void exectEvent() {
                                ConfigService.saveFuturesTime(mContext, CalendarUtil.getDate());
                                Intent lazyIntent = new Intent(mContext, MalaysiaFuturesActivity.class);
                                lazyIntent.putExtra("name",name);
                                startActivity(lazyIntent);
                            }
                        });
                    }else if(futdays==0){
                        Intent lazyIntent = new Intent(mContext, MalaysiaFuturesActivity.class);
                        lazyIntent.putExtra("name",name);
                        startActivity(lazyIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else{

            // Both counts are zero or less, so confirming only records today's date and never
            // opens the detail screen.
            FuturesDialogUtil.getInstance().showDialog(mContext,UserManager.getLoginUser().getFuturesEntity().getTsmsg_futures(), new AlertDialogUtil.DialogCallBack(){
                @Override
                public void exectEvent() {
                    ConfigService.saveFuturesTime(mContext, CalendarUtil.getDate());
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes this screen, and the call still falls through to the superclass.
        if (item.getItemId()== android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
