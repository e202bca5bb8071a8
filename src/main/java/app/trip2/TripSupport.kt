/*
 * Its private constructor leaves no way to create or extend it from outside its own body.
 */
package app.trip2

abstract class TripSupport private constructor()
