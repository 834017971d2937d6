// Stand-in for Compose's ToggleableState under its shortened name (f3.a0_2.h sets it on a semantics block).
package h3

enum class a_2 { On, Off, Indeterminate }
