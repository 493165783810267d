/*
 * Row-major 3 by 3 float matrix in a nine-element array, with copying, in-place multiplication on
 * the right, and an inverse that reads only the scale and translation entries.
 */
package app.media.util;

/**
 * 3×3矩阵
 *
 */
public class Matrix3x3
{
    /**
     * Entry at row r and column c sits at index r * 3 + c; the field is public, so callers can
     * change it directly.
     */
    public float[] values = new float[9];

    /**
     * Copies element by element; a longer array throws ArrayIndexOutOfBoundsException and a
     * shorter one leaves the remaining entries unchanged.
     */
    public void setValues(float[] values)
    {
        for (int i = 0; i < values.length; i++) {
            this.values[i] = values[i];
        }
    }

    public float[] getValues()
    {
        float[] value = new float[9];
        System.arraycopy(this.values, 0, value, 0, 9);
        return value;
    }

    public Matrix3x3 copy()
    {
        return new Matrix3x3(this.getValues());
    }

    /**
     * Replaces this with this times other; both operands are copied first, so multiply(this) still
     * squares correctly instead of reading entries already overwritten.
     */
    public void multiply(Matrix3x3 other)
    {
        float[] oldVal = this.copy().getValues();
        float[] otherVal = other.copy().getValues();
        values[0] = oldVal[0] * otherVal[0] + oldVal[1] * otherVal[3] + oldVal[2] * otherVal[6];
        values[1] = oldVal[0] * otherVal[1] + oldVal[1] * otherVal[4] + oldVal[2] * otherVal[7];
        values[2] = oldVal[0] * otherVal[2] + oldVal[1] * otherVal[5] + oldVal[2] * otherVal[8];
        values[3] = oldVal[3] * otherVal[0] + oldVal[4] * otherVal[3] + oldVal[5] * otherVal[6];
        values[4] = oldVal[3] * otherVal[1] + oldVal[4] * otherVal[4] + oldVal[5] * otherVal[7];
        values[5] = oldVal[3] * otherVal[2] + oldVal[4] * otherVal[5] + oldVal[5] * otherVal[8];
        values[6] = oldVal[6] * otherVal[0] + oldVal[7] * otherVal[3] + oldVal[8] * otherVal[6];
        values[7] = oldVal[6] * otherVal[1] + oldVal[7] * otherVal[4] + oldVal[8] * otherVal[7];
        values[8] = oldVal[6] * otherVal[2] + oldVal[7] * otherVal[5] + oldVal[8] * otherVal[8];
    }

    // inverse of a scale-and-translate matrix
    public Matrix3x3 invert()
    {
        // Only entries 0, 4, 2 and 5 are read; scale 2 with translation 10 becomes 0.5 and -5, and
        // a zero scale gives infinity.
        float[] v = this.copy().getValues();
        float m00 = v[0];
        float m11 = v[4];
        v[0] = 1 / m00;
        v[1] = 0.0f;
        v[2] = -1 * this.values[2] / m00;
        v[3] = 0.0f;
        v[4] = 1 / m11;
        v[5] = -1 * this.values[5] / m11;
        v[6] = 0.0f;
        v[7] = 0.0f;
        v[8] = 1;

        return new Matrix3x3(v);
    }

    public void print()
    {
        System.out.println("data--->" + values[0] + "  " + values[1] + "  " + values[2]);
        System.out.println("              " + values[3] + "  " + values[4]+ "  " + values[5]);
        System.out.println("              " + values[6] + "  " + values[7] + "  " + values[8]);
    }

    /**
     * Entries start at 0.0 from the array default, so this is the zero matrix, not the identity.
     */
    public Matrix3x3()
    {
        super();
    }

    public Matrix3x3(float[] values)
    {
        this();
        this.setValues(values);
    }
}
