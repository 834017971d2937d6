// Stand-in for Compose foundation's opt-in marker and mutate priority.
package androidx.compose.foundation

@RequiresOptIn
annotation class ExperimentalFoundationApi

enum class MutatePriority { Default, UserInput, PreventUserInput }
