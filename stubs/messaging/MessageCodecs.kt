// Stand-in for the messaging plugin's Pigeon codec holder: registry, the codec's known message types.
package messaging

object MessageCodecs {
    @JvmField
    val registry: MutableMap<Int, Class<*>> = linkedMapOf()
}
