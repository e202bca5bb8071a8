/*
 * Holds a search request's query text and three optional locations, and compares, hashes and
 * prints by all four fields. Only local and query have setters; starts and ends have no setter in
 * this class.
 */
package app.trip;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class SearchContext {

  @SerializedName("starts")
  private SearchLocation starts = null;

  @SerializedName("ends")
  private SearchLocation ends = null;

  @SerializedName("query")
  private String query;

  @SerializedName("local")
  private SearchLocation local = null;

  /**
 * Sets the value of the local property.
 *
 */
public void setLocal (SearchLocation local) {
    this.local = local;
  }

  /**
 * Sets the value of the query property.
 *
 */
public void setQuery (String query) {
    this.query = query;
  }

  /**
   * Equal only to another SearchContext of the exact same runtime class whose four fields all
   * match, with null matching null.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SearchContext searchContext = (SearchContext) o;
    return Objects.equals(this.starts, searchContext.starts) &&
        Objects.equals(this.ends, searchContext.ends) &&
        Objects.equals(this.query, searchContext.query) &&
        Objects.equals(this.local, searchContext.local);
  }

  @Override
  public int hashCode() {
    return Objects.hash(starts, ends, query, local);
  }

  /**
   * Renders null as the text null and indents every line break by four spaces, so a nested
   * object's multi-line toString stays aligned under its field.
   */
  private String indentValue(Object value) {
    if (value == null) {
      return "null";
    }

    return value.toString().replace("\n", "\n    ");
  }


  @Override
  public String toString() {
    return "class SearchContext {\n" + "    starts: " + indentValue(starts) + "\n    ends: " + indentValue(ends) + "\n    query: " + indentValue(query) + "\n    local: " + indentValue(local) + "\n}";
  }

}
