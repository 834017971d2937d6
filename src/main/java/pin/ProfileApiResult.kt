package pin

/** The text an entry holds and whether it is finished (checkPinSnapshot compares it with the entered PIN). */
data class ProfileApiResult(val text: String, val done: Boolean)
