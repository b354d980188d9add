/*
 * Pairs a presenter that fetches products with a view that shows them and toggles a progress bar.
 */
package com.solrevik.xjp.ui.product.util;

import com.solrevik.xjp.ui.product.modal.Product;

import java.util.List;

public interface ProductContract {

    interface Presenter {
        void getProductData();
    }

    interface view {
        void showProductData(List<Product> datas);
        void showProgressBar();
        void hideProgressBar();
    }
}
