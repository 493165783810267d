/*
 * Pairs an int array with a caller-supplied count; the two are not checked against each other.
 */
package canon.print.control;

public class ImageBuffer {
    public int[] data;
    public int count;

    public ImageBuffer(int[] iArr, int i) {
        this.data = iArr;
        this.count = i;
    }

    public int[] getData() {
        return this.data;
    }

    public int getCount() {
        return this.count;
    }
}
