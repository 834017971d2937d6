/*
 * Packs five home screen click handlers into one () -> Unit type. Each public constructor fixes a
 * kind from 0 to 4 and stores its arguments in six untyped slots, and invoke casts those slots
 * back according to the kind. Slot order differs from constructor to constructor, so the casts in
 * invoke must be kept in step with the constructor that fills them; a mismatch only fails, as a
 * ClassCastException, when the handler runs. State arguments are read through .value inside
 * invoke, so each call sees the values current at click time rather than those present at
 * construction.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.model.CatalogKey
import app.profile.ProfileVerification
import app.session.SessionHandle
import app.ui.DismissCallback
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Home screen callbacks; [kind] selects which one this instance runs.
 */
class ActionThunk private constructor(
    private val kind: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    private val stateRef: MutableState<*>,
    private val fifthArg: Any?
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Any kind other than 0 to 3 falls to the row scroll reset branch; only the last
        // constructor produces such a kind, with 4.
        when (kind) {
            0 -> {
                val item = firstArg as ModernCarouselItem
                val focusKey = secondArg as CatalogKey
                val onGroupClick = thirdArg as (String, String?, String?) -> Unit
                val onMembershipPosterClick = fourthArg as (String?, String?) -> Unit
                val onFocusChange = fifthArg as State<(MetaPreview) -> Unit>
                val itemFocusCallback = stateRef as State<() -> Unit>
                // The item focus callback runs first, then the focus change with the item's
                // preview when it has one, then the click dispatch below.
                itemFocusCallback.value()
                val metaPreview = item.metaPreview
                if (metaPreview != null) {
                    onFocusChange.value(metaPreview)
                }
                // Continue Watching keys do nothing here; a CatalogKey of any other type throws.
                when (focusKey) {
                    is CatalogFocusKey -> {
                        val itemId = focusKey.itemId
                        // Cards whose id begins with __placeholder_ are not passed to
                        // onGroupClick.
                        if (!itemId.startsWith("__placeholder_")) {
                            onGroupClick(itemId, focusKey.itemType, focusKey.addonBaseUrl)
                        }
                    }
                    is MembershipOverviewLambda -> onMembershipPosterClick(focusKey.groupId, focusKey.groupName)
                    is ContinueWatchingItem -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val profile = firstArg as UserProfile
                val protectedProfiles = secondArg as State<Map<Int, Boolean>>
                val pendingVerification = thirdArg as MutableState<ProfileVerification?>
                val profileToSwitch = fourthArg as MutableState<UserProfile?>
                val verificationError = fifthArg as MutableState<String?>
                (stateRef as MutableState<UserProfile?>).value = null
                // The profile menu target has already been cleared on both paths. Only an explicit
                // true marks a profile as protected; false or a missing id both switch directly.
                // Example: with {3 to true}, profile 3 opens verification and profile 5 is
                // switched to.
                if (protectedProfiles.value[profile.id] == true) {
                    // The previous error is cleared so the new verification starts without one.
                    verificationError.value = null
                    pendingVerification.value = ProfileVerification(profile)
                } else {
                    profileToSwitch.value = profile
                }
            }
            2 -> {
                val onBrowseClick = firstArg as (String?, String?, String?, Int?, Boolean) -> Unit
                val focusedItemTitle = stateRef as State<String?>
                val focusedItemDescription = fifthArg as State<String?>
                val focusedItemFocusKey = secondArg as State<String?>
                val focusedItemContentType = thirdArg as State<Int?>
                val hasFocusedItem = fourthArg as State<Boolean>

                // Arguments are passed in the order title, description, focus key, content type,
                // has-focused flag.
                onBrowseClick(
                    focusedItemTitle.value,
                    focusedItemDescription.value,
                    focusedItemFocusKey.value,
                    focusedItemContentType.value,
                    hasFocusedItem.value
                )
            }
            3 -> {
                val session = firstArg as SessionHandle
                val dismissCallback = secondArg as DismissCallback?
                val onLaunch = fourthArg as (String, () -> Unit) -> Unit
                val onLaunched = thirdArg as () -> Unit
                val isSwitchingProfile = fifthArg as State<Boolean>

                // While a profile switch is in progress the click is ignored. Otherwise the
                // prewarm lease is stopped and any dismiss callback is fired before the launch,
                // which receives the current profile id and onLaunched.
                if (!isSwitchingProfile.value) {
                    session.onStopPrewarmLease()
                    dismissCallback?.onClick()
                    onLaunch(stateRef.value as String, onLaunched)
                }
            }
            else -> {
                val listStates = firstArg as Map<String, *>
                val scrollIndexes = secondArg as MutableMap<String, Int>
                val savedIndexes = thirdArg as SnapshotStateMap<String, Int>
                val scope = fourthArg as CoroutineScope
                val rowOffsets = fifthArg as Map<String, *>

                // A null row key returns with no change to either index map.
                val rowKey = stateRef.value as String? ?: return
                val listState = listStates[rowKey]
                // Both index maps are reset to 0 synchronously, before the coroutine starts, so
                // reads made right after invoke already see 0; listState is null when the key has
                // no list state.
                scrollIndexes[rowKey] = 0
                savedIndexes[rowKey] = 0
                scope.launch {
                    restoreRowScroll(listState, rowOffsets, rowKey)
                }
            }
        }
    }

    /**
     * Kind 0: itemFocusCallback goes to stateRef and onFocusChange to fifthArg.
     */
    constructor(
        item: ModernCarouselItem,
        focusKey: CatalogKey,
        onGroupClick: (String, String?, String?) -> Unit,
        onMembershipPosterClick: (String?, String?) -> Unit,
        itemFocusCallback: MutableState<() -> Unit>,
        onFocusChange: MutableState<(MetaPreview) -> Unit>
    ) : this(0, item, focusKey, onGroupClick, onMembershipPosterClick, itemFocusCallback, onFocusChange)

    /**
     * Kind 1: profileMenuTarget goes to stateRef and verificationError to fifthArg, out of
     * parameter order.
     */
    constructor(
        profile: UserProfile,
        profileMenuTarget: MutableState<UserProfile?>,
        protectedProfiles: State<Map<Int, Boolean>>,
        verificationError: MutableState<String?>,
        pendingVerification: MutableState<ProfileVerification?>,
        profileToSwitch: MutableState<UserProfile?>
    ) : this(1, profile, protectedProfiles, pendingVerification, profileToSwitch, profileMenuTarget, verificationError)

    /**
     * Kind 2: the title goes to stateRef and the description to fifthArg; the focus key, content
     * type and flag fill the middle slots.
     */
    constructor(
        onBrowseClick: (String?, String?, String?, Int?, Boolean) -> Unit,
        focusedItemTitle: MutableState<String?>,
        focusedItemDescription: MutableState<String?>,
        focusedItemFocusKey: MutableState<String?>,
        focusedItemContentType: MutableState<Int?>,
        hasFocusedItem: MutableState<Boolean>
    ) : this(2, onBrowseClick, focusedItemFocusKey, focusedItemContentType, hasFocusedItem, focusedItemTitle, focusedItemDescription)

    /**
     * Kind 3: onLaunched comes before onLaunch in the slots, and profileId goes to stateRef.
     */
    constructor(
        session: SessionHandle,
        dismissCallback: DismissCallback?,
        onLaunch: (String, () -> Unit) -> Unit,
        onLaunched: () -> Unit,
        isSwitchingProfile: MutableState<Boolean>,
        profileId: MutableState<String>
    ) : this(3, session, dismissCallback, onLaunched, onLaunch, profileId, isSwitchingProfile)

    /**
     * Kind 4: the row key state goes to stateRef, while the maps and the scope take the other
     * slots.
     */
    constructor(
        rowKeyState: MutableState<String?>,
        listStates: Map<String, *>,
        scrollIndexes: MutableMap<String, Int>,
        savedIndexes: SnapshotStateMap<String, Int>,
        scope: CoroutineScope,
        rowOffsets: Map<String, *>
    ) : this(4, listStates, scrollIndexes, savedIndexes, scope, rowKeyState, rowOffsets)
}
