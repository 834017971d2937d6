package config

/** The app's build-time feature switch; read where a feature may be left out of a build (this build has it on). */
object FeatureFlags {
    const val enabled: Boolean = true
}
