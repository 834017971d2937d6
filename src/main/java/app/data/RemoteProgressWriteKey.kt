/*
 * Identifies one in-flight remote progress fetch by profile and progress key.
 */
package app.data

data class RemoteProgressWriteKey(
    val profileId: Int,
    val progressKey: String
)
