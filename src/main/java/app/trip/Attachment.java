package app.trip;

import com.google.gson.annotations.SerializedName;

/**
 * A link of a trip, such as one of its images: its relation and address.
 */
public class Attachment {

  @SerializedName("rel")
  private String rel;

  @SerializedName("href")
  private String href;

  @Override
  public String toString() {
    return "class Attachment {\n    rel: " + rel + "\n    href: " + href + "\n}";
  }

  public String getRel() {
    return rel;
  }

  public String getHref() {
    return href;
  }
}
