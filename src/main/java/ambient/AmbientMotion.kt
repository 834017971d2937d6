/*
 * Keeps seven motion presets and picks a random one that differs from the current one.
 */
package ambient

val motionPresets = listOf(
    MotionPreset(1.00f, 1.06f, 0f, 0f, 0f, 60),
    MotionPreset(1.07f, 1.01f, 0f, 0f, 0f, 60),
    MotionPreset(1.06f, 1.06f, -0.025f, 0.025f, 0f, 48),
    MotionPreset(1.06f, 1.06f, 0.025f, -0.025f, 0f, 48),
    MotionPreset(1.06f, 1.06f, 0f, 0f, -0.020f, 12),
    MotionPreset(1.02f, 1.08f, 0f, -0.025f, -0.020f, 20),
    MotionPreset(1.02f, 1.08f, 0f, 0.025f, 0.020f, 20),
)

/** Picks a random preset other than [current]. */
fun pickOtherPreset(current: MotionPreset): MotionPreset {
    // Presets equal to current are dropped first, leaving at least six, so random() never sees an
    // empty list.
    return motionPresets.filter { it != current }.random()
}
