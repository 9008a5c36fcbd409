/*
 * Swing panel that reads FPGA memory through the memory model and plots two views: a hand-tap
 * capture and up to four selected register values. Left-column controls set the addresses. The
 * start/stop button saves every selection's settings to WorkstationConfig and then either starts a
 * combined read, with this panel registered as the listener, or stops the running one. Through
 * ICombinedViewListener the panel hands out the addresses to read and receives raw memory words,
 * which it decodes and pushes into four XChart panels. listSelGraphData is shared by the builders,
 * the field listeners and the update methods. Its positions fix each entry's chart (0–1 Coord, 2–3
 * Vel) and whether the "Adr+" offset applies (positions 2 and up).
 */
package ru.brineza.ad3s.form.terminal;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.knowm.xchart.QuickChart;
import org.knowm.xchart.XChartPanel;
import org.knowm.xchart.XYChart;
import org.knowm.xchart.XYSeries;
import org.knowm.xchart.style.Styler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.brineza.ad3s.config.ConfProp;
import ru.brineza.ad3s.config.GraphViewProp;
import ru.brineza.ad3s.config.WorkstationConfig;
import ru.brineza.ad3s.form.editor.ILongProcessEventListener;
import ru.brineza.ad3s.model.Model;
import ru.brineza.ad3s.model.fpga.registers.AddrCpuHand;
import ru.brineza.ad3s.model.fpga.registers.AddrDef;
import ru.brineza.ad3s.model.fpga.registers.AllRegAddr;

public class CombinedView  extends JPanel implements ICombinedViewListener, ILongProcessEventListener {

    private static final Logger logger = LoggerFactory.getLogger(CombinedView.class);

    // Chart hand tap
    XYChart handTapChartValues;
    XYChart handTapChartSignals;

    XChartPanel<XYChart> handTapXyPanelValues;
    XChartPanel<XYChart> handTapXyPanelSignals;

    // Charts graph data
    XYChart graphChartCoord;
    XYChart graphChartVel;

    XChartPanel<XYChart> graphXyPanelCoord;
    XChartPanel<XYChart> graphXyPanelVel;

    private final int WIDTH_BUTTON = 90;
    private final int H = 20;
    private final static Dimension DIM_TF = new Dimension(28, 20);
    private final static Dimension DIM_LEG = new Dimension(65, 20);
    private final static Dimension DIM_VAL = new Dimension(48, 20);
    private JTextField handTapAddressTF;

    private JCheckBox triggeredCHB;
    private JRadioButton h1RB;
    private JRadioButton h2RB;

    private JTextField rangeTF;

    JTextField dobavkaAddressTF;

    /**
     * Each selection container gets a FIFO of sizeFifo / 4 = 128 samples.
     */
    private int sizeFifo = 512;

    /**
     * Position in this list equals the container's index. Widgets store that index as their name
     * and look the container up here, so entries must not be reordered or removed.
     */
    List<SelGraphDataContainer> listSelGraphData;
    /**
     * Read-only value fields, keyed by the container index as a string, so key "2" is the third
     * selection.
     */
    Map<String, JTextField> mapValuesTF;

    JButton loadingDataButton;

    /**
     * Inside the anonymous Action below, this refers to the action, so the panel is reached
     * through this field.
     */
    CombinedView combinedView = this;


    public CombinedView() {
        super();

        // Writes six settings per selection under index-specific keys and saves the file before
        // the read starts, so a run always uses what the user last saw. The same button then
        // toggles between starting and stopping.
        Action performRunGetData = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                for (SelGraphDataContainer container : listSelGraphData) {
                    WorkstationConfig.setProperty(GraphViewProp.NUMGRAPH.getKey(container.getIndex()), String.valueOf(container.getNumGraph()));
                    WorkstationConfig.setProperty(GraphViewProp.ISCHEKED.getKey(container.getIndex()), String.valueOf(container.isChecked()));
                    WorkstationConfig.setProperty(GraphViewProp.ADDRESSLOW.getKey(container.getIndex()), String.valueOf(container.getAddressLow()));
                    WorkstationConfig.setProperty(GraphViewProp.LEGEND.getKey(container.getIndex()), String.valueOf(container.getLegend()));
                    WorkstationConfig.setProperty(GraphViewProp.NUMBITS.getKey(container.getIndex()), String.valueOf(container.getNumBits()));
                    WorkstationConfig.setProperty(GraphViewProp.ISSIGNED.getKey(container.getIndex()), String.valueOf(container.isSigned()));
                }
                WorkstationConfig.storeProperties();
                if (!Model.getMemoryModel().isProcessing()) {
                    Model.getMemoryModel().setCombinedViewListener(combinedView);
                    Model.getMemoryModel().runCombinedReadValues();
                } else {
                    Model.getMemoryModel().stopLongProcess();
                }
            }
        };
        mapValuesTF = new HashMap<>();
        listSelGraphData = new ArrayList<>();

        // --- Left column (Hand Tap + Graph controls) ---
        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
        leftPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        leftPanel.setMinimumSize(new Dimension(175, 0));

        // HandTap section
        leftPanel.add(createSectionLabel("HandTap"));
        // createHtRangeRow must run here, before the charts are built, because applyRange later
        // reads rangeTF.
        leftPanel.add(createHtRow());
        leftPanel.add(createHtAddrRow());
        leftPanel.add(createHtRangeRow());

        // Graph section
        leftPanel.add(createSectionLabel("Graph"));
        // Both graph panels must be built before the charts: they fill listSelGraphData positions
        // 0–3, whose legends become series names. The up panel must come first so the down panel's
        // indices continue from 2.
        leftPanel.add(createGraphUpPanel());
        leftPanel.add(createGraphDownPanel());

        // Add+ (dobavka)
        JPanel bottomRow = createRow();
        bottomRow.add(new JLabel("Adr+:"));
        String dobavkaDefault = WorkstationConfig.getProperty(ConfProp.VIEW_GRAPH_DOB);
        // Falls back to an offset of 512 when no value is saved. Every edit is then saved through
        // saveDobavka.
        bottomRow.add(dobavkaAddressTF = createTF(dobavkaDefault != null ? dobavkaDefault : "512", DIM_TF));
        dobavkaAddressTF.getDocument().addDocumentListener(new DocumentListener() {
            @Override public void insertUpdate(DocumentEvent e) { saveDobavka(); }
            @Override public void removeUpdate(DocumentEvent e) { saveDobavka(); }
            @Override public void changedUpdate(DocumentEvent e) { saveDobavka(); }
        });
        leftPanel.add(bottomRow);

        // Start/Stop button
        loadingDataButton = createButton(performRunGetData, "Loading...", "run/stop loading data");
        loadingDataButton.setAlignmentX(CENTER_ALIGNMENT);
        leftPanel.add(loadingDataButton);

        JScrollPane leftScrollPane = new JScrollPane(leftPanel);
        leftScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        leftScrollPane.setMinimumSize(new Dimension(175, 0));
        leftScrollPane.setPreferredSize(new Dimension(175, 0));

        // --- Charts ---
        double[][] yData = new double[2][2];

        // These names are placeholders only. The first updateHandTapData sees that the name set
        // differs and rebuilds the series from the hand-value settings.
        String[] htSeriesNames = {"sin", "cos"};
        handTapChartValues = QuickChart.getChart("HandTap Values", "Time", "Value", htSeriesNames,
                new double[]{0, 0}, yData);
        handTapChartValues.getStyler().setLegendVisible(true);
        handTapChartValues.getStyler().setAxisTitlesVisible(false);
        handTapChartValues.getStyler().setChartTitleVisible(false);
        handTapChartValues.getStyler().setLegendPosition(Styler.LegendPosition.InsideSW);
        handTapChartValues.getStyler().setXAxisTicksVisible(false);
        handTapChartValues.getStyler().setChartBackgroundColor(new Color(230, 243, 255));
        handTapChartValues.getStyler().setPlotBackgroundColor(new Color(230, 243, 255));

        String[] htSeriesNames2 = {"exi", "exi_recovered"};
        handTapChartSignals = QuickChart.getChart("HandTap Signals", "Time", "Value", htSeriesNames2,
                new double[]{0, 0}, yData);
        handTapChartSignals.getStyler().setLegendVisible(true);
        handTapChartSignals.getStyler().setChartTitleVisible(false);
        handTapChartSignals.getStyler().setLegendPosition(Styler.LegendPosition.InsideNW);
        handTapChartSignals.getStyler().setXAxisTicksVisible(false);
        handTapChartSignals.getStyler().setAxisTitlesVisible(false);
        handTapChartSignals.getStyler().setChartBackgroundColor(new Color(230, 243, 255));
        handTapChartSignals.getStyler().setPlotBackgroundColor(new Color(230, 243, 255));

        handTapXyPanelValues = new XChartPanel<>(handTapChartValues);
        handTapXyPanelSignals = new XChartPanel<>(handTapChartSignals);

        // Apply saved range to chart
        applyRange();

        // Graph chart Coord (numGraph=0)
        String[] gvSeriesNamesCoord = {listSelGraphData.get(0).getLegend(), listSelGraphData.get(1).getLegend()};
        graphChartCoord = QuickChart.getChart("Coord", "Time", "Value", gvSeriesNamesCoord,
                new double[]{0, 0}, yData);
        graphChartCoord.getStyler().setLegendVisible(true);
        graphChartCoord.getStyler().setAxisTitlesVisible(false);
        graphChartCoord.getStyler().setChartTitleVisible(false);
        graphChartCoord.getStyler().setLegendPosition(Styler.LegendPosition.InsideSW);
        graphChartCoord.getStyler().setXAxisTicksVisible(false);
        graphChartCoord.getStyler().setChartBackgroundColor(new Color(230, 243, 255));
        graphChartCoord.getStyler().setPlotBackgroundColor(new Color(230, 243, 255));

        // Graph chart Vel (numGraph=1)
        String[] gvSeriesNamesVel = {listSelGraphData.get(2).getLegend(), listSelGraphData.get(3).getLegend()};
        graphChartVel = QuickChart.getChart("Vel", "Time", "Value", gvSeriesNamesVel,
                new double[]{0, 0}, yData);
        graphChartVel.getStyler().setLegendVisible(true);
        graphChartVel.getStyler().setChartTitleVisible(false);
        graphChartVel.getStyler().setLegendPosition(Styler.LegendPosition.InsideNW);
        graphChartVel.getStyler().setXAxisTicksVisible(false);
        graphChartVel.getStyler().setAxisTitlesVisible(false);
        graphChartVel.getStyler().setChartBackgroundColor(new Color(230, 243, 255));
        graphChartVel.getStyler().setPlotBackgroundColor(new Color(230, 243, 255));

        graphXyPanelCoord = new XChartPanel<>(graphChartCoord);
        graphXyPanelVel = new XChartPanel<>(graphChartVel);

        // --- Right column — 2×2 grid ---
        JPanel chartPanel = new JPanel(new GridLayout(2, 2));
        chartPanel.add(handTapXyPanelValues);
        chartPanel.add(graphXyPanelCoord);
        chartPanel.add(handTapXyPanelSignals);
        chartPanel.add(graphXyPanelVel);

        // --- Layout ---
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftScrollPane, chartPanel);
        splitPane.setDividerLocation(180);

        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);

        // Registers for process start/stop events so that updateStatusOfProcessing can relabel the
        // button.
        Model.getMemoryModel().addLongProcessEventListener(this);
    }

    /**
     * Sets a symmetric Y axis from the range text, so "2047" gives -2047..2047. Empty text
     * switches the axis back to auto-scale. Text that is not a number leaves the previous limits
     * in place. Called on every edit of rangeTF.
     */
    private void applyRange() {
        String val = rangeTF.getText().trim();
        if (!val.isEmpty()) {
            try {
                double range = Double.parseDouble(val);
                handTapChartValues.getStyler().setYAxisMin(-range);
                handTapChartValues.getStyler().setYAxisMax(range);
            } catch (NumberFormatException ignored) {
            }
        } else {
            handTapChartValues.getStyler().setYAxisMin(null);
            handTapChartValues.getStyler().setYAxisMax(null);
        }
        handTapXyPanelValues.revalidate();
        handTapXyPanelValues.repaint();

        // Saving runs later on the event thread and reads the text as it is then. Empty text is
        // never stored, so the last saved range stays. Unparseable text is still stored.
        SwingUtilities.invokeLater(() -> {
            String v = rangeTF.getText().trim();
            if (!v.isEmpty()) {
                WorkstationConfig.setProperty(ConfProp.VIEW_COMBINED_RANGE, v);
                WorkstationConfig.storeProperties();
            }
        });
    }

    /**
     * Returns one encoded address: the typed number with bit 3 set for Trig and bit 4 for H2. For
     * example, address 1 with Trig and H2 gives 1 | 8 | 16 = 25. Text that is not a number throws
     * NumberFormatException.
     */
    @Override
    public List<Integer> getHandTapAddresses() {
        List<Integer> list = new ArrayList<>();
        int address = Integer.parseInt(handTapAddressTF.getText());
        if (triggeredCHB.isSelected()) address |= 0b1000;
        if (h2RB.isSelected()) address |= 0b10000;
        list.add(address);
        return list;
    }

    /**
     * Emits a low/high pair (addressLow, addressLow + 1) for each checked selection, in list
     * order. Positions 0 and 1 use the address as typed; later positions add the Adr+ offset, so
     * offset 512 and addressLow 100 give 612 and 613. updateGraphData consumes its values in
     * exactly this pair order.
     */
    @Override
    public List<Integer> getGraphAddresses() {
        List<Integer> list = new ArrayList<>();

        int dobavka = Integer.parseInt(dobavkaAddressTF.getText());
        int i = 0;
        for (SelGraphDataContainer dc : listSelGraphData) {
            if (dc.isChecked()) {
                if (i <= 1) {
                    list.add(dc.getAddressLow());
                    list.add(dc.getAddressLow() + 1);
                } else {
                    list.add(dobavka + dc.getAddressLow());
                    list.add(dobavka + dc.getAddressLow() + 1);
                }
            }
            i++;
        }

        return list;
    }

    /**
     * Decodes a hand-tap capture: 14-bit halves are paired into 28-bit words and reordered, then
     * each field described by the hand-value settings is extracted from every word.
     */
    @Override
    public void updateHandTapData(List<Integer> memoryValues) {
        List<Integer> list28bValues = orderValues(convert14bTo28b(memoryValues));
        // Masking with 0b111 drops the Trig and H2 flag bits, so 25 becomes 1, which selects the
        // field layout.
        int respAddress = getHandTapAddresses().get(0) & 0b111;
        AddrCpuHand addrDef = AddrCpuHand.getCpuHandAddrDef(respAddress);
        List<HandValueSetting> handValueSettings = HandValueSetting.getHandValueSettings(addrDef);
        Map<String, double[]> mapValuesNumber = new HashMap<>();
        Map<String, double[]> mapValues1BitSignal = new HashMap<>();
        int dobavka = 0;
        for (HandValueSetting setting : handValueSettings) {
            // One-bit fields go to the signal chart. Each one gets an offset 2 larger than the
            // last (2, 4, 6…), so the traces stack instead of overlapping. Multi-bit fields keep
            // offset 0.
            if(setting.getLsb() == setting.getMsb()) { // one bit = signal
                mapValues1BitSignal.put(setting.name(), getData(setting, list28bValues, list28bValues.size(), dobavka += 2));
            } else {
                mapValuesNumber.put(setting.name(), getData(setting, list28bValues, list28bValues.size(), 0));
            }
        }
        setDataToChart(handTapXyPanelValues.getChart(), mapValuesNumber);
        setDataToChart(handTapXyPanelSignals.getChart(), mapValues1BitSignal);
        handTapXyPanelValues.revalidate();
        handTapXyPanelSignals.revalidate();
        handTapXyPanelSignals.repaint();
        handTapXyPanelValues.repaint();
    }

    /**
     * Consumes memoryValues two at a time, only for checked selections, matching the order of
     * getGraphAddresses. It updates each FIFO and value field, then redraws both graph charts.
     */
    @Override
    public void updateGraphData(List<Integer> memoryValues) {
        try {
            // --- Update FIFO and value TextFields ---
            int index = 0;
            for (int k = 0; k < listSelGraphData.size(); k++) {
                if (listSelGraphData.get(k).isChecked()) {
                    int lowValue = memoryValues.get(index);
                    int highValue = memoryValues.get(index + 1);
                    int address = listSelGraphData.get(k).getAddressLow();
                    // Only positions after the first two carry the Adr+ offset. The CPU-address
                    // test below uses this offset address.
                    if(k > 1) {
                        address += Integer.parseInt(dobavkaAddressTF.getText());
                    }
                    // The high word normally sits above 16 bits, but above 14 bits for CPU
                    // addresses. For example, low 3 and high 2 give 131075 normally and 32771 for
                    // a CPU address.
                    int value = (highValue << 16) | lowValue;
                    if(AddrDef.isCPUaddress(address)) { // CPU addresses 14 bit
                        value = (highValue << 14) | lowValue;
                    }
                    int newValue = getFormatValue(value, listSelGraphData.get(k));
                    listSelGraphData.get(k).addValueToFifo(newValue);
                    JTextField tf = mapValuesTF.get(String.valueOf(k));
                    tf.setText(String.valueOf(newValue));
                    index += 2;
                }
            }

            // --- Update XChart SeriesMap directly (like HandTap) ---
            for(SelGraphDataContainer dc : listSelGraphData) {
                if (dc.isChecked()) {
                    if (dc.getNumGraph() == 0) {
                        // The series is found by the container's legend, which the legend listener
                        // keeps in step with the chart's series key.
                        graphChartCoord.updateXYSeries(dc.getLegend(), null, dc.getFifoArray(), null);
                    } else {
                        graphChartVel.updateXYSeries(dc.getLegend(), null, dc.getFifoArray(), null);
                    }
                }
            }

            graphXyPanelCoord.revalidate();
            graphXyPanelVel.revalidate();
            graphXyPanelVel.repaint();
            graphXyPanelCoord.repaint();
        } catch (Exception e) {
            logger.error("updateGraphData error: {}", e.getMessage(), e);
        }
    }

    @Override
    public void updateStatusOfProcessing() {
        if(Model.getMemoryModel().isProcessing()) {
            loadingDataButton.setText("Stop");
        }else {
            loadingDataButton.setText("Loading...");
        }
    }

    /**
     * Joins each (low, high) pair as low + (high << 14): low 5 and high 3 give 5 + 49152 = 49157.
     * A trailing odd element is dropped.
     */
    private List<Integer> convert14bTo28b(List<Integer> inList) {
        List<Integer> list = new ArrayList<>();
        int val;
        int len = inList.size() / 2;
        for (int i = 0; i < len; i ++) {
            val = inList.get(2 * i) + (inList.get(2 * i + 1) << 14);
            list.add(val);
        }
        return list;
    }

    /**
     * Needs at least 192 words, otherwise get throws IndexOutOfBoundsException. Output is words
     * 63..0 and then 191..64, each block reversed: output[0] = in[63] and output[64] = in[191].
     * Words past 191 are ignored.
     */
    private List<Integer> orderValues(List<Integer> inList) {
        List<Integer> list = new ArrayList<>();

        for (int i = 63; i >= 0; i --) {
            list.add(inList.get(i));
        }
        for (int i = 191; i >= 64; i --) {
            list.add(inList.get(i));
        }
        return list;
    }

    /**
     * Extracts bits lsb..msb from each word and adds the fixed offset. Example with lsb 4 and msb
     * 7: mask is 0xFF, width 4, shift 28. Word 0xF0 gives 0xF, which is -1 if signed and 15 if
     * not.
     */
    private double[] getData(HandValueSetting setting, List<Integer> inList, int len, int dobavka) {
        double[] outData = new double[len];
        int v1;
        int index = 0;
        int mask = (1 << (setting.getMsb() + 1)) - 1;
        int shift = 32 - (setting.getMsb() - setting.getLsb() + 1);
        for (int val : inList) {
            v1 = (val & mask) >> setting.getLsb();
            if (setting.isSigned()) {
                // Shifting left and then arithmetically right by 32 minus the width copies the
                // field's top bit into the upper bits, which sign-extends it.
                v1 = (v1 << shift) >> shift;
            }
            outData[index++] = v1 + dobavka;
        }
        return outData;
    }

    /**
     * When the series names match, the data is updated in place and each series keeps its styling.
     * Otherwise every series is dropped and recreated from the map, which is how the placeholder
     * series are replaced on first use.
     */
    private void setDataToChart(XYChart xyChart, Map<String, double[]> values) {
        if (xyChart.getSeriesMap().keySet().equals(values.keySet())) {  // check the same names
            for (Map.Entry<String, double[]> entry : values.entrySet()) {
                xyChart.updateXYSeries(entry.getKey(), null, entry.getValue(), null);
            }
        } else {
            xyChart.getSeriesMap().clear();
            for (Map.Entry<String, double[]> entry : values.entrySet()) {
                xyChart.addSeries(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Keeps the low numBits bits and sign-extends them when the selection is signed. For example,
     * 19 signed bits turn 0x7FFFF into -1. A bit count of 0 gives a mask of 0, so every value
     * becomes 0.
     */
    private int getFormatValue(int value, SelGraphDataContainer dc) {
        int mask = (int) Math.pow(2.0, dc.getNumBits()) - 1;
        int newValue = value & mask;
        if(dc.isSigned()) {
            int rel = 32 - dc.getNumBits();
            newValue = (newValue << rel) >> rel;
        }
        return newValue;
    }

    private JPanel createHtRow() {
        JPanel row = createRow();
        row.add(h1RB = new JRadioButton("H1"));
        row.add(h2RB = new JRadioButton("H2"));
        h1RB.setSelected(true);
        // The anonymous ButtonGroup exists only to group the two buttons. The buttons' models keep
        // the group reachable, so the returned object need not be stored.
        new ButtonGroup() {{ add(h1RB); add(h2RB); }};
        row.add(triggeredCHB = new JCheckBox("Trig"));
        // Defaults are H1 with Trig on, which adds bit 3 to the hand-tap address.
        triggeredCHB.setSelected(true);
        return row;
    }

    private JPanel createHtAddrRow() {
        JPanel row = createRow();
        row.add(new JLabel("Addr:"));
        row.add(handTapAddressTF = createTF("1", DIM_TF));
        return row;
    }

    private JPanel createHtRangeRow() {
        JPanel row = createRow();
        row.add(new JLabel("Range:"));
        String rangeDefault = WorkstationConfig.getProperty(ConfProp.VIEW_COMBINED_RANGE);
        // Falls back to 2047 when no range is saved. Each edit reapplies and saves the range
        // through applyRange.
        row.add(rangeTF = createTF(rangeDefault != null ? rangeDefault : "2047", DIM_TF));
        rangeTF.getDocument().addDocumentListener(new DocumentListener() {
            @Override public void insertUpdate(DocumentEvent e) { applyRange(); }
            @Override public void removeUpdate(DocumentEvent e) { applyRange(); }
            @Override public void changedUpdate(DocumentEvent e) { applyRange(); }
        });
        return row;
    }

    /**
     * Builds selections 0 and 1 for the Coord chart (graph 0). Each of the five settings falls
     * back to a default: 19 bits, unsigned, checked.
     */
    private JPanel createGraphUpPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        String temp;
        temp = WorkstationConfig.getProperty(GraphViewProp.ADDRESSLOW.getKey(0));
        int address0 = temp != null ? Integer.parseInt(temp) : AllRegAddr.C1Coord.getAddress();
        temp = WorkstationConfig.getProperty(GraphViewProp.LEGEND.getKey(0));
        String legend0 = temp != null ? temp : "A KONTUR";
        temp = WorkstationConfig.getProperty(GraphViewProp.NUMBITS.getKey(0));
        int numBits0 = temp != null ? Integer.parseInt(temp) : 19;
        temp = WorkstationConfig.getProperty(GraphViewProp.ISSIGNED.getKey(0));
        boolean isSigned0 = temp != null ? Boolean.parseBoolean(temp) : false;
        temp = WorkstationConfig.getProperty(GraphViewProp.ISCHEKED.getKey(0));
        boolean isChecked0 = temp != null ? Boolean.parseBoolean(temp) : true;
        temp = WorkstationConfig.getProperty(GraphViewProp.ADDRESSLOW.getKey(1));
        int address1 = temp != null ? Integer.parseInt(temp) : AddrDef.A_GLOBAL_CPU1.getAbsoluteAddr(0xF0);
        temp = WorkstationConfig.getProperty(GraphViewProp.LEGEND.getKey(1));
        String legend1 = temp != null ? temp : "A CPU";
        temp = WorkstationConfig.getProperty(GraphViewProp.NUMBITS.getKey(1));
        int numBits1 = temp != null ? Integer.parseInt(temp) : 19;
        temp = WorkstationConfig.getProperty(GraphViewProp.ISSIGNED.getKey(1));
        boolean isSigned1 = temp != null ? Boolean.parseBoolean(temp) : false;
        temp = WorkstationConfig.getProperty(GraphViewProp.ISCHEKED.getKey(1));
        boolean isChecked1 = temp != null ? Boolean.parseBoolean(temp) : true;
        listSelGraphData.add(new SelGraphDataContainer(legend0, address0, numBits0, isSigned0, isChecked0, 0, sizeFifo / 4));
        listSelGraphData.add(new SelGraphDataContainer(legend1, address1, numBits1, isSigned1, isChecked1, 0, sizeFifo / 4));
        int index = 0;
        for (SelGraphDataContainer dc : listSelGraphData) {
            panel.add(createSelectDataPanel(String.valueOf(index), dc));
            // The index set here must match the list position, because widget names and
            // configuration keys are both built from it.
            dc.setIndex(index);
            index ++;
        }
        return panel;
    }

    /**
     * Builds selections 2 and 3 for the Vel chart (graph 1). Defaults are 28 bits, signed,
     * checked. Starting the indices at prevSize keeps them equal to the list positions.
     */
    private JPanel createGraphDownPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        int prevSize = listSelGraphData.size();
        String temp;
        temp = WorkstationConfig.getProperty(GraphViewProp.ADDRESSLOW.getKey(2));
        int address0 = temp != null ? Integer.parseInt(temp) : AllRegAddr.C1Vel.getAddress();
        temp = WorkstationConfig.getProperty(GraphViewProp.LEGEND.getKey(2));
        String legend0 = temp != null ? temp : "VEL_KONT";
        temp = WorkstationConfig.getProperty(GraphViewProp.NUMBITS.getKey(2));
        int numBits0 = temp != null ? Integer.parseInt(temp) : 28;
        temp = WorkstationConfig.getProperty(GraphViewProp.ISSIGNED.getKey(2));
        boolean isSigned0 = temp != null ? Boolean.parseBoolean(temp) : true;
        temp = WorkstationConfig.getProperty(GraphViewProp.ISCHEKED.getKey(2));
        boolean isChecked0 = temp != null ? Boolean.parseBoolean(temp) : true;
        temp = WorkstationConfig.getProperty(GraphViewProp.ADDRESSLOW.getKey(3));
        int address1 = temp != null ? Integer.parseInt(temp) : AddrDef.A_GLOBAL_CPU1.getAbsoluteAddr(0xEC);
        temp = WorkstationConfig.getProperty(GraphViewProp.LEGEND.getKey(3));
        String legend1 = temp != null ? temp : "VEL_CPU";
        temp = WorkstationConfig.getProperty(GraphViewProp.NUMBITS.getKey(3));
        int numBits1 = temp != null ? Integer.parseInt(temp) : 28;
        temp = WorkstationConfig.getProperty(GraphViewProp.ISSIGNED.getKey(3));
        boolean isSigned1 = temp != null ? Boolean.parseBoolean(temp) : true;
        temp = WorkstationConfig.getProperty(GraphViewProp.ISCHEKED.getKey(3));
        boolean isChecked1 = temp != null ? Boolean.parseBoolean(temp) : true;
        listSelGraphData.add(new SelGraphDataContainer(legend0, address0, numBits0, isSigned0, isChecked0, 1, sizeFifo / 4));
        listSelGraphData.add(new SelGraphDataContainer(legend1, address1, numBits1, isSigned1, isChecked1, 1, sizeFifo / 4));
        for(int i = prevSize; i < listSelGraphData.size(); i ++) {
            listSelGraphData.get(i).setIndex(i);
            panel.add(createSelectDataPanel(String.valueOf(i), listSelGraphData.get(i)));
        }
        return panel;
    }

    /**
     * Saving is deferred to a later event-thread pass, like the range. Empty text is not stored.
     */
    private void saveDobavka() {
        SwingUtilities.invokeLater(() -> {
            String val = dobavkaAddressTF.getText().trim();
            if (!val.isEmpty()) {
                WorkstationConfig.setProperty(ConfProp.VIEW_GRAPH_DOB, val);
                WorkstationConfig.storeProperties();
            }
        });
    }

    /**
     * Builds the two rows for one selection. Row 1 has the enable box, the legend and the
     * read-only value; row 2 has signedness, bit count, the editable low address and the read-only
     * high address. The index is stored as each widget's name, and the listeners parse it back to
     * reach the container.
     */
    private JPanel createSelectDataPanel(String index, SelGraphDataContainer dc) {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        JPanel row1 = createRow();
        JCheckBox cb = new JCheckBox();
        cb.setSelected(dc.isChecked());
        cb.setName(index);
        cb.addActionListener(e -> listSelGraphData.get(Integer.parseInt( ((JCheckBox) e.getSource()).getName())).setChecked(cb.isSelected()));
        row1.add(cb);
        row1.add(createLegendTF(dc.getLegend(), index));
        row1.add(createValueTF(index));
        panel.add(row1);
        JPanel row2 = createRow();
        JRadioButton rbS = new JRadioButton("S");
        JRadioButton rbU = new JRadioButton("U");
        new ButtonGroup() {{ add(rbS); add(rbU); }};
        if (dc.isSigned()) rbS.setSelected(true); else rbU.setSelected(true);
        rbS.setName(index); rbU.setName(index);
        rbS.addActionListener(e -> listSelGraphData.get(Integer.parseInt(((JRadioButton) e.getSource()).getName())).setSigned(true));
        rbU.addActionListener(e -> listSelGraphData.get(Integer.parseInt(((JRadioButton) e.getSource()).getName())).setSigned(false));
        row2.add(rbS); row2.add(rbU);
        // Editing the bit count takes effect at the next updateGraphData call. Empty or invalid
        // text sets 0 bits.
        JTextField nbTF = createTF(String.valueOf(dc.getNumBits()), new Dimension(22, H));
        nbTF.setName(index);
        nbTF.getDocument().addDocumentListener(createDocumentListenerNB(nbTF));
        row2.add(nbTF);
        JTextField addrL = createTF(String.valueOf(dc.getAddressLow()), DIM_TF);
        addrL.setName(index);
        JTextField addrH = createTF(String.valueOf(dc.getAddressLow() + 1), DIM_TF);
        // The high address is display-only. It always shows low + 1, as getGraphAddresses reads
        // it.
        addrH.setEditable(false);
        addrL.getDocument().addDocumentListener(createDocumentListener(addrL, addrH));
        row2.add(addrL); row2.add(addrH);
        panel.add(row2);
        return panel;
    }

    /**
     * Setting preferred, minimum and maximum size pins the field, so BoxLayout and FlowLayout
     * cannot stretch it.
     */
    private JTextField createTF(String text, Dimension size) {
        JTextField tf = new JTextField(text);
        tf.setPreferredSize(size);
        tf.setMaximumSize(size);
        tf.setMinimumSize(size);
        return tf;
    }

    private JTextField createLegendTF(String legend, String index) {
        JTextField tf = createTF(legend, DIM_LEG);
        tf.setName(index);
        tf.getDocument().addDocumentListener(createDocumentListenerLegend(tf));
        return tf;
    }

    private JTextField createValueTF(String index) {
        JTextField tf = createTF("0", DIM_VAL);
        tf.setEditable(false);
        // Registered under the index so updateGraphData can find the field with
        // mapValuesTF.get(String.valueOf(k)).
        mapValuesTF.put(index, tf);
        return tf;
    }

    private JPanel createRow() {
        // No gaps, left aligned. An unbounded maximum size lets the enclosing vertical BoxLayout
        // give the row the full column width.
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        row.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        return row;
    }

    private JLabel createSectionLabel(String text) {
        JLabel label = new JLabel(text);
        label.setAlignmentX(Component.CENTER_ALIGNMENT);
        label.setMaximumSize(new Dimension(170, 16));
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        return label;
    }

    /**
     * Keeps the high-address field at low + 1 and copies the low address into the container on
     * every edit: "100" shows "101". Empty text shows "1" and stores 0. Text that is not a number
     * leaves the high field as it was but still stores 0.
     */
    private DocumentListener createDocumentListener(JTextField lowAddrTF, JTextField highAddrTF) {
        return new DocumentListener() {
            @Override public void changedUpdate(DocumentEvent e) { warn(); }
            @Override public void removeUpdate(DocumentEvent e) { warn(); }
            @Override public void insertUpdate(DocumentEvent e) { warn(); }
            public void warn() {
                int addr = 0;
                if(lowAddrTF.getText().equals("")) {
                    highAddrTF.setText("1");
                } else {
                    try{
                        addr = Integer.parseInt(lowAddrTF.getText());
                        highAddrTF.setText(String.valueOf(addr + 1));
                    }catch(NumberFormatException e) {
                        logger.debug("Illegal value in addr textfield");
                    }
                }
                listSelGraphData.get(Integer.parseInt(lowAddrTF.getName())).setAddressLow(addr);
            }
        };
    }

    /**
     * Copies the typed bit count into the container. Empty or invalid text stores 0, which makes
     * getFormatValue return 0 for every sample.
     */
    private DocumentListener createDocumentListenerNB(JTextField numBitsTF) {
        return new DocumentListener() {
            @Override public void changedUpdate(DocumentEvent e) { warn(); }
            @Override public void removeUpdate(DocumentEvent e) { warn(); }
            @Override public void insertUpdate(DocumentEvent e) { warn(); }
            public void warn() {
                int value = 0;
                if(!numBitsTF.getText().equals("")) {
                    try{
                        value = Integer.parseInt(numBitsTF.getText());
                    }catch(NumberFormatException e) {
                        logger.debug("Illegal value in addr textfield");
                    }
                }
                listSelGraphData.get(Integer.parseInt(numBitsTF.getName())).setNumBits(value);
            }
        };
    }

    /**
     * Renames a selection's legend and the matching chart series together. The series map is
     * re-keyed under the new name, so lookups by legend in updateGraphData keep finding the
     * series. Empty or unchanged text is ignored. If no series has the old name, only the
     * container is renamed.
     */
    private DocumentListener createDocumentListenerLegend(JTextField legendsTF) {
        return new DocumentListener() {
            // The array is a mutable flag the listener methods can change. It drops re-entrant
            // calls while a rename is in progress, and finally always clears it.
            final boolean[] isUpdating = {false};
            @Override public void changedUpdate(DocumentEvent e) { warn(); }
            @Override public void removeUpdate(DocumentEvent e) { warn(); }
            @Override public void insertUpdate(DocumentEvent e) { warn(); }
            public void warn() {
                if (isUpdating[0]) return;
                isUpdating[0] = true;
                try {
                    int idx = Integer.parseInt(legendsTF.getName());
                    SelGraphDataContainer dc = listSelGraphData.get(idx);
                    String oldLegend = dc.getLegend();
                    String newLegend = legendsTF.getText();
                    if (newLegend != null && !newLegend.isEmpty() && !newLegend.equals(oldLegend)) {
                        XYChart chart = (dc.getNumGraph() == 0) ? graphChartCoord : graphChartVel;
                        XYSeries series = chart.getSeriesMap().get(oldLegend);
                        if (series != null) {
                            series.setLabel(newLegend);
                            chart.getSeriesMap().put(newLegend, chart.getSeriesMap().remove(oldLegend));
                        }
                        dc.setLegend(newLegend);
                    }
                } finally {
                    isUpdating[0] = false;
                }
            }
        };
    }

    /**
     * The action supplies the click handler. Setting the text afterwards gives the button its
     * label, which updateStatusOfProcessing later switches between "Stop" and "Loading...".
     */
    private JButton createButton(Action action, String name, String toolTipText) {
        JButton button = new JButton(action);
        button.setText(name);
        button.setToolTipText(toolTipText);
        Insets insets = new Insets(2, 2, 2, 2);
        button.setPreferredSize(new Dimension(WIDTH_BUTTON, H));
        button.setMargin(insets);
        return button;
    }

}
