/*
 * Holds the OperationListener callback, which reports whether a favorite operation succeeded or
 * failed.
 */
package com.dradetro.favoritestockdbservice.service;

public class FavoriteOperationListener {


    public interface OperationListener {
        void onSuccess();

        void onFail();
    }


}
