// Stand-in for Compose's snapshot read observer: this composer tracks no reads, so a block just runs.
package androidx.compose.runtime.snapshots

class SnapshotStateObserver {
    fun <T : Any> observeReads(scope: T, onValueChangedForScope: (T) -> Unit, block: () -> Unit) = block()
}
