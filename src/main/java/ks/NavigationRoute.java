package ks;

/**
 * Weather at one place and hour: current conditions or one hour of the 24-hour forecast. Read
 * with capitalised JSON keys ("WeatherIcon", "Temperature" ...). Current conditions carry the
 * temperature as metric and imperial values, a forecast hour as one value in Fahrenheit.
 */
public class NavigationRoute {

  private Integer weatherIcon;
  private String weatherText;
  private Temperature temperature;
  private String iconPhrase;
  private String dateTime;

  public Integer getWeatherIcon() {
    return weatherIcon;
  }

  public String getWeatherText() {
    return weatherText;
  }

  public Temperature getTemperature() {
    return temperature;
  }

  /** A forecast hour's condition text ("IconPhrase"). */
  public String getIconPhrase() {
    return iconPhrase;
  }

  /** A forecast hour's time ("DateTime", e.g. "2024-05-01T13:00:00+05:30"). */
  public String getDateTime() {
    return dateTime;
  }

  public static class Temperature {
    private double value;
    private Measure metric;

    public double getValue() {
      return value;
    }

    public Measure getMetric() {
      return metric;
    }
  }

  public static class Measure {
    private Double value;

    public Double getValue() {
      return value;
    }
  }
}
