/*
 * Adds a counting subclass of BaseFragment to a resumed activity and checks when its two hooks
 * run: initDatas once after the view exists and not again on pause and resume,
 * changeSkinRequestData once when the skin manager resets.
 */
package com.dradetro.generaltools.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.dradetro.skinapi.SkinTest;
import com.example.lib_skin.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The two hooks the screens' fragments override: their data loads once after their view exists,
 * and they reload when the skin changes.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Public and static so the fragment manager can create it again through the no-argument
     * constructor. Both hooks call super first, so BaseFragment's own work still runs, and the
     * counters count the calls.
     */
    public static class CountingFragment extends BaseFragment {
        int inits;
        int skinChanges;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A plain FrameLayout gives the fragment a view without any layout resource.
            return new FrameLayout(inflater.getContext());
        }

        @Override
        protected void initDatas() {
            super.initDatas();
            inits++;
        }

        @Override
        public void changeSkinRequestData() {
            super.changeSkinRequestData();
            skinChanges++;
        }
    }

    @Test
    public void dataLoadsOnceAfterTheViewAndReloadsOnASkinChange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SkinTest.startSkinLib(app);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        CountingFragment fragment = new CountingFragment();
        // commitNow runs the transaction at once, so the view and initDatas are done before the
        // assertion.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(1, fragment.inits);

        controller.pause().resume();
        assertEquals(1, fragment.inits);
        assertEquals(0, fragment.skinChanges);

        // Resetting the skin for this activity triggers the skin-change hook.
        SkinManager.getInstance().reset(activity);
        assertEquals(1, fragment.skinChanges);
    }
}
