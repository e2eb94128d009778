/*
 * Binds a decimal treatment field as a plain RecyclerView.ViewHolder: the label shows only the
 * field name, and the EditText is filled from, and reports back to, the
 * TreatmentFieldEventListener that the model carries as its data container.
 */
package com.torrania.kws.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.infrastructure.helper.StringHelper;
import com.torrania.kws.infrastructure.helper.TextFormatHelper;
import com.torrania.kws.infrastructure.service.ui.DecimalInputTextWatcher;
import com.torrania.kws.ui.listener.TreatmentFieldEventListener;

public class TreatmentTypeFieldHolder extends RecyclerView.ViewHolder {

  protected TextView name;

  protected EditText numberPick;

  protected DecimalInputTextWatcher textWatcher;

  public TreatmentTypeFieldHolder(View view) {
    super(view);
    name = view.findViewById(R.id.field_name);
    numberPick = view.findViewById(R.id.number_pick);
    // The watcher and its registration are made once per holder, so rebinding never stacks extra
    // text listeners.
    textWatcher = TextFormatHelper.decimalValueWatcher(numberPick);
    numberPick.addTextChangedListener(textWatcher);
  }

  public void setData(Context context, TreatmentTypeFieldModel treatmentTypeFieldModel) {
    TreatmentFieldEventListener treatmentFieldEventListener =
      (TreatmentFieldEventListener) treatmentTypeFieldModel.getDataContainer();
    name.setText(treatmentTypeFieldModel.getName());

    double treatmentFieldValue = treatmentFieldEventListener.getTreatmentFieldValue(
      treatmentTypeFieldModel
    );

    // Blank or unparsable input reaches onTreatmentFieldValueChange as -1, while "4.0" reaches it
    // as 4.0.
    textWatcher.setOnValueChange((value) -> {
      double newValue = -1;
      if (value != null && !value.isEmpty()) {
        try {
          newValue = Double.parseDouble(value);
        } catch (Exception e) {
        }
      }
      ((TreatmentFieldEventListener) treatmentTypeFieldModel.getDataContainer())
        .onTreatmentFieldValueChange(treatmentTypeFieldModel, newValue);
    });

    // StringHelper.toString turns the stored double into the initial text, after the callback has
    // been pointed at this model.
    numberPick.setText(StringHelper.toString(treatmentFieldValue));
  }
}
