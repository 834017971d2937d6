/*
 * Draws the comment overlay for one review when invoked as a composable body with a composer and
 * an int of flags. It hooks onClose to key dismissal, then emits a box with a three-color gradient
 * background and a key handler built from five captured inputs. Inside the box, v.j_2.a is called
 * with the review and CommentReviewContent, followed by a header row holding a wordmark logo and a
 * back hint. Three lambdas (key handler, transition, focus) are read back with R and written with
 * o0, and each is rebuilt only under the check beside it.
 */
package app.ui;

import ambient.AmbientDismissKt;
import app.design.tokens.LayoutTokenDefaults;

import com.sysalin.tv.domain.model.TraktCommentReview;
import com.sysalin.tv.domain.model.Video;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CommentOverlayContent implements Function2 {
    public final Function0 onClose;
    public final boolean showHeader;
    public final Function0 onRetry;
    public final boolean isCompact;
    public final boolean isTablet;
    public final Function0 onBack;
    public final TraktCommentReview review;
    public final int commentIndex;
    public final c2.a0_2 reviewerAvatar;
    public final Video video;
    public final c2.a0_2 commentState;

    public CommentOverlayContent(Function0 onClose, boolean showHeader, Function0 onRetry, boolean isCompact, boolean isTablet, Function0 onBack, TraktCommentReview review, int commentIndex, c2.a0_2 reviewerAvatar, Video video, c2.a0_2 commentState) {
        this.onClose = onClose;
        this.showHeader = showHeader;
        this.onRetry = onRetry;
        this.isCompact = isCompact;
        this.isTablet = isTablet;
        this.onBack = onBack;
        this.review = review;
        this.commentIndex = commentIndex;
        this.reviewerAvatar = reviewerAvatar;
        this.video = video;
        this.commentState = commentState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        int intValue = ((Number) obj2).intValue();
        // shouldCompose is false only when the low two bits equal 2: intValue 2 gives false, while
        // 0, 1 or 3 give true. Both values go to U, and its result alone decides between emitting
        // content and calling X.
        boolean shouldCompose = (intValue & 3) != 2;
        int forceFlag = intValue & 1;
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        x2.l2_2 applier = composerImpl.a_3;
        if (composerImpl.U(forceFlag, shouldCompose)) {
            AmbientDismissKt.ObserveKeyDismiss(this.onClose);
            x1.n_2 modifierCompanion = x1.n_2.b;
            x1.q_2 fullWidthModifier = androidx.compose.foundation.layout.b_2.d(modifierCompanion, 1.0f);
            // Three fixed colors are listed in array order and handed, with 0L and a second fixed
            // long, to e2.k0_2 to build the background passed to y.n_2.f.
            e2.z_2[] gradientColors = new e2.z_2[3];
            long topColor = e2.g0_2.e(4278650631L);
            gradientColors[0] = new e2.z_2(topColor);
            long middleColor = e2.g0_2.e(4279242768L);
            gradientColors[1] = new e2.z_2(middleColor);
            long bottomColor = e2.g0_2.e(4279571733L);
            gradientColors[2] = new e2.z_2(bottomColor);
            List gradientColorList = CollectionsKt.listOf((Object[]) gradientColors);
            x1.q_2 backgroundModifier = y.n_2.f(fullWidthModifier, new e2.k0_2(0L, 9187343241974906880L, null, gradientColorList), null, 6);
            // Booleans are checked with g and callbacks with f. The results are joined with the
            // non-short-circuit |, so every check runs on every pass even after one has already
            // reported a change.
            boolean headerChanged = composerImpl.g(this.showHeader);
            Function0 retryCallback = this.onRetry;
            boolean retryChanged = headerChanged | composerImpl.f(retryCallback);
            boolean compact = this.isCompact;
            boolean compactChanged = retryChanged | composerImpl.g(compact);
            boolean tablet = this.isTablet;
            boolean tabletChanged = compactChanged | composerImpl.g(tablet);
            Function0 backCallback = this.onBack;
            boolean keysChanged = tabletChanged | composerImpl.f(backCallback);
            Object keyHandler = composerImpl.R();
            h1.e_2 emptySlot = h1.n_2.a;
            // The key handler is rebuilt only when one of its captured inputs changed.
            if (keysChanged || keyHandler == emptySlot) {
                // The new handler is written back with o0 so a later pass reads it from R. The
                // comparison with h1.n_2.a also forces creation whenever that object is what R
                // returns.
                keyHandler = new CommentKeyHandler(this.showHeader, this.onRetry, this.isCompact, this.isTablet, this.onBack);
                composerImpl.o0(keyHandler);
            }
            x1.q_2 keyModifier = p2.d_2.e(backgroundModifier, (Function1) keyHandler);
            float horizontalPadding = LayoutTokenDefaults.tokens.screenPadding;
            // smallPadding goes to e0.b_2.v here and is also the third inset of contentModifier,
            // so changing it moves both.
            float smallPadding = 10;
            x1.q_2 paddedModifier = e0.b_2.v(keyModifier, horizontalPadding, smallPadding);
            v2.u0_2 boxMeasurePolicy = e0.q_2.d(x1.b_2.a, false);
            // The box is emitted in a fixed order. First the key hash and local map are captured
            // and the modifier is resolved, then h0 is called. Next comes either k with
            // nodeFactory when S is set, or r0 otherwise. Finally the measure policy, local map,
            // key hash and modifier are set. The header row below repeats this order, and each h0
            // is balanced by one p(true) at the end.
            int keyHash = Long.hashCode(composerImpl.T);
            h1.a2_2 localMap = composerImpl.l();
            x1.q_2 boxModifier = x1.a_2.c(composer, paddedModifier);
            x2.h_2 nodeFactory = x2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            x2.g_2 setMeasurePolicy = x2.i_2.f;
            h1.i_2.E(composer, boxMeasurePolicy, setMeasurePolicy);
            x2.g_2 setLocalMap = x2.i_2.e;
            h1.i_2.E(composer, localMap, setLocalMap);
            Integer keyHashValue = keyHash;
            x2.g_2 setKeyHash = x2.i_2.g;
            h1.i_2.E(composer, keyHashValue, setKeyHash);
            x2.d_2 applyKeyHash = x2.i_2.h;
            h1.i_2.y(composer, applyKeyHash);
            x2.g_2 setModifier = x2.i_2.d;
            h1.i_2.E(composer, boxModifier, setModifier);
            x1.q_2 contentModifier = e0.b_2.y(androidx.compose.foundation.layout.b_2.d(modifierCompanion, 1.0f), 0.0f, 0.0f, smallPadding, 0.0f, 11);
            // The transition lambda captures commentIndex. It is rebuilt only when d reports a
            // change to that index or when R returns the h1.n_2.a object.
            int index = this.commentIndex;
            boolean indexChanged = composerImpl.d(index);
            Object transitionSpec = composerImpl.R();
            if (indexChanged || transitionSpec == emptySlot) {
                transitionSpec = new DetailPredicateMapper(index, 0);
                composerImpl.o0(transitionSpec);
            }
            Function1 transition = (Function1) transitionSpec;
            // The per-review content is wrapped under the fixed key 1222260310 and captures video,
            // reviewerAvatar, commentState and isTablet. The review itself is the first argument
            // to v.j_2.a, and 1597488 and 40 are forwarded unchanged.
            r1.s_2 reviewContent = r1.x_2.d(1222260310, new CommentReviewContent(this.video, this.reviewerAvatar, this.commentState, this.isTablet), composer);
            v.j_2.a(this.review, contentModifier, transition, null, "comment_overlay_transition", null, reviewContent, composer, 1597488, 40);
            x1.i_2 headerAlignment = x1.b_2.c;
            x1.q_2 alignedModifier = e0.v_2.a.a(modifierCompanion, headerAlignment);
            // The same width value goes to b_2.q for both the header row and the logo, so changing
            // it changes both.
            float logoWidth = 168;
            x1.q_2 focusModifier = c2.d_2.d(e0.b_2.y(androidx.compose.foundation.layout.b_2.q(alignedModifier, logoWidth), 0.0f, 6, LayoutTokenDefaults.tokens.itemSpacing, 0.0f, 9), this.reviewerAvatar);
            // Unlike the key handler and transition, this focus lambda has no change check. It is
            // built from commentState only when R returns h1.n_2.a, and later passes reuse
            // whatever was stored.
            Object focusHandler = composerImpl.R();
            if (focusHandler == emptySlot) {
                focusHandler = new FocusStateLambda(this.commentState, 5);
                composerImpl.o0(focusHandler);
            }
            x1.q_2 headerModifier = c2.d_2.b(y.n_2.o(focusModifier, false, null, 3), (Function1) focusHandler);
            e0.a_2 arrangement = e0.i_2.a;
            e0.a0_2 rowMeasurePolicy = e0.y_2.a(e0.i_2.g(LayoutTokenDefaults.tokens.itemSpacing), x1.b_2.m, composer, 48);
            int rowKeyHash = Long.hashCode(composerImpl.T);
            h1.a2_2 rowLocalMap = composerImpl.l();
            x1.q_2 rowModifier = x1.a_2.c(composer, headerModifier);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composer, rowMeasurePolicy, setMeasurePolicy);
            h1.i_2.E(composer, rowLocalMap, setLocalMap);
            v1.w_2.v(rowKeyHash, composer, setKeyHash, composer, applyKeyHash);
            h1.i_2.E(composer, rowModifier, setModifier);
            j2.a_2 logoPainter = d7.a_2.N(com.manitux.nuviotv.R.drawable.trakt_logo_wordmark, composer);
            String logoDescription = u6.g_2.L(com.manitux.nuviotv.R.string.cd_trakt_logo, composer);
            x1.q_2 logoModifier = androidx.compose.foundation.layout.b_2.q(modifierCompanion, logoWidth);
            // Both header elements start from e2.z_2.d, passed through e2.z_2.b with 0.92 for the
            // logo tint and 0.34 for the back hint.
            long baseColor = e2.z_2.d;
            long logoTint = e2.z_2.b(baseColor, 0.92f);
            y.n_2.c(logoPainter, logoDescription, logoModifier, null, null, 0.0f, new e2.q_2(logoTint, 5), composer, 1573256, 56);
            String backHint = u6.g_2.L(com.manitux.nuviotv.R.string.detail_comments_back_hint, composer);
            x1.q_2 hintModifier = e0.b_2.y(modifierCompanion, 18, 0.0f, 0.0f, 0.0f, 14);
            h1.f3_2 typographyLocal = y5.i2_2.a;
            i3.r0_2 hintStyle = ((y5.h2_2) composerImpl.j(typographyLocal)).l_2;
            y5.g2_2.b(backHint, hintModifier, e2.z_2.b(baseColor, 0.34f), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 432, 0, 65528);
            // There are two p(true) calls, one for each h0 call above: the header row is closed
            // first, then the outer box.
            composerImpl.p(true);
            composerImpl.p(true);
        } else {
            // When U returns false, nothing is emitted and X is called instead; no stored lambda
            // is read or rebuilt.
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
