/*
 * Shows one dragon-tiger list that is passed in as a ListItem together with a template version
 * string. newInstance stores both in the arguments, and onCreate rebuilds the adapter data from
 * them, putting the header item first and its Data groups after it. onCreateView inflates the
 * layout and lets the item's state choose between the list and a no-permission tip.
 */
package com.dradetro.hwhunter.dragontiger.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dradetro.hwhunter.R;
import com.dradetro.hwhunter.dragontiger.adapter.DragonAdapter;
import com.dradetro.hwhunter.dragontiger.modal.ListItem;

import java.util.ArrayList;
import java.util.List;

public class DragonTigerFragmentNew extends Fragment {
    private static final String DATA_PARAM = "data";
    private static final String VERSION_PARAM = "version";
    /**
     * Adapter items in display order: index 0 is the ListItem header, followed by each of its
     * groups; the list stays empty when no arguments were set.
     */
    private List<MultiItemEntity> mData = new ArrayList<>();
    private RecyclerView mRecyler;
    ListItem dragonData;
    private String versionId;

    public DragonTigerFragmentNew() {

    }

    public static DragonTigerFragmentNew newInstance(ListItem data, String version) {
        DragonTigerFragmentNew dragonTigerFragment = new DragonTigerFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_PARAM, data);
        // The version is stored as a Serializable but read back with getString, which works
        // because the value is a String.
        bundle.putSerializable(VERSION_PARAM, version);
        dragonTigerFragment.setArguments(bundle);
        return dragonTigerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            versionId = getArguments().getString(VERSION_PARAM);
            dragonData = (ListItem) getArguments().getSerializable(DATA_PARAM);
            // The header goes in first so DragonAdapter binds it as the head row before any group.
            mData.add((MultiItemEntity) getArguments().getSerializable(DATA_PARAM));
            mData.addAll(((ListItem) requireArguments().getSerializable(DATA_PARAM)).getData());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dragon_tiger, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRecyler = view.findViewById(R.id.dt_recycler);
        // State "1" shows the list with an adapter, "2" hides it and writes the no-permission text
        // into tips, and any other state only hides it; with no data or no state the list keeps
        // its layout default and gets no adapter.
        if (dragonData != null && dragonData.getState()!=null) {
            if (dragonData.getState().equals("1")){
                mRecyler.setVisibility(View.VISIBLE);
                DragonAdapter dragonAdapter = new DragonAdapter(mData, getContext(),versionId);
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                mRecyler.setLayoutManager(manager);
                mRecyler.setAdapter(dragonAdapter);
            } else if (dragonData.getState().equals("2")) {
                mRecyler.setVisibility(View.GONE);
                TextView textView = view.findViewById(R.id.tips);
                textView.setText(getString(R.string.no_auth));
            } else {
                mRecyler.setVisibility(View.GONE);
            }

        }
    }
}
