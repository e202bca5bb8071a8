/*
 * Builds a new Attribution each time get() is called, using eighteen injected providers. create
 * stores the providers and resolves none of them. get hands off to assemble. assemble resolves
 * fifteen providers into constructor arguments and the last three into a setDependencies call on
 * the new object before returning it. Two of the constructor arguments, the speech locale sink and
 * the secondary haptics listener, are passed as LazyValue wrappers from Lazies.lazy instead of
 * resolved instances.
 */
package com.google.android.libraries.navigation.internal.guidance;

import android.app.Application;

import com.google.android.libraries.navigation.internal.concurrent.TaskExecutor;
import com.google.android.libraries.navigation.internal.config.NavigationConfig;
import com.google.android.libraries.navigation.internal.eventbus.EventDispatcher;
import com.google.android.libraries.navigation.internal.haptics.VibrationController;
import com.google.android.libraries.navigation.internal.inject.Lazies;
import com.google.android.libraries.navigation.internal.inject.ObjectSupplier;
import com.google.android.libraries.navigation.internal.lazy.LazyValue;
import com.google.android.libraries.navigation.internal.navstate.NavigationStateListener;
import com.google.android.libraries.navigation.internal.navstate.NavigationStateSource;
import com.google.android.libraries.navigation.internal.provider.InstanceProvider;
import com.google.android.libraries.navigation.internal.routedata.RouteDataListener;
import com.google.android.libraries.navigation.internal.routedata.RouteDataSource;
import com.google.android.libraries.navigation.internal.routing.RouteManager;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;
import com.google.android.libraries.navigation.internal.tasks.TaskRunner;
import com.google.android.libraries.navigation.internal.time.TimeFormatter;

/**
 * Through ObjectSupplier a container can request an instance via the untyped get(), so callers
 * receive an Object that they must cast to Attribution.
 */
public final class HapticsFactory implements ObjectSupplier {
   /**
    * Each field holds a provider, not an instance, so nothing is looked up until get() runs, and
    * every get() call queries each provider again.
    */
   private final InstanceProvider<Application> application;
   private final InstanceProvider<NavigationConfig> config;
   private final InstanceProvider<TaskExecutor> backgroundExecutor;
   /**
    * uiExecutor and backgroundExecutor have the same TaskExecutor type, so only their position in
    * the constructor and in create tells them apart; swapping the two arguments still compiles.
    */
   private final InstanceProvider<TaskExecutor> uiExecutor;
   private final InstanceProvider<VibrationController> vibrator;
   private final InstanceProvider<SettingsStore> preferences;
   private final InstanceProvider<RouteManager> routeManager;
   /**
    * eventBus goes to the Attribution constructor and secondaryEventBus goes to setDependencies;
    * both are EventDispatcher providers, so the compiler will not catch a mix-up.
    */
   private final InstanceProvider<EventDispatcher> eventBus;
   private final InstanceProvider<HapticsSettings> hapticsSettings;
   private final InstanceProvider<TimeFormatter> timeFormatter;
   private final InstanceProvider<RouteDataSource> routeDataSource;
   private final InstanceProvider<RouteDataListener> routeDataListener;
   private final InstanceProvider<TaskRunner> executor;
   /**
    * These two providers are the only ones not resolved in assemble; each is wrapped with
    * Lazies.lazy instead.
    */
   private final InstanceProvider<SpeechLocaleSink> speechLocaleSink;
   private final InstanceProvider<SecondaryHapticsListener> secondaryHapticsListener;
   /**
    * The last three providers feed setDependencies, not the constructor.
    */
   private final InstanceProvider<EventDispatcher> secondaryEventBus;
   private final InstanceProvider<NavigationStateSource> navigationStateSource;
   private final InstanceProvider<NavigationStateListener> navigationStateListener;

   /**
    * Private, so instances come from create; it only stores providers and checks nothing, so a
    * null provider among those resolved directly fails only when get() is first called.
    */
   private HapticsFactory(InstanceProvider<Application> application, InstanceProvider<NavigationConfig> config, InstanceProvider<TaskExecutor> backgroundExecutor, InstanceProvider<TaskExecutor> uiExecutor, InstanceProvider<VibrationController> vibrator, InstanceProvider<SettingsStore> preferences, InstanceProvider<RouteManager> routeManager, InstanceProvider<EventDispatcher> eventBus, InstanceProvider<HapticsSettings> hapticsSettings, InstanceProvider<TimeFormatter> timeFormatter, InstanceProvider<RouteDataSource> routeDataSource, InstanceProvider<RouteDataListener> routeDataListener, InstanceProvider<TaskRunner> executor, InstanceProvider<SpeechLocaleSink> speechLocaleSink, InstanceProvider<SecondaryHapticsListener> secondaryHapticsListener, InstanceProvider<EventDispatcher> secondaryEventBus, InstanceProvider<NavigationStateSource> navigationStateSource, InstanceProvider<NavigationStateListener> navigationStateListener) {
      this.application = application;
      this.config = config;
      this.backgroundExecutor = backgroundExecutor;
      this.uiExecutor = uiExecutor;
      this.vibrator = vibrator;
      this.preferences = preferences;
      this.routeManager = routeManager;
      this.eventBus = eventBus;
      this.hapticsSettings = hapticsSettings;
      this.timeFormatter = timeFormatter;
      this.routeDataSource = routeDataSource;
      this.routeDataListener = routeDataListener;
      this.executor = executor;
      this.speechLocaleSink = speechLocaleSink;
      this.secondaryHapticsListener = secondaryHapticsListener;
      this.secondaryEventBus = secondaryEventBus;
      this.navigationStateSource = navigationStateSource;
      this.navigationStateListener = navigationStateListener;
   }

   /**
    * Keeps the long Attribution argument order in one place; it takes resolved instances plus the
    * two LazyValue wrappers.
    */
   private static Attribution newAttribution(Application application, NavigationConfig config, TaskExecutor backgroundExecutor, TaskExecutor uiExecutor, VibrationController vibrator, SettingsStore preferences, RouteManager routeManager, EventDispatcher eventBus, HapticsSettings hapticsSettings, TimeFormatter timeFormatter, RouteDataSource routeDataSource, RouteDataListener routeDataListener, TaskRunner executor, LazyValue<SpeechLocaleSink> speechLocaleSink, LazyValue<SecondaryHapticsListener> secondaryHapticsListener) {
      return new Attribution(application, config, backgroundExecutor, uiExecutor, vibrator, preferences, routeManager, eventBus, hapticsSettings, timeFormatter, routeDataSource, routeDataListener, executor, speechLocaleSink, secondaryHapticsListener);
   }

   /**
    * The constructor runs first, and the three remaining dependencies are attached with
    * setDependencies before the object leaves this method, so no caller ever receives an
    * Attribution without them.
    */
   private final Attribution assemble() {
      // Java evaluates arguments left to right, so the application provider is asked first; if any
      // provider throws, no Attribution is built.
      Attribution attribution = newAttribution(this.application.get(), this.config.get(), this.backgroundExecutor.get(), this.uiExecutor.get(), this.vibrator.get(), this.preferences.get(), this.routeManager.get(), this.eventBus.get(), this.hapticsSettings.get(), this.timeFormatter.get(), this.routeDataSource.get(), this.routeDataListener.get(), this.executor.get(), Lazies.lazy(this.speechLocaleSink), Lazies.lazy(this.secondaryHapticsListener));
      attribution.setDependencies(this.secondaryEventBus.get(), this.navigationStateSource.get(), this.navigationStateListener.get());
      return attribution;
   }

   /**
    * Takes the same eighteen providers in the same order as the private constructor and returns a
    * new factory on each call.
    */
   public static HapticsFactory create(InstanceProvider<Application> application, InstanceProvider<NavigationConfig> config, InstanceProvider<TaskExecutor> backgroundExecutor, InstanceProvider<TaskExecutor> uiExecutor, InstanceProvider<VibrationController> vibrator, InstanceProvider<SettingsStore> preferences, InstanceProvider<RouteManager> routeManager, InstanceProvider<EventDispatcher> eventBus, InstanceProvider<HapticsSettings> hapticsSettings, InstanceProvider<TimeFormatter> timeFormatter, InstanceProvider<RouteDataSource> routeDataSource, InstanceProvider<RouteDataListener> routeDataListener, InstanceProvider<TaskRunner> executor, InstanceProvider<SpeechLocaleSink> speechLocaleSink, InstanceProvider<SecondaryHapticsListener> secondaryHapticsListener, InstanceProvider<EventDispatcher> secondaryEventBus, InstanceProvider<NavigationStateSource> navigationStateSource, InstanceProvider<NavigationStateListener> navigationStateListener) {
      return new HapticsFactory(application, config, backgroundExecutor, uiExecutor, vibrator, preferences, routeManager, eventBus, hapticsSettings, timeFormatter, routeDataSource, routeDataListener, executor, speechLocaleSink, secondaryHapticsListener, secondaryEventBus, navigationStateSource, navigationStateListener);
   }

   /**
    * Each call builds a separate Attribution, and the factory keeps no reference to what it
    * returned, so any caching has to live in the caller or in the providers.
    */
   @Override
   public final Object get() {
      return assemble();
   }
}
