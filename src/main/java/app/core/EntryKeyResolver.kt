package app.core

import app.bellebex.BellebexProvider
import app.bellebex.ListEditor

/** Which debrid services can do what. */
object EntryKeyResolver {
    fun matches(provider: BellebexProvider, capability: ListEditor): Boolean = capability in provider.capabilities
}
