package com.torrania.kws.domain.model;

public class PlagueTypeModel extends NamedModel {
    /**
     * The spinner shows this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
