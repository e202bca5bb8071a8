package com.galletor.reprime.models.response.common;

/**
 * Shared response models the application keeps for the session.
 */
public class CommonModels {
}
