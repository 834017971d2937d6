/*
 * Packs many small no-argument UI actions into one Function0. Each instance holds two captured
 * objects and a kind number, and invoke switches on that number to choose the action. Most kinds
 * pass a captured value to a captured callback, or write a captured state holder, and return Unit.
 * Other kinds compute a value instead: a serial descriptor, the row at the first visible index, a
 * clamped pager page, a count, or whether loading more should start. The captured objects are cast
 * inside each branch, so the types given to the constructor must match what the chosen kind
 * expects, or invoke throws ClassCastException.
 */
package app.ui;

import com.sysalin.tv.domain.model.CatalogRow;
import com.sysalin.tv.domain.model.LibraryListTab;
import com.sysalin.tv.domain.model.MetaCompany;
import com.sysalin.tv.domain.model.MetaPreview;
import com.sysalin.tv.domain.model.PluginSettingField;
import com.sysalin.tv.domain.model.ScraperInfo;
import com.sysalin.tv.domain.model.UserProfile;

import io.ktor.websocket.WebSocketExtensionFactory;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import app.state.IntState;
import app.state.MutableState;
import app.state.State;
import app.panel.PanelFocusKt;
import app.home.CatalogFocusKey;
import app.home.CatalogLoadTracker;
import app.home.HeroCarouselRow;
import app.home.HomeMenuSource;
import app.home.HomeUiState;
import app.home.ItemCallbackAdapter;
import app.home.RowEntry;
import app.home.RowGroup;
import app.home2.HomeSupportKt;
import app.pager.CatalogRowHolder;
import app.sort.CatalogState;
import app.sort.ImageRequest;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import app.serial.SerialDescriptorHolder;
import kotlinx.serialization.internal.EnumDescriptor;
import app.library.ui.LibraryOption;
import app.library.ui.LibraryViewModel;
import app.library.ui.SourceKind;
import app.auth.LibraryItemFetch;
import app.privavia.ApiClient;
import app.privavia.AuthSession;
import app.privavia.PrivaViaAuthScope;
import androidx.compose.ui.text.input.TextFieldValue;
import app.party2.PartyMember;
import app.actions.AddRepository;
import app.actions.Repository;
import app.search.DiscoverOption;
import app.search.SearchScreenKt;
import app.search.SearchViewModel;
import app.stream.ui.SharedStream;
import app.focus.FocusRequester;
import app.list.ItemEntry;
import app.list.ItemWrapper;
import app.list.LazyListState;
import app.list.ListState;

public final class ActionRunner implements Function0 {
    /**
     * Picks the branch in invoke. Any value not listed in the switch, including negative numbers
     * or numbers above 28, falls to the default branch.
     */
    public final int kind;
    /**
     * Untyped on purpose: first and second mean different things per kind and are only cast inside
     * the matching branch.
     */
    public final Object first;
    public final Object second;

    /**
     * Stores the pair as given. Nothing ties kind to the argument types, so a mismatch shows up
     * only when invoke casts.
     */
    public ActionRunner(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only kind 12 sets this, to the visible item whose index equals the last loaded index.
        // Every other kind leaves it null.
        Object found = null;
        Object descriptorResult;
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                MetaCompany metaCompany = (MetaCompany) first;
                Function0 event = (Function0) second;
                Integer tmdbId = metaCompany.getTmdbId();
                // Without a TMDB id the action does nothing and still returns Unit.
                if (tmdbId != null) {
                    event.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                MutableState panelFocused$delegate = (MutableState) first;
                IntState currentFocusedIndex$delegate = (IntState) second;
                // Panel focus is cleared first, then the index state is passed to
                // updateFocusedIndex together with 1.
                panelFocused$delegate.setValue(Boolean.FALSE);
                PanelFocusKt.updateFocusedIndex(1, currentFocusedIndex$delegate);
                return Unit.INSTANCE;
            case 2:
                Function0 onChevronClick = (Function0) second;
                Function0 onFocus = (Function0) first;
                // The order is fixed: the chevron callback runs before the focus callback. The
                // second constructor stores onFocus as first and onChevronClick as second to match
                // these casts.
                onChevronClick.invoke();
                onFocus.invoke();
                return Unit.INSTANCE;
            case 3:
                SerialDescriptorHolder serializer = (SerialDescriptorHolder) first;
                String serialName = (String) second;
                // A descriptor already on the holder is returned as is. Otherwise a new enum
                // descriptor is built with one element per enum constant, each named by
                // Enum.name() and added as not optional. The built descriptor is not stored back
                // on the holder, so every call made while the field is null builds a fresh one.
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = serializer.descriptor;
                if (pluginGeneratedSerialDescriptor != null) {
                    descriptorResult = pluginGeneratedSerialDescriptor;
                } else {
                    Enum[] values = serializer.values;
                    EnumDescriptor enumDescriptor = new EnumDescriptor(serialName, values.length);
                    for (Enum value : values) {
                        enumDescriptor.addElement(value.name(), false);
                    }
                    descriptorResult = enumDescriptor;
                }
                return descriptorResult;
            case 4:
                RowGroup holder = (RowGroup) first;
                // The first visible index of the pager's list is the position looked up among the
                // group's keys.
                int currentIndex = ((CatalogRowHolder) second).state.listState.getFirstVisibleItemIndex();
                List keys = holder.keys;
                RowEntry entry;
                if (!keys.isEmpty()) {
                    // binarySearch needs keys sorted ascending. The lookup yields the entry at the
                    // greatest key not above the index. Example with keys [0, 5, 10] and index 7:
                    // the search returns -3, position becomes 1, and the entry for key 5 is used.
                    // With keys [2, 5] and index 0 the position becomes -1 and no entry is found.
                    int position = java.util.Collections.binarySearch(holder.keys, currentIndex);
                    // Not found: step back from the insertion point to the preceding key
                    if (position < 0) {
                        position = -position - 2;
                    }
                    // A negative position means the index lies before the first key, so there is
                    // no row. A key without an entry in the map also gives null.
                    if (position >= 0) {
                        entry = (RowEntry) holder.entries.get(keys.get(position));
                    } else {
                        entry = null;
                    }
                } else {
                    entry = null;
                }
                return entry != null ? entry.row : null;
            case 5:
                HomeUiState uiState = (HomeUiState) first;
                Function0 onErrorRetry = (Function0) second;
                // Retry fires only while the UI state carries an error.
                if (uiState.getError() != null) {
                    onErrorRetry.invoke();
                }
                return Unit.INSTANCE;
            case 6:
                Function1 onSourceSelected = (Function1) first;
                HomeMenuSource source = (HomeMenuSource) second;
                onSourceSelected.invoke(source);
                return Unit.INSTANCE;
            case 7:
                State currentRowKey$delegate = (MutableState) first;
                CatalogState rows = (CatalogState) second;
                String rowKey = (String) currentRowKey$delegate.getValue();
                // A null key means no row is current. A key with no entry in rowsByKey also gives
                // null.
                if (rowKey != null) {
                    return (HeroCarouselRow) rows.rowsByKey.get(rowKey);
                }
                return null;
            case 8:
                State currentPagerPage$delegate = (State) first;
                IntState currentPage$delegate = (IntState) second;
                HeroCarouselRow heroCarouselRow = (HeroCarouselRow) currentPagerPage$delegate.getValue();
                if (heroCarouselRow != null) {
                    // The page is clamped to the row's item range. With 3 items and a stored page
                    // of 5 the result is 2. With 0 items, size minus 1 is -1 and is raised to 0,
                    // so the range is 0..0 and the result is 0.
                    return Integer.valueOf(RangesKt.coerceIn(currentPage$delegate.getIntValue(), 0, RangesKt.coerceAtLeast(heroCarouselRow.items.entries.size() - 1, 0)));
                }
                return 0;
            case 9:
                HomeSupportKt catalogRow$delegate = (HomeSupportKt) first;
                State carouselRows$delegate = (MutableState) second;
                // Any focus key that is not a CatalogFocusKey counts as no focus, and so does a
                // CatalogFocusKey with a null item id. Either way the result is null.
                if (!(catalogRow$delegate instanceof CatalogFocusKey)) {
                    catalogRow$delegate = null;
                }
                CatalogFocusKey catalogFocusKey = (CatalogFocusKey) catalogRow$delegate;
                if (catalogFocusKey != null) {
                    String itemId = catalogFocusKey.getItemId();
                    if (itemId != null) {
                        return (MetaPreview) ((CatalogState) carouselRows$delegate.getValue()).rowsByKey.get(itemId);
                    }
                }
                return null;
            case 10:
                Map<String, Integer> map = (Map) first;
                String category = (String) second;
                Integer num = map.get(category);
                // A category missing from the map counts as 0.
                return Integer.valueOf(num != null ? num.intValue() : 0);
            case 11:
                State shouldAutoLoadMore$delegate = (MutableState) first;
                LazyListState listState = (LazyListState) second;
                List loadedRows = ((ImageRequest) shouldAutoLoadMore$delegate.getValue()).items;
                List<ItemWrapper> list = listState.getLayoutInfo().getItems();
                // The loop runs only when the visible list is non-empty. For an empty layout the
                // result is FALSE.
                if (!(list instanceof Collection) || !list.isEmpty()) {
                    Iterator<ItemWrapper> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        // Each visible item's index is mapped to a loaded row. getOrNull gives
                        // null when the index is past the loaded list, and such items are skipped.
                        // The first row that CatalogLoadTracker.canLoadMore accepts ends the scan
                        // with TRUE.
                        HeroCarouselRow row = (HeroCarouselRow) CollectionsKt.getOrNull(loadedRows, ((ItemEntry) iterator.next()).getIndex());
                        if (row != null && CatalogLoadTracker.canLoadMore(row)) {
                            return Boolean.TRUE;
                        }
                    }
                }
                return Boolean.FALSE;
            case 12:
                LazyListState listState2 = (LazyListState) first;
                ImageRequest shouldAutoLoadMore = (ImageRequest) second;
                ListState listLayoutInfo = listState2.getLayoutInfo();
                // With no loaded items lastIndex is -1, and the check below then forces FALSE.
                int lastIndex = shouldAutoLoadMore.items.size() - 1;
                List<ItemWrapper> list2 = listLayoutInfo.getItems();
                // Visible items are scanned from the end backwards, and the first one whose index
                // equals lastIndex is kept.
                ListIterator<ItemWrapper> listIterator = list2.listIterator(list2.size());
                while (listIterator.hasPrevious()) {
                    ItemWrapper candidate = listIterator.previous();
                    if (((ItemEntry) candidate).getIndex() == lastIndex) {
                        found = candidate;
                        break;
                    }
                }
                ItemWrapper itemWrapper = (ItemWrapper) found;
                // The last item must be fully inside the viewport. Example: offset 900, size 200,
                // viewport 1080 gives 1100, which is greater than 1080, so the result is false
                // even though the item is partly shown.
                boolean lastItemVisible = lastIndex >= 0 && itemWrapper != null && ((ItemEntry) itemWrapper).getOffset() + ((ItemEntry) itemWrapper).getSize() <= listLayoutInfo.getViewportSize();
                return Boolean.valueOf(lastItemVisible);
            case 13:
                Function1 onOptionSelected = (Function1) first;
                LibraryOption option = (LibraryOption) second;
                onOptionSelected.invoke(option);
                return Unit.INSTANCE;
            case 14:
                LibraryViewModel libraryViewModel = (LibraryViewModel) first;
                MutableState setShowDeleteList = (MutableState) second;
                // The confirm dialog is closed before anything else, so it closes even when no
                // personal tab is selected or the tab has no key.
                setShowDeleteList.setValue(Boolean.FALSE);
                LibraryListTab libraryListTab = libraryViewModel.findSelectedPersonalTab();
                if (libraryListTab != null) {
                    String tabKey = libraryListTab.getKey();
                    if (tabKey != null) {
                        // Delete runs only with a tab key. The success and failure string
                        // resources go to runCloudAction along with a LibraryItemFetch that
                        // carries the model and the key.
                        libraryViewModel.runCloudAction(com.manitux.nuviotv.R.string.library_list_deleted, com.manitux.nuviotv.R.string.library_error_delete_list_failed, new LibraryItemFetch(9, libraryViewModel, tabKey, null));
                    }
                }
                return Unit.INSTANCE;
            case 15:
                Function1 onSourceSelected2 = (Function1) first;
                SourceKind sourceKind = (SourceKind) second;
                onSourceSelected2.invoke(sourceKind);
                return Unit.INSTANCE;
            case 16:
                ItemCallbackAdapter callbacks = (ItemCallbackAdapter) first;
                CatalogRow catalog = (CatalogRow) second;
                callbacks.invoke(catalog);
                return Unit.INSTANCE;
            case 17:
                ApiClient apiClient = (ApiClient) first;
                PrivaViaAuthScope authScope = (PrivaViaAuthScope) second;
                // The auth scope is handed to the client's handler, and the handler's result is
                // not used.
                apiClient.handler.dispatch(authScope);
                return Unit.INSTANCE;
            case 18:
                AuthSession authSession = (AuthSession) first;
                PrivaViaAuthScope sessionScope = (PrivaViaAuthScope) second;
                authSession.handler.dispatch(sessionScope);
                return Unit.INSTANCE;
            case 19:
                TextFieldValue searchEvent = (TextFieldValue) first;
                MutableState query$delegate = (MutableState) second;
                query$delegate.setValue(searchEvent);
                return Unit.INSTANCE;
            case 20:
                PartyMember wheelMember = (PartyMember) first;
                MutableState longPressMember$delegate = (MutableState) second;
                longPressMember$delegate.setValue(wheelMember);
                return Unit.INSTANCE;
            case 21:
                Repository repository = (Repository) first;
                MutableState urlInput$delegate = (MutableState) second;
                // Empty or whitespace-only input is ignored. Otherwise the raw, untrimmed text is
                // sent as an AddRepository event and the field is then cleared.
                if (!StringsKt.isBlank((String) urlInput$delegate.getValue())) {
                    repository.onEvent(new AddRepository((String) urlInput$delegate.getValue()));
                    urlInput$delegate.setValue("");
                }
                return Unit.INSTANCE;
            case 22:
                Function1 onToggleScraperEnabled = (Function1) first;
                ScraperInfo scraper = (ScraperInfo) second;
                // The callback receives the opposite of the scraper's current enabled flag, not
                // the new state read back from anywhere.
                onToggleScraperEnabled.invoke(Boolean.valueOf(!scraper.getEnabled()));
                return Unit.INSTANCE;
            case 23:
                PluginSettingField field = (PluginSettingField) first;
                MutableState fieldValues = (MutableState) second;
                Map<String, String> map2 = (Map) fieldValues.getValue();
                String key = field.getKey();
                String str2 = (String) ((Map) fieldValues.getValue()).get(field.getKey());
                // The stored string is flipped as a boolean. A missing key becomes "true", and
                // "true" in any letter case becomes "false". Any other text, such as "yes", parses
                // as false and becomes "true". MapsKt.plus returns a new map, so the state
                // receives a new instance rather than a mutated one.
                fieldValues.setValue(MapsKt.plus(map2, TuplesKt.to(key, String.valueOf(str2 != null ? !Boolean.parseBoolean(str2) : true))));
                return Unit.INSTANCE;
            case 24:
                Function1 onSelect = (Function1) first;
                UserProfile profile = (UserProfile) second;
                onSelect.invoke(profile);
                return Unit.INSTANCE;
            case 25:
                WebSocketExtensionFactory install = (WebSocketExtensionFactory) first;
                Function1 config = (Function1) second;
                // Whatever install returns becomes this action's result.
                return install.install(config);
            case 26:
                Function1 onDiscoverOptionSelected = (Function1) first;
                DiscoverOption discoverOption = (DiscoverOption) second;
                onDiscoverOptionSelected.invoke(discoverOption);
                return Unit.INSTANCE;
            case 27:
                SearchViewModel viewModel = (SearchViewModel) first;
                MutableState searchActive$delegate = (MutableState) second;
                // The query is cleared before search is marked active.
                viewModel.onEvent(app.search.SearchEvent.ClearQuery.INSTANCE);
                SearchScreenKt.setSearchActive(searchActive$delegate, true);
                return Unit.INSTANCE;
            case 28:
                Function1 onDone = (Function1) first;
                FocusRequester focusRequester = (FocusRequester) second;
                try {
                    Result.Companion companion = Result.Companion;
                    FocusRequester defaultRequester = FocusRequester.DEFAULT;
                    // A failing focus request is caught and dropped. Either way, onDone is then
                    // called with an empty string.
                    focusRequester.requestFocus();
                } catch (Throwable error) {
                    Result.Companion companion = Result.Companion;
                    ResultKt.createFailure(error);
                }
                onDone.invoke("");
                return Unit.INSTANCE;
            default:
                ((Function1) first).invoke(((SharedStream) second).getStream());
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind 2, where first is read as onFocus and second as onChevronClick.
     */
    public ActionRunner(Function0 second, Function0 first) {
        this.kind = 2;
        this.second = second;
        this.first = first;
    }
}
