package talnolor

/** An entry of the home module list. */
class HomeModuleEntry(val module: HomeModule)
