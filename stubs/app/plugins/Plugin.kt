// Stand-in for the service type of a library's R8-inlined two-entry service list (app.state.ProviderFactory kind 2),
// and its two entries (app.primary.PrimaryPlugin, app.secondary.SecondaryPlugin).
package app.plugins

interface Plugin
