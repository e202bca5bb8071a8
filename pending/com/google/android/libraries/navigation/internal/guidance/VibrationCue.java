/*
 * Wraps one vibration as a Cue. The timings, the logged VibrationPattern and a tag are bundled
 * into a VibrationRequest once at construction, and that request goes to the VibrationController
 * on every play.
 */
package com.google.android.libraries.navigation.internal.guidance;

import com.google.android.libraries.navigation.internal.eventlog.HapticEvent.Vibration.VibrationPattern;
import com.google.android.libraries.navigation.internal.haptics.VibrationController;
import com.google.android.libraries.navigation.internal.logging.OuterClassScope;
import com.google.android.libraries.navigation.internal.vibration.VibrationRequest;

final class VibrationCue implements Cue {
   private static final OuterClassScope logger = OuterClassScope.forClassName("com/google/android/libraries/navigation/internal/tn/cn");
   private final VibrationController vibrator;
   private final VibrationRequest vibrationPattern;

   public VibrationCue(VibrationController vibrator, long[] pattern, VibrationPattern vibrationPattern, String tag) {
      this.vibrator = vibrator;
      this.vibrationPattern = new VibrationRequest(vibrationPattern, pattern, tag);
   }

   @Override
   public final long getDuration() {
      // Returns the constant -1 for every cue instead of a length derived from the timings.
      return -1L;
   }

   @Override
   public final AudioCategory getAudioCategory() {
      return AudioCategory.NON_AUDIO;
   }

   @Override
   public final boolean isEnabled() {
      return true;
   }

   /**
    * Does nothing, so a vibration already handed to the controller cannot be cancelled through
    * this cue.
    */
   @Override
   public final void stop() {
   }

   @Override
   public final void play(CueListener eventListener) {
      // The listener is optional; when present it gets onCueStarted before vibrate and
      // onCueFinished as soon as vibrate returns, both on the calling thread.
      if (eventListener != null) {
         eventListener.onCueStarted(this);
      }

      this.vibrator.vibrate(this.vibrationPattern);
      if (eventListener != null) {
         eventListener.onCueFinished(this);
      }

   }
}
