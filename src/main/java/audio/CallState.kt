package audio

/** The phone call state kept by AudioRouter while riding (its name is what is stored). */
enum class CallState {
    NO_CALL,
    INCOMING_CALL,
    OUTGOING_CALL,
    ACTIVE_CALL
}
