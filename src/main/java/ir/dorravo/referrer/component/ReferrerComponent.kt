/*
 * Supplies the referrer module's dependencies. The config and source manager are built once with
 * the component. Context and storage are read from ComponentHolder on every access, and the
 * referrer store is built on first use.
 */
package ir.dorravo.referrer.component

import ir.dorravo.di.ComponentHolder
import ir.dorravo.referrer.ReferrerConfig
import ir.dorravo.referrer.ReferrerStore
import ir.dorravo.referrer.source.ReferrerSourceManager

internal class ReferrerComponent : ReferrerDependencies {
    override val referrerConfig = ReferrerConfig()
    override val context get() = ComponentHolder.metrixInternalComponent.getContext()
    override val preferences get() = ComponentHolder.metrixInternalComponent.getMetrixStorage()
    override val referrerStore by lazy { ReferrerStore(preferences) }
    override val sourceManager = ReferrerSourceManager()
}
