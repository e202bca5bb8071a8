package app.trip;

import com.google.gson.annotations.SerializedName;

/**
 * The share ticket made for a trip; its code is what a share link carries.
 */
public class ShareTicketResult {

  @SerializedName("code")
  private String code;

  @SerializedName("tripId")
  private String tripId;

  public String getCode() {
    return code;
  }
}
