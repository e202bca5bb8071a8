package app.trip;

import com.google.gson.annotations.SerializedName;

/**
 * Request for a share ticket of one trip.
 */
public class ShareTicketBody {

  @SerializedName("tripId")
  private String tripId;

  public ShareTicketBody(String tripId) {
    this.tripId = tripId;
  }
}
