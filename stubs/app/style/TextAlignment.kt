// Stand-in for Compose's TextAlign under the app's copied name (see t3.k_2).
package app.style

typealias TextAlignment = t3.k_2
