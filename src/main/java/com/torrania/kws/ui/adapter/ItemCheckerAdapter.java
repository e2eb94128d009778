/*
 * Shows a list of ItemModel rows in a ListView-style adapter, each row with a name, an optional
 * code and a check mark. The check state lives in each model's checked flag. getView reuses row
 * holders through the view tag. The holder's click handler flips the mark and the flag, and in
 * Single mode it first clears every model's flag. After each click the adapter passes the clicked
 * model to the optional listener through onItemSelected.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.SelectionType;
import com.torrania.kws.domain.model.ItemModel;
import com.torrania.kws.infrastructure.listener.OnItemCheckSelectedListener;

import java.util.ArrayList;

public class ItemCheckerAdapter extends BaseAdapter {
    protected Context context;
    protected ArrayList<ItemModel> items;
    protected LayoutInflater inflater;
    /**
     * type selects single or multi selection, and displayCode controls whether the code line is
     * shown. Both are fixed at construction and passed to every row bind.
     */
    SelectionType type;
    OnItemCheckSelectedListener listener;
    boolean displayCode;

    public ItemCheckerAdapter(Context context, ArrayList<ItemModel> items, SelectionType type) {
        this(context, items, type, false);
    }

    public ItemCheckerAdapter(Context context, ArrayList<ItemModel> items, SelectionType type, boolean displayCode) {
        this(context, items, type, displayCode, null);
    }

    public ItemCheckerAdapter(Context context, ArrayList<ItemModel> items, SelectionType type, OnItemCheckSelectedListener listener) {
        this(context, items, type, false, listener);
    }

    public ItemCheckerAdapter(Context context, ArrayList<ItemModel> items, SelectionType type, boolean displayCode, OnItemCheckSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
        this.listener = listener;
        this.displayCode = displayCode;
    }

    public ArrayList<ItemModel> getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing. Negative positions are not
        // checked.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        if (items != null && position < items.size()) {
            ItemModel itemModel = items.get(position);
            // -1 is returned both for an out-of-range position and for a null entry.
            return itemModel != null ? itemModel.getId() : -1;
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemCheckViewHolder viewHolder;
        // A recycled row already holds its holder in its tag, set in the else branch. That way
        // findViewById runs only once per inflated row.
        if (convertView != null) {
            viewHolder = (ItemCheckViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_checker, parent, false);
            viewHolder = new ItemCheckViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // Unlike getItem, this indexes the list directly, so it relies on a non-null list and a
        // valid position.
        viewHolder.setData(context, items.get(position), type, this, displayCode);
        return convertView;
    }

    protected void onItemSelected(ItemModel itemModel) {
        if (listener != null) {
            listener.onItemCheckSelected(itemModel);
        }
    }

    static final class ItemCheckViewHolder {
        protected ImageView checkView;
        protected TextView textView;
        protected TextView codeView;
        protected View container;

        ItemCheckViewHolder(View view) {
            container = view.findViewById(R.id.item_checker_container);
            textView = view.findViewById(R.id.item_checker_name);
            codeView = view.findViewById(R.id.item_checker_code);
            checkView = view.findViewById(R.id.item_checker_check);
            checkView.setVisibility(View.INVISIBLE);
        }

        public void setData(final Context context, final ItemModel itemModel, final SelectionType type, final ItemCheckerAdapter adapter, boolean displayCode) {
            codeView.setVisibility(displayCode ? View.VISIBLE : View.GONE);
            textView.setText(itemModel.getName());
            textView.setTag(itemModel.getId());
            if (displayCode) {
                codeView.setText(itemModel.getCode());
            }
            // The check mark is driven by the model flag on every bind, so recycled rows never
            // keep a stale mark.
            if (itemModel.isChecked()) {
                checkView.setVisibility(View.VISIBLE);
            } else {
                checkView.setVisibility(View.INVISIBLE);
            }

            container.setTag(this);
            container.setOnClickListener(v -> {
                // In single selection mode every item of this list is cleared first
                if (type == SelectionType.Single) {
                    for (ItemModel other : adapter.items) {
                        other.setChecked(false);
                    }
                    // The loop clears only the models, not the views, so the toggle below still
                    // sees this row's current check mark.
                    adapter.notifyDataSetChanged();
                }

                // The visible check mark decides the new state, not the model flag. Example in
                // Single mode: clicking an already checked row clears all flags, then finds the
                // mark VISIBLE and hides it, leaving nothing selected. Clicking an unchecked row
                // clears the others and checks this one.
                if (checkView.getVisibility() == View.INVISIBLE) {
                    checkView.setVisibility(View.VISIBLE);
                    itemModel.setChecked(true);
                } else {
                    checkView.setVisibility(View.INVISIBLE);
                    itemModel.setChecked(false);
                }

                // The listener receives the model after its flag has been updated. Without a
                // listener, the click changes only the flag and the mark.
                adapter.onItemSelected(itemModel);
            });
        }
    }
}
