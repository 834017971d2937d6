package v1

/** String outlines of the app's route builders. */
object HashUtils {
    @JvmStatic
    fun join(a: String, b: String, c: String, d: String): String = a + b + c + d
}
