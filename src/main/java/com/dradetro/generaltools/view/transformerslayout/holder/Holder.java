/*
 * Item holders that look up their views once, in the constructor, and bind with the whole list,
 * the item and its position.
 */
package com.dradetro.generaltools.view.transformerslayout.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A view holder that finds its views once (initView) and binds one item of a list (onBind).
 */
public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(@NonNull View itemView) {
        super(itemView);
        // Runs inside the base constructor, before a subclass's field initializers, so a field set
        // both here and in its declaration ends with the declaration's value.
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void onBind(Context context, List<T> datas, T item, int pos);
}
