package com.torrania.kws.domain.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The passes of one step: pass id, then field id, to the value.
 */
public class TreatmentPassesModel implements Serializable {
    public HashMap<Integer, HashMap<Long, TreatmentFieldTempModel>> passes = new HashMap<>();

    public HashMap<Integer, HashMap<Long, TreatmentFieldTempModel>> getPasses() {
        return passes;
    }

    /**
     * The same passes without those whose values are all empty.
     */
    public TreatmentPassesModel getCleanedPasses() {
        TreatmentPassesModel cleaned = new TreatmentPassesModel();
        for (Map.Entry<Integer, HashMap<Long, TreatmentFieldTempModel>> pass : passes.entrySet()) {
            for (TreatmentFieldTempModel model : pass.getValue().values()) {
                if (model.getValue() != -1) {
                    cleaned.passes.put(pass.getKey(), pass.getValue());
                    break;
                }
            }
        }
        return cleaned;
    }
}
