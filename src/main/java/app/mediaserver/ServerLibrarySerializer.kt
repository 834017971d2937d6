/*
 * The serial name is fixed by the annotation, not the Kotlin package; decoding without selected
 * gives true.
 */
package app.mediaserver

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sysalin.tv.data.mediaserver.ServerLibrary")
data class ServerLibrary(
    val id: String,
    val name: String,
    val kind: LibraryKind,
    val selected: Boolean = true
)
