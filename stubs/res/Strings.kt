// Stand-in for Compose's stringResource under another copied name (see app.resources.Strings).
package res

typealias Strings = app.resources.Strings
