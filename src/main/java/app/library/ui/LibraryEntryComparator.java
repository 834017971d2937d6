/*
 * Orders items with a primary comparator and, for most kinds, a tie-break; $$collectionId picks
 * the strategy. Kinds 0 through 4 compare LibraryEntry values and, on a tie, compare display keys.
 * Kind 5 orders TmdbVideoResult values and breaks ties by language rank. Any other kind sorts
 * TmdbDiscoverResult values by score. The two Object fields change meaning with the kind, so the
 * constructor arguments must match the kind or compare throws a ClassCastException.
 */
package app.library.ui;

import app.alignment.LanguageComparator;
import app.media2.TrailerUtils;
import app.ui.LibraryComparator;
import tmdb.TmdbIdResolver;

import com.sysalin.tv.data.remote.api.TmdbDiscoverResult;
import com.sysalin.tv.data.remote.api.TmdbVideoResult;
import com.sysalin.tv.domain.model.LibraryEntry;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

public final class LibraryEntryComparator implements Comparator {
   public final int $$collectionId;
   /**
    * Holds a LibraryComparator for kinds 0 and 4 and a plain Comparator for kinds 1 to 3. It holds
    * a LanguageComparator for kind 5 and a TmdbIdResolver for any other kind.
    */
   public final Object $favoriteComparator;
   /**
    * Holds a Comparator of String keys for kinds 0 to 4. For kind 5 it holds the language String,
    * and for any other kind the score key String.
    */
   public final Object $fallbackComparator;

   public LibraryEntryComparator(Object favoriteComparator, Object fallbackComparator, int kind) {
      this.$$collectionId = kind;
      this.$favoriteComparator = favoriteComparator;
      this.$fallbackComparator = fallbackComparator;
   }

   @Override
   public final int compare(Object first, Object second) {
      switch(this.$$collectionId) {
         case 0: {
            // The fallback runs only when the primary comparator reports a tie, so it never
            // overrides a non-zero result.
            int result = ((LibraryComparator)this.$favoriteComparator).compare(first, second);
            if (result == 0) {
               Comparator fallback = (Comparator)this.$fallbackComparator;
               LibraryEntry firstEntry = (LibraryEntry)first;
               String firstName = firstEntry.getName();
               String firstKey = firstName;
               // A blank name, meaning empty or whitespace only, falls back to the id. An entry
               // named " " with id "42" therefore sorts under "42".
               if (StringsKt.isBlank(firstName)) {
                  firstKey = firstEntry.getId();
               }

               LibraryEntry secondEntry = (LibraryEntry)second;
               String secondName = secondEntry.getName();
               String secondKey = secondName;
               if (StringsKt.isBlank(secondName)) {
                  secondKey = secondEntry.getId();
               }

               // The fallback sees only the chosen keys, not the entries themselves. Two entries
               // with equal keys still compare as 0.
               result = fallback.compare(firstKey, secondKey);
            }

            return result;
         }
         case 1: {
            // Uses the same tie-break as kind 0; only the cast of the primary comparator differs,
            // here to Comparator.
            int result = ((Comparator)this.$favoriteComparator).compare(first, second);
            if (result == 0) {
               Comparator fallback = (Comparator)this.$fallbackComparator;
               LibraryEntry firstEntry = (LibraryEntry)first;
               String firstName = firstEntry.getName();
               String firstKey = firstName;
               if (StringsKt.isBlank(firstName)) {
                  firstKey = firstEntry.getId();
               }

               LibraryEntry secondEntry = (LibraryEntry)second;
               String secondName = secondEntry.getName();
               String secondKey = secondName;
               if (StringsKt.isBlank(secondName)) {
                  secondKey = secondEntry.getId();
               }

               result = fallback.compare(firstKey, secondKey);
            }

            return result;
         }
         case 2: {
            // Uses the same logic as kind 1.
            int result = ((Comparator)this.$favoriteComparator).compare(first, second);
            if (result == 0) {
               Comparator fallback = (Comparator)this.$fallbackComparator;
               LibraryEntry firstEntry = (LibraryEntry)first;
               String firstName = firstEntry.getName();
               String firstKey = firstName;
               if (StringsKt.isBlank(firstName)) {
                  firstKey = firstEntry.getId();
               }

               LibraryEntry secondEntry = (LibraryEntry)second;
               String secondName = secondEntry.getName();
               String secondKey = secondName;
               if (StringsKt.isBlank(secondName)) {
                  secondKey = secondEntry.getId();
               }

               result = fallback.compare(firstKey, secondKey);
            }

            return result;
         }
         case 3: {
            // Uses the same logic as kind 1.
            int result = ((Comparator)this.$favoriteComparator).compare(first, second);
            if (result == 0) {
               Comparator fallback = (Comparator)this.$fallbackComparator;
               LibraryEntry firstEntry = (LibraryEntry)first;
               String firstName = firstEntry.getName();
               String firstKey = firstName;
               if (StringsKt.isBlank(firstName)) {
                  firstKey = firstEntry.getId();
               }

               LibraryEntry secondEntry = (LibraryEntry)second;
               String secondName = secondEntry.getName();
               String secondKey = secondName;
               if (StringsKt.isBlank(secondName)) {
                  secondKey = secondEntry.getId();
               }

               result = fallback.compare(firstKey, secondKey);
            }

            return result;
         }
         case 4: {
            // Uses the same logic as kind 0, with the primary comparator cast to
            // LibraryComparator.
            int result = ((LibraryComparator)this.$favoriteComparator).compare(first, second);
            if (result == 0) {
               Comparator fallback = (Comparator)this.$fallbackComparator;
               LibraryEntry firstEntry = (LibraryEntry)first;
               String firstName = firstEntry.getName();
               String firstKey = firstName;
               if (StringsKt.isBlank(firstName)) {
                  firstKey = firstEntry.getId();
               }

               LibraryEntry secondEntry = (LibraryEntry)second;
               String secondName = secondEntry.getName();
               String secondKey = secondName;
               if (StringsKt.isBlank(secondName)) {
                  secondKey = secondEntry.getId();
               }

               result = fallback.compare(firstKey, secondKey);
            }

            return result;
         }
         case 5: {
            // For this kind the second field holds the preferred language, which is passed to each
            // languageRank call.
            String language = (String)this.$fallbackComparator;
            int result = ((LanguageComparator)this.$favoriteComparator).compare(first, second);
            if (result == 0) {
               // Ranks come back as Integer and may be null. Kotlin's compareValues puts null
               // before any number; otherwise the smaller rank comes first.
               Integer firstRank = TrailerUtils.languageRank(language, ((TmdbVideoResult)first).getIso6391());
               Integer secondRank = TrailerUtils.languageRank(language, ((TmdbVideoResult)second).getIso6391());
               result = ComparisonsKt.compareValues(firstRank, secondRank);
            }

            return result;
         }
         default: {
            // Descending order: the second item's score is compared first
            TmdbDiscoverResult secondResult = (TmdbDiscoverResult)second;
            TmdbIdResolver resolver = (TmdbIdResolver)this.$favoriteComparator;
            String key = (String)this.$fallbackComparator;
            // The arguments are swapped, so a higher score sorts earlier. A score of 3 for first
            // and 7 for second gives compareValues(7, 3), a positive result, which places second
            // before first.
            return ComparisonsKt.compareValues(TmdbIdResolver.sortScore(resolver, key, secondResult), TmdbIdResolver.sortScore(resolver, key, (TmdbDiscoverResult)first));
         }
      }
   }
}
