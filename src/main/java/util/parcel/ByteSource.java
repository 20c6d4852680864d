package util.parcel;

/**
 * A source of bytes that are worked out when asked for.
 */
abstract class ByteSource {

    ByteSource(byte[] key) {
    }

    abstract byte[] getBytes();
}
