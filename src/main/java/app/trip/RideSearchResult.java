package app.trip;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of trip summaries, with the token of the next page (null on the last page).
 */
public class RideSearchResult {

  @SerializedName("trips")
  private List<TripMetadata> trips = new ArrayList<>();

  @SerializedName("next")
  private String next;

  public List<TripMetadata> getTrips() {
    return trips;
  }

  public String getNextPageToken() {
    return next;
  }
}
