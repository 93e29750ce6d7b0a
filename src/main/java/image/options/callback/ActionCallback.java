/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package image.options.callback;

public interface ActionCallback {
    void run();
}
