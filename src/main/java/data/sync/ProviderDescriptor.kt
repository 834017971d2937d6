package data.sync

/** Which service a sync provider is, the name shown for it, and what it can do. */
data class ProviderDescriptor(
    val provider: AddonDescriptor,
    val displayName: String,
    val capabilities: Set<Capability>,
)
