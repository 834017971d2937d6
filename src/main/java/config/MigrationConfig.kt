package config

/** Kind 1: the default of parsing.ConfigParsing's composition local, none until one is provided. */
class MigrationConfig(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = null
}
