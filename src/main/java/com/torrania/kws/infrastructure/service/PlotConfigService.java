package com.torrania.kws.infrastructure.service;

import com.torrania.kws.domain.model.PlotConfigModel;
import com.torrania.kws.domain.model.SoyPlotConfigModel;

import java.util.UUID;

/**
 * The plot's configuration for a treatment; a null uuid starts a new treatment.
 */
public class PlotConfigService {
    public PlotConfigModel getPlotConfig(long plotId, String uuid) {
        return new PlotConfigModel(plotId, uuid != null ? uuid : UUID.randomUUID().toString());
    }

    public SoyPlotConfigModel getSoyPlotConfig(long plotId, String uuid) {
        return new SoyPlotConfigModel(plotId, uuid != null ? uuid : UUID.randomUUID().toString());
    }
}
