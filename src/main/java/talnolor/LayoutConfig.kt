package talnolor

/** Layout settings of an [ObservableModel]. */
class LayoutConfig {
    @JvmField var enabled: Boolean = false
}

/** Animation settings of an [ObservableModel]. */
class AnimationConfig {
    @JvmField var enabled: Boolean = false
    var running: Boolean = false
}

/** View state of an [ObservableModel]. */
class ViewStateData
