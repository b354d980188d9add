/*
 * Shows Teacher items, received as a serialized list in the intent, in a four-column grid of
 * avatar and name. Tapping an item opens ElitaWebViewActivity with that teacher's url. The adapter
 * reads mDatas directly, and the tapped position travels from onBindViewHolder to the click
 * handler as the item view's tag.
 */
package com.dradetro.hwrobot.ui.robotelita.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotelita.model.Teacher;

import java.io.Serializable;
import java.util.ArrayList;

public class TeachersActivity extends AppCompatActivity {

    RecyclerView teachersRecyclerview;

    /**
     * Extra key the caller uses to pass an ArrayList of Teacher.
     */
    public static String PARAM = "list_data";
    /**
     * Shared by the adapter and the click handler; filled once in initParam and not changed
     * afterwards.
     */
    ArrayList<Teacher> mDatas = new ArrayList<>();
    TeacherAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers);
        initParam();
        initToolbar();
        initView();
    }

    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getString(R.string.elita_chat_teachers));
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.hlrobotlib_ic_back);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
    }

    private void initParam() {
        Intent intent = getIntent();
        if (intent != null) {
            Serializable datas = intent.getSerializableExtra(PARAM);
            if (datas != null) {
                // The cast assumes the extra is an ArrayList of Teacher, so any other Serializable
                // type throws ClassCastException here; a missing extra leaves the list empty and
                // the grid shows nothing.
                mDatas.addAll((ArrayList<Teacher>) datas);
            }
        }

    }

    private void initView() {
        teachersRecyclerview = (RecyclerView) findViewById(R.id.teachers_recyclerview);
        // Four items per row, filled top to bottom; for example, 10 teachers lay out as rows of 4,
        // 4 and 2.
        GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL,
                false);
        teachersRecyclerview.setLayoutManager(manager);
        mAdapter = new TeacherAdapter();
        mAdapter.setmOnItemClickListener((view, position) -> {
            Intent intent = new Intent(TeachersActivity.this, ElitaWebViewActivity.class);
            Bundle bundle = new Bundle();
            // The url travels inside a nested Bundle under the extra "bundle", with the key "url",
            // so it is read back through that bundle.
            bundle.putString("url", mDatas.get(position).getUrl());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        });
        teachersRecyclerview.setAdapter(mAdapter);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * A single adapter instance is the click listener for every row view and forwards clicks to
     * mOnItemClickListener.
     */
    class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.MyViewHolder> implements
            View.OnClickListener {

        private OnItemClickListener mOnItemClickListener = null;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(TeachersActivity.this).inflate(R.layout
                    .item_teacher, parent, false);
            MyViewHolder holder = new MyViewHolder(inflate);
            // Attached once per created view, not per bind; the position comes from the tag set in
            // onBindViewHolder.
            inflate.setOnClickListener(this);
            return holder;

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The tag is rewritten on every bind, so a recycled view reports its current position;
            // a view rebound from position 2 to 9 reports 9.
            holder.itemView.setTag(position);
            holder.teacherName.setText(mDatas.get(position).getName());
            ImageUtil.loadImage(TeachersActivity.this, mDatas.get(position).getImgurl(), holder
                    .teacherImg);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps are ignored; the tag holds the Integer set at bind time,
            // which the cast unboxes.
            if (mOnItemClickListener != null) {

                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView teacherImg;

            TextView teacherName;

            MyViewHolder(View itemView) {
                super(itemView);
                teacherImg = (ImageView) itemView.findViewById(R.id.teacher_avatar);
                teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);

            }
        }
    }
}
