package app.util

/** The steps of a data class's hashCode: add a field's hash to the running hash, then multiply by the factor. */
object HashCombiner {
    @JvmStatic
    fun combineFloat(value: Float, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor

    @JvmStatic
    fun combineLong(hash: Int, factor: Int, value: Long): Int = (hash + value.hashCode()) * factor
}
