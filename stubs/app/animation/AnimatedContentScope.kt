// Compose's AnimatedContentScope under the name that the navigation host's route content imports
// (the scope that NavHost hands each destination).
package app.animation

typealias AnimatedContentScope = androidx.compose.animation.AnimatedContentScope
