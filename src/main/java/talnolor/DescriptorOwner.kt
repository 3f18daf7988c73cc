package talnolor

/** Holder of a [DescriptorSource]; [DescriptorLambda] reads the descriptor through it. */
interface DescriptorOwner {
    val source: DescriptorSource
}

/** Gives a descriptor on demand. */
fun interface DescriptorSource {
    fun descriptor(): Any?
}
