// Stand-in for Compose's Modifier under the name app/ui5's StyledText uses (x1.q_2).
package modifier

typealias ModifierChain = x1.q_2
