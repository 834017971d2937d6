package support;

/** Helpers that the generated equals, hashCode and toString of value classes share. */
public final class DataClassUtils {
    private DataClassUtils() {
    }

    /** One step of a hash chain: folds value into hash, then multiplies. */
    public static int combineFloat(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    /** Appends both parts and returns the text. */
    public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
