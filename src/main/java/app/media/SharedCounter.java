package app.media;

import app.home.AnimeSkipSearchLambda;

import app.support.Wrapper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A process-wide integer counter held in a MutableStateFlow starting at 0. distinctFlow is derived
 * from it and drops consecutive equal values.
 */
public abstract class SharedCounter {
    public static final MutableStateFlow counter;
    public static final Flow distinctFlow;

    static {
        MutableStateFlow MutableStateFlow = StateFlowKt.MutableStateFlow(0);
        counter = MutableStateFlow;
        // distinctUntilChanged is applied to the wrapper flow built from the counter and the
        // constant 26, not to the counter directly.
        distinctFlow = FlowKt.distinctUntilChanged(new AnimeSkipSearchLambda(MutableStateFlow, 26));
    }

    public static Flow getDistinctFlow() {
        return distinctFlow;
    }

    public static Wrapper increment() {
        MutableStateFlow mutableStateFlow;
        Object value;
        // Compare-and-set retry: if another thread changes the value between getValue and
        // compareAndSet, the loop reads again, so concurrent increments are not lost. From 4, a
        // successful pass stores 5.
        do {
            mutableStateFlow = counter;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, Integer.valueOf(((Number) value).intValue() + 1)));
        // Returns a new Wrapper(21) whatever the counter's value is.
        return new Wrapper(21);
    }
}
