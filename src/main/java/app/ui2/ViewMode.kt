/*
 * Enumerates four modes in which a view can be presented.
 */
package app.ui2

enum class ViewMode{
    EMBEDDED_VIEW,
    FULLSCREEN_VIEW,
    SMART_HELMET_VIEW,
    BROWSER_VIEW
}
