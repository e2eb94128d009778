/*
 * RecyclerView holder base whose subclasses bind one model, with a context, in setData.
 */
package com.torrania.kws.ui.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseHolder<T> extends RecyclerView.ViewHolder {
    public RecyclerBaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void setData(Context context, T model);
}
