/*
 * Declares an empty final class with no members or behavior.
 */
package app.nav;

public final class SpareMarkerOne {
}
