/*
 * Callback that receives the response of a successful trip merge.
 */
package com.galletor.reprime.ui.triplisting.view;

import trip.TripMergeResponse;

public interface TripMergeListener
{
	void onTripMergeSuccess(TripMergeResponse resp);
}
