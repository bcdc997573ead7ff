package ir.dorravo.dependencies

object ReadyGateHolderRef {
    @JvmSynthetic
    lateinit var holder: ReadyGateHolder
}
