/*
 * Shows a four-column grid of teachers with name and avatar, taken from a list passed in the
 * starting intent. initParam fills mDatas before initView sets up the grid and its adapter, which
 * reads mDatas for every count and bind. Tapping a cell opens ElitaWebViewActivity with that
 * teacher's url in a bundle.
 */
package hc.com.robot.ui.robotelita.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import hc.com.robot.R;
import hc.com.robot.ui.robotelita.model.Teacher;
import hc.com.server.util.ImageUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class TeachersActivity extends AppCompatActivity {

    /**
     * This is the extra key under which the caller passes the list. It must hold an ArrayList
     * whose items are Teacher, or the casts fail when the list is read.
     */
    public static String PARAM = "list_data";
    RecyclerView teachersRecyclerview;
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
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.elita_chat_teachers));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    private void initParam() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or extra leaves mDatas empty, and the grid then shows no cells.
            Serializable listData = intent.getSerializableExtra(PARAM);
            if (listData != null) {
                ArrayList fullList = (ArrayList) listData;
                mDatas.addAll(fullList);
            }
        }
    }

    private void initView() {
        teachersRecyclerview = findViewById(R.id.teachers_recyclerview);
        GridLayoutManager manager = new GridLayoutManager(TeachersActivity.this, 4, GridLayoutManager.VERTICAL, false);
        teachersRecyclerview.setLayoutManager(manager);
        mAdapter = new TeacherAdapter();
        mAdapter.setmOnItemClickListener((view, position) -> {
            Intent intent = new Intent(TeachersActivity.this, ElitaWebViewActivity.class);
            Bundle bundle = new Bundle();
            // The url goes under "url" inside a Bundle stored as the "bundle" extra, the shape the
            // web page reads.
            bundle.putString("url", mDatas.get(position).getUrl());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        });
        teachersRecyclerview.setAdapter(mAdapter);
    }

    //定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * One adapter instance serves as the click listener for every cell. It finds the tapped item
     * through the position saved in the view's tag.
     */
    class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.MyViewHolder> implements View.OnClickListener {

        private OnItemClickListener mOnItemClickListener = null; //声明自定义的接口


        void setmOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(TeachersActivity.this).inflate(R.layout.item_teacher, parent, false);
            MyViewHolder holder = new MyViewHolder(v);
            //给item_view设置点击事件回调
            v.setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            //在View中设置Tag，用于回调传值

            holder.itemView.setTag(position);
            holder.teacherName.setText(mDatas.get(position).getName());
            ImageUtils.load(TeachersActivity.this, holder.teacherImg, mDatas.get(position).getImgurl(), R.drawable.icon_default, R.drawable.icon_default);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public void onClick(View view) {
            //如果设置了点击监听则回调
            if (mOnItemClickListener != null) {
                // Clicks are dropped while no listener is set. Otherwise the tag's position is
                // passed to the listener, which reads mDatas at that index.
                mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView teacherName;
            RoundedImageView teacherImg;

            MyViewHolder(View itemView) {
                super(itemView);
                teacherImg = itemView.findViewById(R.id.teacher_avatar);
                teacherName = itemView.findViewById(R.id.tv_teacher_name);
            }
        }
    }
}
