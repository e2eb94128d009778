/*
 * Displays an array of TreatmentTypeFieldModel in a RecyclerView, choosing each row's layout and
 * holder from the field's type value. getItemViewType returns the model's getType().
 * onCreateViewHolder maps 2 to an integer-field holder, 3 to a spinner holder, and any other value
 * to a float-field holder. Binding passes the constructor's context and the model to the holder's
 * shared setData.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.ui.holder.RecyclerBaseHolder;
import com.torrania.kws.ui.holder.TreatmentTypeFieldFloatHolder;
import com.torrania.kws.ui.holder.TreatmentTypeFieldIntHolder;
import com.torrania.kws.ui.holder.TreatmentTypeFieldSpinnerHolder;

public class TreatmentTypeFieldAdapterExt extends RecyclerView.Adapter<RecyclerBaseHolder> {
    protected Context context;
    protected TreatmentTypeFieldModel[] items;

    public TreatmentTypeFieldAdapterExt(Context context, TreatmentTypeFieldModel[] fieldModels) {
        this.context = context;
        this.items = fieldModels;
    }

    @Override
    public int getItemViewType(int position) {
        // The type value doubles as the RecyclerView view type, so rows are only recycled between
        // fields of the same type.
        return items[position].getType();
    }

    @NonNull
    @Override
    public RecyclerBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case 2:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_treatment_field_int, parent, false);
                return new TreatmentTypeFieldIntHolder(itemView);
            case 3:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_treatment_field_spinner, parent, false);
                return new TreatmentTypeFieldSpinnerHolder(itemView);
        }

        // Every type other than 2 or 3 lands here, including values that have no layout of their
        // own.
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_treatment_field_float, parent, false);
        return new TreatmentTypeFieldFloatHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerBaseHolder holder, int position) {
        // This uses the context given to the constructor, not the parent view's context.
        holder.setData(context, items[position]);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
