package listeners

/**
 * Reports one path change, giving both the previous and the new path.
 */
public interface PairListener {
    fun onPairChanged(oldPath: String, newPath: String)
}
