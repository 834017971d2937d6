/*
 * Sample strings for measuring text: ten H characters, and two such lines.
 */
package config;

import kotlin.text.StringsKt;

public abstract class SampleText {
    public static final String repeatedH = StringsKt.repeat("H", 10);
    public static final String twoLineSample =
            repeatedH + "\n" + repeatedH;
}
