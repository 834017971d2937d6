// Stand-in for an image request's failed state (Coil's AsyncImagePainter.State.Error) under the app's copied name.
package app.events

typealias ErrorEvent = coil3.compose.AsyncImagePainter.State.Error
