package de.talnolor.model

/** A section ridden on a journey. */
typealias TransportSection = Connection2

/** A section not ridden on a journey: a walk, a bike or taxi ride, a transfer, ... */
typealias IndividualTransportSection = Section
