// Stand-in for the value under the shortened name md.w_2 that the extension API's MainAPI lambdas take
// (app.library.ui.ValueApplier kind 2, MainAPIKt.k); which library class it is is not known, so it holds no members.
package md

interface w_2
