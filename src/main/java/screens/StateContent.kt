package screens

/** A list item's content over a state (app.ui.LambdaDispatcher2 kind 21: the debug page's playback error). */
class StateContent(val kind: Int, val state: h1.k1_2<Any?>)
