package de.talnolor.data.request.options.ui;

/** A tooltip shown beside a request option. */
public class OptionsTooltip {
}
