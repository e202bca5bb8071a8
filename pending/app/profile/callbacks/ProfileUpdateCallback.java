/*
 * Reports a profile update's outcome: the resulting record, or a failure message.
 */
package app.profile.callbacks;

import records.ProfileRecord;

public interface ProfileUpdateCallback {
    void onSuccess(ProfileRecord profile);

    void onFailure(String message);
}
