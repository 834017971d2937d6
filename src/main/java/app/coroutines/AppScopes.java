package app.coroutines;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

/** Small helpers that generated code shares: hash chains, and the scopes of long-lived services. */
public final class AppScopes {
   private AppScopes() {
   }

   /** Logs message, then tail, as a warning under tag (a log line built in pieces). */
   public static void appendAndLog(StringBuilder message, String tail, String tag) {
      android.util.Log.w(tag, message.append(tail).toString());
   }

   /** Logs message, then detail, as a warning under tag. */
   public static void logWithDetail(String message, String detail, String tag) {
      android.util.Log.w(tag, message + detail);
   }

   /** A vector path's builder that starts at (x, y) (the copied icon code's PathBuilder().moveTo). */
   public static vector.PathBuilder pathStart(float x, float y) {
      return new vector.PathBuilder().o(x, y);
   }

   /** A scope for a service that lives as long as the app, bound to the given job. */
   public static CoroutineScope createScope(Job job) {
      return CoroutineScopeKt.CoroutineScope(job);
   }

   /** One step of a 31-multiplier hash chain: folds value into hash, then multiplies. */
   public static int combineHash(int value, int hash, int multiplier) {
      return (hash + Integer.hashCode(value)) * multiplier;
   }

   /** The start of a generated toString: a builder holding the five parts in order. */
   public static StringBuilder startBuilder(String a, String b, String c, String d, String e) {
      return new StringBuilder(a).append(b).append(c).append(d).append(e);
   }

   /** The end of a generated toString: appends the four parts and returns the text. */
   public static String appendPairAndBuild(StringBuilder builder, String a, String b, String c, String d) {
      return builder.append(a).append(b).append(c).append(d).toString();
   }

   /** A path with a number in it: a, b and c, then the number, then d. */
   public static String buildPath(int number, String a, String b, String c, String d) {
      return a + b + c + number + d;
   }
}
