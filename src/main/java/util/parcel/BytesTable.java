/*
 * Lists the two known byte sources in one array, primary first.
 */
package util.parcel;

abstract class BytesTable {
    static final ByteSource[] SOURCES = {KnownBytes.PRIMARY, KnownBytes.SECONDARY};
}
