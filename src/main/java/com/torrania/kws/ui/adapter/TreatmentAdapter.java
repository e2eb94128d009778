/*
 * Treatment list adapter whose rows, of the given layout, are bound by a TreatmentHolder.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;
import android.view.View;

import com.torrania.kws.domain.model.TreatmentExtendedModel;
import com.torrania.kws.ui.holder.BaseHolder;
import com.torrania.kws.ui.holder.TreatmentHolder;

public class TreatmentAdapter extends HolderAdapter<TreatmentExtendedModel> {
    public TreatmentAdapter(Context context, int layout, TreatmentExtendedModel[] items) {
        super(context, layout, items);
    }

    @Override
    protected BaseHolder<TreatmentExtendedModel> createHolder(View view) {
        // One holder per inflated row; HolderAdapter keeps it in the row's tag.
        return new TreatmentHolder(view);
    }
}
