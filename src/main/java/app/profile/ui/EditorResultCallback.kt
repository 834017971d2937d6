package app.profile.ui

/** What a profile's PIN prompt does with the check's result (SyncCoroutine's updateLibrary). */
fun interface EditorResultCallback {
    operator fun invoke(result: Any?)
}
