// Stand-in for Compose's ProvidableCompositionLocal under the shortened name that parsing.ConfigParsing
// declares its local with: the same as h1.w_2.
package store

open class CollectionsUiState(defaultFactory: () -> Any?) : h1.w_2(defaultFactory)
