/*
 * One row of the evaluation type list. setData sets only the button's text to the type's name; the
 * checked state is left to whoever uses the public state field.
 */
package com.torrania.kws.ui.holder;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.EvaluationTypeModel;

public class EvaluationTypeHolder extends RecyclerView.ViewHolder {
    public CompoundButton state;

    public EvaluationTypeHolder(View itemView) {
        super(itemView);
        state = itemView.findViewById(R.id.evaluation_type_state);
    }

    public void setData(EvaluationTypeModel evaluationTypeModel) {
        state.setText(evaluationTypeModel.getName());
    }
}
