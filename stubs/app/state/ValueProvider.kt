// Stand-in for Compose's composition-local value holder (ValueHolder) under the copied name: what a
// local's provided or default value reads as in a composition (app.state.LazyValueHolder).
package app.state

interface ValueProvider {
    fun getValue(compositionContext: CompositionContext?): Any?
}
