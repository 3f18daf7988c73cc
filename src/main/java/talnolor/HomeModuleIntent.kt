package talnolor

/**
 * Pairs a home module with the state it should take.
 */
data class HomeModuleIntent (
    val module: HomeModule,
    val state: HomeModule.State,
) {
    /** The module this intent is about, under the name the module selection reads. */
    val definition: HomeModule
        get() = module
}
