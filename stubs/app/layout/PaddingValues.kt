// Stand-in for Compose's PaddingValues under the app's copied name in package app.layout, which Java
// callers import as a type: the same padding values (androidx.compose.foundation.layout.PaddingValues).
package app.layout

interface PaddingValues : androidx.compose.foundation.layout.PaddingValues
