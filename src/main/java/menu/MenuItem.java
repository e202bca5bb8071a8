package menu;

/**
 * An entry of the app's menu list held by the application.
 */
public class MenuItem {
}
