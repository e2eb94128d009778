/*
 * A treatment type row that can also hold a transient screen object, which serialization drops.
 */
package com.torrania.kws.domain.model;

public class TreatmentTypeModel extends NamedModel {
    protected transient Object dataContainer;

    public Object getDataContainer() {
        return dataContainer;
    }

    public void setDataContainer(Object dataContainer) {
        this.dataContainer = dataContainer;
    }
}
