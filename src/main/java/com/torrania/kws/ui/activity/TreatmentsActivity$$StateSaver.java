/*
 * Copies the @State fields of a TreatmentsActivity into a Bundle and back, each under a key equal
 * to the field's name. save writes thirteen values and restore reads the same keys with the same
 * value types, so a field added to one method needs the matching line in the other. The two Cursor
 * fields are never written, so after a restore the activity gets them again from its loaders.
 */
package com.torrania.kws.ui.activity;

import android.os.Bundle;

import com.torrania.kws.domain.model.PhenologyStateModel;
import com.torrania.kws.domain.model.TreatmentExtendedModel;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class TreatmentsActivity$$StateSaver<T extends TreatmentsActivity> extends Injector.Object<T>{
/**
 * No custom Bundler is ever put into this map, so every field goes through the helper's built-in
 * boolean, long, String and Serializable methods.
 */
private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();


/**
 * One helper, keyed by this class's name, is shared by all instances and used by both save and
 * restore.
 */
@SuppressWarnings("UnnecessaryLocalVariable")
private static final InjectionHelper HELPER = new InjectionHelper("com.torrania.kws.ui.activity.TreatmentsActivity$$StateSaver", BUNDLERS);

/**
 * Writes the fields in no required order, because each value is found again by its own key rather
 * than by position.
 */
@Override
public void save(T target, Bundle bundle) {

    InjectionHelper helper = HELPER;

    helper.putBoolean(bundle, "loadingTreatmentTempCursor", target.loadingTreatmentTempCursor);

    helper.putBoolean(bundle, "loadingTreatmentCursor", target.loadingTreatmentCursor);

    helper.putSerializable(bundle, "phenologyStateFemaleModels", target.phenologyStateFemaleModels);

    helper.putSerializable(bundle, "treatmentBaseModels", target.treatmentBaseModels);

    helper.putSerializable(bundle, "selectType", target.selectType);

    helper.putString(bundle, "fieldName", target.fieldName);

    helper.putString(bundle, "zoneName", target.zoneName);

    helper.putString(bundle, "plotName", target.plotName);

    helper.putLong(bundle, "treatmentTypeId", target.treatmentTypeId);

    helper.putLong(bundle, "sinceTimestamp", target.sinceTimestamp);

    helper.putLong(bundle, "zoneId", target.zoneId);

    helper.putLong(bundle, "plotId", target.plotId);

    helper.putLong(bundle, "fieldId", target.fieldId);
}

/**
 * Reads back every key that save writes; the key strings and types here must match save exactly.
 */
@Override
public void restore(T target, Bundle bundle) {
    InjectionHelper helper = HELPER;

    target.loadingTreatmentTempCursor = helper.getBoolean(bundle, "loadingTreatmentTempCursor");
    target.loadingTreatmentCursor = helper.getBoolean(bundle, "loadingTreatmentCursor");
    // The arrays and the enum were stored as Serializable, so each is cast back to its declared
    // type; a value of another type under the same key would throw ClassCastException here.
    target.phenologyStateFemaleModels = (PhenologyStateModel[]) helper.getSerializable(bundle, "phenologyStateFemaleModels");
    target.treatmentBaseModels = (TreatmentExtendedModel[]) helper.getSerializable(bundle, "treatmentBaseModels");
    target.selectType = (TreatmentsActivity.SelectType) helper.getSerializable(bundle, "selectType");
    target.fieldName = helper.getString(bundle, "fieldName");
    target.zoneName = helper.getString(bundle, "zoneName");
    target.plotName = helper.getString(bundle, "plotName");
    target.treatmentTypeId = helper.getLong(bundle, "treatmentTypeId");
    target.sinceTimestamp = helper.getLong(bundle, "sinceTimestamp");
    target.zoneId = helper.getLong(bundle, "zoneId");
    target.plotId = helper.getLong(bundle, "plotId");
    target.fieldId = helper.getLong(bundle, "fieldId");
}
}
