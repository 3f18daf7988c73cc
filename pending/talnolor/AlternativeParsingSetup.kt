package talnolor

object AlternativeParsingSetup : Function1<ec2.e, Unit> {
    /**
     * Passes "z" to the builder's c and sets nothing else.
     */
    override fun invoke(builder: ec2.e) {
        builder.c("z")
    }
}
