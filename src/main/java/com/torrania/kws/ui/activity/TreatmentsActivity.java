/*
 * Shows the treatments of one plot, field or zone, which a caller chooses through one of the three
 * newInstanceFrom methods. onPostCreate reads the intent extras, sets the title, picks the adapter
 * and starts two cursor loaders: loader 1 reads saved treatments and loader 2 reads temporary
 * ones. Each finished load stores its cursor and calls buildList, which merges both cursors into
 * treatmentBaseModels, temporary rows first. A click opens a result screen or a plot configuration
 * screen depending on selectType, and a RESULT_CODE_CLOSE coming back from a child closes this
 * screen too.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.GenericResultCode;
import com.torrania.kws.domain.model.PhenologyStateModel;
import com.torrania.kws.domain.model.TreatmentExtendedModel;
import com.torrania.kws.domain.table.PhenologyStateTable;
import com.torrania.kws.domain.table.TreatmentTable;
import com.torrania.kws.domain.table.TreatmentTempTable;
import com.torrania.kws.infrastructure.service.DateService;
import com.torrania.kws.infrastructure.service.NetworkStatus;
import com.torrania.kws.infrastructure.service.PlotConfigService;
import com.torrania.kws.infrastructure.service.TreatmentService;
import com.torrania.kws.infrastructure.service.request.TreatmentGetRequest;
import com.torrania.kws.ui.adapter.HolderAdapter;
import com.torrania.kws.ui.adapter.TreatmentAdapter;
import com.torrania.kws.ui.adapter.TreatmentDetailedAdapter;
import com.evernote.android.state.State;

public class TreatmentsActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Intent extra keys; only one of the three id/name pairs is set for any one launch.
     */
    protected static final String PLOT_ID       = "plotId";
    protected static final String PLOT_NAME     = "plotName";
    protected static final String FIELD_ID      = "fieldId";
    protected static final String FIELD_NAME    = "fieldName";
    protected static final String ZONE_ID    = "zoneId";
    protected static final String ZONE_NAME    = "zoneName";
    protected static final String TREATMENT_TYPE_ID  = "treatmentTypeId";
    /**
     * The extra under this key holds the enum's ordinal, not its name, so reordering SelectType
     * changes which value an existing int maps to.
     */
    protected static final String SELECT_TYPE        = "selectType";
    /**
     * Passed to startActivityForResult by all three factory methods.
     */
    public static final    int    REQUEST_CODE  = 5;

    public enum SelectType {
        OPEN,
        CONTINUE
    }

    @BindView(R.id.title) protected TextView titleView;
    @BindView(R.id.list_treatments) protected ListView treatmentsView;

    @State protected String     plotName;
    @State protected String     fieldName;
    @State protected String     zoneName;
    @State protected long       treatmentTypeId;
    @State protected long       sinceTimestamp;
    @State protected boolean    loadingTreatmentCursor;
    @State protected boolean    loadingTreatmentTempCursor;

    @State protected SelectType selectType;

    @State protected long                       plotId;
    @State protected long                       fieldId;
    @State protected long                       zoneId;

    protected Cursor                     treatmentCursor;
    protected Cursor                     treatmentTempCursor;

    @State protected TreatmentExtendedModel[] treatmentBaseModels;
    @State protected PhenologyStateModel[]    phenologyStateFemaleModels;
    protected HolderAdapter<TreatmentExtendedModel>  treatmentAdapter;

    public static void newInstanceFromPlot(Activity context, long plotId, String plotName, long treatmentTypeId, SelectType selectType){
        Intent intent = new Intent(context, TreatmentsActivity.class);
        intent.putExtra(TreatmentsActivity.PLOT_ID, plotId);
        intent.putExtra(TreatmentsActivity.PLOT_NAME, plotName);
        intent.putExtra(TreatmentsActivity.TREATMENT_TYPE_ID, treatmentTypeId);
        intent.putExtra(TreatmentsActivity.SELECT_TYPE, selectType.ordinal());
        context.startActivityForResult(intent, TreatmentsActivity.REQUEST_CODE);
    }

    public static void newInstanceFromField(Activity context, long fieldId, String fieldName, long treatmentTypeId, SelectType selectType){
        Intent intent = new Intent(context, TreatmentsActivity.class);
        intent.putExtra(TreatmentsActivity.FIELD_ID, fieldId);
        intent.putExtra(TreatmentsActivity.FIELD_NAME, fieldName);
        intent.putExtra(TreatmentsActivity.TREATMENT_TYPE_ID, treatmentTypeId);
        intent.putExtra(TreatmentsActivity.SELECT_TYPE, selectType.ordinal());
        context.startActivityForResult(intent, TreatmentsActivity.REQUEST_CODE);
    }

    public static void newInstanceFromZone(Activity context, long zoneId, String zoneName, long treatmentTypeId, SelectType selectType){
        Intent intent = new Intent(context, TreatmentsActivity.class);
        intent.putExtra(TreatmentsActivity.ZONE_ID, zoneId);
        intent.putExtra(TreatmentsActivity.ZONE_NAME, zoneName);
        intent.putExtra(TreatmentsActivity.TREATMENT_TYPE_ID, treatmentTypeId);
        intent.putExtra(TreatmentsActivity.SELECT_TYPE, selectType.ordinal());
        context.startActivityForResult(intent, TreatmentsActivity.REQUEST_CODE);
    }

    /**
     * Only sets the layout and the entry animation; views are bound and data is loaded later, in
     * onPostCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatments);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Sets up the screen once per instance, including after a configuration change, and starts the
     * local loads and the optional network request.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState){
        super.onPostCreate(savedInstanceState);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // Bundle.getLong and getString return 0 and null for absent keys, so the scope ids that
        // were not passed stay 0, and 0 means "no scope".
        if(null != extras) {
            plotId = extras.getLong(TreatmentsActivity.PLOT_ID);
            plotName = extras.getString(TreatmentsActivity.PLOT_NAME);

            fieldId = extras.getLong(TreatmentsActivity.FIELD_ID);
            fieldName = extras.getString(TreatmentsActivity.FIELD_NAME);

            zoneId = extras.getLong(TreatmentsActivity.ZONE_ID);
            zoneName = extras.getString(TreatmentsActivity.ZONE_NAME);

            treatmentTypeId = extras.getLong(TreatmentsActivity.TREATMENT_TYPE_ID);

            // A missing extra reads as 0, which is OPEN; an int outside the enum's range would
            // throw ArrayIndexOutOfBoundsException.
            selectType = TreatmentsActivity.SelectType.values()[extras.getInt(TreatmentsActivity.SELECT_TYPE)];
        }

        // The first nonzero id wins, in the order plot, field, zone.
        if(plotId != 0){
            titleView.setText(plotName);
        } else if(fieldId != 0){
            titleView.setText(fieldName);
            // Subtracts 60*60*24*5 = 432000, the number of seconds in five days, from the current
            // timestamp; the plot scope leaves sinceTimestamp unchanged.
            sinceTimestamp = new DateService().getCurrentDateTimestamp() - 60 * 60 * 24 * 5;
        } else if(zoneId != 0){
            titleView.setText(zoneName);
            sinceTimestamp = new DateService().getCurrentDateTimestamp() - 60 * 60 * 24 * 5;
        }

        // Only a plot launch uses the plain adapter; field and zone launches load the female
        // phenology states, which buildList passes to every row's generateFields.
        if(zoneId == 0 && fieldId == 0){
            treatmentAdapter = new TreatmentAdapter(this,
                                                    R.layout.item_treatment,
                                                    null);
        } else {
            phenologyStateFemaleModels = new PhenologyStateTable().getAllFemale();
            treatmentAdapter = new TreatmentDetailedAdapter(this,
                    R.layout.item_treatment_detailed,
                    null);
        }
        treatmentsView.setAdapter(treatmentAdapter);
        // Restored flags tell of the earlier instance's loads; initLoader hands those to this one.
        loadingTreatmentCursor = loadingTreatmentTempCursor = false;
        // Both loads go through the guarded methods, so onResume calling them again right
        // afterwards starts no second load.
        loadTreatmentTempCursor();
        loadTreatmentCursor();

        // The server request is only sent when the network is up, and it does not wait for the
        // local loaders started above.
        if(new NetworkStatus(this).isAvailable()){
            if(plotId != 0){
                TreatmentGetRequest.getFromPlot(plotId);
            } else if(fieldId != 0) {
                TreatmentGetRequest.getFromField(fieldId);
            } else if(zoneId != 0){
                TreatmentGetRequest.getFromZone(zoneId);
            }
        }
    }

    /**
     * Returns true only when it asked for loader 1; it returns false while an open cursor is held
     * or a load is still pending.
     */
    public boolean loadTreatmentCursor(){
        if((null!= treatmentCursor && !treatmentCursor.isClosed()) || loadingTreatmentCursor){
            return false;
        }
        // Set before initLoader so a second call made before onLoadFinished returns false;
        // onLoadFinished clears it.
        loadingTreatmentCursor = true;
        // initLoader reuses an existing loader with id 1 if there is one, rather than creating a
        // new one.
        getLoaderManager().initLoader(1, null, this);
        return true;
    }

    /**
     * Same guard as loadTreatmentCursor, applied to the temporary cursor and loader 2.
     */
    public boolean loadTreatmentTempCursor(){
        if((null!= treatmentTempCursor && !treatmentTempCursor.isClosed()) || loadingTreatmentTempCursor){
            return false;
        }
        loadingTreatmentTempCursor = true;
        getLoaderManager().initLoader(2, null, this);
        return true;
    }

    /**
     * Asks again for any cursor that is neither open nor pending; both calls return false in the
     * usual case.
     */
    @Override
    public void onResume(){
        super.onResume();
        loadTreatmentCursor();
        loadTreatmentTempCursor();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // On a configuration change the retained loaders hand these cursors to the new screen.
        if (!isChangingConfigurations()) {
            closeCursor();
        }
    }

    /**
     * Skips cursors that are null or already closed, so calling it twice does no harm.
     */
    public void closeCursor(){
        if(null != treatmentCursor && !treatmentCursor.isClosed()){
            treatmentCursor.close();
        }
        if(null != treatmentTempCursor && !treatmentTempCursor.isClosed()){
            treatmentTempCursor.close();
        }
    }

    /**
     * Both loaders filter by the same plot, field and zone ids and sinceTimestamp, and both read
     * the treatment type from preferences rather than the treatmentTypeId field.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if(id == 1) {
            return new TreatmentTable().getAllLoader(plotId, fieldId, zoneId, sinceTimestamp, App.getInstance().getPreferencesService().getCurrentTreatmentType());
        } else if(id == 2) {
            return new TreatmentTempTable().getAllLoader(plotId, fieldId, zoneId, sinceTimestamp, App.getInstance().getPreferencesService().getCurrentTreatmentType());
        } else {
            // Only ids 1 and 2 are ever passed to initLoader in this class.
            return null;
        }
    }

    /**
     * Whichever loader finishes first produces a list from one cursor only; the second one to
     * finish rebuilds the list with both.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if(1 == loader.getId()) {
            loadingTreatmentCursor = false;
            treatmentCursor = data;
            buildList();
        } else if(2 == loader.getId()) {
            loadingTreatmentTempCursor = false;
            treatmentTempCursor = data;
            buildList();
        }
    }

    /**
     * Left empty, so the cursor fields still point at the old cursors after a reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Rebuilds the whole array on each call, so a row's position can shift when the second cursor
     * arrives.
     */
    protected void buildList(){
        int treatmentTempCount = treatmentTempCursor != null ? treatmentTempCursor.getCount() : 0;
        int treatmentCount = treatmentCursor != null ? treatmentCursor.getCount() : 0;

        // Sized to both counts, for example 2 temporary rows and 3 saved rows give length 5.
        treatmentBaseModels = new TreatmentExtendedModel[treatmentTempCount + treatmentCount];
        int i = 0;

        // moveToFirst returns false for an empty cursor, which skips the loop; in the example the
        // temporary rows fill indices 0 and 1.
        if(null != treatmentTempCursor && treatmentTempCursor.moveToFirst()) {
            for (int k = 0; k < treatmentTempCursor.getCount(); k++) {
                treatmentBaseModels[i] = new TreatmentExtendedModel();
                treatmentBaseModels[i].fromCursor(treatmentTempCursor);
                treatmentBaseModels[i].generateFields(phenologyStateFemaleModels);
                treatmentTempCursor.moveToNext();
                i++;
            }
        }

        // Saved rows continue from the index the first loop reached, so in the example they fill
        // indices 2 to 4.
        if(null != treatmentCursor && treatmentCursor.moveToFirst()) {
            for (int k = 0; k < treatmentCursor.getCount(); k++) {
                treatmentBaseModels[i] = new TreatmentExtendedModel();
                treatmentBaseModels[i].fromCursor(treatmentCursor);
                treatmentBaseModels[i].generateFields(phenologyStateFemaleModels);
                treatmentCursor.moveToNext();
                i++;
            }
        }

        // The adapter receives the same array that onItemClick indexes, so list positions and
        // array indices match.
        treatmentAdapter.setItems(treatmentBaseModels);
    }

    /**
     * Runs only when the position lies inside treatmentBaseModels.
     */
    @OnItemClick(R.id.list_treatments)
    protected void onItemClick(int position){
        if(position < treatmentBaseModels.length) {
            TreatmentExtendedModel treatmentModel = treatmentBaseModels[position];
            // OPEN shows a finished treatment's results; any other select type reopens the plot
            // configuration of that row.
            if(TreatmentsActivity.SelectType.OPEN == selectType) {

                // When treatmentTypeId is 2, the soy screen gets the history's cleaned steps, the
                // soy plot config and the row's type; otherwise the general screen gets the full
                // history and the plain plot config.
                if (treatmentTypeId == 2) {
                    SoyTreatmentResultActivity.newInstance(this,
                                                           treatmentModel.getPlotId(),
                                                           treatmentTypeId,
                                                           new TreatmentService().getHistoryFromUUID(treatmentModel.getUuid()).getCleanedSteps(),
                                                           new PlotConfigService().getSoyPlotConfig(treatmentModel.getPlotId(), treatmentModel.getUuid()),
                                                           treatmentModel.getType(),
                                                           treatmentModel);
                } else {
                    TreatmentResultActivity.newInstance(this,
                                                        treatmentModel.getPlotId(),
                                                        treatmentTypeId,
                                                        new TreatmentService().getHistoryFromUUID(treatmentModel.getUuid()),
                                                        new PlotConfigService().getPlotConfig(treatmentModel.getPlotId(), treatmentModel.getUuid()),
                                                        treatmentModel);
                }
            } else {
                // Passes the row's plot id, plot name and uuid.
                PlotConfigActivity.newInstance(this,
                                               treatmentModel.getPlotId(),
                                               treatmentModel.getPlotName(),
                                               treatmentTypeId,
                                               treatmentModel.getUuid());
            }
        }
    }

    /**
     * Ignores requestCode, so a RESULT_CODE_CLOSE from any child finishes this screen with the
     * same code, and the close passes on up to whichever screen started this one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == GenericResultCode.RESULT_CODE_CLOSE) {
            setResult(GenericResultCode.RESULT_CODE_CLOSE);
            finish();
        }
    }
}
