/*
 * Packs the arguments of one of two composables into a single Function2 and renders that
 * composable when invoked with a Composer and an Integer. Id 0, set by the first constructor,
 * renders the ratings section, and id 1, set by the second, renders the collection editor. The
 * nine Object slots are shared by both uses and are cast back to the types that the constructor
 * setting the id stored, so an instance's id and slot contents always come from the same
 * constructor.
 */
package app.ui;

import app.collections.CollectionEditorState;
import app.collections.SelectableChip;
import app.focus.FocusRequester;
import app.state.Composer;
import app.state.ComposeRuntime;
import app.ui.modifier.Modifier;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlaybackLoadAction implements Function2 {
    // Selects which composable this lambda renders.
    public final int classId;
    /**
     * Slot types depend on the id. For id 0 they are a List, a Map, a String, a Modifier, a String
     * and four FocusRequesters. For id 1 they are an editor state, six Function1 values and two
     * Function0 values.
     */
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    public final Object ninth;

    public PlaybackLoadAction(List list, Map map, boolean z, String str, Modifier modifier, String str2, FocusRequester focusRequester, FocusRequester focusRequester2, FocusRequester focusRequester3, FocusRequester focusRequester4, int i) {
        this.classId = 0;
        this.first = list;
        this.second = map;
        this.flag = z;
        this.third = str;
        this.fourth = modifier;
        this.fifth = str2;
        this.sixth = focusRequester;
        this.seventh = focusRequester2;
        this.eighth = focusRequester3;
        this.ninth = focusRequester4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Only ids 0 and 1 are ever set, so the default branch serves id 1.
        switch (this.classId) {
            case 0:
                List list = (List) this.first;
                Map map = (Map) this.second;
                String str = (String) this.third;
                Modifier modifier = (Modifier) this.fourth;
                String str2 = (String) this.fifth;
                FocusRequester focusRequester = (FocusRequester) this.sixth;
                FocusRequester focusRequester2 = (FocusRequester) this.seventh;
                FocusRequester focusRequester3 = (FocusRequester) this.eighth;
                FocusRequester focusRequester4 = (FocusRequester) this.ninth;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = ComposeRuntime.updateChangedFlags(905969665);
                // RatingsSection receives the Modifier and the four FocusRequesters cast to its
                // own parameter types, so a stored value not of those types throws
                // ClassCastException.
                DetailComponentsKt.RatingsSection(list, map, this.flag, str, (x1.q_2) modifier, str2, (c2.a0_2) focusRequester, (c2.a0_2) focusRequester2, (c2.a0_2) focusRequester3, (c2.a0_2) focusRequester4);
                return Unit.INSTANCE;
            default:
                CollectionEditorState collectionEditorState = (CollectionEditorState) this.first;
                Function1 function1 = (Function1) this.second;
                Function1 function12 = (Function1) this.third;
                // fifth and fourth are read crosswise, matching the crosswise store in the id 1
                // constructor, so the editor gets the Function1 values in the constructor's
                // parameter order.
                Function1 function13 = (Function1) this.fifth;
                Function1 function14 = (Function1) this.fourth;
                Function1 function15 = (Function1) this.sixth;
                Function1 function16 = (Function1) this.seventh;
                Function0 function0 = (Function0) this.eighth;
                Function0 function02 = (Function0) this.ninth;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = ComposeRuntime.updateChangedFlags(1);
                // Unlike the ratings branch, this call also receives the composer and the flags
                // computed from 1.
                SelectableChip.collectionEditor(collectionEditorState, this.flag, function1, function12, function13, function14, function15, function16, function0, function02, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }

    /**
     * function13 goes into fifth and function14 into fourth, and invoke reads them back the same
     * way. Changing only one side would swap the editor's two callbacks.
     */
    public PlaybackLoadAction(CollectionEditorState collectionEditorState, boolean z, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, Function1 function16, Function0 function0, Function0 function02, int i) {
        this.classId = 1;
        this.first = collectionEditorState;
        this.flag = z;
        this.second = function1;
        this.third = function12;
        this.fifth = function13;
        this.fourth = function14;
        this.sixth = function15;
        this.seventh = function16;
        this.eighth = function0;
        this.ninth = function02;
    }
}
