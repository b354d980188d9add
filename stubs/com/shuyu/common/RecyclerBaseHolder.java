/*
 * Stand-in for CarGuo's CommonRecycler (com.shuyu:common-recycler, not served): a row holder. The
 * adapter builds it through its (Context, View) constructor, then calls createView once and onBind
 * for each model shown.
 */
package com.shuyu.common;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.common.model.RecyclerBaseModel;

public abstract class RecyclerBaseHolder extends RecyclerView.ViewHolder {

    protected Context context;

    public RecyclerBaseHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void createView(View view);

    public abstract void onBind(RecyclerBaseModel model, int position);
}
