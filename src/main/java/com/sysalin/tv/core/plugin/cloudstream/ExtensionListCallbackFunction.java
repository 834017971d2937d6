/*
 * Forwards each subtitle or extractor link it receives, together with the list captured at
 * construction, to ExternalExtensionRunner.addSubtitle or addLink. Several instances can share one
 * list, each built with its own kind.
 */
package com.sysalin.tv.core.plugin.cloudstream;

import com.elvarex.cloudstream3.SubtitleFile;
import com.elvarex.cloudstream3.utils.ExtractorLink;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Subtitle or link callback into a shared list, picked by {@code kind}. */
public final class ExtensionListCallbackFunction implements Function1 {
    public final int kind;
    public final List items;

    public ExtensionListCallbackFunction(List items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object p1) {
        // Kinds 0, 2 and 4 take the subtitle path. Kinds 1, 3 and 5 and every other value,
        // including 6 or -2, take the link path and cast the argument to ExtractorLink.
        switch (kind) {
            case 0:
                return ExternalExtensionRunner.addSubtitle(items, (SubtitleFile) p1);
            case 1:
                return ExternalExtensionRunner.addLink(items, (ExtractorLink) p1);
            case 2:
                return ExternalExtensionRunner.addSubtitle(items, (SubtitleFile) p1);
            case 3:
                return ExternalExtensionRunner.addLink(items, (ExtractorLink) p1);
            case 4:
                return ExternalExtensionRunner.addSubtitle(items, (SubtitleFile) p1);
            default:
                return ExternalExtensionRunner.addLink(items, (ExtractorLink) p1);
        }
    }
}
