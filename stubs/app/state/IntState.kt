// Stand-ins for Compose's primitive states under copied names: see androidx.compose.runtime.PrimitiveState.
package app.state

interface IntValueState : h1.r1_2

interface IntState : IntValueState

interface r1_2 : IntState

interface MutableFloatState : androidx.compose.runtime.MutableFloatState

interface MutableLongState : androidx.compose.runtime.MutableLongState
