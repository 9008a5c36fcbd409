package ru.brineza.ad3s.config;

/**
 * Settings of the terminal view's graph rows, one key for each row and property.
 */
public enum GraphViewProp {
    NUMGRAPH,
    ISCHEKED,
    ADDRESSLOW,
    LEGEND,
    NUMBITS,
    ISSIGNED;

    public String getKey(int index) {
        return "VIEW_GRAPH_" + name() + "_" + index;
    }
}
