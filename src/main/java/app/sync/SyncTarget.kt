package app.sync

/** A sync that runs when it is chosen (HomeCoroutine.selectTarget picks one of three). */
fun interface SyncTarget {
    suspend fun sync()
}
