/*
 * Declares OverviewCallback, an interface with no members to implement.
 */
package talnolor

interface OverviewCallback
