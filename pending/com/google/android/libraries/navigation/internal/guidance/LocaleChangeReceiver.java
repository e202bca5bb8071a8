/*
 * Forwards a locale change broadcast to an Attribution's speech and text locale sinks, setting
 * both to the JVM default locale as read at receive time; it does not inspect the intent's
 * contents.
 */
package com.google.android.libraries.navigation.internal.guidance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

final class LocaleChangeReceiver extends BroadcastReceiver {
   private final Attribution presenter;

   LocaleChangeReceiver(Attribution presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      ((SpeechLocaleSink)Attribution.speechLocaleSinkOf(this.presenter).get()).setLocale(Locale.getDefault());
      ((TextLocaleSink)Attribution.textLocaleSinkOf(this.presenter).get()).setLocale(Locale.getDefault());
   }
}
