package talnolor

/** A paint with its scale, as [PaintHolder] holds one. */
interface PaintSpec
