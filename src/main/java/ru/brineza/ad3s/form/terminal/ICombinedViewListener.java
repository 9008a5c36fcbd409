/*
 * Declares two getters for Integer address lists and two callbacks that deliver Integer data
 * lists, one pair for hand taps and one for the graph.
 */
package ru.brineza.ad3s.form.terminal;

import java.util.List;

public interface ICombinedViewListener {
    
    public List<Integer> getHandTapAddresses();
    public List<Integer> getGraphAddresses();
    
    public void updateHandTapData(List<Integer> tapData);
    public void updateGraphData(List<Integer> graphData);
    
}
