// Stand-in for the one service entry that a library's R8-inlined service list holds (app.state.ProviderFactory kind 1).
package app.registry

class RegistryEntry
