package app.json

/** A configuration that a setup block turns on (app.coroutines.MapperLambda kinds 3 and 10). */
class JsonConfig {
    var enabled: Boolean = false
}
