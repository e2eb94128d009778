/*
 * Binds a treatment field chosen from a spinner of plague types; only fields of type 3 get the
 * list, and other types just show the name. The plague list is read from PlagueTypeTable once and
 * kept in a static array shared by every holder of this class. The spinner shows the stored id and
 * reports new picks through the model's TreatmentFieldEventListener.
 */
package com.torrania.kws.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.PlagueTypeModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.domain.table.PlagueTypeTable;
import com.torrania.kws.ui.adapter.PlagueTypeAdapter;
import com.torrania.kws.ui.listener.TreatmentFieldEventListener;

public class TreatmentTypeFieldSpinnerHolder extends RecyclerBaseHolder<TreatmentTypeFieldModel> {

  static PlagueTypeModel[] PLAGUE_TYPES = null;

  protected TextView name;

  protected Spinner spinner;

  public TreatmentTypeFieldSpinnerHolder(View view) {
    super(view);
    name = view.findViewById(R.id.field_name);
    spinner = view.findViewById(R.id.spinner_pick);
  }

  /**
   * Scans PLAGUE_TYPES in order for the position of a plague id; for ids 5, 7 and 9, id 7 gives 1.
   * An id not in the list gives 0, the first entry, and PLAGUE_TYPES must be loaded first.
   */
  int getPlagueIndex(int plagueId) {
    int i = 0;
    for (PlagueTypeModel plague : PLAGUE_TYPES) {
      if (plague.getId() == plagueId) return i;
      i++;
    }
    return 0;
  }

  @Override
  public void setData(Context context, TreatmentTypeFieldModel treatmentTypeFieldModel) {
    TreatmentFieldEventListener treatmentFieldEventListener =
      (TreatmentFieldEventListener) treatmentTypeFieldModel.getDataContainer();
    name.setText(treatmentTypeFieldModel.getName());

    // The stored double is truncated to an int so it can be compared with plague ids.
    int treatmentFieldValue = (int) treatmentFieldEventListener.getTreatmentFieldValue(
      treatmentTypeFieldModel
    );

    if (treatmentTypeFieldModel.getType() == 3) {
      if (PLAGUE_TYPES == null) {
        PLAGUE_TYPES = new PlagueTypeTable().getAll();
      }

      spinner.setAdapter(new PlagueTypeAdapter(context, PLAGUE_TYPES));
      spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Sends the selected plague's id, not its spinner position.
            long currentSelected = ((PlagueTypeModel) spinner.getSelectedItem()).getId();
            ((TreatmentFieldEventListener) treatmentTypeFieldModel.getDataContainer())
              .onTreatmentFieldValueChange(treatmentTypeFieldModel, currentSelected);
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        }
      );

      spinner.setSelection(getPlagueIndex(treatmentFieldValue));
    }
  }
}
