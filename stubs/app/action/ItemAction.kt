// Stand-in for the markdown renderer's item handler under a copied name (app.party.TextComposable kind 3). No member is called.
package app.action

interface ItemAction
