/*
 * Row holder for the empty-state layout named by ID; createView looks up the tv_empty text view
 * into a local, and onBind casts the model to EmptyModel without changing any view.
 */
package com.dradetro.hwhunter.hunter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dradetro.hwhunter.R;
import com.dradetro.hwhunter.hunter.modal.EmptyModel;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

public class EmptyHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.empty_layout;

    public EmptyHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void createView(View rootView) {

        TextView empty = rootView.findViewById(R.id.tv_empty);
    }

    @Override
    public void onBind(RecyclerBaseModel rBaseModel, int position) {

        EmptyModel emptyModel = (EmptyModel) rBaseModel;


    }
}
