package app.render

/** Content recorded into a graphics layer, which the draw block (app.alignment.CallbackDispatcher kind 2) draws. */
class ScaledContent(val content: h2.b_2)
