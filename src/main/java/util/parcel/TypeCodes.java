package util.parcel;

/**
 * The option types, numbered from 1. A parcel stores them from 0.
 */
abstract class TypeCodes {
    static final int FIRST = 1;
    static final int COUNT = 3;

    /**
     * A stored 0-based code gives its 1-based type; an unknown code gives the first type.
     */
    static int resolve(int code) {
        return code >= 0 && code < COUNT ? code + FIRST : FIRST;
    }
}
