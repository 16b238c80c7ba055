/*
 * Shows a table model's rows in sorted order without copying the data. sort builds an array of
 * model row indices, orders it with a comparator that reads one column, and getValueAt maps each
 * view row through that array. sort or nosort must run before getValueAt, because the index array
 * is null until then. Each of them rebuilds the index from the model's current row count and
 * records how long it took.
 */
package com.hp.sanmgr.cs.util.cof;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.table.TableModel;

/**
 * Sorted view of a table data model.  You can't update through this implementation.
 */
public class TableSort {

    private TableModel model;
    /**
     * View row r maps to model row dest[r].
     */
    private Integer[] dest;
    /**
     * Wall-clock time of the last sort or nosort, in seconds; for example, 250 ms gives 0.25.
     */
    private double sortSeconds = 0.0;

    public TableSort(TableModel model) {
        this.model = model;
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(dest[row].intValue(), column);
    }

    public void sort(int column, boolean ascending) {
        long start = System.currentTimeMillis();
        init();
        Arrays.sort(dest, new SortComparator(column, ascending));
        long end = System.currentTimeMillis();
        sortSeconds = (end - start) / 1000.;
    }

    /**
     * Restores model order 0..n-1; the column and direction arguments are not read.
     */
    public void nosort(int column, boolean ascending) {
        long start = System.currentTimeMillis();
        init();
        long end = System.currentTimeMillis();
        sortSeconds = (end - start) / 1000.;
    }

    public double getSortSeconds() {
        return sortSeconds;
    }

    /**
     * Each sort starts from model order; a model with no rows gives an empty array.
     */
    private void init() {
        dest = new Integer[model.getRowCount()];
        for (int i = 0; i < dest.length; i++) {
            dest[i] = new Integer(i);
        }
    }

    /**
     * Compares row indices by the values of one column of the model.
     */
    protected class SortComparator implements Comparator {

        private int column;
        private boolean ascending;
        private Collator collator;

        public SortComparator(int column, boolean ascending) {
            this.column = column;
            this.ascending = ascending;
            collator = Collator.getInstance();
        }

        public int compare(Object o1, Object o2) {
            int i = ((Integer) o1).intValue();
            int j = ((Integer) o2).intValue();

            Object oi = model.getValueAt(i, column);
            Object oj = model.getValueAt(j, column);

            // Multiplying by -1 reverses every result for a descending sort.
            int order = ((ascending) ? 1 : -1);

            int result = 0;
            // Nulls sort after all non-null values when ascending and before them when descending.
            if (oi == null) {
                return (oj == null) ? 0 : 1 * order;
            }
            if (oj == null) {
                return -1 * order;
            }

            if (String.class.isInstance(oi) &&
                    String.class.isInstance(oj)) {
                result = collator.compare(oi, oj);

            } else if (Boolean.class.isInstance(oi) &&
                    Boolean.class.isInstance(oj)) {
                // False sorts before true.
                result = oi.equals(oj) ? 0 : ((((Boolean) oi).booleanValue()) ? 1 : -1);

            } else if (Comparable.class.isInstance(oi) &&
                    Comparable.class.isInstance(oj)) {
                result = ((Comparable) oi).compareTo(oj);

            } else {
                // Mixed or non-comparable values fall back to comparing their string forms.
                result = collator.compare(oi.toString(), oj.toString());
            }
            return result * order;
        }
    }
}
