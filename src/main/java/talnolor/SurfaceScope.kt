package talnolor

/** The receiver of content drawn on a surface of the next-generation screens. */
interface SurfaceScope
