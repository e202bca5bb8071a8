/*
 * Delivers either a loaded WebProfile or an error string to the implementer.
 */
package app.profile.callbacks;

import com.galletor.reprime.models.response.web.profile.WebProfile;

public interface WebProfileCallback {
    void onProfileLoaded(WebProfile profile);

    void onProfileError(String error);
}
