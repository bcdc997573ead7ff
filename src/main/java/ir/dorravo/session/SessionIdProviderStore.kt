/*
 * Holds the shared SessionIdProvider, which SessionFlowProvider creates when this is null.
 */
package ir.dorravo.session

internal object SessionIdProviderStore {

    var instance: SessionIdProvider? = null

}
