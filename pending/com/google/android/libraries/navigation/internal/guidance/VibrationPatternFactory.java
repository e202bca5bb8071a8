/*
 * Turns navigation events into VibrationCue objects for a shared VibrationController. createCue
 * picks a VibrationPattern from the event type's ordinal and, for the second type, from the
 * maneuver's turn side; patternsFor then maps that pattern's ordinal to one of six static timing
 * arrays. createSilentCue skips the choice and uses the silent timings with
 * VIBRATION_PATTERN_NO_VIBRATION.
 */
package com.google.android.libraries.navigation.internal.guidance;

import com.google.android.libraries.navigation.internal.eventlog.HapticEvent.Vibration.VibrationPattern;
import com.google.android.libraries.navigation.internal.haptics.VibrationController;
import com.google.android.libraries.navigation.internal.maneuvers.Maneuver;
import com.google.android.libraries.navigation.internal.maneuvers.ManeuverStep;
import com.google.android.libraries.navigation.internal.maneuvers.ManeuverTypes;
import com.google.android.libraries.navigation.internal.navevents.NavigationEvent;
import com.google.android.libraries.navigation.internal.navevents.NavigationEventType;

final class VibrationPatternFactory implements PatternSource {
   /**
    * Every cue receives one of these shared static arrays itself, so writing into one would change
    * the timings of all cues made after it.
    */
   private static final long[] pattern = new long[]{0L, 200L, 300L, 200L, 300L, 500L};
   private static final long[] descendingPattern = new long[]{0L, 500L, 300L, 200L, 300L, 200L};
   private static final long[] doublePulsePattern = new long[]{0L, 200L, 300L, 200L, 300L, 200L};
   private static final long[] longPattern = new long[]{0L, 1500L, 500L, 1500L};
   private static final long[] shortPattern = new long[]{0L, 500L};
   private static final long[] silentPattern = new long[]{0L};
   private final VibrationController vibrator;

   public VibrationPatternFactory(VibrationController vibrator) {
      this.vibrator = vibrator;
   }

   @Override
   public final void reset() {
   }

   /**
    * The event's metadata must not be null, since its tag is read directly; the same holds in
    * createCue.
    */
   public final Cue createSilentCue(NavigationEvent navigationEvent) {
      return new VibrationCue(this.vibrator, silentPattern, VibrationPattern.VIBRATION_PATTERN_NO_VIBRATION, navigationEvent.metadata.getTag());
   }

   /**
    * ERROR beats any maneuver. Turn sides then map by the side enum's ordinal. A null or non-turn
    * maneuver, or a side ordinal above 2, falls to VIBRATION_PATTERN_OTHER_ACT_INSTRUCTION.
    */
   private static VibrationPattern patternForEvent(NavigationEventType eventType, Maneuver instruction) {
      if (eventType == NavigationEventType.ERROR) {
         return VibrationPattern.VIBRATION_PATTERN_ERROR;
      } else if (instruction != null && ManeuverTypes.isTurn(instruction.type)) {
         switch(instruction.side.ordinal()) {
         case 0:
            return VibrationPattern.VIBRATION_PATTERN_LEFT_TURN;
         case 1:
            return VibrationPattern.VIBRATION_PATTERN_RIGHT_TURN;
         case 2:
            return VibrationPattern.VIBRATION_PATTERN_OTHER_TURN;
         }
      }

      return VibrationPattern.VIBRATION_PATTERN_OTHER_ACT_INSTRUCTION;
   }

   @Override
   public final Cue createCue(NavigationEvent navigationEvent) {
      VibrationPattern vibrationPattern;
      // Branches on declaration position, so reordering NavigationEventType changes which events
      // vibrate; every type after the first two gets VIBRATION_PATTERN_NO_VIBRATION.
      switch(navigationEvent.type.ordinal()) {
      case 0:
         vibrationPattern = VibrationPattern.VIBRATION_PATTERN_PREPARE;
         break;
      case 1:
         ManeuverStep instruction = navigationEvent.instruction;
         if (instruction != null) {
            vibrationPattern = patternForEvent(navigationEvent.type, instruction.getManeuver());
         } else {
            vibrationPattern = VibrationPattern.VIBRATION_PATTERN_NO_VIBRATION;
         }
         break;
      default:
         vibrationPattern = VibrationPattern.VIBRATION_PATTERN_NO_VIBRATION;
      }

      return new VibrationCue(this.vibrator, patternsFor(vibrationPattern), vibrationPattern, navigationEvent.metadata.getTag());
   }

   // Picks the timings by the pattern's ordinal; anything unmapped stays silent.
   private static long[] patternsFor(VibrationPattern vibrationPattern) {
      // Example: ordinal 4 or 6 gets shortPattern and ordinal 5 gets longPattern; renumbering the
      // enum changes these pairings.
      switch(vibrationPattern.ordinal()) {
      case 0:
      case 7:
         return silentPattern;
      case 1:
         return pattern;
      case 2:
         return descendingPattern;
      case 3:
         return doublePulsePattern;
      case 4:
      case 6:
         return shortPattern;
      case 5:
         return longPattern;
      default:
         return silentPattern;
      }
   }
}
