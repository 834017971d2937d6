// Stand-in for a Compose foundation text internal under its shortened name (a0.k_2), which app.ui.ClosureDispatcher
// kind 17 hands to the text field's node: nothing is called on it.
package a0

class k_2
