// Stand-in for Compose's State and MutableState under copied names: see androidx.compose.runtime.State.
package app.state

interface State<T> : h1.e3_2<T>

interface e3_2<T> : State<T>

interface MutableState<T> : h1.k1_2<T>, State<T>

interface k1_2<T> : MutableState<T>, e3_2<T>
