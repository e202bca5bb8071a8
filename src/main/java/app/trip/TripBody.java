/*
 * Carries the writable part of a trip for a request body: visibility, text attributes, tags and
 * two GPS point lists. Most setters return this so calls can be chained, while setTags returns
 * nothing and ends a chain. equals, hashCode and toString consider only visibility, name,
 * description, track and directions, so bodies that differ only in difficulty, terrain,
 * rideCategory or tags compare equal and print alike.
 */
package app.trip;

import com.google.gson.annotations.SerializedName;
import com.bosch.softtec.micro.tenzing.client.model.VisibilityType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TripBody {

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
   * Starts as an empty list. setTags replaces the list object rather than copying its entries, so
   * later changes the caller makes to that list show through here.
   */
  @SerializedName("tags")
  private List<String> tags = new ArrayList<>();

  @SerializedName("track")
  private List<GpsPoint> track = new ArrayList<>();

  @SerializedName("directions")
  private List<GpsPoint> directions = new ArrayList<>();

  /**
 * Sets the value of the description property.
 *
 */
public TripBody setDescription (String description) {
    this.description = description;
    return this;
  }

  /**
 * Sets the value of the difficulty property.
 *
 */
public TripBody setDifficulty (String difficulty) {
    this.difficulty = difficulty;
    return this;
  }

  /**
 * Sets the value of the directions property.
 *
 */
public TripBody setDirections (List<GpsPoint> directions) {
    // Stores the caller's list itself, which may be null; getDirections then returns that same
    // object.
    this.directions = directions;
    return this;
  }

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
   * Uses getClass rather than instanceof, so a TripBody never equals an instance of a subclass,
   * even when the five fields match.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TripBody tripBody = (TripBody) o;
    return Objects.equals(this.visibility, tripBody.visibility) &&
        Objects.equals(this.name, tripBody.name) &&
        Objects.equals(this.description, tripBody.description) &&
        Objects.equals(this.track, tripBody.track) &&
        Objects.equals(this.directions, tripBody.directions);
  }

  public String getName() {
    return name;
  }

  /**
* @return String
  */
  public String getRideCategory() {  
    return rideCategory;
  }

  public List<String> getTags() {
    return tags;
  }

  @Override
  public int hashCode() {
    // Covers the same five fields as equals, so bodies that are equal share a hash code.
    return Objects.hash(visibility, name, description, track, directions);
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

  public VisibilityType getVisibility() {
    return visibility;
  }

  /**
 * Sets the value of the name property.
 *
 */
public TripBody setName (String name) {
    this.name = name;
    return this;
  }

  /**
 * Sets the value of the rideCategory property.
 *
 */
public TripBody setRideCategory (String rideCategory) {
    this.rideCategory = rideCategory;
    return this;
  }

  /**
 * Sets the value of the tags property.
 *
 */
public void setTags (List<String> tags) {
    this.tags = tags;
  }

  /**
 * Sets the value of the terrain property.
 *
 */
public TripBody setTerrain (String terrain) {
    this.terrain = terrain;
    return this;
  }

  /**
 * Sets the value of the track property.
 *
 */
public TripBody setTrack (List<GpsPoint> track) {
    this.track = track;
    return this;
  }

  /**
 * Sets the value of the visibility property.
 *
 */
public TripBody setVisibility (VisibilityType visibility) {
    this.visibility = visibility;
    return this;
  }

  /**
   * Turns null into the text null and pushes each line break four spaces in, keeping nested
   * multi-line output under its field name.
   */
  private String indentValue(Object value) {
    if (value == null) {
      return "null";
    }

    return value.toString().replace("\n", "\n    ");
  }


  @Override
  public String toString() {
    // Example: with a name of Loop and no other values set, the lines read visibility: null, name:
    // Loop, description: null, track: [], directions: [].
    return "class TripBody {\n" + "    visibility: " + indentValue(visibility) + "\n    name: " + indentValue(name) + "\n    description: " + indentValue(description) + "\n    track: " + indentValue(track) + "\n    directions: " + indentValue(directions) + "\n}";
  }

}
