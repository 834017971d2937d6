package data.sync

/** A sync provider's configuration, by the provider it belongs to. */
interface AddonConfig {
    val type: AddonDescriptor

    fun id(): String
}
