// Stand-in for Compose's LayoutDirection.
package u3

enum class n_2 { Ltr, Rtl }
