package util.parcel;

/**
 * The option modes, numbered from 1. A parcel stores them from 0.
 */
abstract class ModeCodes {
    static final int FIRST = 1;
    static final int COUNT = 2;

    /**
     * A stored 0-based code gives its 1-based mode; an unknown code gives the first mode.
     */
    static int resolve(int code) {
        return code >= 0 && code < COUNT ? code + FIRST : FIRST;
    }
}
