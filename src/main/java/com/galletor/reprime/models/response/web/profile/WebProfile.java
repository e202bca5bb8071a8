package com.galletor.reprime.models.response.web.profile;

/**
 * The user's web profile, cached by the application until clearCaches.
 */
public class WebProfile {
}
