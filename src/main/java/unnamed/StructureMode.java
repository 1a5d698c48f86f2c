/*
 * How the JSON encoder role writes a structure, with its opening and closing characters
 * (kotlinx-serialization WriteMode role).
 */
package unnamed;

public enum StructureMode {
    OBJ('{', '}'), LIST('[', ']'), MAP('{', '}'), POLY_OBJ('[', ']');

    public final char openChar;
    public final char closeChar;

    StructureMode(char openChar, char closeChar) {
        this.openChar = openChar;
        this.closeChar = closeChar;
    }
}
