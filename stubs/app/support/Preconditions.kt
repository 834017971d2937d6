// Stand-in for Compose's requirement failure under the copied name that the settings' section
// renderer (app.ui.settings.ComposeSectionRenderer) calls: the same as checks.Preconditions.
package app.support

typealias Preconditions = checks.Preconditions
