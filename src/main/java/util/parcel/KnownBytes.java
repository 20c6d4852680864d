package util.parcel;

/**
 * The two known sources. This commit hides their bytes, so both give none.
 */
abstract class KnownBytes {
    static final ByteSource PRIMARY = hidden();

    static final ByteSource SECONDARY = hidden();

    private static ByteSource hidden() {
        return new CachedBytes(new byte[0]) {
            @Override
            protected byte[] computeBytes() {
                return new byte[0];
            }
        };
    }
}
