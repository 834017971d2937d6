/*
 * Captures the arguments for one of four composables and replays them when invoked with a
 * composer: a review card, a selectable chip, a settings row, or a server configuration chip. Each
 * constructor fixes the variant and spreads its values over four untyped slots plus isVisible and
 * changedBits. invoke casts the slots back for that variant, and in every case derives flags from
 * changedBits OR 1 through h1.i_2.I. For example, changedBits 0 yields 1 and 4 yields 5. Because
 * slot contents vary by variant, config, title, onDismiss and onConfirm rarely hold what their
 * names say.
 */
package app.ui;

import app.account.ui.ChipRow;
import app.home.HomeScreenKt;
import app.ui.settings.SettingsRowsKt;

import com.sysalin.tv.domain.model.ServerConfiguration;
import com.sysalin.tv.domain.model.TraktCommentReview;
import com.sysalin.tv.domain.model.Video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeferredDialogLambda implements Function2 {
    public final int variant;
    public final Object config;
    public final boolean isVisible;
    public final Object title;
    public final Object onDismiss;
    public final Object onConfirm;
    public final int changedBits;

    /**
     * Builds variant 3, which invoke serves through its default branch. The title string goes into
     * title, and the two callbacks into onDismiss and onConfirm.
     */
    public DeferredDialogLambda(ServerConfiguration serverConfiguration, boolean isVisible, String title, Function0 onDismiss, Function0 onConfirm, int changedBits) {
        this.variant = 3;
        this.config = serverConfiguration;
        this.isVisible = isVisible;
        this.title = title;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.changedBits = changedBits;
    }

    /**
     * The incoming int is only unboxed and discarded; only the stored changedBits shapes the
     * flags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                // For variant 0, config holds the review, title the video, and onDismiss and
                // onConfirm hold the two focus requesters.
                TraktCommentReview traktCommentReview = (TraktCommentReview) this.config;
                Video video = (Video) this.title;
                c2.a0_2 firstFocus = (c2.a0_2) this.onDismiss;
                c2.a0_2 secondFocus = (c2.a0_2) this.onConfirm;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int changedFlags = h1.i_2.I(this.changedBits | 1);
                // ReviewCard is called with the five stored values only; neither composer nor
                // changedFlags is passed to it.
                DetailComponentsKt.ReviewCard(traktCommentReview, video, firstFocus, secondFocus, this.isVisible);
                return Unit.INSTANCE;
            }
            case 1: {
                String text = (String) this.config;
                String secondaryText = (String) this.title;
                Function0 onClick = (Function0) this.onDismiss;
                x1.q_2 modifier = (x1.q_2) this.onConfirm;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int changedFlags = h1.i_2.I(this.changedBits | 1);
                // The secondary text travels in title and the modifier in onConfirm, matching the
                // variant 1 constructor.
                HomeScreenKt.SelectableChip(text, secondaryText, this.isVisible, onClick, modifier, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                String text = (String) this.config;
                // For variant 2, title and onDismiss hold the focus requesters and onConfirm holds
                // the click callback.
                c2.a0_2 firstFocus = (c2.a0_2) this.title;
                c2.a0_2 secondFocus = (c2.a0_2) this.onDismiss;
                Function0 onClick = (Function0) this.onConfirm;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int changedFlags = h1.i_2.I(this.changedBits | 1);
                SettingsRowsKt.SettingsRow(text, this.isVisible, firstFocus, secondFocus, onClick, composer, changedFlags);
                return Unit.INSTANCE;
            }
            // Handles variant 3 and any other variant number. Only the constructors shown here set
            // the variant, so this branch is reached only by variant 3.
            default: {
                ServerConfiguration serverConfiguration = (ServerConfiguration) this.config;
                String text = (String) this.title;
                Function0 dismissAction = (Function0) this.onDismiss;
                Function0 confirmAction = (Function0) this.onConfirm;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int changedFlags = h1.i_2.I(this.changedBits | 1);
                ChipRow.ServerConfigurationChip(serverConfiguration, this.isVisible, text, dismissAction, confirmAction, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds variant 0. The review goes into config and the video into title, with the two focus
     * requesters after them.
     */
    public DeferredDialogLambda(TraktCommentReview traktCommentReview, Video video, c2.a0_2 firstFocus, c2.a0_2 secondFocus, boolean isVisible, int changedBits) {
        this.variant = 0;
        this.config = traktCommentReview;
        this.title = video;
        this.onDismiss = firstFocus;
        this.onConfirm = secondFocus;
        this.isVisible = isVisible;
        this.changedBits = changedBits;
    }

    /**
     * Builds variant 1. The modifier is stored in onConfirm, so invoke must cast that slot to
     * x1.q_2.
     */
    public DeferredDialogLambda(String text, String secondaryText, boolean isVisible, Function0 onClick, x1.q_2 modifier, int changedBits) {
        this.variant = 1;
        this.config = text;
        this.title = secondaryText;
        this.isVisible = isVisible;
        this.onDismiss = onClick;
        this.onConfirm = modifier;
        this.changedBits = changedBits;
    }

    /**
     * Builds variant 2. The focus requesters fill title and onDismiss, and the click fills
     * onConfirm.
     */
    public DeferredDialogLambda(String text, boolean isVisible, c2.a0_2 firstFocus, c2.a0_2 secondFocus, Function0 onClick, int changedBits) {
        this.variant = 2;
        this.config = text;
        this.isVisible = isVisible;
        this.title = firstFocus;
        this.onDismiss = secondFocus;
        this.onConfirm = onClick;
        this.changedBits = changedBits;
    }
}
