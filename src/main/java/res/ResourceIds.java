/*
 * Holds one public, mutable static int that other code reads as an id.
 */
package res;

public abstract class ResourceIds {
    public static int id = 2131296751;
}
