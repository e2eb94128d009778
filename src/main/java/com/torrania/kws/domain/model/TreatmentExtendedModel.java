/*
 * Adds display texts to a treatment. fromCursor also reads plot_name when the query selects it,
 * and generateFields must be called afterwards to fill the formatted date and, given the states,
 * the phenology state name.
 */
package com.torrania.kws.domain.model;

import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A treatment with the texts that the lists show.
 */
public class TreatmentExtendedModel extends TreatmentBaseModel {
    protected String formattedDate;
    protected String plotName;
    protected String phenologyStateFemaleName;

    @Override
    public void fromCursor(Cursor cursor) {
        super.fromCursor(cursor);
        // getColumnIndex returns -1 for a missing column, so rows from plain table queries leave
        // plotName null instead of throwing.
        int plotNameIndex = cursor.getColumnIndex("plot_name");
        if (plotNameIndex >= 0) {
            plotName = cursor.getString(plotNameIndex);
        }
    }

    public void generateFields() {
        // date holds seconds, so 86400 becomes 86400000 ms, which is 02/01/1970 00:00 in UTC,
        // shown in the device's default time zone.
        formattedDate = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(date * 1000));
    }

    /**
     * Also names the female phenology state from the given states; a null array leaves it unset.
     */
    public void generateFields(PhenologyStateModel[] female) {
        generateFields();
        if (female != null) {
            for (PhenologyStateModel state : female) {
                // With no break, the last state with a matching id wins; with no match the name
                // keeps its earlier value.
                if (state.getId() == phenologyStateFemaleId) {
                    phenologyStateFemaleName = state.getName();
                }
            }
        }
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public String getPlotName() {
        return plotName;
    }

    public String getPhenologyStateFemaleName() {
        return phenologyStateFemaleName;
    }
}
