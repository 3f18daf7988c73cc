package talnolor

/**
 * An event that carries nothing but that it happened; its observers run their action
 * ([SwitchingFunction] of kind 1).
 */
class TriggerEvent
