/*
 * Like TreatmentAdapter, but its holder also fills each row's plot name and female phenology state
 * name views.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.TreatmentExtendedModel;
import com.torrania.kws.ui.holder.BaseHolder;
import com.torrania.kws.ui.holder.TreatmentHolder;

/**
 * Treatment rows that also show the plot and the female phenology state.
 */
public class TreatmentDetailedAdapter extends HolderAdapter<TreatmentExtendedModel> {
    public TreatmentDetailedAdapter(Context context, int layout, TreatmentExtendedModel[] items) {
        super(context, layout, items);
    }

    @Override
    protected BaseHolder<TreatmentExtendedModel> createHolder(View view) {
        // Found once per inflated row and held by the holder below, so binding a recycled row
        // skips the lookup.
        TextView plotName = view.findViewById(R.id.plot_name);
        TextView phenologyStateName = view.findViewById(R.id.phenology_state_name);
        // An anonymous TreatmentHolder that adds only these two views.
        return new TreatmentHolder(view) {
            @Override
            public void setData(Context context, TreatmentExtendedModel treatment) {
                // The shared TreatmentHolder fields are filled first.
                super.setData(context, treatment);
                plotName.setText(treatment.getPlotName());
                phenologyStateName.setText(treatment.getPhenologyStateFemaleName());
            }
        };
    }
}
