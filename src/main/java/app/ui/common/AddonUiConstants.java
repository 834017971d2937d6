/*
 * Holds one shared s_2 instance built from a fixed int, AppComposables.closeIcon and false.
 */
package app.ui.common;

import r1.s_2;

public abstract class AddonUiConstants {
    public static final s_2 defaultContent = new s_2(697710124, AppComposables.closeIcon, false);
}
