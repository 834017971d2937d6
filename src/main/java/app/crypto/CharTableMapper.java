/*
 * Combines static character lookups with small accessor and factory methods. charToToken maps
 * quote, parenthesis, square-bracket and angle-bracket characters to distinct ie.e_2 constants.
 * lookupChar reads a two-level table held in oe.b_2, and the instance methods read fields of
 * h4.j_2 entries or create maps.
 */
package app.crypto;

import java.util.TreeMap;

public final class CharTableMapper implements e8.p_2, q2.a_2 {
   public CharTableMapper() {}

   public static final ie.a_2 charToToken(char ch) {
      CharTableMapper companion = oe.b_2.m;
      if (ch == '"') return ie.e_2.f;
      if (ch == '\'') return ie.e_2.e;
      if (ch == '(') return ie.e_2.g;
      if (ch == ')') return ie.e_2.h;
      if (ch == '[') return ie.e_2.i;
      if (ch == ']') return ie.e_2.j;
      if (ch == '<') return ie.e_2.k;
      if (ch == '>') return ie.e_2.l;
      // Any character other than the eight listed gets this single fallback constant.
      return ie.e_2.L;
   }

   public static final int lookupChar(int codePoint) {
      CharTableMapper companion = oe.b_2.m;
      // Code points below 256 index p directly; larger ones OR their low byte with the o entry for
      // the high bits, so 0x1234 reads p[0x34 | o[0x12]].
      int low = codePoint & 255;
      return low == codePoint? oe.b_2.p[low]:oe.b_2.p[low | oe.b_2.o[codePoint >> 8]];
   }

   public int c(Object entry) {
      return ((h4.j_2) entry).c;
   }

   public boolean d(Object entry) {
      return ((h4.j_2) entry).d;
   }

   @Override
   public Object h() {
    // Each call returns a new, empty, naturally ordered map.
    return  new TreeMap<>();
   }

   public CharTableMapper(int i) {}
}
