package de.talnolor.home.view

/** A home module that loads its content itself when it is refreshed. */
interface RefreshHost
