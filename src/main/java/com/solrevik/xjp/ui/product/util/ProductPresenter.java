/*
 * Fetches the product list for the app's current language and hands it to the view, with the
 * progress bar shown for the length of the request. The constructor casts the given Context to the
 * view, so the caller must pass a context that implements ProductContract.view. getProductData
 * shows the bar and requests a JSON string. It reads that string's products array into Product
 * objects, and the bar is hidden when the stream completes or fails.
 */
package com.solrevik.xjp.ui.product.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dradetro.hwhunter.dragontiger.util.LanguageConfig;
import com.solrevik.xjp.network.HomeDataManager;
import com.solrevik.xjp.network.util.SimpleSubscriber;
import com.solrevik.xjp.ui.product.modal.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductPresenter implements ProductContract.Presenter {

    private ProductContract.view mView;
    private Context context;

    public ProductPresenter(Context context) {
        // A context that does not implement the view interface throws ClassCastException here.
        this.mView = (ProductContract.view) context;
        this.context = context;
    }


    @Override
    public void getProductData() {
        // The bar is hidden in onComplete or onError below.
        mView.showProgressBar();
        // Each call makes a new list. clear() only matters if the stream emits more than once.
        final List<Product> mProductDatas = new ArrayList<>();
        String languageParam = LanguageConfig.newInstance(context).getLanguageParam();
        HomeDataManager
                .getInstance()
                .getProductData(languageParam)
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject result = new JSONObject(s);
                            String products = result.getString("products");
                            // A response without a products key raises JSONException, which is
                            // only logged, so the view keeps its old data. A null parse result is
                            // skipped.
                            List<Product> mData = JSON.parseArray(products, Product.class);
                            if (mData != null) {
                                mProductDatas.clear();
                                mProductDatas.addAll(mData);
                                mView.showProductData(mProductDatas);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        mView.hideProgressBar();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideProgressBar();
                    }
                });
    }

}
