package dealer;

/**
 * A dealer the application keeps in its dealer list.
 */
public class Dealer {
}
