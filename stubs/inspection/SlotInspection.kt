// Stand-ins for Compose's composition inspection (the slot table, its reader and a found value's path) under the
// names app.ui.LambdaDispatcher3 kind 23 gives them. Groups take five ints; field 4 is a group's first slot.
package inspection

class SlotTable(@JvmField val groups: IntArray, @JvmField val slots: Array<Any?>, @JvmField val nodes: Map<Int, Any?>) {
    val groupsSize: Int get() = groups.size / 5

    fun openReader() = SlotReader(this)
}

class SlotReader(private val table: SlotTable) {
    val groups: IntArray get() = table.groups
    val groupsSize: Int get() = table.groupsSize
    val slotsSize: Int get() = table.slots.size

    fun isNode(index: Int): Boolean = index in table.nodes
    fun node(index: Int): Any? = table.nodes[index]
    fun slot(index: Int, slotIndex: Int): Any? = table.slots[slots.SlotGroups.slotStart(table.groups, index) + slotIndex]
    fun close() {}
}

class InspectedComposer(val slotTable: SlotTable, val rootKey: Any?, private val parent: List<Any?>) {
    fun parentPath(): List<Any?> = parent
}

class InspectedComposition(val composition: InspectedComposer)

class SlotLocation(val index: Int, val subIndex: Int?)

object SlotPaths {
    /** The groups from the root down to [index], innermost first, and the slot within it. */
    fun pathTo(reader: SlotReader, index: Int, subIndex: Int?): List<Any?> = listOf(index to subIndex)
}

class SlotResult(val contents: List<Any?>, val rootKey: Any?)
