// Stand-in for Compose's SoftwareKeyboardController under the app's copied name (see y2.m2_2): the
// keyboard that a sidebar item hides before it navigates.
package app.platform

typealias DismissCallback = y2.m2_2
