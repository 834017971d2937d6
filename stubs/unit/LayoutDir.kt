// Stand-in for Compose's LayoutDirection under the name app/ui5's StyledText uses (u3.n_2).
package unit

typealias LayoutDir = u3.n_2
