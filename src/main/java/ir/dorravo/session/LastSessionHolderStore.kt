/*
 * Holds a shared LastSessionHolder, which SessionFlowProvider creates when this is null.
 */
package ir.dorravo.session

internal object LastSessionHolderStore {
    var instance: LastSessionHolder? = null
}
