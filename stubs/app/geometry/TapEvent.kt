// Stand-in for a pointer press (its position) under the name app.coroutines.ResumableLambda kind 4 gives it.
package app.geometry

class TapEvent(val position: Any?)
