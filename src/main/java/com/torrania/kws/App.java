/*
 * Sets up process-wide services once when the application is created and exposes them to the rest
 * of the app through a static instance. onCreate stores itself in instance, starts crash
 * reporting, reads the first-run flag before clearing it and records the installed version code,
 * then configures the shared RequestService with proxy settings taken from preferences. It then
 * initializes remote image loading and creates the response, evaluation-type and treatment-step
 * services. The getters return these objects, and they only hold usable values after onCreate has
 * run.
 */
package com.torrania.kws;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.StrictMode;

import com.android.volley.DefaultRetryPolicy;
import com.torrania.kws.infrastructure.service.EvaluationTypeService;
import com.torrania.kws.infrastructure.service.TreatmentStepService;
import com.torrania.kws.infrastructure.service.network.MessagingService;
import com.torrania.kws.infrastructure.service.preference.PreferencesService;
import com.torrania.kws.infrastructure.service.response.ResponseManager;
import com.torrania.restafari.network.helper.NetworkLogHelper;
import com.torrania.restafari.network.service.RequestService;
import com.torrania.restafari.network.service.RequestServiceOptions;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.fresco.FrescoImageLoader;

import org.acra.ACRA;
import org.acra.annotation.AcraHttpSender;
import org.acra.sender.HttpSender;

/**
 * ACRA sends collected crash reports by HTTP POST to this URI; nothing is reported until ACRA.init
 * runs in onCreate.
 */
@AcraHttpSender(uri = "https://crash-reports.example", httpMethod = HttpSender.Method.POST)
public class App extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null for any code that runs before the
     * application object is created.
     */
    protected static App instance;

    public static App getInstance() {
        return instance;
    }

    protected PreferencesService preferencesService;
    protected ResponseManager responseManager;
    protected EvaluationTypeService evaluationTypeService;
    protected TreatmentStepService treatmentStepService;
    /**
     * Holds the flag as it was read before onCreate cleared the stored preference, so it stays
     * true for the whole first process lifetime.
     */
    protected boolean firstRun;

    /**
     * Compares the build flavor with "br"; with FLAVOR set to "ar" this returns false.
     */
    public static boolean isBrasil() {
        return BuildConfig.FLAVOR.equals("br");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A builder with no detect calls yields a policy that detects nothing, and setting it
        // replaces any VM policy installed earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Assigned before any service is built, so code that runs from this point on can already
        // reach the app through getInstance().
        instance = this;
        ACRA.init(this);

        this.preferencesService = new PreferencesService(this);
        // The stored flag must be read before setFirstRun(false) below, or every launch would look
        // like a later run.
        this.firstRun = this.preferencesService.isFirstRun();

        this.preferencesService.setFirstRun(false);
        // getVersion returns 0 when the package lookup fails, so 0 can be stored here as the
        // last-run version.
        this.preferencesService.setLastRunVersion(getVersion());

        // Proxy host and port come from preferencesService, which therefore has to exist first. In
        // Volley the retry policy gives the first attempt 30000 ms and allows one retry, whose
        // timeout grows by timeout times the multiplier: 30000 + 30000 * 1 = 60000 ms.
        RequestServiceOptions options = new RequestServiceOptions.Builder()
                .setProxyHost(getPreferencesService().getProxyHost())
                .setProxyPort(getPreferencesService().getProxyPort())
                .setDefaultRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f))
                .setUnsafeConversions(false)
                .build();
        // getRequestService returns RequestService.getInstance(), so the cookie-store call further
        // down depends on this init having run.
        RequestService.init(this, options);

        // Inicialização do Fresco para exibir imagens remotas e a lib que
        // possui os componentes XML para montar um ImageView minimal
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this).setDownsampleEnabled(true).build();
        // Downsampling lets Fresco decode large images at reduced size. BigImageViewer is given a
        // Fresco-based loader, so it is initialized after Fresco.
        Fresco.initialize(this, config);
        BigImageViewer.initialize(FrescoImageLoader.with(this));

        if (BuildConfig.DEBUG) {
            FLog.setMinimumLoggingLevel(FLog.VERBOSE);
        }

        // Network debug logging follows the build type, matching the Fresco log level set just
        // above.
        NetworkLogHelper.LOG_DEBUG_INFO = BuildConfig.DEBUG;

        this.responseManager = new ResponseManager();
        this.evaluationTypeService = new EvaluationTypeService(this);
        this.treatmentStepService = new TreatmentStepService();
        this.getRequestService().getPersistentCookieStore().setActiveWrite(false);
        MessagingService.checkFCMToken();
    }

    /**
     * Reads versionCode from the package manager for this package; any exception leaves the result
     * at 0.
     */
    public int getVersion() {
        int versionCode = 0;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            // version stays 0 when the package info is unavailable
        }

        return versionCode;
    }

    public boolean isFirstRun() {
        return this.firstRun;
    }

    public RequestService getRequestService() {
        return RequestService.getInstance();
    }

    public PreferencesService getPreferencesService() {
        return this.preferencesService;
    }

    public ResponseManager getResponseManager() {
        return responseManager;
    }

    public EvaluationTypeService getEvaluationTypeService() {
        return this.evaluationTypeService;
    }

    /**
     * Replaces the instance created in onCreate; later getEvaluationTypeService calls return the
     * new one.
     */
    public void setEvaluationTypeService(EvaluationTypeService evaluationTypeService) {
        this.evaluationTypeService = evaluationTypeService;
    }

    public TreatmentStepService getTreatmentStepService() {
        return this.treatmentStepService;
    }

    public void setTreatmentStepService(TreatmentStepService treatmentStepService) {
        this.treatmentStepService = treatmentStepService;
    }
}
