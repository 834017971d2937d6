package app.design.tokens

/** A colour (packed like e2.z_2) whose hue comes from name's hash; fallback when name is blank. */
fun colorFromHash(fallback: Long, name: String): Long =
    if (name.isBlank()) fallback else e2.g0_2.c(android.graphics.Color.HSVToColor(floatArrayOf((name.hashCode() and 0x7fffffff) % 360f, 0.5f, 0.6f)))
