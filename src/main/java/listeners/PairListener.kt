package listeners

/**
 * Reports one received SMS: its text and the sender's number (SmsReceiver).
 */
public interface PairListener {
    fun onPairChanged(msgContent: String, phNo: String)
}
