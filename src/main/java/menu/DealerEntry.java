package menu;

/**
 * A dealer entry of the menu's dealer list held by the application.
 */
public class DealerEntry {
}
