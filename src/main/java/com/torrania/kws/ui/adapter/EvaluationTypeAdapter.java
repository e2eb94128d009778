/*
 * Binds an array of EvaluationTypeModel to RecyclerView rows and keeps at most one row checked,
 * tracked only by its index in lastCheckedPosition. Each bind sets the row's checked state by
 * comparing its position with that index. When allowModify is true, a click on the row's state
 * control moves the index and redraws every row, so the old row clears. Callers can also set or
 * read the index directly, and getChecked returns the model at it.
 */
package com.torrania.kws.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.EvaluationTypeModel;
import com.torrania.kws.ui.holder.EvaluationTypeHolder;

public class EvaluationTypeAdapter extends RecyclerView.Adapter<EvaluationTypeHolder> {
    protected EvaluationTypeModel[] list;
    protected boolean allowModify;
    /**
     * -1 means no row is checked, and rows start that way. getChecked indexes the array with this
     * value, so it must not be called while it is still -1.
     */
    private int lastCheckedPosition = -1;
    public EvaluationTypeAdapter(EvaluationTypeModel[] data, boolean allowModify) {
        list = data;
        this.allowModify = allowModify;
    }

    @NonNull
    @Override
    public EvaluationTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_evaluation_type, parent, false);
        return new EvaluationTypeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluationTypeHolder holder, final int position) {
        holder.setData(list[position]);
        holder.state.setChecked(position == lastCheckedPosition);
        if(allowModify){
            // The listener only moves the index. Redrawing the whole list is what unchecks the
            // previous row, because each rebind recomputes setChecked from the index.
            holder.state.setOnClickListener(v -> {
                lastCheckedPosition = position;
                notifyDataSetChanged();
            });
        } else {
            // In read-only mode the control ignores clicks and just shows whichever index was set
            // through setLastCheckedPosition.
            holder.state.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    public void setLastCheckedPosition(int lastCheckedPosition){
        this.lastCheckedPosition = lastCheckedPosition;
        notifyDataSetChanged();
    }
    public int getLastCheckedPosition(){
        return lastCheckedPosition;
    }
    public EvaluationTypeModel getChecked(){
        return list[lastCheckedPosition];
    }
}
