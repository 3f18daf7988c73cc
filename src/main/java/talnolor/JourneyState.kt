package talnolor

/**
 * The state of a journey's search screen: the [options] it searches with. The screen keys its
 * via entry by the via text ([ViaOptionKeyProvider]).
 */
class JourneyState(val options: Options = Options()) {

    /** The journey's search options; [via] is the via stop's text, null while none is set. */
    class Options {
        @JvmField
        var via: String? = null
    }
}
