package trip;

/** The backend's answer to a trip merge, handed to TripMergeListener.onTripMergeSuccess. */
public class TripMergeResponse {
}
