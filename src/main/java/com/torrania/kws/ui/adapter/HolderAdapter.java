/*
 * Base of list adapters that bind each row through a holder. getView inflates the layout only for
 * a new row, stores the holder from createHolder in the row's tag and then binds the item with
 * setData. A recycled row reuses its holder. setItems swaps the array and tells the list to
 * redraw.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torrania.kws.ui.holder.BaseHolder;

/**
 * A list adapter over an array of models, one holder per row view.
 */
public abstract class HolderAdapter<T> extends BaseAdapter {
    protected Context context;
    protected int layout;
    protected T[] items;

    public HolderAdapter(Context context, int layout, T[] items) {
        this.context = context;
        this.layout = layout;
        this.items = items;
    }

    protected abstract BaseHolder<T> createHolder(View view);

    public void setItems(T[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array shows as an empty list.
        return items != null ? items.length : 0;
    }

    @Override
    public T getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the items change.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The parent is passed only for layout params; the list attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            convertView.setTag(createHolder(convertView));
        }
        ((BaseHolder<T>) convertView.getTag()).setData(context, items[position]);
        return convertView;
    }
}
