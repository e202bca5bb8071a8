/*
 * Delivers either a ValidationError result or a plain text message to the listener.
 */
package app.result.listener;

import validation.ValidationError;

public interface ResultListener {
    void onResult(ValidationError result);

    void onMessage(String message);
}
