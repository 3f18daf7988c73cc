package talnolor;

import java.util.List;

/** A parcelled filter: an instruction and the certificates it accepts. */
public final class ParcelFilter {
    public final String instruction;
    public final List<String> certificates;

    public ParcelFilter(String instruction, List<String> certificates) {
        this.instruction = instruction;
        this.certificates = certificates;
    }
}
