package talnolor

/**
 * Pairs a home module with the state it should take.
 */
data class HomeModuleIntent (
    val module: HomeModule,
    val state: HomeModule.State,
)
