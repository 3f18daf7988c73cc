package talnolor

object MaxSizeMeasurePolicy : pg8 {

    /**
     * Takes the maximum width and height of the constraints and places nothing, as the container
     * has no children.
     */
    override fun h(
        scope: sg8,
        measurables: List<kg8>,
        constraints: Long
    ): qg8 {
        return sg8.b0(scope, qv1.j(constraints), qv1.i(constraints), PlacementLambda)
    }
}

object PlacementLambda: Function1<is9.a, Unit> {
    override fun invoke(scope: is9.a) {
    }

}
