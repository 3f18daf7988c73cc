package talnolor;

/**
 * Reads tuning values from the JVM's system properties.
 */
public final class SystemProps {
    private SystemProps() {
    }

    /**
     * Returns the system property {@code name} as a number, or {@code defaultValue} when it is not
     * set. A value that is no number, or lies outside {@code minValue..maxValue}, is a
     * configuration fault and throws.
     */
    public static long systemProp(String name, long defaultValue, long minValue, long maxValue) {
        String value;
        try {
            value = System.getProperty(name);
        } catch (SecurityException e) {
            value = null;
        }
        if (value == null) {
            return defaultValue;
        }
        long parsed;
        try {
            parsed = Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + value + "'");
        }
        if (parsed < minValue || parsed > maxValue) {
            throw new IllegalStateException("System property '" + name + "' should be in range " + minValue + ".." + maxValue + ", but is '" + parsed + "'");
        }
        return parsed;
    }
}
