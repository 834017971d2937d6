// Stand-in for the shrinker's enum-unboxing helper (base.SplitIterator): an unboxed enum value is
// its ordinal plus one.
package v4

object EnumOrdinals {
    @JvmStatic
    fun ordinal(value: Int) = value - 1
}
