/*
 * A no-argument function that reads one e3_2 state and derives a value from it, with kind, fixed
 * at construction, choosing how. By kind it tests a number for being positive or not positive,
 * passes a Boolean or float through, or picks one half of a Pair. Other kinds rewrap a b_2 packed
 * long, read a success flag, or compare a SidebarUi progress value with a threshold. Each branch
 * casts the state's value, so a state holding another type throws ClassCastException.
 */
package app.home;

import d2.b_2;
import app.state.e3_2;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import app.di.SidebarUi;
import w.m_2;
import app.ui.text.k0_2;

public final class StateReader implements Function0 {
    public final int kind;
    public final e3_2 state;

    public StateReader(e3_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        boolean result = false;
        e3_2 state = this.state;
        // Several kinds repeat the same read: 0, 9 and 10 are one test, 1, 2 and 5 are another,
        // and 6, 11 and 12 are a third.
        switch (kind) {
            case 0:
                // Example: 0.0 or a negative value gives false, and 0.3 gives true.
                if (((Number) state.getValue()).floatValue() > 0.0f) {
                    result = true;
                }
                return Boolean.valueOf(result);
            case 1:
                return (Boolean) state.getValue();
            case 2:
                return (Boolean) state.getValue();
            case 3:
                // The inverse of kind 0, so exactly 0.0 yields true here.
                if (((Number) state.getValue()).floatValue() <= 0.0f) {
                    result = true;
                }
                return Boolean.valueOf(result);
            case 4:
                return Boolean.valueOf(((ActionResult) state.getValue()).success);
            case 5:
                return (Boolean) state.getValue();
            case 6:
                return Float.valueOf(((Number) state.getValue()).floatValue());
            case 7:
                return (String) ((Pair) state.getValue()).getFirst();
            case 8:
                return (String) ((Pair) state.getValue()).getSecond();
            case 9:
                if (((Number) state.getValue()).floatValue() > 0.0f) {
                    result = true;
                }
                return Boolean.valueOf(result);
            case 10:
                if (((Number) state.getValue()).floatValue() > 0.0f) {
                    result = true;
                }
                return Boolean.valueOf(result);
            case 11:
                return Float.valueOf(((Number) state.getValue()).floatValue());
            case 12:
                return Float.valueOf(((Number) state.getValue()).floatValue());
            case 13:
                // Returns a new b_2 holding the same packed long, not the stored instance.
                long packed = ((b_2) state.getValue()).a;
                return new b_2(packed);
            case 14:
                m_2 spec = k0_2.a;
                long packedValue = ((b_2) state.getValue()).a;
                return new b_2(packedValue);
            case 15:
                // Example: progress 0.15 is false here but true for kind 16, whose threshold is
                // 0.01.
                return Boolean.valueOf(SidebarUi.progressValue(state) > 0.2f);
            case 16:
                return Boolean.valueOf(SidebarUi.progressValue(state) > 0.01f);
            // Any kind not listed, including negatives or values above 16, lands here and is true
            // while progress is below 0.98.
            default:
                return Boolean.valueOf(SidebarUi.progressValue(state) < 0.98f);
        }
    }
}
