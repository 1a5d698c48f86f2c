/*
 * A loaded animation, the value an AsyncResultTask2 delivers to its listeners; it declares no
 * members of its own.
 */
package unnamed;

public class Composition {
}
