package com.torrania.kws.domain.model;

import java.io.Serializable;

/**
 * The plot's configuration for one treatment: the plot and the treatment uuid the counts are saved under.
 */
public class PlotConfigModel implements Serializable {
    protected long plotId;
    protected String uuid;

    public PlotConfigModel(long plotId, String uuid) {
        this.plotId = plotId;
        this.uuid = uuid;
    }

    public long getPlotId() {
        return plotId;
    }

    public String getUuid() {
        return uuid;
    }
}
