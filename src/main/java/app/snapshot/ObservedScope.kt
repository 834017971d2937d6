package app.snapshot

import androidx.compose.runtime.snapshots.SnapshotStateObserver

/** Runs blocks with their reads observed (BoundFunction kind 10); a block that ran schedules an update. */
class ObservedScope(
    val snapshotObserver: SnapshotStateObserver,
    val onValueChanged: (() -> Unit) -> Unit,
    val scheduleUpdate: () -> Unit,
)
