package com.google.predict.core.nn;

/**
 * A dense matrix of doubles, stored row by row in values. The transposed flag of the accessors
 * reads the matrix as its transpose. frameIndex tells which frame an input matrix belongs to.
 */
public class Matrix {
    public double[] values;
    int rowCount;
    int columnCount;
    public int frameIndex = -1;

    public Matrix(int rows, int columns) {
        this.rowCount = rows;
        this.columnCount = columns;
        this.values = new double[rows * columns];
    }

    public final int rows(boolean transposed) {
        return transposed ? columnCount : rowCount;
    }

    public final int columns(boolean transposed) {
        return transposed ? rowCount : columnCount;
    }

    public final double get(boolean transposed, int row, int column) {
        return transposed ? values[column * columnCount + row] : values[row * columnCount + column];
    }

    public final void set(boolean transposed, int row, int column, double value) {
        if (transposed) {
            values[column * columnCount + row] = value;
        } else {
            values[row * columnCount + column] = value;
        }
    }

    /** Changes the shape, keeping the values that stay inside it; new cells are 0. */
    public final void resize(int rows, int columns) {
        double[] resized = new double[rows * columns];
        for (int r = 0; r < Math.min(rows, rowCount); r++) {
            System.arraycopy(values, r * columnCount, resized, r * columns, Math.min(columns, columnCount));
        }
        this.values = resized;
        this.rowCount = rows;
        this.columnCount = columns;
    }

    public Matrix copy() {
        Matrix copy = new Matrix(rowCount, columnCount);
        copyInto(copy);
        return copy;
    }

    protected final void copyInto(Matrix copy) {
        System.arraycopy(values, 0, copy.values, 0, values.length);
        copy.frameIndex = frameIndex;
    }
}
