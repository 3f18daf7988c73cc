/*
 * Single-method contract that returns an adjusted long time from a source, a time, a context and
 * an output value.
 */
package talnolor;

public interface TimeAdjuster
{
    long adjust(AdjustSource localDate, long localTime, AdjustContext zoneOffset, long output);
}
