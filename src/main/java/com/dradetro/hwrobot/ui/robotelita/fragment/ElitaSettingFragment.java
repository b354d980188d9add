/*
 * Shows the Elita language setting as a row naming the stored language and lets the user pick
 * another from a list dialog. onCreateView finds the row and label. onActivityCreated, which runs
 * after it, loads the language names, shows the saved choice and wires the click. Choosing an
 * entry updates the label and stores its index through ConfigService.
 */
package com.dradetro.hwrobot.ui.robotelita.fragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dradetro.hwrobot.R;
import hc.com.server.config.ConfigService;

public class ElitaSettingFragment extends PreferenceFragment {

    private RelativeLayout mRLSettingLan;
    private TextView mTVLan;

    /**
     * Language names loaded in onActivityCreated and shared with the dialog; the dialog can only
     * open after they are loaded.
     */
    private String[] items;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_elita_setting, container, false);
        mRLSettingLan = view.findViewById(R.id.rl_setting_lan);
        mTVLan = view.findViewById(R.id.tv_setting_lan);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        items = getResources().getStringArray(R.array.language_select);
        // The stored value is used directly as an index into items, so it must lie within the
        // array's bounds.
        int index = ConfigService.getElitaLanguage(getActivity());
        mTVLan.setText(items[index]);
        mRLSettingLan.setOnClickListener(v -> {
            showListDialog();
        });
    }

    private void showListDialog() {
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(getActivity());
        listDialog.setTitle(getString(R.string.elita_setting_language_tip));
        // which is the chosen position in items, the same index saved here and read back in
        // onActivityCreated.
        listDialog.setItems(items, (dialog, which) -> {
            mTVLan.setText(items[which]);
            ConfigService.setElitaLanguage(getActivity(), which);
        });
        listDialog.show();
    }
}
