package ir.dorravo.di

import ir.dorravo.internal.di.AppComponent
import ir.dorravo.lifecycle.component.LifecycleComponent

/**
 * The registered components, filled by the start.
 */
internal object ComponentHolder {
    lateinit var metrixInternalComponent: AppComponent
    lateinit var lifecycleComponent: LifecycleComponent
}
