/*
 * Holds a replaceable map from string keys to `PreflightRowDef`, empty by default.
 */
package app.home

internal class RowIndex(
    var byRow: Map<String, PreflightRowDef> = emptyMap(),
)
