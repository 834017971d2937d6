// Stand-in for the markdown renderer library's reference link handler under a copied name, as the first commit's
// app.collections.ContentRenderer (kind 3) types it. No member is called.
package app.provider

interface ContentProvider
