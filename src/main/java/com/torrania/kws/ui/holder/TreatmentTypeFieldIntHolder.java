/*
 * Binds an integer-valued treatment field: a label with an optional unit, and an EditText read
 * from and written back through the TreatmentFieldEventListener in the model's data container.
 * Input is still watched by a decimal watcher and parsed as a double; only the displayed value is
 * cut to a whole number.
 */
package com.torrania.kws.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.infrastructure.helper.TextFormatHelper;
import com.torrania.kws.infrastructure.service.ui.DecimalInputTextWatcher;
import com.torrania.kws.ui.listener.TreatmentFieldEventListener;

public class TreatmentTypeFieldIntHolder extends RecyclerBaseHolder<TreatmentTypeFieldModel> {

  protected TextView name;

  protected EditText numberPick;

  protected DecimalInputTextWatcher textWatcher;

  public TreatmentTypeFieldIntHolder(View view) {
    super(view);
    name = view.findViewById(R.id.field_name);
    numberPick = view.findViewById(R.id.number_pick);
    textWatcher = TextFormatHelper.decimalValueWatcher(numberPick);
    numberPick.addTextChangedListener(textWatcher);
  }

  @Override
  public void setData(Context context, TreatmentTypeFieldModel treatmentTypeFieldModel) {
    TreatmentFieldEventListener treatmentFieldEventListener =
      (TreatmentFieldEventListener) treatmentTypeFieldModel.getDataContainer();
    name.setText(treatmentTypeFieldModel.getName());

    // A unit turns the label into "name (unit)"; for example, "Weight" and "kg" give "Weight
    // (kg)".
    if (!TextUtils.isEmpty(treatmentTypeFieldModel.getInputUnitType())) {
      name.setText(String.format(
        "%s (%s)",
        treatmentTypeFieldModel.getName(),
        treatmentTypeFieldModel.getInputUnitType()
      ));
    }
    double treatmentFieldValue = treatmentFieldEventListener.getTreatmentFieldValue(
      treatmentTypeFieldModel
    );

    textWatcher.setOnValueChange((value) -> {
      // Blank input, or text that Double.parseDouble rejects, is reported as -1, so clearing the
      // field sends -1.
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

    // A negative stored value shows as empty text, matching the -1 sent for a blank field; other
    // values are truncated, so 3.7 shows "3".
    numberPick.setText(
      treatmentFieldValue >= 0 ? String.valueOf((int) treatmentFieldValue) : ""
    );
  }
}
