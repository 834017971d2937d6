package ui.saveable

/** What SaveableRegistry.registerProvider hands back for the registered provider. */
interface AuthResponse
