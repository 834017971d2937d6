// Stand-in for the markdown renderer's list item spec under a copied name (app.party.TextComposable kind 3). No member is called.
package app.spec

interface ItemSpec
