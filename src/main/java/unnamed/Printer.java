/*
 * The serialization format MiscHelpers.selectMode reads its module from.
 */
package unnamed;

public class Printer {
    public Accumulator module;
}
