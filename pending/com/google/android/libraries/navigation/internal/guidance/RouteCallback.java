/*
 * Relays MediaRouter route selections to a RouteSessionController, passing only the selected route
 * and dropping the router and reason; all other callbacks keep the base class behavior.
 */
package com.google.android.libraries.navigation.internal.guidance;

import androidx.mediarouter.media.MediaRouter;

final class RouteCallback extends MediaRouter.Callback {
   private final RouteSessionController session;

   RouteCallback(RouteSessionController session) {
      this.session = session;
   }

   @Override
   public final void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo selectedRoute, int reason) {
      this.session.handleRouteSelected(selectedRoute);
   }
}
