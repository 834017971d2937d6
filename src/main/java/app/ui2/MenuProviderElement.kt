/*
 * Modifier element that creates ActivityScreen nodes whose pendingAction is provider; update
 * reassigns pendingAction and then calls q_2.k with the node.
 */
package app.ui2

import x2.ModifierNodeElement
import x2.q_2

class MenuProviderElement(
    val provider: MenuLambdas
) : ModifierNodeElement<ActivityScreen>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuProviderElement) return false
        // Providers are compared by identity, so two MenuLambdas with the same kind count as
        // different elements.
        return provider === other.provider
    }

    override fun create(): ActivityScreen {
        val node = ActivityScreen()
        node.pendingAction = provider
        return node
    }

    override fun update(node: ActivityScreen) {
        node.pendingAction = provider

        q_2.k(node)
    }

    override fun hashCode(): Int = provider.hashCode()
}
