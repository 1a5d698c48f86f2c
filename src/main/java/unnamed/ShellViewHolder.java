/*
 * The AnimatedViewHolder a ScaleFadeListener is built with; it adds no members.
 */
package unnamed;

public class ShellViewHolder extends AnimatedViewHolder {
}
