package ir.dorravo.internal.initializer

/**
 * Describes an initializer: its name, its class name and the names of the
 * initializers it depends on.
 */
internal class InitializerDescriptor(
    val name: String, // name of this initializer
    val initializerClass: String, // Initializer class name
    val dependencies: List<String> = emptyList() // Names of dependencies
)
