// Stand-in for the markdown renderer's node under a copied name (app.party.TextComposable kinds 2/3): the parser's AST
// node (je.a_2) as the renderer hands it to its composables.
package app.content

open class ContentNode : je.a_2()
