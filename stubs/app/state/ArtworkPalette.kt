// The image loader's request (coil3.request.ImageRequest) under the name that the cast card gives
// a person's photo.
package app.state

typealias ArtworkPalette = coil3.request.ImageRequest
