// Stands for the lifecycle library's Lifecycle.State (p_2) and Lifecycle.Event (o_2) under their
// short names: the real enums of lifecycle-common.
package androidx.lifecycle

typealias p_2 = Lifecycle.State
typealias o_2 = Lifecycle.Event
