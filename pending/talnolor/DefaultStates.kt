/*
 * Provides shared animation defaults: a spring for floats, springs for pixel offsets and sizes
 * whose packed value holds 1 in both 32-bit halves, and factories for fade-only enter and exit
 * transitions. When the object is first used, its init block reads the default converter and
 * builds a converter between TransformPivot and Vector2D from the two nested mapper objects.
 */
package talnolor

object DefaultStates {

    // Both 32-bit halves of the packed value set to 1.
    private const val PACKED_ONE_ONE: Long = (1L and 0xffffffffL) or (1L shl 32)

    init {
        val converter = VectorConverters.defaultConverter
        VectorConverter(PackedToVectorMapper, VectorToPackedMapper)
    }

    @JvmField
    val floatFlow: SpringAnimationSpec<Float> = AnimationSpecs.spring(5, null)

    @JvmField
    val offsetFlow: SpringAnimationSpec<PixelOffset> = AnimationSpecs.spring(1, PixelOffset(PACKED_ONE_ONE))

    @JvmField
    val sizeFlow: SpringAnimationSpec<PixelSize> = AnimationSpecs.spring(1, PixelSize(PACKED_ONE_ONE))

    object VectorToPackedMapper : Function1<Vector2D, TransformPivot> {
        override fun invoke(p1: Vector2D): TransformPivot =
            TransformPivot(TransformPivots.pack(p1.v1, p1.v2))
    }

    object PackedToVectorMapper : Function1<TransformPivot, Vector2D> {
        override fun invoke(p1: TransformPivot): Vector2D {
            val packed = p1.packedValue
            return Vector2D(TransformPivot.pivotX(packed), TransformPivot.pivotY(packed))
        }
    }

    @JvmStatic
    fun enterTransition(): EnterTransitionSpec {
        // Each call builds a fresh TransitionData holding only the fade spec, with the other three
        // parts left null.
        return EnterTransitionSpec(TransitionData(FadeSpec(AnimationSpecs.spring(5, null)), null, null, null, 62))
    }

    @JvmStatic
    fun exitTransition(): ExitTransitionSpec {
        return ExitTransitionSpec(TransitionData(FadeSpec(AnimationSpecs.spring(5, null)), null, null, null, 62))
    }
}
