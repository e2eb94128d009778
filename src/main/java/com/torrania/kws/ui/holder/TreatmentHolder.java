/*
 * Shows one treatment row: its formatted date and a label whose text comes from one of two
 * App-wide services and whose colours follow the evaluation type. Cursor rows are first turned
 * into a TreatmentExtendedModel and then go through the same model bind.
 */
package com.torrania.kws.ui.holder;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.model.TreatmentExtendedModel;

public class TreatmentHolder extends BaseHolder<TreatmentExtendedModel> {

  protected AppCompatTextView treatmentDate;

  protected AppCompatTextView evaluationTypeName;

  public TreatmentHolder(View view) {
    super(view);
    treatmentDate = view.findViewById(R.id.treatment_date);
    evaluationTypeName = view.findViewById(R.id.evaluation_type_name);
  }

  @Override
  public void setData(Context context, TreatmentExtendedModel treatmentExtendedModel) {

    treatmentDate.setText(treatmentExtendedModel.getFormattedDate());
    // A ttId of 2 takes the label from the treatment step service, keyed by ttId and type; every
    // other ttId takes it from the evaluation type service by evaluation type.
    if (treatmentExtendedModel.getTtId() == 2L) {
      evaluationTypeName.setText(
        App.getInstance().getTreatmentStepService().getName(
          treatmentExtendedModel.getTtId(),
          treatmentExtendedModel.getType()
        )
      );
    } else {
      evaluationTypeName.setText(
        App.getInstance().getEvaluationTypeService().getName(treatmentExtendedModel.getEvaluationType())
      );
    }

    // Evaluation types 1 to 4 each set a background and a text colour; for example, 2 gives a
    // yellow background with fontColor text. Any other value sets no colour here.
    switch ((int) treatmentExtendedModel.getEvaluationType()) {
      case 1:
        evaluationTypeName.setBackgroundColor(context.getResources().getColor(R.color.kws_green));
        evaluationTypeName.setTextColor(context.getResources().getColor(R.color.fontTitleColor));
        break;

      case 2:
        evaluationTypeName.setBackgroundColor(context.getResources().getColor(R.color.kws_yellow));
        evaluationTypeName.setTextColor(context.getResources().getColor(R.color.fontColor));
        break;

      case 3:
        evaluationTypeName.setBackgroundColor(context.getResources().getColor(R.color.kws_orange));
        evaluationTypeName.setTextColor(context.getResources().getColor(R.color.fontTitleColor));
        break;

      case 4:
        evaluationTypeName.setBackgroundColor(context.getResources().getColor(R.color.kws_red));
        evaluationTypeName.setTextColor(context.getResources().getColor(R.color.fontTitleColor));
        break;
    }
  }

  @Override
  public void setData(Context context, Cursor cursor) {
    TreatmentExtendedModel treatmentExtendedModel = new TreatmentExtendedModel();
    // The model is filled from the cursor's current row, and generateFields is called before the
    // model is handed to the model bind.
    treatmentExtendedModel.fromCursor(cursor);
    treatmentExtendedModel.generateFields();
    this.setData(context, treatmentExtendedModel);
  }
}
