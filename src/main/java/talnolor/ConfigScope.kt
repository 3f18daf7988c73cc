package talnolor

/** The receiver of a configuration block. */
interface ConfigScope
