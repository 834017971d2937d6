package app.reference

import app.addons.ui.AddonRepositoryHolder
import kotlin.jvm.internal.FunctionReferenceImpl

/** A text field's change handler as a function reference, by kind: 4 the addon URL field's (AddonRepositoryHolder::onAddonUrlChange). */
class FieldReference(receiver: Any?, @JvmField val kind: Int) :
    FunctionReferenceImpl(1, receiver, AddonRepositoryHolder::class.java, "onAddonUrlChange", "onAddonUrlChange(Ljava/lang/String;)V", 0),
    Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = (boundReceiver as AddonRepositoryHolder).onAddonUrlChange(value as String)
}
