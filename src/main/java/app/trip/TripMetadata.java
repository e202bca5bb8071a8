/*
 * Describes a trip by identity, visibility, text, owner, timestamps and attachment links, without
 * any GPS point lists. equals, hashCode and toString all use the full set of eight fields, so two
 * records with the same tripId but different modified times are unequal. Setters exist only for
 * description, name, tripId and visibility, and getters only for created, description, name,
 * tripId and visibility.
 */
package app.trip;

import com.google.gson.annotations.SerializedName;
import com.bosch.softtec.micro.tenzing.client.model.VisibilityType;

import java.util.List;
import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

public class TripMetadata {

  @SerializedName("tripId")
  private String tripId;

  @SerializedName("visibility")
  private VisibilityType visibility;

  @SerializedName("name")
  private String name;

  @SerializedName("description")
  private String description;

  @SerializedName("owner")
  private String owner;

  @SerializedName("created")
  private OffsetDateTime created;

  @SerializedName("modified")
  private OffsetDateTime modified;

  /**
   * Starts as null and has neither a getter nor a setter in this class; it appears only in equals,
   * hashCode and toString.
   */
  @SerializedName("links")
  private List<Attachment> links = null;

  public OffsetDateTime getCreated() {
    return created;
  }

  public String getDescription() {
    return description;
  }

  public String getName() {
    return name;
  }

  public String getTripId() {
    return tripId;
  }

  public VisibilityType getVisibility() {
    return visibility;
  }

  /**
   * Requires the exact same runtime class, then checks all eight fields with null-tolerant
   * comparisons, so two records that both lack links still match.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TripMetadata tripMetadata = (TripMetadata) o;
    return Objects.equals(this.tripId, tripMetadata.tripId) &&
        Objects.equals(this.visibility, tripMetadata.visibility) &&
        Objects.equals(this.name, tripMetadata.name) &&
        Objects.equals(this.description, tripMetadata.description) &&
        Objects.equals(this.owner, tripMetadata.owner) &&
        Objects.equals(this.created, tripMetadata.created) &&
        Objects.equals(this.modified, tripMetadata.modified) &&
        Objects.equals(this.links, tripMetadata.links);
  }

  /**
 * Sets the value of the description property.
 *
 */
public void setDescription (String description) {
    this.description = description;
  }

  /**
 * Sets the value of the name property.
 *
 */
public void setName (String name) {
    this.name = name;
  }

  /**
 * Sets the value of the tripId property.
 *
 */
public void setTripId (String tripId) {
    this.tripId = tripId;
  }

  /**
 * Sets the value of the visibility property.
 *
 */
public void setVisibility (VisibilityType visibility) {
    this.visibility = visibility;
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields, in the same order, that equals checks.
    return Objects.hash(tripId, visibility, name, description, owner, created, modified, links);
  }

  /**
   * Maps null to the text null and shifts each embedded line break four spaces right, so nested
   * values stay indented.
   */
  private String indentValue(Object value) {
    if (value == null) {
      return "null";
    }

    return value.toString().replace("\n", "\n    ");
  }


  @Override
  public String toString() {
    return "class TripMetadata {\n" + "    tripId: " + indentValue(tripId) + "\n    visibility: " + indentValue(visibility) + "\n    name: " + indentValue(name) + "\n    description: " + indentValue(description) + "\n    owner: " + indentValue(owner) + "\n    created: " + indentValue(created) + "\n    modified: " + indentValue(modified) + "\n    links: " + indentValue(links) + "\n}";
  }

}
