package talnolor

/** The receiver of a flyout's Compose content. */
interface FlyoutContentScope
