/*
 * Road categories, each carrying a string label spelled exactly like its constant's name.
 */
package app.trip;

public enum RoadType {
  
  RURAL_ROAD("RURAL_ROAD"),
  
  BROKEN_TARMAC("BROKEN_TARMAC"),
  
  OFF_ROAD("OFF_ROAD"),
  
  HIGHWAY("HIGHWAY");

  String label;

  RoadType(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

}
