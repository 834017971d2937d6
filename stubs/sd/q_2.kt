// Stands for kotlinx-io's Source (served: kotlinx.io.Source, on the class path with Ktor) under the shortened name
// that a copied websocket lambda casts to.
package sd

typealias q_2 = kotlinx.io.Source
