/*
 * Records which reference key an alignment was found against.
 */
package app.alignment

data class Match(val referenceKey: String, val alignment: Alignment)
