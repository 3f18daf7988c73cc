package talnolor;

public final class FragmentBinder extends FragmentViolation
{
    public FragmentBinder(androidx.fragment.app.f b, String s) {
        super(b, s);
    }
}
