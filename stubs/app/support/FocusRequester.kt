// Stand-in for Compose's FocusRequester under a copied name: see c2.a0_2. The copies extend one
// another so that a requester made under any name (app.focus.FocusRequester, the most derived)
// passes under every name.
package app.support

open class FocusRequester : c2.a0_2()
