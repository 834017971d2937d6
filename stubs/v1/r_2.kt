// Stand-in for Compose's SnapshotStateList under its shortened name (mutableStateListOf()).
package v1

import androidx.compose.runtime.snapshots.SnapshotStateList

class r_2<T> : SnapshotStateList<T>(ArrayList())
