/*
 * Lists area-code groups read from a JSON asset and returns the picked CountryCode to the caller.
 * onCreate styles the status bar, inflates the layout, then wires the RecyclerView, its
 * AreaSelectAdapter and the AreaCodeSideBar before filling mList from the asset. mList is the one
 * list shared with the adapter, so it is refilled in place and then followed by
 * notifyDataSetChanged. The side bar scrolls to the first group whose name contains the touched
 * letter, and the back view finishes without setting a result.
 */
package com.dradetro.hwloginlib.areacode;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.utils.SkinSettingUtil;
import com.dradetro.generaltools.utils.SkinType;
import com.dradetro.hwloginlib.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * ARouter path under which other modules open this screen.
 */
@Route(path = "/hwoginlib/hwAreaSelectActivity")
public class HwAreaSelectActivity extends BaseActivity implements View.OnClickListener{

    private List<AreaPhoneEntity> mList = new ArrayList<>();
    private Activity mContext;
    private AreaCodeSideBar sbIndex;
    private RecyclerView mRecyclerView;
    private AreaSelectAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_area_select_hw);
        // initParams must run first, because initView hands mContext to the adapter and initData
        // hands it to the asset reader; both would get null otherwise.
        initParams();
        initView();
        initData();
    }

    // Draws content under a transparent status bar; light status bar icons except in the dark skin.
    private void setBarColor() {
        // The check is strictly greater, so API 22 and up take the transparent-bar branch, while
        // API 21 and below only set the translucent flag.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if(SkinSettingUtil.getAppSkinColor(this) == SkinType.DARK.id) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= flagTranslucentStatus;
        }
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView)findViewById(R.id.title)).setText(getString(R.string.hwloginlib_phone_belonging_place));
        sbIndex = findViewById(R.id.sb_index);
        mRecyclerView = findViewById(R.id.area_recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new AreaSelectAdapter(mContext, mList);
        mRecyclerView.setAdapter(mAdapter);
        // Registers the nested list as a clickable child view; picking a country is handled by the
        // child adapter's own item listener.
        mAdapter.addChildClickViewIds(R.id.child_recyclerview);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });
        sbIndex.setOnTouchingLetterChangedListener(mSBTouchListener);
    }

    private void initData() {
        mList.clear();
        // The asset file name comes from a string resource, and the whole file is parsed into an
        // org.json array.
        JSONArray jsonArray = ReadAssetsJsonUtil.getJSONArray(getResources().getString(R.string.hw_area_select_json_name), mContext);
        // The array is turned back into text so fastjson can map each object onto AreaPhoneEntity.
        List<AreaPhoneEntity> listData = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), AreaPhoneEntity.class);
        mList.addAll(listData);
        mAdapter.notifyDataSetChanged();
    }

    private AreaCodeSideBar.OnTouchingLetterChangedListener mSBTouchListener = new AreaCodeSideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            if (mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    // The match is case-sensitive and can fall anywhere in the name; touching B
                    // scrolls to the first group whose name contains B, and with no match nothing
                    // scrolls.
                    if (mList.get(i).getName().contains(s)) {
                        mRecyclerView.smoothScrollToPosition(i);
                        return;
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    private void initParams() {
        mContext = this;
    }


}
