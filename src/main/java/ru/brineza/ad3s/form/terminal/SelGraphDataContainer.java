package ru.brineza.ad3s.form.terminal;

/**
 * One graph row of the terminal view: its settings and the last values read for it.
 */
public class SelGraphDataContainer {

    private String legend;
    private int addressLow;
    private int numBits;
    private boolean signed;
    private boolean checked;
    private final int numGraph;
    private int index;

    /** Ring of the last values; next is where the next value goes, which is also the oldest. */
    private final double[] fifo;
    private int next;

    public SelGraphDataContainer(String legend, int addressLow, int numBits, boolean signed, boolean checked,
            int numGraph, int fifoSize) {
        this.legend = legend;
        this.addressLow = addressLow;
        this.numBits = numBits;
        this.signed = signed;
        this.checked = checked;
        this.numGraph = numGraph;
        this.fifo = new double[fifoSize];
    }

    public synchronized void addValueToFifo(int value) {
        fifo[next] = value;
        next = (next + 1) % fifo.length;
    }

    /**
     * @return the last values, oldest first; zeros stand before the first values
     */
    public synchronized double[] getFifoArray() {
        double[] array = new double[fifo.length];
        for (int i = 0; i < fifo.length; i++)
            array[i] = fifo[(next + i) % fifo.length];
        return array;
    }

    public String getLegend() {
        return legend;
    }

    public void setLegend(String legend) {
        this.legend = legend;
    }

    public int getAddressLow() {
        return addressLow;
    }

    public void setAddressLow(int addressLow) {
        this.addressLow = addressLow;
    }

    public int getNumBits() {
        return numBits;
    }

    public void setNumBits(int numBits) {
        this.numBits = numBits;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getNumGraph() {
        return numGraph;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
