/*
 * Holds one of four callbacks, picked by kind, that share an offset value and two untyped slots,
 * source and sink. Kind 0 records a chunk's start time on a ChunkScheduler and hands a ChunkTask
 * to the shared chunk executor, returning the CompletableFuture it also passes to the task. Kind 1
 * forwards a byte counter, a channel and a buffer to ByteReadChannelCopy.a. Kinds 2 and 3 draw
 * with offset passed where e2.z_2.b expects it: a circle scaled by two state values, and a
 * scrollbar thumb. The two constructors differ only in parameter order.
 */
package app.player

import android.os.SystemClock
import android.util.Log
import io.ktor.utils.io.ByteReadChannelCopy
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.Ref

class ParallelRangeTask : (Any?) -> Any? {
    private val kind: Int
    private val source: Any?
    private val offset: Long
    private val sink: Any?

    constructor(offset: Long, source: Any?, sink: Any?, kind: Int) {
        this.kind = kind
        this.offset = offset
        this.source = source
        this.sink = sink
    }

    constructor(source: Any?, offset: Long, sink: Any?, kind: Int) {
        this.kind = kind
        this.source = source
        this.offset = offset
        this.sink = sink
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scheduler = source as ChunkScheduler
                val dataSource = sink as ParallelRangeDataSource
                // The Long argument is only cast, never read; the chunk is identified by offset.
                p1 as Long
                val future = CompletableFuture<Any?>()
                val now = SystemClock.uptimeMillis()
                // Start times are keyed by offset, so scheduling the same offset again overwrites
                // its earlier start time.
                scheduler.chunkStartTimes.put(offset, now)
                scheduler.lastScheduledAt = now
                Log.d("ParallelRangeDS", "Scheduling chunk $offset")
                val executor = ParallelRangeDataSource.chunkExecutor.value as ExecutorService
                // The future is returned before the task runs, so the caller gets it at once and
                // waits on it asynchronously.
                executor.execute(ChunkTask(future, scheduler, dataSource, offset))
                return future
            }
            1 -> {
                return ByteReadChannelCopy.a(
                    offset,
                    source as Ref.LongRef,
                    sink as WritableByteChannel,
                    p1 as ByteBuffer,
                )
            }
            2 -> {
                val drawScope = p1 as g2.d_2
                // Example: if d2.e_2.c gives 200 for the draw size, halfSize is 100, and a source
                // value of 0.5 makes the radius 50.
                val halfSize = d2.e_2.c(drawScope.d()) / 2.0f
                val radius = ((source as h1.e3_2<Any?>).value as Number).toFloat() * halfSize
                // The sink value times 0.4 is paired with offset through e2.z_2.b, the same
                // pairing kind 3 uses with 0.85 or 0.35.
                g2.d_2.Y(
                    drawScope,
                    e2.z_2.b(offset, ((sink as h1.e3_2<Any?>).value as Number).toFloat() * 0.4f),
                    radius,
                    0L,
                    null,
                    124,
                )
                return Unit
            }
            else -> {
                val scrollState = source as y.j2_2
                val focusedState = sink as h1.k1_2<Any?>
                val drawScope = p1 as x2.l0_2
                drawScope.a()
                val canvas = drawScope.c
                val maxScroll = scrollState.e.h()
                // With nothing to scroll no thumb is drawn, which also keeps the divisions below
                // from dividing by zero.
                if (maxScroll > 0.0f) {
                    // height and width are packed into the low and high 32 bits of the size
                    val visibleFraction = Float.fromBits((canvas.d() and 0xffffffffL).toInt()) /
                        (Float.fromBits((canvas.d() and 0xffffffffL).toInt()) + maxScroll)
                    // The thumb never shrinks below drawScope.o0(32f), even when the content is
                    // very long.
                    val thumbHeight = (Float.fromBits((canvas.d() and 0xffffffffL).toInt()) * visibleFraction)
                        .coerceAtLeast(drawScope.o0(32f))
                    val scrollFraction = scrollState.a.h() / maxScroll
                    // Continuing the example, a scroll value of 200 gives a fraction of 0.5 and a
                    // top of (600 - 360) * 0.5 = 120.
                    val thumbTop = (Float.fromBits((canvas.d() and 0xffffffffL).toInt()) - thumbHeight) * scrollFraction
                    val color = e2.z_2.b(offset, if (focusedState.value as Boolean) 0.85f else 0.35f)
                    // The x coordinate is the width less o0(6f), packed into the high 32 bits with
                    // thumbTop in the low 32, the same layout the canvas size uses.
                    val topLeft = (Float.fromBits((canvas.d() shr 32).toInt()) - drawScope.o0(6f)).toRawBits().toLong() shl 32 or
                        (thumbTop.toRawBits().toLong() and 0xffffffffL)
                    val thumbSize = drawScope.o0(3f).toRawBits().toLong() shl 32 or
                        (thumbHeight.toRawBits().toLong() and 0xffffffffL)
                    // The same corner value is packed into both halves, giving equal radii on both
                    // axes.
                    val corner = drawScope.o0(2f)
                    g2.d_2.b0(
                        drawScope,
                        color,
                        topLeft,
                        thumbSize,
                        corner.toRawBits().toLong() shl 32 or (0xffffffffL and corner.toRawBits().toLong()),
                        null,
                        240,
                    )
                }
                return Unit
            }
        }
    }
}
