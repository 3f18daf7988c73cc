package de.talnolor.ticketing

/**
 * An optional service that keeps the customer's shop credentials; a build without it has no
 * implementation (see [talnolor.CredentialsServiceLoader]).
 */
interface CredentialsService
