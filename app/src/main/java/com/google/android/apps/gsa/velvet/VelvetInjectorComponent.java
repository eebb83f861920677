/*
 * Gives Android-created activities, services and receivers their dependencies, on top of the
 * bindings inherited from CoreComponent and SearchComponentBase. Each of the 21 methods returns
 * void, so its only effect is on the object passed in: that object must already exist, and
 * whatever it expects from injection is only there after its matching method has run.
 * VelvetBindingFactory casts a VelvetInjectorComponent to CoreComponent, so an implementation of
 * this interface also serves as that binding.
 */
package com.google.android.apps.gsa.velvet;

import com.google.android.apps.gsa.components.SearchComponentBase;
import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.hotword.verification.service.VerificationService;
import com.google.android.apps.gsa.languagepack.LanguagePackIntentService;
import com.google.android.apps.gsa.languagepack.LanguagePackService;
import com.google.android.apps.gsa.languagepack.ZipDownloadProcessorService;
import com.google.android.apps.gsa.search.core.StartUpReceiver;
import com.google.android.apps.gsa.search.core.icingsync.UpdateIcingCorporaService;
import com.google.android.apps.gsa.search.core.udc.UdcSettingBroadcastReceiver;
import com.google.android.apps.gsa.sidekick.main.TrafficIntentService;
import com.google.android.apps.gsa.sidekick.main.entry.TriggerConditionReevaluationService;
import com.google.android.apps.gsa.sidekick.main.location.ULROptInService;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerConditionSchedulerService;
import com.google.android.apps.gsa.tasks.VelvetBackgroundTasksIntentService;
import com.google.android.apps.gsa.velour.services.VelourService;
import com.google.android.apps.gsa.voiceime.VoiceInputMethodService;
import com.google.android.googlequicksearchbox.SearchActivity;
import com.google.android.remotesearch.RemoteSearchService;
import com.google.android.sidekick.main.remoteservice.GoogleNowRemoteService;
import com.google.android.voicesearch.intentapi.IntentApiActivity;
import com.google.android.voicesearch.intentapi.IntentApiReceiver;
import com.google.android.voicesearch.intentapi.VoiceCommandActivity;
import com.google.android.voicesearch.serviceapi.GoogleRecognitionService;

/**
 * Top-level injector. It exposes everything from CoreComponent and SearchComponentBase and adds
 * one inject method per activity, service or receiver type. Android creates those objects itself,
 * so each one is handed in to be injected rather than built by this component.
 */
public interface VelvetInjectorComponent extends CoreComponent, SearchComponentBase {
    /**
     * Methods are sorted by name, ignoring case, and each concrete type has its own method, so
     * supporting another Android entry point means adding another method here.
     */
    void injectGoogleNowRemoteService(GoogleNowRemoteService googleNowRemoteService);

    void injectGoogleRecognitionService(GoogleRecognitionService googleRecognitionService);

    void injectIntentApiActivity(IntentApiActivity intentApiActivity);

    void injectIntentApiReceiver(IntentApiReceiver intentApiReceiver);

    void injectLanguagePackIntentService(LanguagePackIntentService languagePackIntentService);

    void injectLanguagePackService(LanguagePackService languagePackService);

    void injectRemoteSearchService(RemoteSearchService remoteSearchService);

    void injectSearchActivity(SearchActivity searchActivity);

    void injectStartUpReceiver(StartUpReceiver startUpReceiver);

    void injectTrafficIntentService(TrafficIntentService trafficIntentService);

    void injectTriggerConditionReevaluationService(TriggerConditionReevaluationService triggerConditionReevaluationService);

    void injectTriggerConditionSchedulerService(TriggerConditionSchedulerService triggerConditionSchedulerService);

    void injectUdcSettingBroadcastReceiver(UdcSettingBroadcastReceiver udcSettingBroadcastReceiver);

    void injectULROptInService(ULROptInService uLROptInService);

    void injectUpdateIcingCorporaService(UpdateIcingCorporaService updateIcingCorporaService);

    void injectVelourService(VelourService velourService);

    void injectVelvetBackgroundTasksIntentService(VelvetBackgroundTasksIntentService velvetBackgroundTasksIntentService);

    void injectVerificationService(VerificationService verificationService);

    void injectVoiceCommandActivity(VoiceCommandActivity voiceCommandActivity);

    /**
     * Unlike every other method here, its name does not follow its parameter type: it is called
     * injectVoiceImeService but takes a VoiceInputMethodService.
     */
    void injectVoiceImeService(VoiceInputMethodService voiceInputMethodService);

    /**
     * ZipDownloadProcessorService comes from the same languagepack package as
     * LanguagePackIntentService and LanguagePackService, but it still has its own method rather
     * than sharing one with them.
     */
    void injectZipDownloadProcessorService(ZipDownloadProcessorService zipDownloadProcessorService);
}
