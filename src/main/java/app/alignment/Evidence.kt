/*
 * Pairs a search hypothesis with the alignment validated for it, if any.
 */
package app.alignment

internal data class Evidence(val search: Hypothesis, val validatedAlignment: Alignment?)
