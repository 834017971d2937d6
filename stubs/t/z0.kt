// Stand-in for the collection library's scatter map (z0) and scatter set (b1) under their shortened names, as
// app.home.SwitchingFunction2 kind 10 walks them: a, groups of eight control bytes (a byte below 128 marks a full
// slot), and b, the keys or elements by slot, laid out from what is held, one slot each; b1's e clears the set.
package t

interface z0 {
    /** What is held, in slot order. */
    fun slotKeys(): Collection<Any?>

    val b: Array<Any?> get() = slotKeys().toTypedArray()

    val a: LongArray
        get() {
            val count = slotKeys().size
            // Every control byte starts empty (0x80); a full slot's byte is 0. The last group is never full.
            val groups = LongArray(count / 8 + 2) { -0x7f7f7f7f7f7f7f80L }
            for (i in 0 until count) groups[i / 8] = groups[i / 8] and (0xffL shl (i % 8 * 8)).inv()
            return groups
        }
}

interface b1 : z0 {
    fun e()
}
