package app.holder;

/** One check-in row as a binder fills it. */
public interface CheckInItemView {
    void setType(String value);

    void setPlaceName(String value);

    void loadImage(String url);

    void setLocation(String value);
}
