package app.client;

/**
 * Work that is prepared now and run later by calling start().
 */
abstract class PendingAction {
    public abstract void start();
}
