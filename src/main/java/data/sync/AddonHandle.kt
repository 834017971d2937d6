package data.sync

/** A sync provider's handle on one of its items, by the provider it belongs to. */
interface AddonHandle {
    val type: AddonDescriptor

    fun id(): String
}
