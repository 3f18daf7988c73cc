package de.talnolor.model

/** A variant of a tariff list, as tariff views report them (none is built yet). */
class Variant
