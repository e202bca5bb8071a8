package places;

/**
 * One place a check-in search found: its name and formatted address (DealerSearchAdapter).
 */
public class CheckInPlace {
    private String name;
    private String formatted_address;

    public String getName() {
        return name;
    }

    public String getFormatted_address() {
        return formatted_address;
    }
}
