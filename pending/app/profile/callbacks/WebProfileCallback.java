package app.profile.callbacks;

import com.galletor.reprime.models.response.web.profile.WebProfileResponse;

/**
 * Receives the web profile response, or an error string in its place.
 */
public interface WebProfileCallback {
    void onProfileLoaded(WebProfileResponse profile);

    void onProfileError(String error);
}
