// Stand-in for Compose's slot table group fields under the name app.ui.LambdaDispatcher3 kind 23 gives it: groups
// take five ints; field 4 is a group's first slot.
package slots

object SlotGroups {
    fun slotStart(groups: IntArray, index: Int): Int = groups[index * 5 + 4]
}
