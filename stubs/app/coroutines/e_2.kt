// Stand-in for Compose foundation's BringIntoViewSpec under the obfuscated name that
// app.home.DragOffsetCalculator implements: the same concept as a0.e_2, joined to it.
package app.coroutines

interface e_2 : a0.e_2
