/*
 * Callback invoked on each tick of the periodic timer.
 */
package weather

interface TimerListener {
    fun onTick();
}
