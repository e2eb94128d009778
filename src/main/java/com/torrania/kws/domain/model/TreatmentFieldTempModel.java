/*
 * Holds one field's entered value for one pass; the value stays at the empty marker until setValue
 * stores one.
 */
package com.torrania.kws.domain.model;

import java.io.Serializable;

/**
 * The value of one field in one pass. -1 means empty.
 */
public class TreatmentFieldTempModel implements Serializable {
    protected TreatmentTypeFieldModel field;
    /**
     * Equals the pass key this value sits under in TreatmentPassesModel.
     */
    protected int passId;
    protected double value = -1;

    public TreatmentFieldTempModel(TreatmentTypeFieldModel field, int passId) {
        this.field = field;
        this.passId = passId;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
