/*
 * Receives the outcome of a profile load: either the record or an error message.
 */
package app.profile.callbacks;

import records.ProfileRecord;

public interface ProfileLoadCallback {
    void onLoaded(ProfileRecord result);
    void onError( String errorMsg);
}
