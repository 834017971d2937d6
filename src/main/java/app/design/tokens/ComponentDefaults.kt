package app.design.tokens

/** The components' base spacing step (dp), ComponentTokenDefaults.defaults: 4. */
class SpacingScale(@JvmField val base: Float)

class ComponentDefaults(@JvmField val spacing: SpacingScale)
