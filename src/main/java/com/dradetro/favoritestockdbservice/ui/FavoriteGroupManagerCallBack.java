/*
 * Adds onChanged, fired after group membership updates, to the add-group result callback.
 */
package com.dradetro.favoritestockdbservice.ui;

public interface FavoriteGroupManagerCallBack extends AddGroupCallBack {
    void onChanged();
}
