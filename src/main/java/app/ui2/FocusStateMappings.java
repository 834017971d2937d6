package app.ui2;

/** Ordinal lookup tables for switches over {@link ToolbarVariant} and {@link FocusState}. */
public abstract class FocusStateMappings {
    public static final int[] $SwitchMap$app$ui2$ToolbarVariant;

    static {
        // Each table's size follows its enum's constant count, and any slot left unset stays 0.
        int[] variantMap = new int[ToolbarVariant.values().length];
        try {
            variantMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            variantMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] focusStateMap = new int[FocusState.values().length];
        try {
            // Positions 0 to 2 map to 1 to 3. Only NoSuchFieldError is caught, so an enum with
            // fewer than three constants makes class initialization throw.
            focusStateMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            focusStateMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            focusStateMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        // The published table is the one built for FocusState.
        $SwitchMap$app$ui2$ToolbarVariant = focusStateMap;
    }
}
