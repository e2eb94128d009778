/*
 * A plot configuration adding nothing to PlotConfigModel's plot id and uuid.
 */
package com.torrania.kws.domain.model;

public class SoyPlotConfigModel extends PlotConfigModel {
    public SoyPlotConfigModel(long plotId, String uuid) {
        super(plotId, uuid);
    }
}
