package com.torrania.kws.ui.holder;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

/**
 * Binds one row of a list, from a model or from a cursor row.
 */
public abstract class BaseHolder<T> {
    protected View view;

    public BaseHolder(View view) {
        this.view = view;
    }

    public abstract void setData(Context context, T model);

    public abstract void setData(Context context, Cursor cursor);
}
