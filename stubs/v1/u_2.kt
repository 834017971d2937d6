// Stand-in for Compose's SnapshotStateMap under its shortened name (mutableStateMapOf()).
package v1

import androidx.compose.runtime.snapshots.SnapshotStateMap

class u_2<K, V> : SnapshotStateMap<K, V>(LinkedHashMap())
