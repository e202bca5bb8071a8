package country;

/**
 * A country the application keeps in its country list.
 */
public class CountryItem {
}
