/*
 * Decodes run-length coded rows of 2-bit palette indices into an int colour buffer. decodeRuns
 * reads variable-length codes from a BitReader, fills each run with the palette colour it names,
 * and works on every other row, so one call per starting row covers a whole region. withAlpha and
 * valueAtOrFirst are small helpers for colour values and array lookups.
 */
package unnamed;

import android.graphics.Rect;

import androidx.media3.common.util.ParsableBitArray;

import java.util.Arrays;

public final class PaletteRunDecoder {
    public int[] pixelBuffer;
    /**
     * Four entries, one for each 2-bit colour index read from the stream.
     */
    public final int[] palette = new int[4];
    public Rect bounds;
    public int bufferLength;
    public long lastDownTime = -9223372036854775807L;
    public int bufferOffset;
    public long lastUpTime = -9223372036854775807L;
    public boolean isLongPress;
    public boolean isDragging;
    public int activePointerId = -1;
    public int secondaryPointerId = -1;

    /**
     * An out-of-range index falls back to the first entry; an empty array still throws.
     */
    public static int valueAtOrFirst(int index, int[] values) {
        return index >= 0 && index < values.length ? values[index] : values[0];
    }

    public static int withAlpha(int baseColor, int alpha) {
        // Scales a 4-bit alpha to 8 bits by multiplying by 17, so 15 becomes 255 (0xFF) and 8
        // becomes 136; alpha is expected in 0 to 15. Multiplication binds before the shift.
        return (alpha * 17 << 24) | (baseColor & 0xFFFFFF);
    }

    /**
     * Writes width pixels per row into buffer at row times width, so buffer must hold at least
     * width times height entries.
     */
    public final void decodeRuns(ParsableBitArray reader, boolean forward, Rect region, int[] buffer) {
        int width = region.width();
        int height = region.height();
        // forward true starts on row 0 and false on row 1; both then step two rows at a time.
        int pos = (forward ? 0 : 1) * width;
        int decalage = forward ? 0 : 1;

        while (true) {
            int column = 0;

            // Boucle RLE — lecture des runs compactés jusqu'à atteindre la fin d'une ligne
            while (true) {
                int maxValue = 1;
                int val = 0;
                // Reads up to four nibbles: another is pulled while the value stays below 4, then
                // 16, then 64, giving 4, 8, 12 or 16 bit codes. A first nibble of 9 stops at once,
                // and nibbles 0, 0, 0, 2 give value 2.
                while (val < maxValue && maxValue <= 64) {
                    if (reader.bitsLeft() < 4) {
                        val = -1; // Code sentinelle — pas assez de bits
                        break;
                    }
                    val = (val << 4) | reader.readBits(4);
                    maxValue <<= 2;
                }

                if (val < 0) {
                    return; // Plus de données — arrêt du décodage
                }

                // The bits above the colour carry the run length: value 9 is colour 1 for a run of
                // 2 pixels, while value 2 is below 4 and fills the rest of the row with colour 2.
                int colorIndex = val & 3; // 2 bits de couleur dans les bits bas
                int runLength = val < 4 ? width : val >> 2; // Si court, remplir toute la ligne ; sinon longueur du run
                // Runs are clipped to what is left of the current row, so a long run or a
                // row-filling code never spills into the next row.
                int copyLength = Math.min(runLength, width - column);

                if (copyLength > 0) {
                    int end = pos + copyLength;
                    Arrays.fill(buffer, pos, end, palette[colorIndex]); // Remplissage direct dans le buffer de sortie
                    pos = end;
                    column += copyLength;
                }

                // Once a row is full, decoding moves on to the next row of the same parity.
                if (column >= width) {
                    decalage += 2; // Avancer d'une ligne (sautant la ligne suivante)
                    if (decalage >= height) {
                        return; // Fin du décodage — toutes les lignes traitées
                    }
                    // pos is recomputed from the row number, because the row in between belongs to
                    // the other pass and must be skipped in the buffer.
                    pos = decalage * width;
                    reader.byteAlign(); // Aligner sur une frontière d'octet avant la prochaine ligne
                    break;
                }
            }
        }
    }
}
