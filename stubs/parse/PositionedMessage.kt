// Stand-in for a parser's error under the copied name app/ui5's ComposeLambda formats: where in the
// input it is and its message (built when read).
package parse

class PositionedMessage(@JvmField val position: Int, @JvmField val message: Function0<*>)
