package app.provider

/** Takes a chosen value under its key (SuspendTask2's last kind hands it one). */
fun interface ProviderImpl {
    fun update(key: String, value: String)
}
