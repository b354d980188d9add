/*
 * Hosts the favourites fragment in a single container and can be opened through the ARouter path
 * on the class or through startFragmentActivity. The fragment is created along with the activity,
 * swapped into the container on creation, and detached and dropped on destroy. Pressing back
 * closes the whole activity rather than popping the fragment.
 */
package com.dradetro.hwfavoritestock.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.hwfavoritestock.R;
import com.dradetro.hwfavoritestock.ui.fragment.FavoriteStockFragment;

/**
 * ARouter resolves this path to open the activity without a direct class reference.
 */
@Route(path = "/obranor/zixuan")
public class FavoriteStockWrapperActivity extends BaseActivity {
    Fragment fragment = new FavoriteStockFragment();


    public static void startFragmentActivity(Context context) {
        context.startActivity(new Intent(context, FavoriteStockWrapperActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_stock_wrapper_hw);
        showFragment();
    }

    private void showFragment() {
        if (this.fragment == null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // replace puts the fragment in fragment_container and the transaction goes on the back
        // stack. Because onBackPressed finishes the activity, back never pops that entry.
        fragmentTransaction.replace(R.id.fragment_container, this.fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        // Detaches only if the fragment is still added and attached. commitNowAllowingStateLoss
        // runs the transaction at once even after state has been saved, and the field is then
        // nulled so showFragment's null check skips it afterwards.
        if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
            getSupportFragmentManager().beginTransaction()
                    .detach(fragment)
                    .commitNowAllowingStateLoss();
        }
        fragment = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
