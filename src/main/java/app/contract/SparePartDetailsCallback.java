package app.contract;

import app.api.model.SparePartDetails;

/** The outcome of one spare-part lookup. */
public interface SparePartDetailsCallback {
    void onError(String error);

    void onSuccess(SparePartDetails details);
}
