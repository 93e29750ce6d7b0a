/*
 * Callback that receives any Object, so implementations must check its type.
 */
package image.options.callback;

public interface ObjectCallback {
    void accept(Object  object);
}
