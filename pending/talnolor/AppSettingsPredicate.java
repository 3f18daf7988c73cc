/*
 * Returns true only when the boxed flag is true and AppSettings is not active.
 */
package talnolor;

public final class AppSettingsPredicate implements Function1
{
    public AppSettingsPredicate()
    {
    }

    @Override
    public final Object invoke(Object present)
    {
        return (Boolean) present && !AppSettings.INSTANCE.isActive();
    }
}
