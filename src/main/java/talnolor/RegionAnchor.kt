package talnolor

/** Where a [StyledRegion] is anchored. */
interface RegionAnchor

/** How a [StyledRegion] is styled. */
interface RegionStyle
