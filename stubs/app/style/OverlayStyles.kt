// Stand-ins for two optional style values of a Compose overlay under the app's copied names (its
// swipe-to-dismiss behaviour and its typography), which PlayerOverlay.Content takes: they only
// shape gestures and drawing, which the stand-ins do not do.
package app.style

class SwipeSettings

class ThemeTypography
