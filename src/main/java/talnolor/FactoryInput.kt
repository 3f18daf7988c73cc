package talnolor

/** The input that [FactoryHolder.ProcessorFactory] makes a factory entry for. */
class FactoryInput
