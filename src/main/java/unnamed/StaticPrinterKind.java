/*
 * How MiscHelpers.selectMode writes a structure.
 */
package unnamed;

public enum StaticPrinterKind {
    OBJ, LIST, MAP, POLY_OBJ
}
