package com.torrania.kws.domain.model;

public class EvaluationTypeModel {
    protected long id;
    protected String name;

    public EvaluationTypeModel(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
