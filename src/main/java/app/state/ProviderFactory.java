/*
 * A single Function0 whose invoke result is chosen by the type code fixed at construction, so one
 * class supplies many unrelated defaults and factories. Codes 0 through 28 each map to their own
 * branch, and any other code builds an OkHttp client. Several branches read a static field and
 * discard it before returning a fixed value; reading the field forces its class to initialize
 * first.
 */
package app.state;

import app.design.tokens.LayoutTokenDefaults;
import com.sysalin.tv.core.player.DoviBridge;

import app.core.ElementSerializer;
import app.core.PlaybackRepository;
import app.core.RecordSerializer;
import app.geometry.IntOffset;
import app.graphics.ColorFactory;
import app.home2.HomeSupportKt;
import app.locals.LocalsHolder;
import app.player.HttpClientHolder;
import app.plugins.Plugin;
import app.primary.PrimaryPlugin;
import app.registry.RegistryEntry;
import app.secondary.SecondaryPlugin;
import app.serialization.AuthResponse;
import app.serialization.LoadingState;
import app.text.TextLocals;
import app.theme.LocalSpacing;

import io.github.jan.supabase.OSInformation;
import io.ktor.client.HttpClientConfigLambdas;
import io.ktor.client.engine.okhttp.OkHttpEngineLambdas;
import io.ktor.client.plugins.DoubleReceivePluginLambdas;
import io.ktor.client.plugins.api.ClientPluginBuilderLambdas;
import io.ktor.client.plugins.api.ClientPluginInstanceLambdas;
import io.ktor.client.plugins.api.CreatePluginUtilsLambdas;
import io.ktor.client.request.HttpRequestBuilderLambdas;
import io.ktor.http.HttpHeaderValueParserLambdas;

import java.lang.annotation.Annotation;
import java.time.format.DateTimeFormatterBuilder;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;
import kotlin.sequences.SequencesKt;

import okhttp3.OkHttpClient;

public final class ProviderFactory implements Function0 {
    public final int type;

    public ProviderFactory(int type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // Type 0 is the default factory of AlignmentUtils.LOCAL_HOST_DEFAULT_PROVIDER, so
                // reading that local with no provider throws here.
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 1:
                Iterator it;
                // Any failure while building the entries is rethrown as ServiceConfigurationError,
                // carrying the original message and cause.
                try {
                    it = Arrays.asList(new RegistryEntry[]{new RegistryEntry()}).iterator();
                } catch (Throwable error) {
                    throw new ServiceConfigurationError(error.getMessage(), error);
                }
                // The iterator is drained through a sequence into a list, which is then converted
                // to an immutable list.
                return HomeSupportKt.toImmutableList(SequencesKt.toList(SequencesKt.asSequence(it)));
            case 2:
                Iterator it2;
                try {
                    // Same pattern as type 1, with two plugins in fixed order: primary first, then
                    // secondary.
                    it2 = Arrays.asList(new Plugin[]{new PrimaryPlugin(), new SecondaryPlugin()}).iterator();
                } catch (Throwable error) {
                    throw new ServiceConfigurationError(error.getMessage(), error);
                }
                return HomeSupportKt.toImmutableList(SequencesKt.toList(SequencesKt.asSequence(it2)));
            case 3:
                // Reading the static field only triggers class initialization; its value is
                // discarded and null is returned.
                LazyStateHolder lazyStateHolder = LocalsHolder.LOCAL;
                return null;
            case 4:
                // Types 4 through 13 each return the result of one static factory on a library
                // helper class.
                return OSInformation.a();
            case 5:
                return HttpClientConfigLambdas.d();
            case 6:
                return OkHttpEngineLambdas.l();
            case 7:
                return DoubleReceivePluginLambdas.a();
            case 8:
                return ClientPluginBuilderLambdas.a();
            case 9:
                return ClientPluginInstanceLambdas.e();
            case 10:
                return CreatePluginUtilsLambdas.a();
            case 11:
                return HttpRequestBuilderLambdas.a();
            case 12:
                return HttpHeaderValueParserLambdas.b();
            case 13:
                return HttpHeaderValueParserLambdas.a();
            case 14:
                // As in type 3, the field read only forces initialization, and the value comes
                // from LayoutTokenDefaults instead.
                ProvidableCompositionLocal providableCompositionLocal = LocalSpacing.LOCAL;
                return LayoutTokenDefaults.tokens;
            case 15:
                // Returns a boxed Long drawn from 0 to 1000 inclusive, because the bound passed to
                // nextLong is exclusive.
                return Random.Default.nextLong(1001L);
            case 16:
                // Builds an enum serializer for PlaybackRepository constants; the five serial
                // names pair with values() by position, from watching first to dropped fifth, and
                // every annotation slot is null.
                return LoadingState.createEnumSerializer("com.sysalin.tv.data.simkl.SimklListStatus", PlaybackRepository.values(), new String[]{"watching", "plantowatch", "hold", "completed", "dropped"}, new Annotation[][]{null, null, null, null, null});
            case 17:
                // Types 17 and 18 wrap different element serializers in AuthResponse.
                return new AuthResponse(ElementSerializer.INSTANCE);
            case 18:
                return new AuthResponse(RecordSerializer.INSTANCE);
            case 19:
                // Each call creates a new mutable state, starting at false here and at 0 for type
                // 20.
                return ComposeRuntime.mutableStateOf(Boolean.FALSE);
            case 20:
                return ComposeRuntime.mutableStateOf(0);
            case 21:
                // Parses offset IDs case-insensitively, for example Z or +05:30.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter();
            case 22:
                // Pattern +HHmmss with Z for zero: hours are required, while minutes and seconds
                // are optional and unseparated, for example +0530 or Z.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHmmss", "Z").toFormatter();
            case 23:
                // Pattern +HHMM with +0000 for zero: hours and minutes are both required, for
                // example +0530.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHMM", "+0000").toFormatter();
            case 24:
                // Wraps a color built from a fixed ARGB integer.
                return new e2.y0(ColorFactory.fromArgb(1308617531));
            case 25:
                ProvidableCompositionLocal providableCompositionLocal2 = TextLocals.LOCAL;
                return null;
            case 26:
                // Types 26 and 27 each return a new IntOffset built from 0L.
                return new IntOffset(0L);
            case 27:
                return new IntOffset(0L);
            case 28:
                // The Lazy is read but not evaluated, and the default returned is false.
                Lazy lazyInit = DoviBridge.lazyInit;
                return Boolean.FALSE;
            default:
                // Any other code, including negatives, derives a client from the shared one via
                // newBuilder. It sets timeouts in seconds (connect 8, read 12, write 6, whole call
                // 14), follows HTTP and HTTPS redirects, and retries on connection failure.
                OkHttpClient.Builder builder = HttpClientHolder.getClient().newBuilder();
                TimeUnit unit = TimeUnit.SECONDS;
                return builder.connectTimeout(8L, unit).readTimeout(12L, unit).writeTimeout(6L, unit)
                        .callTimeout(14L, unit).followRedirects(true).followSslRedirects(true)
                        .retryOnConnectionFailure(true).build();
        }
    }
}
