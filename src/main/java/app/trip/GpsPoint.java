package app.trip;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

/**
 * Position sample. Every field is a boxed type, so any of them may be null. The setters return
 * this so calls can be chained.
 */
public class GpsPoint {

  @SerializedName("latitude")
  private Double latitude;

  @SerializedName("longitude")
  private Double longitude;

  @SerializedName("altitude")
  private Double altitude;

  @SerializedName("bearing")
  private Float bearing;

  @SerializedName("speed")
  private Float speed;

  @SerializedName("accuracy")
  private Float accuracy;

  @SerializedName("time")
  private OffsetDateTime time;

  /**
 * Sets the value of the accuracy property.
 *
 */
public GpsPoint setAccuracy (Float accuracy) {
    this.accuracy = accuracy;
    return this;
  }

  /**
 * Sets the value of the altitude property.
 *
 */
public GpsPoint setAltitude (Double altitude) {
    this.altitude = altitude;
    return this;
  }

  /**
 * Sets the value of the bearing property.
 *
 */
public GpsPoint setBearing (Float bearing) {
    this.bearing = bearing;
    return this;
  }

  /**
* The gpsPoint accuracy
   * @return Float
  */
  public Float getAccuracy() {  
    return accuracy;
  }

  /**
* The gpsPoint altitude
   * @return Double
  */
  public Double getAltitude() {  
    return altitude;
  }

  /**
   * Two points are equal only when all seven fields match, with null matching null. The getClass
   * check means a subclass instance never equals a GpsPoint.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GpsPoint gpsPoint = (GpsPoint) o;
    return Objects.equals(this.latitude, gpsPoint.latitude) &&
        Objects.equals(this.longitude, gpsPoint.longitude) &&
        Objects.equals(this.altitude, gpsPoint.altitude) &&
        Objects.equals(this.bearing, gpsPoint.bearing) &&
        Objects.equals(this.speed, gpsPoint.speed) &&
        Objects.equals(this.accuracy, gpsPoint.accuracy) &&
        Objects.equals(this.time, gpsPoint.time);
  }

  /**
* The gpsPoint heading
   * @return Float
  */
  public Float getBearing() {  
    return bearing;
  }

  /**
* The gpsPoint latitude
   * @return Double
  */
  public Double getLatitude() {  
    return latitude;
  }

  /**
* The gpsPoint longitude
   * @return Double
  */
  public Double getLongitude() {  
    return longitude;
  }

  /**
   * The constant null in the sixth slot does not change which points hash alike. Removing or
   * moving it would change every hash value.
   */
  @Override
  public int hashCode() {
    return Objects.hash(latitude, longitude, altitude, bearing, speed, null, accuracy, time);
  }

  /**
* The gpsPoint ground speed
   * @return Float
  */
  public Float getSpeed() {  
    return speed;
  }

  /**
* The gpsPoint time
   * @return OffsetDateTime
  */
  public OffsetDateTime getTime() {  
    return time;
  }

  /**
 * Sets the value of the latitude property.
 *
 */
public GpsPoint setLatitude (Double latitude) {
    this.latitude = latitude;
    return this;
  }

  /**
 * Sets the value of the longitude property.
 *
 */
public GpsPoint setLongitude (Double longitude) {
    this.longitude = longitude;
    return this;
  }

  /**
 * Sets the value of the speed property.
 *
 */
public GpsPoint setSpeed (Float speed) {
    this.speed = speed;
    return this;
  }

  /**
 * Sets the value of the time property.
 *
 */
public GpsPoint setTime (OffsetDateTime time) {
    this.time = time;
    return this;
  }

  /**
   * Indents the continuation lines of a nested value by four spaces, so "a\nb" becomes "a\n    b".
   * A null value prints as "null".
   */
  private String indentValue(Object value) {
    if (value == null) {
      return "null";
    }

    return value.toString().replace("\n", "\n    ");
  }


  /**
   * The poiProperties line always prints "null" because it is passed null rather than a field.
   */
  @Override
  public String toString() {
    return "class GpsPoint {\n" + "    latitude: " + indentValue(latitude) + "\n    longitude: " + indentValue(longitude) + "\n    altitude: " + indentValue(altitude) + "\n    bearing: " + indentValue(bearing) + "\n    speed: " + indentValue(speed) + "\n    poiProperties: " + indentValue(null) + "\n    accuracy: " + indentValue(accuracy) + "\n    time: " + indentValue(time) + "\n}";
  }

}
