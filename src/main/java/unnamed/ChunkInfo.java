/*
 * Sniff result: no accepted brand; the major and compatible brands read.
 */
package unnamed;

public final class ChunkInfo extends ParseResult {
    public final int majorBrand;
    public final int[] compatibleBrands;

    public ChunkInfo(int majorBrand, int[] compatibleBrands) {
        this.majorBrand = majorBrand;
        this.compatibleBrands = compatibleBrands;
    }
}
