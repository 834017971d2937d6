// Stand-in for Hilt's view model factory under its shortened name: the owner's default factory (the
// app's DI graph behind the activity), handed on.
package bc

import androidx.lifecycle.a1
import androidx.lifecycle.y0
import app.lifecycle.ViewModelCreationExtras

class f_2(private val delegate: a1) : a1 {
    override fun create(cls: Class<*>): y0 = delegate.create(cls)

    override fun create(cls: Class<*>, extras: ViewModelCreationExtras): y0 = delegate.create(cls, extras)
}
