package talnolor

/** A model without content, made fresh for each request of [ConstantFactory] beyond its known kinds. */
class EmptyModel
