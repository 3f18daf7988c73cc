package talnolor;

/** A parcelled pair read by ParcelDataCreator: an int (field 2) and an optional float (field 3). */
public final class ParcelData {
    public final int intValue;
    public final Float floatValue;

    public ParcelData(int intValue, Float floatValue) {
        this.intValue = intValue;
        this.floatValue = floatValue;
    }
}
