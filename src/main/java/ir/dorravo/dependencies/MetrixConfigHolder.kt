package ir.dorravo.dependencies

object MetrixConfigHolder {

    @JvmSynthetic
    lateinit var metrixConfig: MetrixConfig
}
