package talnolor

/** How content is aligned, as [LayoutParamsHolder] keeps it. */
interface ContentAlignment
