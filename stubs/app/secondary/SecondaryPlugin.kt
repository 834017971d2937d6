// Stand-in: the second entry of the service list in app.plugins.Plugin.
package app.secondary

class SecondaryPlugin : app.plugins.Plugin
