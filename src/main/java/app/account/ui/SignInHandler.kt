/*
 * Dispatches a two-argument function reference by kind. With kind 0 the arguments are an email and
 * a password, and a SuspendTask carrying them is launched in the receiver AccountViewModel's
 * viewModelScope, so invoke returns before sign-in finishes. With any other kind the arguments are
 * the previous and current FocusState of the receiver FocusableNode. When an attached node's focus
 * flips, the handler runs the node's callback, pins or releases a pinnable item, notifies
 * ancestors, invalidates semantics and emits matching focus interactions. Both paths return Unit.
 */
package app.account.ui

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.ui.focus.FocusState
import androidx.lifecycle.viewModelScope
import app.jobs.ScopedJob
import app.lambdas.ReadBlock
import app.tasks.SuspendTask
import focusable.FocusableNode
import focusable.FocusableNodeKeys
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import node.NodeUtils
import pinning.PinnableItem

// Function reference with two targets chosen by [kind]: 0 starts a sign-in on an AccountViewModel,
// any other value handles a focus state change of a FocusableNode.
class SignInHandler(
    arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int,
    private val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    override
    operator fun invoke(o: Any?, o2: Any?): Any? {
      when (kind) {
        0 -> {
              val email = o as String
              val password = o2 as String
              val viewModel = receiver as AccountViewModel
              // The launch is not awaited; the task runs in viewModelScope, which is cancelled
              // when the view model is cleared.
              viewModel.viewModelScope.launch(
                  block = SuspendTask(viewModel, email, password, null, 4) as suspend CoroutineScope.() -> kotlin.Unit
              )
            }
        else -> {
              val previous = o as FocusState
              val current = o2 as FocusState
              val node = receiver as FocusableNode
              // A detached node ignores focus changes entirely.
              if (node.isAttached) {
                  val focused = current.isFocused
                  // Only a real change does anything: for example, a previous state of focused and
                  // a current state of focused does nothing.
                  if (focused != previous.isFocused) {
                      node.onFocusChange?.invoke(focused)
                      val key = FocusableNodeKeys.focusedBoundsKey
                      if (focused) {
                          node.coroutineScope.launch(
                              block = ScopedJob(19, node, null) as suspend CoroutineScope.() -> kotlin.Unit
                          )
                          // Reads the pinnable item while observing, so the node is notified when it changes.
                          val ref = Ref.ObjectRef<PinnableItem>()
                          // Observing this read lets the node be told when the pinnable item it
                          // read later changes. The item found is pinned and kept in pinnedHandle
                          // so that losing focus can release it.
                          NodeUtils.observeReads(node, ReadBlock(ref, node, 25))
                          val pinned = ref.element
                          pinned?.pin()
                          node.pinnedHandle = pinned
                          val coordinates = node.layoutCoordinates
                          if (coordinates != null) {
                              // Ancestors are told about the new focused bounds only when the node
                              // has layout coordinates and both the coordinates and the node are
                              // attached.
                              if (coordinates.isAttached && node.isAttached) {
                                  NodeUtils.notifyAncestors(node, key)
                              }
                          }
                      } else {
                          // The handle is cleared after release, so a later loss of focus does not
                          // release it twice.
                          node.pinnedHandle?.release()
                          node.pinnedHandle = null
                          if (node.isAttached) {
                              NodeUtils.notifyAncestors(node, key)
                          }
                      }
                      // Semantics are invalidated on both gaining and losing focus.
                      NodeUtils.invalidateSemantics(node)
                      val source = node.interactionSource
                      if (source != null) {
                          if (focused) {
                              // Any Focus still outstanding is closed with an Unfocus first, so
                              // every emitted Focus is paired with one Unfocus before the next
                              // one.
                              val focus = node.focusedInteraction
                              if (focus != null) {
                                  node.emitWithFallback(source, FocusInteraction.Unfocus(focus))
                                  node.focusedInteraction = null
                              }
                              val newFocus = FocusInteraction.Focus()
                              node.emitWithFallback(source, newFocus)
                              node.focusedInteraction = newFocus
                          } else {
                              val focus = node.focusedInteraction
                              if (focus != null) {
                                  node.emitWithFallback(source, FocusInteraction.Unfocus(focus))
                                  node.focusedInteraction = null
                              }
                          }
                      }
                  }
              }
            }
      }
      return kotlin.Unit
    }
}
