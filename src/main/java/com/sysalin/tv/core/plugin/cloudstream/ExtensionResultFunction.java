/*
 * Routes one callback argument to an ExternalExtensionRunner helper chosen by kind. The meaning of
 * captured differs per kind: it is a list for kinds 0 to 3 and the runner itself otherwise.
 */
package com.sysalin.tv.core.plugin.cloudstream;

import com.elvarex.cloudstream3.SubtitleFile;
import com.elvarex.cloudstream3.utils.ExtractorLink;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/** Single-argument callback whose body is picked by {@code kind}. */
public final class ExtensionResultFunction implements Function1 {
    public final Object captured;
    public final int kind;

    public ExtensionResultFunction(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kinds 0 and 1 use collectSubtitle and collectLink, while 2 and 3 use addSubtitle and
        // addLink on the same list type. Any other kind expects a String argument and passes it to
        // handleText.
        switch (kind) {
            case 0:
                return ExternalExtensionRunner.collectSubtitle((ArrayList) captured, (SubtitleFile) arg);
            case 1:
                return ExternalExtensionRunner.collectLink((ArrayList) captured, (ExtractorLink) arg);
            case 2:
                return ExternalExtensionRunner.addSubtitle((ArrayList) captured, (SubtitleFile) arg);
            case 3:
                return ExternalExtensionRunner.addLink((ArrayList) captured, (ExtractorLink) arg);
            default:
                return ExternalExtensionRunner.handleText((ExternalExtensionRunner) captured, (String) arg);
        }
    }
}
