/*
 * Value holder for three optional strings and an untyped details list.
 */
package app.home

data class ModernHeroSecondaryMeta(val highlightText: String?, val ageRating: String?, val status: String?, val details: List<Any>)
