/*
 * Tests two coordinates against two bounds with a bit mask. Each 4-bit group of alignFlags lists
 * which comparison outcomes are allowed for one pairing.
 */
package unnamed;

public final class EdgeAlignment {
    public int posX;
    public int posY;
    public int leftBound;
    public int topBound;
    public int alignFlags;

    public final boolean matches() {
        int comparisonX;
        // Group 0x7 compares posX with leftBound, 0x70 posX with topBound, 0x700 posY with
        // leftBound and 0x7000 posY with topBound. Outcome bits are 1 greater, 2 equal and 4 less,
        // shifted into the group. For example, flags 0x3 with posX 5 and leftBound 5 gives 2 & 3,
        // which passes.
        if ((this.alignFlags & 7) != 0) {
            comparisonX = ((this.posX > this.leftBound ? 1 : (this.posX == this.leftBound ? 2 : 4)) & this.alignFlags) != 0 ? 1 : 0;
            if (comparisonX == 0) {
                return false;
            }
        }

        if ((this.alignFlags & 112) != 0) {
            comparisonX = ((this.posX > this.topBound ? 1 : (this.posX == this.topBound ? 2 : 4)) << 4 & this.alignFlags) != 0 ? 1 : 0;
            if (comparisonX == 0) {
                return false;
            }
        }

        if ((this.alignFlags & 1792) != 0) {
            comparisonX = ((this.posY > this.leftBound ? 1 : (this.posY == this.leftBound ? 2 : 4)) << 8 & this.alignFlags) != 0 ? 1 : 0;
            if (comparisonX == 0) {
                return false;
            }
        }

        if ((this.alignFlags & 28672) != 0) {
            comparisonX = ((this.posY > this.topBound ? 1 : (this.posY == this.topBound ? 2 : 4)) << 12 & this.alignFlags) != 0 ? 1 : 0;
            if (comparisonX == 0) {
                return false;
            }
        }

        // A group with no bits set is skipped, so flags 0 always match.
        return true;
    }
}
