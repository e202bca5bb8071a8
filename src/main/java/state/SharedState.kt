package state

/**
 * The OTAP (firmware over the air) state document that DataManager.loadOtapMap reads with its map.
 */
class SharedState
