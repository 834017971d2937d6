/*
 * Holds one fixed set of arguments and forwards them to a single content call each time it is
 * invoked with an o_2 value and an int. The kind field picks the call: kinds 0, 1 and 2 call
 * SelectableChip.Content, and any other kind calls AppUtils2.ThemedContent. The two constructors
 * fill the same Object fields with different types, and invoke casts those fields back according
 * to kind, so kind must match the constructor that built the object. Every branch returns
 * Unit.INSTANCE.
 */
package app.collections;

import app.content.ContentBinder;
import app.content.ContentDispatcher;
import app.content.ContentIndex;
import app.content.ContentLookup;
import app.content.ContentObserver;
import app.content.ContentOwner;
import app.content.ContentReporter;
import app.content.ContentResolver;
import app.content.ContentSource;
import app.home.CatalogScrollState;
import app.markup.TextRenderer;
import app.provider.ContentProvider;
import app.support.Wrapper;
import app.util.AppUtils2;

import app.state.i_2;
import app.state.o_2;
import app.ui.modifier.q_2;

import java.util.Map;
import java.util.Set;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function8;

/**
 * The field names do not describe what each constructor stores. What keeps the object working is
 * that invoke reads each field back into the same argument position the matching constructor took
 * it from.
 */
public final class ContentRenderer implements Function2 {
    /**
     * In kinds 0 to 2 this value has bit 0 forced on and goes through i_2.I. In the default branch
     * it goes through i_2.I unchanged.
     */
    public final int extraFlags;
    /**
     * In kinds 0 to 2 this is passed as a plain int. In the default branch it is OR-ed with 1 and
     * passed through i_2.I instead.
     */
    public final int flags;
    public final Function3 onChange;
    public final Function3 onSelect;
    /**
     * Holds a Function4 from the first constructor or a Function5 from the second, so it is typed
     * as the shared Function interface.
     */
    public final Function onRender;
    /**
     * Selects the branch in invoke. Values 0 to 2 come from the first constructor's last argument;
     * the second constructor sets 3.
     */
    public final int kind;

    /**
     * Holds a CatalogUiState from the first constructor or a ContentOwner from the second.
     */
    public final Object owner;

    /**
     * Holds a CatalogScrollState or a ContentSource.
     */
    public final Object source;

    /**
     * Holds a Map from the first constructor or a q_2 value from the second, and is passed as the
     * fourth argument in both branches.
     */
    public final Object cache;

    public final Object lookup;

    /**
     * Holds the second Map (map3) from the first constructor or a ContentIndex from the second.
     */
    public final Object index;

    /**
     * Holds a Set from the first constructor or a Wrapper from the second.
     */
    public final Object filter;

    /**
     * Holds a Function1 from the first constructor or a TextRenderer from the second.
     */
    public final Object handler;

    public final Object dispatcher;

    public final Object reporter;

    public final Object observer;

    /**
     * Holds a Function0 from the first constructor or a ContentProvider from the second.
     */
    public final Object provider;

    /**
     * Holds a Function8 from the first constructor or a ContentBinder from the second.
     */
    public final Object binder;

    /**
     * Holds a Function2 from the first constructor or a ContentResolver from the second.
     */
    public final Object resolver;

    /**
     * Passed as the third argument to Content and as the first argument to ThemedContent.
     */
    public final String label;

    /**
     * The last argument becomes kind and must be 0, 1 or 2. Otherwise the default branch of invoke
     * would cast the stored CatalogUiState to ContentOwner and throw ClassCastException. Values go
     * into fields named for the other constructor's roles; for example, map goes into cache and
     * set goes into filter.
     */
    public ContentRenderer(CatalogUiState catalogUiState, CatalogScrollState catalogScrollState, String str, Map map, Set set, Function3 function3, Function3 function32, Function1 function12, Function0 function0, Function8 function8, Function1 function13, Function1 function14, Function2 function2, Map map2, Map map3, Function4 function4, Function1 function15, int i, int i2, int i3) {
        this.kind = i3;
        this.owner = catalogUiState;
        this.source = catalogScrollState;
        this.label = str;
        this.cache = map;
        this.filter = set;
        this.onSelect = function3;
        this.onChange = function32;
        this.handler = function12;
        this.provider = function0;
        this.binder = function8;
        this.dispatcher = function13;
        this.reporter = function14;
        this.resolver = function2;
        this.lookup = map2;
        this.index = map3;
        this.onRender = function4;
        this.observer = function15;
        this.flags = i;
        this.extraFlags = i2;
    }

    /**
     * Fixes kind to 3, so invoke takes the ThemedContent branch. The three function arguments go
     * to onSelect, onRender and onChange in that order.
     */
    public ContentRenderer(String str, ContentOwner contentOwner, ContentSource contentSource, q_2 modifier, ContentLookup contentLookup, ContentIndex contentIndex, Wrapper wrapper, TextRenderer textRenderer, ContentDispatcher contentDispatcher, ContentReporter contentReporter, ContentObserver contentObserver, ContentProvider contentProvider, ContentBinder contentBinder, ContentResolver contentResolver, Function3 function3, Function5 function5, Function3 function32, int i, int i2) {
        this.kind = 3;
        this.label = str;
        this.owner = contentOwner;
        this.source = contentSource;
        this.cache = modifier;
        this.lookup = contentLookup;
        this.index = contentIndex;
        this.filter = wrapper;
        this.handler = textRenderer;
        this.dispatcher = contentDispatcher;
        this.reporter = contentReporter;
        this.observer = contentObserver;
        this.provider = contentProvider;
        this.binder = contentBinder;
        this.resolver = contentResolver;
        this.onSelect = function3;
        this.onRender = function5;
        this.onChange = function32;
        this.flags = i;
        this.extraFlags = i2;
    }

    /**
     * The first argument is cast to o_2 and the second to Number. A second argument that is not a
     * Number throws ClassCastException, even though its value is never used.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0, 1 and 2 run identical code, so any of them produces the same call.
        switch (this.kind) {
            case 0:
                // The fields are cast into typed locals first, so a field holding the other
                // constructor's type fails here with ClassCastException before anything is called.
                Object obj3 = this.owner;
                CatalogUiState catalogUiState = (CatalogUiState) obj3;
                Object obj4 = this.source;
                CatalogScrollState catalogScrollState = (CatalogScrollState) obj4;
                Object obj5 = this.cache;
                Map map = (Map) obj5;
                Object obj6 = this.filter;
                Set set = (Set) obj6;
                Object obj7 = this.handler;
                Function1 function1 = (Function1) obj7;
                Object obj8 = this.provider;
                Function0 function0 = (Function0) obj8;
                Object obj9 = this.binder;
                Function8 function8 = (Function8) obj9;
                Object obj10 = this.dispatcher;
                Function1 function12 = (Function1) obj10;
                Object obj11 = this.reporter;
                Function1 function13 = (Function1) obj11;
                Object obj12 = this.resolver;
                Function2 function2 = (Function2) obj12;
                Object obj13 = this.lookup;
                Map map2 = (Map) obj13;
                Object obj14 = this.index;
                Map map3 = (Map) obj14;
                Object obj15 = this.onRender;
                Function4 function4 = (Function4) obj15;
                Object obj16 = this.observer;
                Function1 function14 = (Function1) obj16;
                int i = this.flags;
                Object obj17 = this.label;
                Function3 function3 = this.onSelect;
                Function3 function32 = this.onChange;
                o_2 composer = (o_2) obj;
                ((Number) obj2).intValue();
                // Bit 0 of extraFlags is set before it is handed to i_2.I; for example, 6 becomes
                // 7, and 7 stays 7.
                int iChangedMask = i_2.I(this.extraFlags | 1);
                Unit unit = Unit.INSTANCE;
                // Arguments follow the first constructor's parameter order, with flags after the
                // fields and the o_2 value and the mask last.
                SelectableChip.Content(
                        (CatalogUiState) obj3,
                        (CatalogScrollState) obj4,
                        (String) obj17,
                        (Map) obj5,
                        (Set) obj6,
                        function3,
                        function32,
                        (Function1) obj7,
                        (Function0) obj8,
                        (Function8) obj9,
                        (Function1) obj10,
                        (Function1) obj11,
                        (Function2) obj12,
                        (Map) obj13,
                        (Map) obj14,
                        (Function4) obj15,
                        (Function1) obj16,
                        i,
                        composer,
                        iChangedMask);
                // Function2 must return an Object, so Unit.INSTANCE is returned.
                return unit;
            // Same body as kind 0.
            case 1:
                Object obj18 = this.owner;
                CatalogUiState catalogUiState2 = (CatalogUiState) obj18;
                Object obj19 = this.source;
                CatalogScrollState catalogScrollState2 = (CatalogScrollState) obj19;
                Object obj20 = this.cache;
                Map map4 = (Map) obj20;
                Object obj21 = this.filter;
                Set set2 = (Set) obj21;
                Object obj22 = this.handler;
                Function1 function15 = (Function1) obj22;
                Object obj23 = this.provider;
                Function0 function02 = (Function0) obj23;
                Object obj24 = this.binder;
                Function8 function82 = (Function8) obj24;
                Object obj25 = this.dispatcher;
                Function1 function16 = (Function1) obj25;
                Object obj26 = this.reporter;
                Function1 function17 = (Function1) obj26;
                Object obj27 = this.resolver;
                Function2 function22 = (Function2) obj27;
                Object obj28 = this.lookup;
                Map map5 = (Map) obj28;
                Object obj29 = this.index;
                Map map6 = (Map) obj29;
                Object obj30 = this.onRender;
                Function4 function42 = (Function4) obj30;
                Object obj31 = this.observer;
                Function1 function18 = (Function1) obj31;
                int i2 = this.flags;
                Object obj32 = this.label;
                Function3 function33 = this.onSelect;
                Function3 function34 = this.onChange;
                o_2 composer2 = (o_2) obj;
                ((Number) obj2).intValue();
                int iChangedMask2 = i_2.I(this.extraFlags | 1);
                Unit unit2 = Unit.INSTANCE;
                SelectableChip.Content(
                        (CatalogUiState) obj18,
                        (CatalogScrollState) obj19,
                        (String) obj32,
                        (Map) obj20,
                        (Set) obj21,
                        function33,
                        function34,
                        (Function1) obj22,
                        (Function0) obj23,
                        (Function8) obj24,
                        (Function1) obj25,
                        (Function1) obj26,
                        (Function2) obj27,
                        (Map) obj28,
                        (Map) obj29,
                        (Function4) obj30,
                        (Function1) obj31,
                        i2,
                        composer2,
                        iChangedMask2);
                return unit2;
            // Same body as kind 0.
            case 2:
                Object obj33 = this.owner;
                CatalogUiState catalogUiState3 = (CatalogUiState) obj33;
                Object obj34 = this.source;
                CatalogScrollState catalogScrollState3 = (CatalogScrollState) obj34;
                Object obj35 = this.cache;
                Map map7 = (Map) obj35;
                Object obj36 = this.filter;
                Set set3 = (Set) obj36;
                Object obj37 = this.handler;
                Function1 function19 = (Function1) obj37;
                Object obj38 = this.provider;
                Function0 function03 = (Function0) obj38;
                Object obj39 = this.binder;
                Function8 function83 = (Function8) obj39;
                Object obj40 = this.dispatcher;
                Function1 function110 = (Function1) obj40;
                Object obj41 = this.reporter;
                Function1 function111 = (Function1) obj41;
                Object obj42 = this.resolver;
                Function2 function23 = (Function2) obj42;
                Object obj43 = this.lookup;
                Map map8 = (Map) obj43;
                Object obj44 = this.index;
                Map map9 = (Map) obj44;
                Object obj45 = this.onRender;
                Function4 function43 = (Function4) obj45;
                Object obj46 = this.observer;
                Function1 function112 = (Function1) obj46;
                int i3 = this.flags;
                Object obj47 = this.label;
                Function3 function35 = this.onSelect;
                Function3 function36 = this.onChange;
                o_2 composer3 = (o_2) obj;
                ((Number) obj2).intValue();
                int iChangedMask3 = i_2.I(this.extraFlags | 1);
                Unit unit3 = Unit.INSTANCE;
                SelectableChip.Content(
                        (CatalogUiState) obj33,
                        (CatalogScrollState) obj34,
                        (String) obj47,
                        (Map) obj35,
                        (Set) obj36,
                        function35,
                        function36,
                        (Function1) obj37,
                        (Function0) obj38,
                        (Function8) obj39,
                        (Function1) obj40,
                        (Function1) obj41,
                        (Function2) obj42,
                        (Map) obj43,
                        (Map) obj44,
                        (Function4) obj45,
                        (Function1) obj46,
                        i3,
                        composer3,
                        iChangedMask3);
                return unit3;
            // Reached for kind 3 from the second constructor, and for any kind above 2.
            default:
                Object obj48 = this.owner;
                ContentOwner contentOwner = (ContentOwner) obj48;
                Object obj49 = this.source;
                ContentSource contentSource = (ContentSource) obj49;
                Object obj50 = this.cache;
                q_2 modifier = (q_2) obj50;
                Object obj51 = this.lookup;
                ContentLookup contentLookup = (ContentLookup) obj51;
                Object obj52 = this.index;
                ContentIndex contentIndex = (ContentIndex) obj52;
                Object obj53 = this.filter;
                Wrapper wrapper = (Wrapper) obj53;
                Object obj54 = this.handler;
                TextRenderer textRenderer = (TextRenderer) obj54;
                Object obj55 = this.dispatcher;
                ContentDispatcher contentDispatcher = (ContentDispatcher) obj55;
                Object obj56 = this.reporter;
                ContentReporter contentReporter = (ContentReporter) obj56;
                Object obj57 = this.observer;
                ContentObserver contentObserver = (ContentObserver) obj57;
                Object obj58 = this.provider;
                ContentProvider contentProvider = (ContentProvider) obj58;
                Object obj59 = this.binder;
                ContentBinder contentBinder = (ContentBinder) obj59;
                Object obj60 = this.resolver;
                ContentResolver contentResolver = (ContentResolver) obj60;
                // Here onRender is cast to Function5, so a Function4 stored by the first
                // constructor would fail.
                Object obj61 = this.onRender;
                Function5 function5 = (Function5) obj61;
                int i4 = this.flags;
                Object obj62 = this.label;
                Function3 function37 = this.onSelect;
                Function3 function38 = this.onChange;
                o_2 composer4 = (o_2) obj;
                ((Number) obj2).intValue();
                // Unlike the other branches, this one sets bit 0 of flags rather than extraFlags;
                // for example, flags 4 becomes 5 before i_2.I.
                int iChangedMask4 = i_2.I(i4 | 1);
                // extraFlags goes through i_2.I without the extra bit and is passed as the final
                // argument.
                int iChangedMask5 = i_2.I(this.extraFlags);
                Unit unit4 = Unit.INSTANCE;
                // Arguments follow the second constructor's parameter order, so the Function5 sits
                // between onSelect and onChange.
                AppUtils2.ThemedContent(
                        (String) obj62,
                        contentOwner,
                        contentSource,
                        modifier,
                        contentLookup,
                        contentIndex,
                        wrapper,
                        textRenderer,
                        contentDispatcher,
                        contentReporter,
                        contentObserver,
                        contentProvider,
                        contentBinder,
                        contentResolver,
                        function37,
                        function5,
                        function38,
                        composer4,
                        iChangedMask4,
                        iChangedMask5);
                return unit4;
        }
    }
}
