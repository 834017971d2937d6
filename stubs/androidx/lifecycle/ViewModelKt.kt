// Stands for the lifecycle library's viewModelScope extension.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

val y0.viewModelScope: CoroutineScope
    get() = s0_2.i(this)
