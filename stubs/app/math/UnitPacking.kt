// Stand-in for Compose's TextUnit packing under a copied name: the unit type's bits over the value's (see checks.DataStoreFactory).
package app.math

object UnitPacking {
    @JvmStatic
    fun pack(unitType: Long, value: Float): Long = checks.DataStoreFactory.pack(unitType, value)
}
