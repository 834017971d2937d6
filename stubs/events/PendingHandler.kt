// Stand-in: the pointer interop's handler for pending events (see stubs/input); it holds the
// engine and the listener it was installed for.
package events

class PendingHandler(val engine: input.PointerEngine, val listener: input.PointerListener)
