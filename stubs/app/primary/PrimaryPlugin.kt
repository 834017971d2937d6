// Stand-in: the first entry of the service list in app.plugins.Plugin.
package app.primary

class PrimaryPlugin : app.plugins.Plugin
