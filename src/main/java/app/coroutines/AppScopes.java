package app.coroutines;

/** Small helpers that generated equals/hashCode code shares. */
public final class AppScopes {
   private AppScopes() {
   }

   /** One step of a 31-multiplier hash chain: folds value into hash, then multiplies. */
   public static int combineHash(int value, int hash, int multiplier) {
      return (hash + Integer.hashCode(value)) * multiplier;
   }
}
