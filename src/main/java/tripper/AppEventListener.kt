package tripper

/**
 * A screen that registers with the application (addTrackingItem) while it is shown.
 */
interface AppEventListener
