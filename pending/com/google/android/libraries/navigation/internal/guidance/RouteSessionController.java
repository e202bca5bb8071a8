/*
 * Runs a state machine on the UI thread that moves media routing away from the route reported by
 * router.h() and later back to it. connect stores that route in pendingRoute, sets
 * SWITCHING_TO_DEFAULT and passes router.d() to router.l(). Selection events then come through
 * RouteCallback into handleRouteSelected, which advances state and calls the listener's onReady.
 * tryResumeRoute passes pendingRoute back to router.l(), and a later selection in the matching
 * state returns the session to IDLE with onRestored.
 */
package com.google.android.libraries.navigation.internal.guidance;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.libraries.navigation.internal.base.Checks;
import com.google.android.libraries.navigation.internal.features.FeatureFlags;
import com.google.android.libraries.navigation.internal.settings.SettingKey;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;
import com.google.android.libraries.navigation.internal.threading.ThreadCheck;

final class RouteSessionController implements RouteSession {
   private static final MediaRouteSelector liveAudioSelector = (new MediaRouteSelector.Builder()).addControlCategory("android.media.intent.category.LIVE_AUDIO").d();
   private final SettingsStore preferences;
   private final MediaRouter router;
   private int state;
   private RouteSessionListener listener;
   private MediaRouter.RouteInfo pendingRoute;
   private RouteCallback routeCallback;

   RouteSessionController(SettingsStore preferences, MediaRouter router) {
      // The constructor, connect, tryResumeRoute and canStart call ThreadCheck.UI_THREAD;
      // setListener, getVolume and handleRouteSelected do not.
      ThreadCheck.UI_THREAD.check(true);
      this.preferences = Checks.checkNotNull(preferences);
      this.router = Checks.checkNotNull(router);
      this.state = RouteState.IDLE;
   }

   @Override
   public final void setListener(RouteSessionListener listener) {
      this.listener = listener;
   }

   @Override
   public final void connect() {
      ThreadCheck.UI_THREAD.check(true);
      if (this.canStart()) {
         // The callback is registered once per controller and reused by later connects.
         if (this.routeCallback == null) {
            this.routeCallback = new RouteCallback(this);
            this.router.addCallback(liveAudioSelector, this.routeCallback, 4);
         }

         // Remember the current route, then switch to the default one.
         this.pendingRoute = this.router.h();
         this.state = RouteState.SWITCHING_TO_DEFAULT;
         MediaRouter router = this.router;
         router.l(router.d());
      } else {
         // When no switch is possible the listener is told it is ready at once, so the caller's
         // flow goes on either way.
         RouteSessionListener listener = this.listener;
         if (listener != null) {
            listener.onReady();
         }
      }

   }

   @Override
   public final boolean tryResumeRoute() {
      ThreadCheck.UI_THREAD.check(true);
      MediaRouter.RouteInfo pendingRoute = this.pendingRoute;
      // Returns true only when a switch back was requested, and the listener's onRestored comes
      // only through handleRouteSelected. Example: after connect and onReady, if h().d() already
      // equals pendingRoute.d(), state drops to IDLE, false is returned and no onRestored follows.
      if (this.state == RouteState.ON_DEFAULT_ROUTE && pendingRoute != null) {
         if (this.router.h().d().equals(pendingRoute.d())) {
            this.state = RouteState.IDLE;
            this.pendingRoute = null;
            return false;
         } else {
            this.state = RouteState.RESTORING;
            this.router.l(pendingRoute);
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public final boolean canStart() {
      ThreadCheck.UI_THREAD.check(true);
      // All four conditions must hold. The feature flag must be on. ROUTE_SWITCH_DISABLED is read
      // with a default of true, so an unset preference blocks switching. h().d() must differ from
      // d().d(). State must be IDLE, so a session already under way cannot restart.
      return FeatureFlags.routeSwitchingEnabled && !this.preferences.getBoolean(SettingKey.ROUTE_SWITCH_DISABLED, true) && !this.router.h().d().equals(this.router.d().d()) && this.state == RouteState.IDLE;
   }

   @Override
   public final int getVolume() {
      // Read through router.d().k() on each call, with no caching.
      return this.router.d().k();
   }

   // Advances the session as each route selection arrives.
   final void handleRouteSelected(MediaRouter.RouteInfo selectedRoute) {
      // Cases are keyed by the numeric state value minus one, so the mapping depends on the
      // RouteState constant values; a state with no case ignores the selection, and a null
      // listener is skipped.
      switch(this.state - 1) {
      case 1:
         this.state = RouteState.ON_DEFAULT_ROUTE;
         if (this.listener != null) {
            this.listener.onReady();
         }
         break;
      case 2:
         // Replaces pendingRoute, so a later tryResumeRoute targets this latest selection instead
         // of the route stored by connect.
         this.pendingRoute = selectedRoute;
         break;
      case 3:
         this.state = RouteState.IDLE;
         if (this.listener != null) {
            this.listener.onRestored();
         }

         // With pendingRoute cleared, tryResumeRoute keeps returning false until connect stores a
         // route again.
         this.pendingRoute = null;
         break;
      default:
      }
   }
}
