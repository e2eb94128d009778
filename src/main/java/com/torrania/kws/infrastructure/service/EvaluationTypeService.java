/*
 * Builds the evaluation type models once, in the constructor, from a string-array resource,
 * numbering them from 1 in array order. It then serves the whole set, or turns one id back into
 * its name by indexing the same array.
 */
package com.torrania.kws.infrastructure.service;

import android.content.Context;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.EvaluationTypeModel;

/**
 * The evaluation types 1 to 4, named from the evaluation_types resource.
 */
public class EvaluationTypeService {
    protected EvaluationTypeModel[] evaluationTypes;

    public EvaluationTypeService(Context context) {
        String[] names = context.getResources().getStringArray(R.array.evaluation_types);
        evaluationTypes = new EvaluationTypeModel[names.length];
        for (int i = 0; i < names.length; i++) {
            // Ids are 1-based: the first name gets id 1, so getName subtracts 1 to index the
            // array.
            evaluationTypes[i] = new EvaluationTypeModel(i + 1, names[i]);
        }
    }

    public EvaluationTypeModel[] getAll() {
        // Returns the service's own array, not a copy, so writing into it changes what getName
        // answers.
        return evaluationTypes;
    }

    /**
     * Null for an id outside 1 to 4.
     */
    public String getName(long id) {
        // The upper bound is the array's length. The range check runs before the int cast, so a
        // long beyond int range is rejected rather than wrapped.
        return id >= 1 && id <= evaluationTypes.length ? evaluationTypes[(int) id - 1].getName() : null;
    }
}
