/*
 * Models a stored trip as exchanged in JSON: descriptive text fields, visibility, three lists of
 * GPS points, identifiers, timestamps and attachment links. Gson maps each field by its serialized
 * name. The getters hand out the stored list objects themselves, so changes a caller makes to them
 * alter this trip. equals, hashCode and toString all work on the same ten fields and leave out
 * difficulty, terrain, rideCategory, tags and optimizedTrack.
 */
package app.trip;

import com.google.gson.annotations.SerializedName;
import com.bosch.softtec.micro.tenzing.client.model.VisibilityType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

public class Trip {

  @SerializedName("visibility")
  private VisibilityType visibility;

  @SerializedName("name")
  private String name;

  @SerializedName("description")
  private String description;

  @SerializedName("difficulty")
  private String difficulty;

  @SerializedName("terrain")
  private String terrain;

  @SerializedName("rideCategory")
  private String rideCategory;

  /**
   * Starts as null, unlike the three point lists, so callers of getTags must allow for a missing
   * list.
   */
  @SerializedName("tags")
  private ArrayList<String> tags;

  /**
   * A new Trip starts with an empty list here rather than null.
   */
  @SerializedName("track")
  private List<GpsPoint> track = new ArrayList<>();

  @SerializedName("optimizedTrack")
  private List<GpsPoint> optimizedTrack = new ArrayList<>();

  @SerializedName("directions")
  private List<GpsPoint> directions = new ArrayList<>();

  @SerializedName("tripId")
  private String tripId;

  @SerializedName("owner")
  private String owner;

  @SerializedName("created")
  private OffsetDateTime created;

  @SerializedName("modified")
  private OffsetDateTime modified;

  /**
   * Starts as null, so getLinks returns null until something assigns it; no setter exists in this
   * class.
   */
  @SerializedName("links")
  private List<Attachment> links = null;

  public String getDescription() {
    return description;
  }

  public String getDifficulty() {
    return difficulty;
  }

  public List<GpsPoint> getDirections() {
    return directions;
  }

  /**
* @return List&lt;Attachment&gt;
  */
  public List<Attachment> getLinks() {  
    return links;
  }

public String getName() {
    return name;
  }

  /**
   * Two trips that differ only in difficulty, terrain, rideCategory, tags or optimizedTrack
   * compare equal, because those fields are not checked.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Trip trip = (Trip) o;
    return Objects.equals(this.visibility, trip.visibility) &&
        Objects.equals(this.name, trip.name) &&
        Objects.equals(this.description, trip.description) &&
        Objects.equals(this.track, trip.track) &&
        Objects.equals(this.directions, trip.directions) &&
        Objects.equals(this.tripId, trip.tripId) &&
        Objects.equals(this.owner, trip.owner) &&
        Objects.equals(this.created, trip.created) &&
        Objects.equals(this.modified, trip.modified) &&
        Objects.equals(this.links, trip.links);
  }

  public List<GpsPoint> getOptimizedTrack() {
    return optimizedTrack;
  }

  public String getRideCategory() {
    return rideCategory;
  }

  public ArrayList<String> getTags() {
    return tags;
  }

  /**
   * Hashes the same ten fields that equals compares, which keeps equal trips on equal hash codes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(visibility, name, description, track, directions, tripId, owner, created, modified, links);
  }

  /**
* @return String
  */
  public String getTerrain() {  
    return terrain;
  }

  public List<GpsPoint> getTrack() {
    return track;
  }

  /**
* @return String
  */
  public String getTripId() {  
    return tripId;
  }

  public VisibilityType getVisibility() {
    return visibility;
  }

  /**
 * Sets the value of the description property.
 *
 */
public void setDescription (String description) {
    this.description = description;
  }

  /**
 * Sets the value of the difficulty property.
 *
 */
public void setDifficulty (String difficulty) {
    this.difficulty = difficulty;
  }

  /**
 * Sets the value of the name property.
 *
 */
public void setName (String name) {
    this.name = name;
  }

  /**
 * Sets the value of the rideCategory property.
 *
 */
public void setRideCategory (String rideCategory) {
    this.rideCategory = rideCategory;
  }

  /**
 * Sets the value of the terrain property.
 *
 */
public void setTerrain (String terrain) {
    this.terrain = terrain;
  }

  /**
   * Example: if the printed form of the track list contains a newline, every following line is
   * shifted four spaces right, nesting it under track:.
   */
  private String indentValue(Object value) {
    if (value == null) {
      return "null";
    }

    return value.toString().replace("\n", "\n    ");
  }


  /**
   * Prints the ten fields used by equals, one per line, with each value indented through
   * indentValue.
   */
  @Override
  public String toString() {
    return "class Trip {\n" + "    visibility: " + indentValue(visibility) + "\n    name: " + indentValue(name) + "\n    description: " + indentValue(description) + "\n    track: " + indentValue(track) + "\n    directions: " + indentValue(directions) + "\n    tripId: " + indentValue(tripId) + "\n    owner: " + indentValue(owner) + "\n    created: " + indentValue(created) + "\n    modified: " + indentValue(modified) + "\n    links: " + indentValue(links) + "\n}";
  }

}
