package ks;

/**
 * The weather service's location for a position; its key names the location in the conditions
 * and forecast requests. Read with capitalised JSON keys ("Key").
 */
public class LocationData {

  private String key;

  public String getKey() {
    return key;
  }
}
