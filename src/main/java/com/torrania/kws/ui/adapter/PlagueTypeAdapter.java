/*
 * Spinner adapter over plague types. The closed spinner uses the platform spinner item layout, and
 * the open list uses the platform dropdown layout.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.torrania.kws.domain.model.PlagueTypeModel;

/**
 * The plague types of a spinner, shown by name.
 */
public class PlagueTypeAdapter extends ArrayAdapter<PlagueTypeModel> {
    public PlagueTypeAdapter(Context context, PlagueTypeModel[] plagueTypes) {
        super(context, android.R.layout.simple_spinner_item, plagueTypes);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
