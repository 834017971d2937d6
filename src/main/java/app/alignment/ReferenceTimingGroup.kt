/*
 * Holds a list of reference profiles kept together as one group.
 */
package app.alignment

internal data class ReferenceTimingGroup(val members: List<ReferenceProfile>)
