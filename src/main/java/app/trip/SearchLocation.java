/*
 * A request body built through setters only; Gson writes each field under its key and, by default,
 * leaves out any field that was never set.
 */
package app.trip;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * A search area: a centre and a radius in meters.
 */
public class SearchLocation {

  @SerializedName("latitude")
  private Double latitude;

  @SerializedName("longitude")
  private Double longitude;

  /**
   * BigDecimal keeps the radius exact, and Gson writes it as a plain JSON number.
   */
  @SerializedName("radius")
  private BigDecimal radius;

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public void setRadius(BigDecimal radius) {
    this.radius = radius;
  }

  @Override
  public String toString() {
    return "class Location2 {\n    latitude: " + latitude + "\n    longitude: " + longitude + "\n    radius: " + radius + "\n}";
  }
}
