package talnolor

class FilterController

interface EffectScope

/** Made anew for its [source] each time the filter effect runs. */
class FilterDisposable(val source: FilterController)
