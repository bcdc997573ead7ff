/*
 * Three lateinit slots that are read from across the SDK.
 */
package ir.dorravo.di

import ir.dorravo.internal.di.AppComponent
import ir.dorravo.lifecycle.component.LifecycleComponent
import ir.dorravo.referrer.component.ReferrerDependencies

/**
 * The registered components, filled by the start.
 */
internal object ComponentHolder {
    /**
     * Reading any of these before it is assigned throws UninitializedPropertyAccessException;
     * NetworkInfoHelperHolder reads this one.
     */
    lateinit var metrixInternalComponent: AppComponent
    lateinit var lifecycleComponent: LifecycleComponent
    lateinit var referrerComponent: ReferrerDependencies
}
