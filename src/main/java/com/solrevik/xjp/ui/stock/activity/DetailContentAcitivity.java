/*
 * Builds the comments screen: a toolbar, an empty list with its adapter, then one comments request
 * for the post named by the intent extras. The answer replaces mReviews, refreshes the adapter and
 * shows the no-data text when empty; a failure only hides the spinner and shows a toast. The
 * request needs a logged-in user, whose encrypted jwcode goes with it.
 */
package com.solrevik.xjp.ui.stock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.solrevik.xjp.R;
import com.solrevik.xjp.network.MessageDataManager;
import com.solrevik.xjp.network.util.SimpleSubscriber;
import com.solrevik.xjp.ui.stock.modal.ReviewList;
import com.solrevik.xjp.ui.stock.modal.Reviews;

import hc.com.server.user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A post of the forum with its comments (hfzt.gb): extras "id" (the post, a number or its text)
 * and "lx" (the post's type), as the message centre and the latest posts hand them on.
 */
public class DetailContentAcitivity extends BaseActivity {
    /**
     * Backs the adapter: the adapter holds this same list, so it is changed in place and then
     * announced with notifyDataSetChanged.
     */
    private final List<Reviews> mReviews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_content);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.detail_content_comments);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        TextView noData = findViewById(R.id.noData);
        View loading = findViewById(R.id.loading);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<Reviews, BaseViewHolder> adapter = new BaseQuickAdapter<Reviews, BaseViewHolder>(R.layout.detail_content_review_item, mReviews) {
            @Override
            protected void convert(BaseViewHolder helper, Reviews item) {
                helper.setText(R.id.nick, item.getNick());
                helper.setText(R.id.time, item.getTime());
                helper.setText(R.id.content, item.getContent());
            }
        };
        list.setAdapter(adapter);

        Bundle extras = getIntent().getExtras();
        // Any extra type is accepted: a number 42 becomes "42"; no extras, or no id, gives an
        // empty id.
        String id = extras == null || extras.get("id") == null ? "" : String.valueOf(extras.get("id"));
        // Without an lx extra the type defaults to "0".
        String type = extras == null || extras.get("lx") == null ? "0" : String.valueOf(extras.get("lx"));
        // Precondition: a user must be logged in, since the login user's token supplies the
        // jwcode; it is encrypted before it goes out.
        String jwcode = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), false);
        // Shown before the request and hidden in both onNext and onError.
        loading.setVisibility(View.VISIBLE);
        MessageDataManager.getInstance().requestGuBaInfo("20", "1", id, type, "1", jwcode, "")
                .subscribe(new SimpleSubscriber<ReviewList>() {
                    @Override
                    public void onNext(ReviewList reviewList) {
                        loading.setVisibility(View.GONE);
                        // Clear before adding so a second answer replaces rather than appends; a
                        // null review list leaves the screen empty.
                        mReviews.clear();
                        if (reviewList.getReviews() != null) {
                            mReviews.addAll(reviewList.getReviews());
                        }
                        adapter.notifyDataSetChanged();
                        // The no-data text appears only after an answer with no reviews; the error
                        // path leaves it as the layout set it.
                        noData.setVisibility(mReviews.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setVisibility(View.GONE);
                        // No retry is made here; the list keeps what it showed.
                        Toast.makeText(DetailContentAcitivity.this, R.string.load_retry, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
