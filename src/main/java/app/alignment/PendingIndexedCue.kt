/*
 * Holds a cue's start time in milliseconds and an optional explicit duration.
 */
package app.alignment

data class PendingIndexedCue(val startTimeMs: Long, val explicitDurationMs: Long?)
