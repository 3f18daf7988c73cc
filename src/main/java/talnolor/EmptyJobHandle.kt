package talnolor

/** Stands for the missing job of a [JobCancellationException] in its equality, hash and text. */
data object EmptyJobHandle
