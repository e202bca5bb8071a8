package routing

/**
 * Rounds distances to the next turn for display and turns them into the progress step shown
 * towards that turn.
 */
object TurnCalculator {

    /** Below a kilometre to the nearest 10 m, from a kilometre on to the nearest 100 m. */
    fun roundMeters(meters: Int): Int {
        val step = if (meters < 1000) 10 else 100
        return (meters + step / 2) / step * step
    }

    /**
     * 0 from 500 m away (or with no turn, -1), rising by one every 50 m to 10 at the turn.
     */
    fun turnProgress(distanceMeters: Int, turn: Int): Int {
        if (turn == -1 || distanceMeters >= 500) return 0
        return (500 - maxOf(distanceMeters, 0)) / 50
    }
}
