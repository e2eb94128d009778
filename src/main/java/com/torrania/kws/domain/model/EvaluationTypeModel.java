/*
 * A catalogue row built from an id and a name, not a cursor.
 */
package com.torrania.kws.domain.model;

public class EvaluationTypeModel extends NamedModel {
    public EvaluationTypeModel(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
