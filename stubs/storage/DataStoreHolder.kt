// Stand-in for Compose's ResolvedTextDirection (a text field's direction at a selection handle)
// under the shortened name that ui2.ComposeBlock uses.
package storage

enum class DataStoreHolder { Ltr, Rtl }
