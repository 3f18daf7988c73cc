/*
 * Tests a location result: returns true only for a non-null result whose status is LOCATING, and
 * false for null or any other status, as a boxed Boolean.
 */
package talnolor;

import kotlin.jvm.functions.Function1;

public final class IsLocatingPredicate implements Function1
{
    public IsLocatingPredicate()
    {
    }

    @Override
    public final Object invoke(Object o)
    {
        EmergencyLocationResult it = (EmergencyLocationResult) o;
        boolean isLocating;
        if (it != null && it.status == LocationStatus.LOCATING)
        {
            isLocating = true;
        }
        else
        {
            isLocating = false;
        }
        return isLocating;
    }
}
