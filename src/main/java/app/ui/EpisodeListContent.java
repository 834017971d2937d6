/*
 * Captures every input of the comments section at construction and replays them into
 * DetailComponentsKt.CommentsSection each time it is invoked as a two-argument composable body.
 * The constructor's parameter order is the order of the arguments in that call, so the two must
 * stay aligned.
 */
package app.ui;

import com.sysalin.tv.domain.model.Video;

import app.focus.FocusRequester;
import g0.e0_2;
import app.state.Composer;
import app.state.ComposeRuntime;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EpisodeListContent implements Function2 {
    public final List accentColor;
    public final CommentsMode question;
    public final boolean showCommentsSheet;
    public final FocusRequester metaType;
    public final FocusRequester focusedState;
    public final Video onAddToCollectionDialog;
    public final ArrayList sharedState;
    public final Integer visibleState;
    public final List watchProgress;
    public final boolean onOpenStream;
    public final boolean shouldPauseCollapse;
    public final boolean poster;
    public final String logoUrl;
    public final FocusRequester hubState;
    public final int onEpisodeWatched;
    public final Function0 onBack;
    public final Function0 metaId;
    public final Function0 backdropUrl;
    public final Function1 onSearchChange;
    public final Function1 onLoadMore;
    public final Function1 onRetry;
    public final e0_2 it;
    public final FocusRequester isLoading;
    public final String popularState;

    /**
     * All twenty-four stored values are final, so changing any of them needs a new instance. The
     * four FocusRequesters go into metaType, focusedState, hubState and isLoading, in that order.
     */
    public EpisodeListContent(List list, CommentsMode commentsMode, boolean z, FocusRequester focusRequester, FocusRequester focusRequester2, Video video, ArrayList arrayList, Integer num, List list2, boolean z2, boolean z3, boolean z4, String str, FocusRequester focusRequester3, int i, Function0 function0, Function0 function02, Function0 function03, Function1 function1, Function1 function12, Function1 function13, e0_2 lazyListState, FocusRequester focusRequester4, String str2, int i2) {
        this.accentColor = list;
        this.question = commentsMode;
        this.showCommentsSheet = z;
        this.metaType = focusRequester;
        this.focusedState = focusRequester2;
        this.onAddToCollectionDialog = video;
        this.sharedState = arrayList;
        this.visibleState = num;
        this.watchProgress = list2;
        this.onOpenStream = z2;
        this.shouldPauseCollapse = z3;
        this.poster = z4;
        this.logoUrl = str;
        this.hubState = focusRequester3;
        this.onEpisodeWatched = i;
        this.onBack = function0;
        this.metaId = function02;
        this.backdropUrl = function03;
        this.onSearchChange = function1;
        this.onLoadMore = function12;
        this.onRetry = function13;
        this.it = lazyListState;
        this.isLoading = focusRequester4;
        this.popularState = str2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second an Integer, or the cast throws
        // ClassCastException. A null second argument throws NullPointerException on getClass.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = ComposeRuntime.updateChangedFlags(27649);
        // Each FocusRequester is cast to the parameter type CommentsSection takes, so a requester
        // that is not also of that type throws ClassCastException here. Every other value passes
        // through exactly as stored.
        DetailComponentsKt.CommentsSection(this.accentColor, question, this.showCommentsSheet, (c2.a0_2) metaType, (c2.a0_2) focusedState, onAddToCollectionDialog, this.sharedState, visibleState, watchProgress, onOpenStream, shouldPauseCollapse, poster, logoUrl, (c2.a0_2) hubState, onEpisodeWatched, onBack, metaId, backdropUrl, onSearchChange, onLoadMore, onRetry, it, (c2.a0_2) isLoading, popularState);
        return Unit.INSTANCE;
    }
}
