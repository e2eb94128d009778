/*
 * Shows a treatment type's name and reports a tap on it to the TreatmentTypeEventListener that the
 * model carries as its data container. A Cursor row is first copied into a new TreatmentTypeModel
 * and then bound the same way.
 */
package com.torrania.kws.ui.holder;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.TreatmentTypeModel;
import com.torrania.kws.ui.listener.TreatmentTypeEventListener;

public class TreatmentTypeHolder extends BaseHolder<TreatmentTypeModel> {

  protected TextView name;

  public TreatmentTypeHolder(View view) {
    super(view);
    this.name = view.findViewById(R.id.treatment_type);
  }

  @Override
  public void setData(Context context, TreatmentTypeModel treatmentTypeModel) {
    this.name.setText(treatmentTypeModel.getName());
    // The listener is fetched from the model at click time, so that container must implement
    // TreatmentTypeEventListener.
    name.setOnClickListener((view) -> {
      TreatmentTypeEventListener treatmentTypeEventListener =
        (TreatmentTypeEventListener) treatmentTypeModel.getDataContainer();
      treatmentTypeEventListener.onTreatmentTypeSelect(treatmentTypeModel);
    });
  }

  @Override
  public void setData(Context context, Cursor cursor) {
    TreatmentTypeModel treatmentTypeModel = new TreatmentTypeModel();
    treatmentTypeModel.fromCursor(cursor);
    setData(context, treatmentTypeModel);
  }
}
