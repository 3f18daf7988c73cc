/*
 * Function object that maps a DescriptorOwner to its source's descriptor() result.
 */
package talnolor

object DescriptorLambda : (DescriptorOwner) -> Any? by { it.source.descriptor() }
