/*
 * Holds title patterns and a normalizing helper.
 */
package app.library.ui;

import java.util.Locale;

import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

public abstract class TitleNormalizer {
   /**
    * Matches whole four-digit tokens that begin with 19 or 20, such as 1999.
    */
   public static final Regex yearPattern = new Regex("\\b(19|20)\\d{2}\\b");
   public static final Regex articlePattern = new Regex("^(the|an|a)\\s+", RegexOption.IGNORE_CASE);

   // Trims the title, drops a leading article and lower-cases the rest
   public static final String normalizeTitle(String title) {
      // Trimming first lets the ^ anchor reach the article. Only one article is removed, so " The
      // A Team" becomes "a team".
      String trimmed = StringsKt.trim(title).toString();
      String withoutArticle = articlePattern.replace(trimmed, "");
      Locale locale = Locale.ROOT;
      return withoutArticle.toLowerCase(locale);
   }
}
