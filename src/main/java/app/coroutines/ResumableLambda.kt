/*
 * Packs twenty-nine unrelated suspend bodies into one suspend-lambda class. A caller invokes an
 * instance with a receiver and a completion; invoke asks create for a fresh copy that carries the
 * same arguments, and that copy runs invokeSuspend from label 0. For some kinds create also puts
 * the receiver into receiverValue. Every branch either finishes synchronously or sets label and
 * returns COROUTINE_SUSPENDED, and the later resume re-enters invokeSuspend with the result of the
 * awaited call. The three argument fields also hold values that must survive a suspension, so a
 * branch reads them back on resume and clears them once they are no longer needed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.coroutines

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import app.auth.SyncCollector
import app.data.AddonSyncer
import app.data.DetailsViewModel
import app.data.MetaRepository
import app.data.StateCollector
import app.home.CombinedCollector
import app.home.DebouncedCollector
import app.home.DetailSettingAction
import app.home.HomeDataCombiner
import app.home.HomeRowCollector
import app.home.HomeViewModel
import app.home.StateReader
import app.state.ComposeRuntime
import app.state.ComposeState
import app.state.FlowSink
import app.state.ItemValue
import app.state.MutableState
import app.state.SuspendInvoker
import app.suspendtasks.SuspendTask
import app.ui.ChangeObserver
import app.ui.MetaDetailsViewModel
import app.flow.FlowHelper
import app.ui.LatestStateAction
import app.ui.ListEditor
import app.ui.SuspendTask2
import app.playback.ValueCollector
import app.player2.PointerEvent
import app.player2.ReconcileService
import app.scroll.GuardedBlock
import app.scroll.Priority
import app.scroll.ProgressReporter
import app.animation.AnimatedValue
import app.animation.Animatable
import app.animation.AnimationSpec
import app.animation.AnimationSpecs
import app.animation.Easings
import app.animation.RepeatMode
import app.animation.RepeatableSpec
import app.closures.SyncRunner
import app.animation.TweenSpec
import app.targets.ValueTarget
import app.press.PressHandler
import app.geometry.TapEvent
import app.interaction.InteractionEvent
import app.interaction.ObserverHub
import app.interaction.ObserverKey
import app.layout.ReconcileInput
import app.layout.ViewHelper
import app.coroutines.ItemScope
import app.gesture.ReconcileCallback
import app.lists.LazyListState
import app.tasks.HookedJob
import app.jobs.JobStep
import seldaria.SeldaRia
import app.store.DataBugState
import app.store.DataEmptyState
import app.store.DataErrorState
import app.store.DataReader
import app.store.DataRequest
import app.store.DataState
import app.store.DataStoreHolder
import app.store.DataValue
import com.sysalin.tv.core.sync.androidtv.TvChannelRefreshJobService
import com.sysalin.tv.data.local.SnapshotCollector

import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.math.abs
import kotlin.math.ceil

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Suspend lambda whose body is selected by [kind]; each branch of [invokeSuspend]
 * is a resumable state machine driven by [label].
 */
class ResumableLambda : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Resume point inside the current body. A fresh instance starts at 0. Each suspending call
     * stores the next value before it runs, so a resume lands just after that call. Any value a
     * branch does not list reaches its else case and throws the "call to 'resume' before 'invoke'"
     * IllegalStateException.
     */
    @JvmField
    var label = 0

    /**
     * Chooses the branch in both create and invokeSuspend. It is fixed once constructed, and
     * create passes it on to every copy, so a copy always runs the same body as the instance it
     * came from; any value above 27 is rebuilt as kind 28 and handled by the final else branch.
     */
    @JvmField
    val kind: Int

    /**
     * First input of the body. Some branches also reuse it to keep a value across a suspension:
     * kind 20 keeps the DataValue it just emitted, kind 23 keeps the target it is locking for, and
     * the last branch keeps the animation spec. Those branches set it back to null once the value
     * is no longer needed.
     */
    @JvmField
    var firstArg: Any? = null

    /**
     * Second input of the body and never reassigned after construction; kinds 5, 6, 17, 20, 23 and
     * the last branch treat it as the main object they act on.
     */
    @JvmField
    val secondArg: Any?

    @JvmField
    var receiverValue: Any? = null

    /**
     * General form for kinds that carry two fixed inputs; receiverValue stays null here, and
     * create fills it from the invoke argument where that kind expects a receiver.
     */
    constructor(kind: Int, firstArg: Any?, secondArg: Any?, continuation: Continuation<Any?>?) : super(2, continuation) {
        this.kind = kind
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * Form for kinds that need only secondArg. firstArg stays null, and kinds 6, 17, 20, 23 and
     * the last branch never read it before writing it themselves.
     */
    constructor(kind: Int, secondArg: Any?, continuation: Continuation<Any?>?) : super(2, continuation) {
        this.kind = kind
        this.secondArg = secondArg
    }

    /**
     * Kind 1 layout: the view model goes to firstArg, the priority to receiverValue and the block
     * to secondArg. create reads them back in the same slots when it rebuilds a kind 1 lambda.
     */
    constructor(
        viewModel: AccountViewModel,
        priority: Priority,
        block: Function2<*, *, *>,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        kind = 1
        firstArg = viewModel
        receiverValue = priority
        secondArg = block
    }

    /**
     * Kind 7 layout: keeps the lifecycle and the inner block, while create later sets
     * receiverValue to the coroutine scope the body runs in.
     */
    constructor(
        lifecycle: androidx.lifecycle.q_2,
        block: ResumableLambda,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        kind = 7
        val state = androidx.lifecycle.p_2.DESTROYED
        firstArg = lifecycle
        secondArg = block
    }

    /**
     * Form for kinds whose three inputs are all known when built; create copies this receiverValue
     * as it is and ignores the value passed to invoke.
     */
    constructor(
        receiverValue: Any?,
        firstArg: Any?,
        secondArg: Any?,
        continuation: Continuation<Any?>?,
        kind: Int
    ) : super(2, continuation) {
        this.kind = kind
        this.receiverValue = receiverValue
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * Kind 5 layout. The block must be a SuspendLambda, or the cast throws ClassCastException
     * here, before any job is joined.
     */
    constructor(job: Job, block: Function2<*, *, *>, continuation: Continuation<Any?>?) : super(2, continuation) {
        kind = 5
        firstArg = job
        secondArg = block as SuspendLambda
    }

    /** Starts [block] with this lambda as its continuation; returns its result or COROUTINE_SUSPENDED. */
    private fun callSuspend(block: suspend () -> Any?): Any? =
        block.startCoroutineUninterceptedOrReturn(this)

    /**
     * Returns a new instance instead of running on this one, so the original is never mutated and
     * the same lambda can be invoked many times in parallel. Kinds 0, 2, 3, 5, 7, 14, 15, 20, 21,
     * 22, 25 and 28 take the invoke receiver `value` as receiverValue. Kinds 1, 4, 8–13, 16, 18,
     * 24, 26 and 27 copy their own receiverValue. Kinds 6, 17, 19 and 23 start with none.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The completion becomes the parent continuation of the new instance, so the body's final
        // return value or exception is delivered to it when the body ends.
        val continuation = completion as Continuation<Any?>
        val lambda: ResumableLambda = when (kind) {
            0 -> ResumableLambda(0, firstArg, secondArg, continuation).also { it.receiverValue = value }
            1 -> ResumableLambda(
                firstArg as AccountViewModel,
                receiverValue as Priority,
                secondArg as Function2<*, *, *>,
                continuation
            )
            2 -> ResumableLambda(2, firstArg, secondArg, continuation).also { it.receiverValue = value }
            3 -> ResumableLambda(3, firstArg, secondArg, continuation).also { it.receiverValue = value }
            4 -> ResumableLambda(receiverValue, firstArg, secondArg, continuation, 4)
            5 -> ResumableLambda(firstArg as Job, secondArg as Function2<*, *, *>, continuation).also {
                it.receiverValue = value
            }
            6 -> ResumableLambda(6, secondArg, continuation)
            7 -> {
                val lifecycle = firstArg as androidx.lifecycle.q_2
                val state = androidx.lifecycle.p_2.DESTROYED
                ResumableLambda(lifecycle, secondArg as ResumableLambda, continuation).also {
                    it.receiverValue = value
                }
            }
            8 -> ResumableLambda(receiverValue, firstArg, secondArg, continuation, 8)
            9 -> ResumableLambda(receiverValue, firstArg, secondArg, continuation, 9)
            10 -> ResumableLambda(receiverValue, firstArg, secondArg, continuation, 10)
            11 -> ResumableLambda(receiverValue, firstArg, secondArg, continuation, 11)
            12 -> ResumableLambda(receiverValue, firstArg, secondArg, continuation, 12)
            13 -> ResumableLambda(receiverValue, firstArg, secondArg, continuation, 13)
            14 -> ResumableLambda(14, firstArg, secondArg, continuation).also { it.receiverValue = value }
            15 -> ResumableLambda(15, firstArg, secondArg, continuation).also { it.receiverValue = value }
            16 -> ResumableLambda(receiverValue, firstArg, secondArg, continuation, 16)
            17 -> ResumableLambda(17, secondArg, continuation)
            18 -> ResumableLambda(receiverValue, firstArg, secondArg, continuation, 18)
            19 -> ResumableLambda(19, firstArg, secondArg, continuation)
            20 -> ResumableLambda(20, secondArg, continuation).also { it.receiverValue = value }
            21 -> ResumableLambda(21, firstArg, secondArg, continuation).also { it.receiverValue = value }
            22 -> ResumableLambda(22, firstArg, secondArg, continuation).also { it.receiverValue = value }
            23 -> ResumableLambda(23, secondArg, continuation)
            24 -> ResumableLambda(receiverValue, firstArg, secondArg, continuation, 24)
            25 -> ResumableLambda(25, firstArg, secondArg, continuation).also { it.receiverValue = value }
            26 -> ResumableLambda(receiverValue, firstArg, secondArg, continuation, 26)
            27 -> ResumableLambda(receiverValue, firstArg, secondArg, continuation, 27)
            else -> ResumableLambda(28, secondArg, continuation).also { it.receiverValue = value }
        }
        return lambda as Continuation<Unit>
    }

    /**
     * Starts one run: create binds a fresh copy to the completion p2, and invokeSuspend begins it
     * at label 0 with a Unit success. The caller receives either the body's result or
     * COROUTINE_SUSPENDED, in which case the result reaches p2 later.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as ResumableLambda).invokeSuspend(Result.success(Unit))
    }

    /**
     * Each resume passes the awaited call's outcome as `result`. Calling getOrThrow on entry
     * rethrows a failure at the point of the call that was awaited, which lets the branches wrap
     * it in try/catch as if the call had thrown directly.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                // Kind 0 keeps the stage state true for exactly as long as the block runs. It is
                // reset to false in three cases: after a normal finish, when the block throws
                // synchronously, and when the resumed result carries an exception. For example, if
                // the block suspends, the flag stays true until the resume at label 1 and then
                // drops to false.
                val running = (firstArg as AccountViewModel).stage
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        running.value = true
                        try {
                            label = 1
                            // The block is started with this instance as its continuation, so its
                            // completion resumes kind 0 at label 1 rather than returning here.
                            if ((secondArg as Function2<Any?, Any?, Any?>).invoke(
                                    receiverValue,
                                    this
                                ) === COROUTINE_SUSPENDED
                            ) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            running.value = false
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            running.value = false
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached both when the block returned without suspending at label 0 and after a
                // successful resume at label 1.
                running.value = false
                return Unit
            }
            1 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val vm = firstArg as AccountViewModel
                        val guard = vm.resumeState
                        val scope = vm.firstArg
                        val priority = receiverValue as Priority
                        // The inner lambda is a kind 0 instance with the same view model and
                        // block, so the guarded run also raises and lowers the view model's stage
                        // flag around the block.
                        val block = ResumableLambda(0, vm, secondArg as Function2<*, *, *>, null)
                        label = 1
                        // The priority, the view model's resumeState and its firstArg scope are
                        // handed to GuardedBlock. It runs inside coroutineScope, which returns
                        // only after every child coroutine it started has completed.
                        val guarded = GuardedBlock(priority, guard, block, scope, null)
                        if (callSuspend {
                                coroutineScope(guarded as suspend CoroutineScope.() -> Any?)
                            } === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            2 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = receiverValue as ReceiverScope
                        val rowContinuation = firstArg as CollectionRowContinuation2
                        val repository = secondArg as PlaybackRepository
                        // Combines the receiver scope and the repository into a ScopeAdapter with
                        // mode 1, which becomes the argument of the row continuation; the body
                        // ends when that continuation completes.
                        val adapter = ScopeAdapter(scope, repository, 1)
                        label = 1
                        if (rowContinuation.invoke(adapter, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            3 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val receiver = receiverValue as CoroutineReceiver
                        val repo = firstArg as PlaybackRepository
                        // The receiver is stored on the repository before the block runs, so the
                        // block, invoked with the repository's receiverScope, already sees it.
                        repo.receiver = receiver
                        val block = secondArg as Function2<Any?, Any?, Any?>
                        val scope = repo.receiverScope
                        label = 1
                        if (block.invoke(scope, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            4 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val handler = receiverValue as PressHandler
                        val gestureScope = firstArg as GestureScope
                        val position = (secondArg as TapEvent).position
                        label = 1
                        val scope = handler.scope
                        val pressedState = handler.pressedState
                        val interactions = handler.interactions
                        // Builds a second PressHandler from the first one's scope, pressed state
                        // and interactions, with this instance as its continuation. When it
                        // finishes, it resumes this body at label 1. The gesture scope and press
                        // position must be set before its invokeSuspend call starts it.
                        val press = PressHandler(scope, pressedState, interactions, this)
                        press.gestureScope = gestureScope
                        press.position = position
                        if (press.invokeSuspend(Unit) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            5 -> {
                val scope: CoroutineScope
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The scope is written back to receiverValue so that it is still available
                        // after the join; the resume at label 1 reads it from there.
                        scope = receiverValue as CoroutineScope
                        val job = firstArg as Job
                        receiverValue = scope
                        label = 1
                        // Waits for the given job to complete before the block may start; a
                        // failure in the awaited result is rethrown at label 1 and the block never
                        // runs.
                        if (callSuspend { job.join() } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        scope = receiverValue as CoroutineScope
                        result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val block = secondArg as SuspendLambda
                // The scope is dropped from the field before the block runs, so this instance does
                // not hold it for the block's lifetime. At label 2 the block's result simply ends
                // the body.
                receiverValue = null
                label = 2
                if ((block as Function2<Any?, Any?, Any?>).invoke(scope, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            6 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val be = secondArg as MetaDetailsViewModel
                        val updates = be.progressSource.progress
                        // collectLatest runs the LatestStateAction for each progress value and
                        // cancels the action still running when a newer value arrives.
                        val action = LatestStateAction(0, be, null)
                        label = 1
                        if (callSuspend {
                                (updates as Flow<Any?>).collectLatest(action as suspend (Any?) -> Unit)
                            } === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The progress flow is expected never to complete, so returning from
                // collectLatest, synchronously or at label 1, ends the body with this exception.
                throw IllegalStateException("SharedFlow never completes, this call should never return.")
            }
            7 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = receiverValue as CoroutineScope
                        val dispatcher = Dispatchers.Main.immediate
                        val lifecycle = firstArg as androidx.lifecycle.q_2
                        val state = androidx.lifecycle.p_2.DESTROYED
                        val block = secondArg as ResumableLambda
                        // The body built from the lifecycle, the outer scope and the inner block
                        // runs through withContext on Dispatchers.Main.immediate. That dispatcher
                        // runs straight away, without a new dispatch, when the caller is already
                        // on the main thread.
                        val body = androidx.lifecycle.l0_2(lifecycle, scope, block, null)
                        label = 1
                        if (callSuspend {
                                withContext(dispatcher, body as suspend CoroutineScope.() -> Any?)
                            } === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            8 -> {
                val vm = receiverValue as HomeViewModel
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Each update from the syncer starts a HomeRowCollector over the shared
                        // rows map and seen set; collectLatest cancels a collector still working
                        // on an older update.
                        val updates = (vm.syncer as AddonSyncer).updates()
                        val rows = firstArg as LinkedHashMap<*, *>
                        val seen = secondArg as Set<*>
                        val collector = HomeRowCollector(vm, rows, seen, null, 0)
                        label = 1
                        if (callSuspend {
                                updates.collectLatest(collector as suspend (Any?) -> Unit)
                            } === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            9 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Every value from either flow recombines the pair, distinctUntilChanged
                        // drops a combination equal to the previous one, and debounce keeps only a
                        // value followed by 300 ms of quiet. For example, results at 0, 100 and
                        // 250 ms deliver only the 250 ms one, at 550 ms.
                        val flow = combine(
                            receiverValue as Flow<Any?>,
                            firstArg as Flow<Any?>,
                            HomeDataCombiner(3, 2, null) as suspend (Any?, Any?) -> Any?
                        ).distinctUntilChanged().debounce(300L)
                        val vm = secondArg as HomeViewModel
                        // The debounced value goes to a DebouncedCollector with mode 7 for the
                        // view model, and a newer value cancels a collector still running.
                        val collector = DebouncedCollector(7, vm, null)
                        label = 1
                        if (callSuspend {
                                flow.collectLatest(collector as suspend (Any?) -> Unit)
                            } === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            10 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val producer = receiverValue as Function0<*>
                        val block = firstArg as Function0<*>
                        // The producer and block are turned into a flow by ComposeRuntime.toFlow,
                        // and plain collect hands every value, in order, to a SyncCollector that
                        // targets the given mutable state.
                        val flow = ComposeRuntime.toFlow(SuspendTask2(producer, block, 1))
                        val state = secondArg as MutableState<Any?>
                        val collector = SyncCollector(state, 1)
                        label = 1
                        if (callSuspend {
                                flow.collect(collector as FlowCollector<Any?>)
                            } === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            11 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val listState = receiverValue as LazyListState
                        // The list state is observed as a flow through a ListEditor with mode 7.
                        // Each value goes to a CombinedCollector over the two mutable states, and
                        // collectLatest drops work on stale values.
                        val flow = ComposeRuntime.toFlow(ListEditor(listState, 7))
                        val firstState = firstArg as MutableState<Any?>
                        val secondState = secondArg as MutableState<Any?>
                        val collector = CombinedCollector(firstState, secondState, null)
                        label = 1
                        if (callSuspend {
                                flow.collectLatest(collector as suspend (Any?) -> Unit)
                            } === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            12 -> {
                val sink = secondArg as FlowSink
                val source = firstArg as Flow<Any?>
                val context = receiverValue as CoroutineContext
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // With an empty context no switch is needed, so the source is collected in
                        // the caller's own context at label 1. Any other context runs the
                        // collection through withContext at label 2. Both labels just finish on
                        // resume.
                        if (context == EmptyCoroutineContext) {
                            val collector = ValueCollector(sink, 0)
                            label = 1
                            if (callSuspend {
                                    source.collect(collector as FlowCollector<Any?>)
                                } === COROUTINE_SUSPENDED
                            ) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            val task = SuspendTask(3, source, sink, null)
                            label = 2
                            if (callSuspend {
                                    withContext(context, task as suspend CoroutineScope.() -> Any?)
                                } === COROUTINE_SUSPENDED
                            ) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    1, 2 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            13 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        (firstArg as MutableState<Any?>).value = false
                        (secondArg as MutableState<Any?>).value = false
                        val animatable = receiverValue as Animatable
                        label = 1
                        // The animatable is reset to 0; the body's only remaining work after that
                        // is to end.
                        if (animatable.snapTo(0f, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            14 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = receiverValue as CoroutineScope
                        val invoker = firstArg as SuspendInvoker
                        val item = secondArg as ItemValue
                        label = 1
                        // The invoker receives the scope from create together with the item, and
                        // gets this instance as the continuation to resume at label 1.
                        if (invoker.invoke(scope, item, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            15 -> {
                val flow = secondArg as Flow<Any?>
                // Mirrors kind 12 with the slots swapped: here the context is in firstArg and the
                // sink arrives as the invoke receiver. An empty context collects directly with a
                // ValueCollector in mode 1, and any other context runs a ScopedCollector in mode
                // 13 inside withContext.
                val context = firstArg as CoroutineContext
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val sink = receiverValue as FlowSink
                        if (context == EmptyCoroutineContext) {
                            val collector = ValueCollector(sink, 1)
                            label = 1
                            if (callSuspend {
                                    flow.collect(collector as FlowCollector<Any?>)
                                } === COROUTINE_SUSPENDED
                            ) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            val task = ScopedCollector(13, flow, sink, null)
                            label = 2
                            if (callSuspend {
                                    withContext(context, task as suspend CoroutineScope.() -> Any?)
                                } === COROUTINE_SUSPENDED
                            ) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    1, 2 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            16 -> {
                val service = receiverValue as ReconcileService
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val queue = service.queue
                        val input = firstArg as ReconcileInput
                        val callback = secondArg as ReconcileCallback
                        // The service, the input and the callback are wrapped in one PointerEvent
                        // and submitted to the service's queue. The body ends once submit returns,
                        // at once or on resume.
                        val event = PointerEvent(service, input, callback)
                        label = 1
                        if (queue.submit(event, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            17 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val vm = secondArg as MetaDetailsViewModel
                        val state = vm.uiState
                        // Collects the view model's uiState with a StateCollector. As in kind 6,
                        // the flow is expected never to end, so a return from collectLatest throws
                        // below.
                        val collector = StateCollector(vm, null, 0)
                        label = 1
                        if (callSuspend {
                                (state as Flow<Any?>).collectLatest(collector as suspend (Any?) -> Unit)
                            } === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throw IllegalStateException("SharedFlow never completes, this call should never return.")
            }
            18 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val provider = (receiverValue as MetaDetailsViewModel).metaRepository
                        val firstKey = firstArg as String
                        val secondKey = secondArg as String
                        // Observes the repository for the two string keys and returns the first
                        // emitted value that the DetailSettingAction predicate accepts. That value
                        // is the body's result, returned at once or at label 1 on resume.
                        // Flow.first throws NoSuchElementException if the flow completes with no
                        // match.
                        val source = provider.observe(firstKey, secondKey, null)
                        val predicate = DetailSettingAction(2, 5, null)
                        label = 1
                        return callSuspend {
                            (source as Flow<Any?>).first(predicate as suspend (Any?) -> Boolean)
                        }
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            19 -> {
                val job = firstArg as HookedJob
                // Behaves like try/finally around the job step. The before hook runs first; the
                // step runs only if that hook succeeded; the after hook runs whether or not
                // anything failed, and a saved failure is then rethrown. For example, if the
                // before hook throws, the step is skipped, the after hook still runs, and the
                // before hook's exception is what escapes.
                var failure: Throwable? = null
                var runStep = false
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            val beforeHook = job.beforeHook
                            if (beforeHook != null) {
                                label = 1
                                if (beforeHook.invoke(this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                            // Only reached when there was no before hook or it returned
                            // synchronously; label 1 sets the same flag when a suspended hook
                            // resumes successfully.
                            runStep = true
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                            runStep = true
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    // Label 2 means the step itself resumed. runStep stays false, so the step is
                    // not run a second time, and only its possible failure is recorded.
                    2 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    3 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    4 -> {
                        val saved = receiverValue as Throwable
                        result.getOrThrow()
                        throw saved
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (runStep) {
                    try {
                        val step = secondArg as JobStep
                        label = 2
                        if (step.run(job, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                val afterHook = job.afterHook
                val error = failure
                if (error != null) {
                    if (afterHook != null) {
                        // The failure is kept in the field because the after hook may suspend.
                        // Label 4 reads it back and throws it after the hook resumes, but if the
                        // hook itself fails, the hook's exception propagates instead.
                        receiverValue = error
                        label = 4
                        if (afterHook.invoke(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // Reached when there is no after hook or it finished synchronously, so the
                    // saved failure is thrown straight away.
                    throw error
                }
                if (afterHook != null) {
                    // Label 3 marks a successful after hook on a run that did not fail; resuming
                    // there just ends the body.
                    label = 3
                    if (afterHook.invoke(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            20 -> {
                // Streams a data holder's value to the collector received as the receiver. It
                // first reads the holder's current state, emits it if it is a value, and then
                // forwards later states from the holder's state flow. receiverValue keeps the
                // collector and firstArg the emitted value while a call is suspended.
                val value = secondArg as DataStoreHolder
                val collector: FlowCollector<Any?>
                val current: DataState
                val justRead: Boolean
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        collector = receiverValue as FlowCollector<Any?>
                        receiverValue = collector
                        label = 1
                        val reader = DataReader(value, null, 1)
                        // The read runs inside withContext using the holder scope's context. If it
                        // suspends, the state it produces arrives as the label 1 result.
                        val read = callSuspend {
                            withContext(value.scope.coroutineContext, reader as suspend CoroutineScope.() -> Any?)
                        }
                        if (read === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        current = read as DataState
                        justRead = true
                    }
                    1 -> {
                        collector = receiverValue as FlowCollector<Any?>
                        current = result.getOrThrow() as DataState
                        justRead = true
                    }
                    2 -> {
                        current = firstArg as DataValue
                        collector = receiverValue as FlowCollector<Any?>
                        result.getOrThrow()
                        justRead = false
                    }
                    3 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Only a fresh read (labels 0 and 1) is inspected here. At label 2 the value has
                // already been emitted, and current is the stored DataValue, so execution goes
                // straight to streaming.
                if (justRead) {
                    if (current is DataValue) {
                        val data = current.value
                        receiverValue = collector
                        firstArg = current
                        label = 2
                        if (callSuspend { collector.emit(data) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        // A bug state throws IllegalStateException, an error state rethrows its
                        // stored error, and an empty state ends the flow without emitting
                        // anything.
                        if (current is DataBugState) {
                            throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        }
                        if (current is DataErrorState) {
                            throw current.error
                        }
                        if (current is DataEmptyState) {
                            return Unit
                        }
                    }
                }
                // Later states come from the holder's state flow. takeWhile stops forwarding at
                // the first state the DetailSettingAction predicate rejects, and dropWhile skips
                // leading states using a predicate built from current, the state this body has
                // just handled.
                val flow = (value.state.flow as MutableStateFlow<Any?>)
                    .takeWhile(DetailSettingAction(2, 8, null) as suspend (Any?) -> Boolean)
                    .dropWhile(SuspendTask2(14, current) as suspend (Any?) -> Boolean)
                val wrapped = FlowHelper(flow, 20)
                // The saved collector and value are cleared before the long-running emitAll, so
                // the instance does not keep them alive; label 3 then only ends the body.
                receiverValue = null
                firstArg = null
                label = 3
                if (callSuspend { collector.emitAll(wrapped) } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            21 -> {
                val channel = firstArg as DataStoreHolder
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = receiverValue as CoroutineScope
                        // Builds an update request: a deferred for the reply, the holder's current
                        // state, the caller's transform, and the caller's coroutine context. The
                        // body then waits on the deferred and returns whatever it is completed
                        // with.
                        val response = CompletableDeferred<Any?>()
                        val query = channel.state.current()
                        val transform = secondArg as Function2<*, *, *>
                        val context = scope.coroutineContext
                        val request = DataRequest(transform, response, query, context)
                        val writes = channel.writeQueue
                        // trySend never suspends. A closed channel rethrows its close cause, or
                        // ClosedSendChannelException if it closed normally. Any other rejected
                        // send fails with "Check failed.".
                        val sent = writes.channel.trySend(request)
                        if (sent.isClosed) {
                            val error = sent.exceptionOrNull()
                            throw error ?: ClosedSendChannelException("Channel was closed normally")
                        }
                        if (!sent.isSuccess) {
                            throw IllegalStateException("Check failed.")
                        }
                        // getAndIncrement returns the count before the increment, so only the
                        // sender that raises it from 0 launches ScopedCollector mode 23 in the
                        // queue's scope. For example, two sends in a row see 0 and 1, so only the
                        // first launches.
                        if ((writes.counter.count as AtomicInteger).getAndIncrement() == 0) {
                            writes.scope.launch(
                                block = ScopedCollector(23, writes, null) as suspend CoroutineScope.() -> Unit
                            )
                        }
                        label = 1
                        // The awaited response value is the body's result, returned directly or at
                        // label 1 after a suspension.
                        return callSuspend { response.await() }
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            22 -> {
                val runner = firstArg as SyncRunner
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val sink = receiverValue as FlowSink
                        // The runner is observed as a flow through an ItemScope with mode 12, and
                        // each value is passed in order to a SnapshotCollector that holds the
                        // sink, the runner and the mutable state.
                        val flow = ComposeRuntime.toFlow(ItemScope(runner, 12))
                        val state = secondArg as MutableState<Any?>
                        val collector = SnapshotCollector(sink, runner, state, 1)
                        label = 1
                        if (callSuspend {
                                flow.collect(collector as FlowCollector<Any?>)
                            } === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            23 -> {
                var target = secondArg as ValueTarget
                val mutex: Mutex
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The listener, if any, is told about the value together with the end
                        // marker and its token before the lock is requested, so the notification
                        // does not wait for the mutex.
                        val animated = target as AnimatedValue
                        val listener = animated.listener
                        if (listener != null) {
                            listener.notifyChange(animated, AnimationSpecs.endMarker, animated.token)
                        }
                        mutex = animated.mutex
                        // The mutex and the target are kept in fields because lock may suspend
                        // until the mutex is free; label 1 restores both.
                        receiverValue = mutex
                        firstArg = target
                        label = 1
                        if (callSuspend { mutex.lock(null) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        target = firstArg as ValueTarget
                        mutex = receiverValue as Mutex
                        result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Under the lock, the current value becomes lastValue, and a pending waiter is
                // resumed with that same value and then cleared. The finally block releases the
                // mutex even when resuming the waiter throws.
                try {
                    val animated = target as AnimatedValue
                    animated.lastValue = animated.current.value
                    val waiter = animated.waiter
                    if (waiter != null) {
                        waiter.resumeWith(Result.success(animated.current.value))
                    }
                    animated.waiter = null
                } finally {
                    mutex.unlock(null)
                }
                return Unit
            }
            24 -> {
                val params = secondArg as JobParameters
                val service: JobService = firstArg as TvChannelRefreshJobService
                // `resumed` records whether the reconcile already ran. Label 0 starts it, and
                // label 1 means the awaited reconcile has returned and its outcome is in `result`.
                val resumed = when (label) {
                    0 -> {
                        result.getOrThrow()
                        false
                    }
                    1 -> true
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The inner catch logs any failed reconcile as a warning but rethrows
                // CancellationException. The outer catch calls jobFinished before rethrowing
                // cancellation or any Error, so the job is always reported finished.
                try {
                    try {
                        if (resumed) {
                            result.getOrThrow()
                        } else {
                            val sync = receiverValue as SeldaRia
                            label = 1
                            if (callSuspend { sync.reconcile(null) } === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        Log.d("SeldaRia", "Background job: reconciled from CW cache")
                    } catch (e: Exception) {
                        if (e is CancellationException) throw e
                        Log.w("SeldaRia", "Background job reconcile failed", e)
                    }
                } catch (e: Throwable) {
                    service.jobFinished(params, false)
                    throw e
                }
                // The false argument of jobFinished tells the JobService not to reschedule the
                // job, whether the reconcile succeeded or was only logged as failed.
                service.jobFinished(params, false)
                return Unit
            }
            25 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = receiverValue as CoroutineScope
                        val state = firstArg as ComposeState
                        // The Compose state is observed as a flow through a StateReader with mode
                        // 14. Each value goes in order to a ChangeObserver that holds the
                        // animatable and the scope from create.
                        val flow = ComposeRuntime.toFlow(StateReader(state, 14))
                        val animatable = secondArg as Animatable
                        val observer = ChangeObserver(animatable, scope, 20)
                        label = 1
                        if (callSuspend {
                                flow.collect(observer as FlowCollector<Any?>)
                            } === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            26 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val hub = receiverValue as ObserverHub
                        val key = firstArg as ObserverKey
                        label = 1
                        // The key is emitted through the hub. The handle, which may be null, is
                        // disposed only after emit completes normally, whether at once or at label
                        // 1.
                        if (hub.emit(key, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val handle = secondArg as DisposableHandle?
                if (handle != null) {
                    handle.dispose()
                }
                return Unit
            }
            27 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val hub = receiverValue as ObserverHub
                        val event = firstArg as InteractionEvent
                        label = 1
                        // Same shape as kind 26 but emits an interaction event; an exception from
                        // emit propagates before the handle is reached.
                        if (hub.emit(event, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val handle = secondArg as DisposableHandle?
                if (handle != null) {
                    handle.dispose()
                }
                return Unit
            }
            else -> {
                // Runs the progress animation. It snaps to 0, animates to the target with a tween
                // that repeats, and then snaps back to 0 whether the animation succeeded or
                // failed. The target and spec are kept in fields across the first snap, and a
                // failure is kept across the final one.
                val reporter = secondArg as ProgressReporter
                val animation = reporter.animation
                var failure: Throwable? = null
                var animate = false
                var target: Float? = null
                var spec: AnimationSpec? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // A null receiver means there is no target, so the body ends without
                        // touching the animation.
                        target = receiverValue as Float?
                        if (target == null) {
                            return Unit
                        }
                        val iterations = reporter.iterations
                        val distance: Float = target
                        val initialDelay = reporter.initialDelay
                        // The velocity is converted to pixels with the node's density, and its
                        // absolute value is divided by 1000 to get pixels per millisecond. For
                        // example, a distance of 500 at 200 px per second needs 500 / 0.2 = 2500
                        // ms, and 500 at 300 px per second gives 1666.7, rounded up to 1667. A
                        // velocity of zero makes a positive distance produce Int.MAX_VALUE.
                        val velocity = reporter.velocity
                        // Duration needed to cover the distance at the given velocity (px per second).
                        val durationMillis = ceil(
                            distance / (abs(ViewHelper.nodeOf(reporter).density.toPx(velocity)) / 1000.0f)
                        ).toInt()
                        val easing = Easings.defaultEasing
                        // The tween gets the computed duration plus the fixed 1200, which also
                        // appears in the start offset below.
                        val tween = TweenSpec(durationMillis, 1200, easing)
                        // The offset works out to 1200 minus initialDelay. For example, an
                        // initialDelay of 300 gives 900, 1200 gives 0, and 1500 gives -300.
                        val startOffset = ((-1200 + initialDelay) * -1).toLong()
                        // An iteration count of Int.MAX_VALUE selects repeatForever. Any other
                        // count builds a RepeatableSpec that restarts each iteration from the
                        // beginning with the same offset.
                        spec = if (iterations == Int.MAX_VALUE) {
                            AnimationSpecs.repeatForever(tween, null, startOffset, 2)
                        } else {
                            val mode = RepeatMode.Restart
                            RepeatableSpec(iterations, tween, mode, startOffset)
                        }
                        receiverValue = target
                        firstArg = spec
                        label = 1
                        // Snapping to 0 first makes every run start from zero. The target and spec
                        // were saved just above because this call may suspend, and label 1
                        // restores them.
                        if (animation.snapTo(0f, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        animate = true
                    }
                    1 -> {
                        spec = firstArg as AnimationSpec
                        target = receiverValue as Float?
                        result.getOrThrow()
                        animate = true
                    }
                    2 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    3 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    4 -> {
                        val saved = receiverValue as Throwable
                        result.getOrThrow()
                        throw saved
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Only labels 0 and 1 start the animation. Label 2 means animateTo has already
                // resumed, and any failure it delivered is held in `failure`.
                if (animate) {
                    try {
                        receiverValue = null
                        firstArg = null
                        label = 2
                        if (Animatable.animateTo(animation, target, spec, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                val error = failure
                // On success the animation is snapped back to 0, and label 3 just ends the body if
                // that snap suspends.
                if (error == null) {
                    label = 3
                    if (animation.snapTo(0f, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    return Unit
                }
                // On failure the error is saved before the final snap. If the snap finishes
                // synchronously, the error is thrown here; otherwise label 4 rethrows it after the
                // snap resumes, unless the snap itself failed, in which case that exception
                // propagates instead.
                receiverValue = error
                firstArg = null
                label = 4
                if (animation.snapTo(0f, this) !== COROUTINE_SUSPENDED) {
                    throw error
                }
                return COROUTINE_SUSPENDED
            }
        }
    }
}
