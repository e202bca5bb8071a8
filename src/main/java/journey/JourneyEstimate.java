package journey;

import android.text.SpannableString;

/** A trip duration as plain text and as the text with its numbers enlarged. */
public record JourneyEstimate(String text, SpannableString spannable) {
}
