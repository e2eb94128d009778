/*
 * An ordered list of per-step pass maps, indexed from 0. The constructor creates count empty ones,
 * and getStep throws IndexOutOfBoundsException for an index outside 0 to count-1.
 */
package com.torrania.kws.domain.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TreatmentStepsModel implements Serializable {
    protected ArrayList<TreatmentPassesModel> steps = new ArrayList<>();

    public TreatmentStepsModel(int count) {
        for (int i = 0; i < count; i++) {
            steps.add(new TreatmentPassesModel());
        }
    }

    public TreatmentPassesModel getStep(int step) {
        return steps.get(step);
    }

    public int getCount() {
        return steps.size();
    }
}
