/*
 * Builds the product screen: a toolbar with an up arrow, a spinner and a list, then starts one
 * ProductPresenter load. The presenter drives the screen back through the ProductContract.view
 * callbacks, showing and hiding the spinner and handing over the loaded products, which go
 * straight to the adapter.
 */
package com.solrevik.xjp.ui.product.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.generaltools.common.BaseActivity;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.product.adapter.ProductAdapter;
import com.solrevik.xjp.ui.product.modal.Product;
import com.solrevik.xjp.ui.product.util.ProductContract;
import com.solrevik.xjp.ui.product.util.ProductPresenter;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * The product page, opened from the school's menu: the products the home server lists
 * (ProductPresenter), one row each with its name, overview and logo.
 */
public class ProductActivity extends BaseActivity implements ProductContract.view {

    /**
     * Empty list the adapter is built on, so the list draws no rows until showProductData supplies
     * some.
     */
    private final List<Product> mProducts = new ArrayList<>();
    private ProductAdapter mAdapter;
    private AVLoadingIndicatorView mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.action_product);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The up arrow behaves like the back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        mLoading = (AVLoadingIndicatorView) findViewById(R.id.loading);
        RecyclerView list = (RecyclerView) findViewById(R.id.products);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ProductAdapter(mProducts);
        list.setAdapter(mAdapter);

        // The presenter isn't kept in a field and nothing here calls it again, so the products
        // load once per creation of the activity.
        new ProductPresenter(this).getProductData();
    }

    @Override
    public void showProductData(List<Product> datas) {
        mAdapter.setList(datas);
    }

    @Override
    public void showProgressBar() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        // GONE rather than INVISIBLE, so the spinner gives up its space in the layout once loading
        // ends.
        mLoading.setVisibility(View.GONE);
    }
}
