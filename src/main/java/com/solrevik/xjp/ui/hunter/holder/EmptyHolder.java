/*
 * Holder for the empty_layout row, whose resource ID is exposed as ID; binding casts the model to
 * EmptyModel and sets nothing on the view.
 */
package com.solrevik.xjp.ui.hunter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.hunter.modal.EmptyModel;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

/**
 * @FileName:com.solrevik.xjp.ui.hunter.holder.EmptyHolder.java
 */
public class EmptyHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.empty_layout;

    public EmptyHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void onBind(RecyclerBaseModel base, int position) {
        // The cast throws ClassCastException if a model of another type is bound here.
        EmptyModel model = (EmptyModel) base;
    }

    @Override
    public void createView(View view) {
        TextView name = (TextView)view.findViewById(R.id.tv_empty);
    }
}
