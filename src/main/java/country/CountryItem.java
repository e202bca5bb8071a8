package country;

/**
 * A country the application keeps in its country list.
 */
public class CountryItem {
    private String name;

    public String getName() {
        return name;
    }
}
