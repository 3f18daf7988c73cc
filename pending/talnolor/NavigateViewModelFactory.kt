package talnolor

object NavigateViewModelFactory : ModelProvider.Factory {

    /**
     * Creates any requested model type reflectively, ignoring extras; the class needs a
     * no-argument constructor.
     */
    override fun <T : ModelBase> create(modelClass: ModelType<T>, extras: CreationParams): T {
        return ModelInstantiator.newInstance(ClassMapping.javaClassOf(modelClass))
    }
}
