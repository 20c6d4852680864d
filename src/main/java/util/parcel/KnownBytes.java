package util.parcel;

/**
 * The two known sources. This commit hides their bytes, so both give none.
 */
abstract class KnownBytes {
    static final ByteSource PRIMARY = new CachedBytes(new byte[0]) {
        @Override
        protected byte[] computeBytes() {
            return new byte[0];
        }
    };

    static final ByteSource SECONDARY = new CachedBytes(new byte[0]) {
        @Override
        protected byte[] computeBytes() {
            return new byte[0];
        }
    };
}
