/*
 * Binds one decimal treatment field: a label, optionally with its unit, and an EditText whose
 * value is read from and written back to the TreatmentFieldEventListener held as the model's data
 * container. One DecimalInputTextWatcher is created per holder in the constructor, and each bind
 * only swaps its callback.
 */
package com.torrania.kws.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.infrastructure.helper.StringHelper;
import com.torrania.kws.infrastructure.helper.TextFormatHelper;
import com.torrania.kws.infrastructure.service.ui.DecimalInputTextWatcher;
import com.torrania.kws.ui.listener.TreatmentFieldEventListener;

public class TreatmentTypeFieldFloatHolder extends RecyclerBaseHolder<TreatmentTypeFieldModel> {

  protected TextView name;

  protected EditText numberPick;

  protected DecimalInputTextWatcher textWatcher;

  public TreatmentTypeFieldFloatHolder(View view) {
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

    // With a unit, the label becomes "name (unit)"; for example, "Dose" and "ml" give "Dose (ml)".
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

    // Empty, null or unparsable text is sent as -1; for example, "" or "abc" give -1, while "2.5"
    // gives 2.5. The callback is replaced before setText below, so it refers to this row's model.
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

    numberPick.setText(StringHelper.toString(treatmentFieldValue));
  }
}
