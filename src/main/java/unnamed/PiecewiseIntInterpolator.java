/*
 * Maps float stops to int values, which are read as a piecewise-linear curve. interpolate
 * resamples the curve at new stops: exact matches take the stored value, points outside the range
 * clamp to the first or last value, and points in between blend their two neighbours. copyFrom
 * overwrites this object's arrays in place, so they must be at least as long as the other's.
 * equals and hashCode compare array contents.
 */
package unnamed;

import java.util.Arrays;

public final class PiecewiseIntInterpolator {
    public final float[] stops;
    public final int[] values;

    public PiecewiseIntInterpolator(float[] stops, int[] values) {
        this.stops = stops;
        this.values = values;
    }

    public final void copyFrom(PiecewiseIntInterpolator other) {
        for (int i = 0; i < other.values.length; i++) {
            float stop = other.stops[i];
            this.stops[i] = stop;
            this.values[i] = other.values[i];
        }
    }

    public final PiecewiseIntInterpolator interpolate(float[] inputStops) {
        int[] outputValues = new int[inputStops.length];
        for (int i = 0; i < inputStops.length; i++) {
            float stopValue = inputStops[i];
            int value;
            // The binary search relies on stops being sorted in ascending order.
            int index = Arrays.binarySearch(this.stops, stopValue);

            if (index >= 0) {
                value = this.values[index];
            } else {
                // Converts the negative result into the insertion point, the index of the first
                // stop greater than stopValue.
                index = -(index + 1);
                if (index == 0) {
                    value = this.values[0];
                } else if (index == this.values.length) {
                    value = this.values[this.values.length - 1];
                } else {
                    float stopStart = this.stops[index - 1];
                    float stopEnd = this.stops[index];
                    // Example: stops [0,1], values [0,100], input 0.25: the insertion point is 1
                    // and fraction is 0.25, so values 0 and 100 are blended by 0.25.
                    float fraction = (stopValue - stopStart) / (stopEnd - stopStart);
                    value = DiffUtils.lerp(fraction, this.values[index - 1], this.values[index]);
                }
            }

            outputValues[i] = value;
        }

        // The result keeps the inputStops array itself as its stops, without copying it.
        return new PiecewiseIntInterpolator(inputStops, outputValues);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && PiecewiseIntInterpolator.class == obj.getClass()) {
            PiecewiseIntInterpolator other = (PiecewiseIntInterpolator) obj;
            return Arrays.equals(this.stops, other.stops) && Arrays.equals(this.values, other.values);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int hash = 31 * Arrays.hashCode(this.stops);
        return hash + Arrays.hashCode(this.values);
    }
}
