// Stand-in for Compose's Modifier under its real name: the same interface as x1.q_2.
package androidx.compose.ui

typealias Modifier = x1.q_2
