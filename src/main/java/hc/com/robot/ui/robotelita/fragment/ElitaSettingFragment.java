/*
 * Shows and edits one language setting: the saved language index picks a label from a string
 * array, and tapping the row opens a list dialog whose choice updates both the label and the saved
 * index.
 */
package hc.com.robot.ui.robotelita.fragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import hc.com.robot.R;
import hc.com.server.config.ConfigService;

public class ElitaSettingFragment extends PreferenceFragment {

    private RelativeLayout mRLSettingLan;
    private TextView mTVLan;

    /**
     * Language labels, filled in onActivityCreated; an entry's position is the value saved through
     * ConfigService, so the array's order defines the stored codes.
     */
    private String[] items;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_elita_setting, container, false);

        mRLSettingLan = (RelativeLayout) view.findViewById(R.id.rl_setting_lan);
        mTVLan = (TextView) view.findViewById(R.id.tv_setting_lan);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        items = getResources().getStringArray(R.array.language_select);
        // The saved index is used as an array position, so it must lie between 0 and items.length
        // - 1 or the next line throws ArrayIndexOutOfBoundsException.
        int elitaLanguage = ConfigService.getElitaLanguage(getActivity());
        mTVLan.setText(items[elitaLanguage]);
        mRLSettingLan.setOnClickListener((v) -> showListDialog());

    }

    private void showListDialog() {
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(getActivity());
        listDialog.setTitle(getString(R.string.elita_setting_language_tip));
        // which is the tapped entry's position, e.g. tapping the third label saves 2, which
        // onActivityCreated maps back to that same label.
        listDialog.setItems(items, (dialog, which) -> {
            mTVLan.setText(items[which]);
            ConfigService.setElitaLanguage(getActivity(), which);
        });
        listDialog.show();
    }
}
