package app.trip;

import com.google.gson.annotations.SerializedName;
import com.bosch.softtec.micro.tenzing.client.model.VisibilityType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * TripBody plus a list of image strings. The setters ending in 2 re-type the parent's chained
 * setters, so a chain of calls stays on this subclass.
 */
public class TripBodyWithImage extends TripBody {

  @SerializedName("images")
  private List<String> images = new ArrayList<>();

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TripBodyWithImage tripBodyWithImage = (TripBodyWithImage) o;
    // super.equals repeats the getClass check and compares the five parent fields. images is then
    // compared as well.
    return super.equals(o) &&
        Objects.equals(this.images, tripBodyWithImage.images);
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode(), images);
  }

  /**
 * Sets the value of the description property.
 *
 */
public TripBodyWithImage setDescription2 (String description) {
    // This cast cannot fail, because the parent setter returns this, which is a TripBodyWithImage.
    return (TripBodyWithImage) super.setDescription(description);
  }

  private String indentValue(Object value) {
    if (value == null) {
      return "null";
    }

    return value.toString().replace("\n", "\n    ");
  }


  /**
   * The parent's text, which starts with "class TripBody", is nested one level deeper and followed
   * by the images line.
   */
  @Override
  public String toString() {
    return "class TripBodyWithImage {\n" + "    " + indentValue(super.toString()) + "\n    images: " + indentValue(images) + "\n}";
  }

  /**
 * Sets the value of the directions property.
 *
 */
public TripBodyWithImage setDirections2 (List<GpsPoint> directions) {
    return (TripBodyWithImage) super.setDirections(directions);
  }

  /**
 * Sets the value of the name property.
 *
 */
public TripBodyWithImage setName2 (String name) {
    return (TripBodyWithImage) super.setName(name);
  }

  /**
 * Sets the value of the images property.
 *
 */
public void setImages (List<String> images) {
    this.images = images;
  }

  /**
 * Sets the value of the track property.
 *
 */
public TripBodyWithImage setTrack2 (List<GpsPoint> track) {
    return (TripBodyWithImage) super.setTrack(track);
  }

  /**
 * Sets the value of the visibility property.
 *
 */
public TripBodyWithImage setVisibility2 (VisibilityType visibility) {
    return (TripBodyWithImage) super.setVisibility(visibility);
  }


  public List<String> getImages() {
    return images;
  }
}
