/*
 * Marks an object that releases the resources it holds when dispose is called.
 */
package app.image.disposable;

public interface DisposableResource {
    void dispose();
}
