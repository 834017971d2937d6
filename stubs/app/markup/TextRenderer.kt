// Stand-in for the markdown renderer library's parser under a copied name, as the first commit's
// app.collections.ContentRenderer (kind 3) types it (the first commit's app/markup copies stay out). No member is called.
package app.markup

interface TextRenderer
