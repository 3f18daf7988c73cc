package de.talnolor.model

/**
 * One entry of the live map's filter, kept by its key in the filter model's map; the first commit
 * reads no member of it.
 */
class FilterItem
