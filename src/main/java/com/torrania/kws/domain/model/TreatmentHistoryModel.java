package com.torrania.kws.domain.model;

import java.io.Serializable;

/**
 * The stored values of one treatment: step i of steps holds the passes of step id stepIds[i].
 */
public class TreatmentHistoryModel implements Serializable {
    protected long[] stepIds;
    protected TreatmentStepsModel steps;

    public TreatmentHistoryModel(long[] stepIds) {
        this.stepIds = stepIds;
        this.steps = new TreatmentStepsModel(stepIds.length);
    }

    public long[] getStepIds() {
        return stepIds;
    }

    public TreatmentStepsModel getSteps() {
        return steps;
    }

    /**
     * The steps without the passes that are all empty.
     */
    public TreatmentStepsModel getCleanedSteps() {
        TreatmentStepsModel cleaned = new TreatmentStepsModel(0);
        for (int i = 0; i < steps.getCount(); i++) {
            cleaned.steps.add(steps.getStep(i).getCleanedPasses());
        }
        return cleaned;
    }
}
