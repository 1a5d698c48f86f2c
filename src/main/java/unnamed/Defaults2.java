/*
 * Holds one constant, DEFAULT_FLAGS, which its static initializer sets to zero.
 */
package unnamed;

public abstract class Defaults2 extends BaseConstants {
	public static final int DEFAULT_FLAGS;

	static {
		DEFAULT_FLAGS = 0;
	}
}
