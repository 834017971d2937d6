// Stand-in for Compose's FocusRequester under a copied name (input.ActionTarget): its perform asks
// for focus, as requestFocus does.
package input

typealias ActionTarget = app.support.FocusRequester
