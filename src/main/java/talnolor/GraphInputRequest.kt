package talnolor

/** A graph request's input reference, read and written through [InputReferenceProperty]. */
class GraphInputRequest {
    var _input: HCIStructGraphInputReference? = null
}

class HCIStructGraphInputReference
