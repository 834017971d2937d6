// Stand-in for the markdown renderer library's flavour under a copied name, as the first commit's
// app.collections.ContentRenderer (kind 3) types it (the first commit's app/support/Wrapper.kt stays out). No member is called.
package app.support

interface Wrapper
