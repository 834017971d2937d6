/*
 * Zero-argument action chosen by mode. Modes 0 and 1 step a percentage down or up by 10 and send a
 * SeekRequest, built from that percentage and positionUs, to a callback. Mode 2 forwards its two
 * numbers to an Http2Connection.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import okhttp3.internal.http2.Http2Connection;

public final class VolumeStepAction implements Function0 {
    public final int mode;
    public final int percent;
    public final Object target;
    public final long positionUs;

    public VolumeStepAction(int percent, Function1 target, long positionUs, int mode) {
        this.mode = mode;
        this.percent = percent;
        this.target = target;
        this.positionUs = positionUs;
    }

    public VolumeStepAction(Http2Connection target, int percent, long positionUs) {
        this.mode = 2;
        this.target = target;
        this.percent = percent;
        this.positionUs = positionUs;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                Function1 target = (Function1) this.target;
                // Steps 10 down with a floor of 0: percent 35 gives 25, or 0.25, and percent 5
                // gives 0.0.
                float clamped = RangesKt.coerceAtLeast(this.percent - 10, 0);
                float fraction = clamped / 100.0F;
                long positionUs = this.positionUs;
                int scaled = e2.g0_2.D(e2.z_2.b(positionUs, fraction));
                target.invoke(new SeekRequest(scaled));
                return Unit.INSTANCE;
            }
            case 1: {
                Function1 target = (Function1) this.target;
                // Steps 10 up with a cap of 100: percent 95 gives 100, or 1.0, and percent 40
                // gives 0.5.
                float clamped = RangesKt.coerceAtMost(this.percent + 10, 100);
                float fraction = clamped / 100.0F;
                long positionUs = this.positionUs;
                int scaled = e2.g0_2.D(e2.z_2.b(positionUs, fraction));
                target.invoke(new SeekRequest(scaled));
                return Unit.INSTANCE;
            }
            default: {
                // Expects target to be an Http2Connection, as the second constructor sets; percent
                // and positionUs are passed as the two arguments of writeWindowUpdateLater$okhttp.
                Http2Connection this$0 = (Http2Connection) this.target;
                this$0.writeWindowUpdateLater$okhttp(this.percent, this.positionUs);
                return Unit.INSTANCE;
            }
        }
    }
}
