package com.taldedor.company.nofire.mpChart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Sets up the app's line, bar and pie charts and fills them. Every method configures the chart,
 * builds the data from the caller's lists and sets it, so the chart redraws at once.
 * <p>
 * x labels are looked up by index and bounds-checked, because series may be longer or shorter
 * than their label list; a position without a label shows nothing.
 */
public class MPChartHelper {

    /**
     * Line colours for callers that pass none (series i takes colour i, repeating), and the slice
     * colours of setPieChart2. Callers assign their own array right before drawing.
     */
    public static int[] LINE_COLORS2 = {
            Color.rgb(0, 193, 212), Color.rgb(255, 78, 50), Color.rgb(81, 153, 79), Color.rgb(231, 151, 65)
    };

    private static final int BAR_COLOR = Color.rgb(0, 193, 212);
    /** setTwoBarChart: first series (last year), second series (this year). */
    private static final int[] TWO_BAR_COLORS = {Color.rgb(0, 193, 212), Color.rgb(255, 78, 50)};
    /** setFourBarChart: main road, A, B and C phase, as the history line charts colour them. */
    private static final int[] FOUR_BAR_COLORS = {Color.rgb(181, 194, 202), Color.rgb(245, 230, 191),
            Color.rgb(129, 216, 200), Color.rgb(108, 176, 223)};
    /** setThreeColorBarChart: normal, warning, alarm band. */
    private static final int[] THREE_BAND_COLORS = {Color.rgb(81, 153, 79), Color.rgb(231, 151, 65),
            Color.rgb(255, 78, 50)};
    private static final int AXIS_TEXT_COLOR = Color.rgb(137, 137, 137);
    private static final int GRID_COLOR = Color.rgb(230, 230, 230);
    private static final String NO_DATA_TEXT = "暂无数据";
    /** At most this many x labels; longer axes label every n-th position. */
    private static final int MAX_X_LABELS = 8;

    /**
     * Line chart of one or more series over shared x labels, series i at x = 0, 1, 2...
     *
     * @param xLabels       label of each x position
     * @param series        the lines; they may differ in length from each other and from xLabels
     * @param titles        legend text per line; null or shorter lists leave lines unnamed
     * @param showSetValues draw each point's value
     * @param lineColors    colour per line, or null for LINE_COLORS2
     * @param fillColors    fill colour under each line, or null for no fill
     * @param yMax          the largest value, the y axis reaches a little above it; 0 or less
     *                      takes it from the data
     * @param countValues   the values are counts: whole-number y steps and labels
     */
    public static void setLinesChart2(LineChart chart, List<String> xLabels, List<List<Float>> series,
                                      List<String> titles, boolean showSetValues, int[] lineColors,
                                      int[] fillColors, float yMax, boolean countValues) {
        setLines(chart, xLabels, series, titles, showSetValues, lineColors, fillColors, yMax, countValues);
    }

    /**
     * Line chart of the main road and its phases; as setLinesChart2 with decimal values.
     * yMax 0 takes the top from the data.
     */
    public static void setLinesChart4(LineChart chart, List<String> xLabels, List<List<Float>> series,
                                      List<String> titles, boolean showSetValues, int[] lineColors,
                                      int[] fillColors, float yMax) {
        setLines(chart, xLabels, series, titles, showSetValues, lineColors, fillColors, yMax, false);
    }

    /** One bar per x label, values not drawn on the bars. */
    public static void setBarChart2(BarChart chart, List<String> xLabels, List<Float> values, String title,
                                    float xAxisTextSize, Integer barColor) {
        setSingleBars(chart, xLabels, values, title, xAxisTextSize, barColor, null);
        chart.getXAxis().setLabelCount(Math.min(Math.max(values.size(), 2), MAX_X_LABELS));
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /** One bar per alarm type, labelled with the type name, with the count on the bar. */
    public static void setBarChartDianqi(BarChart chart, List<String> typeNames, List<Float> counts, String title,
                                         float xAxisTextSize, Integer barColor) {
        setSingleBars(chart, typeNames, counts, title, xAxisTextSize, barColor, new MyValueFormatter2());
        // Every type gets its name.
        chart.getXAxis().setLabelCount(Math.max(counts.size(), 2));
        chart.getAxisLeft().setGranularity(1f);
        chart.getAxisLeft().setValueFormatter(new DefaultAxisValueFormatter(0));
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Horizontal bars, one per label, with the value at the bar (the caller picks above or
     * inside with setDrawValueAboveBar).
     */
    public static void setBarChartHorizontal(BarChart chart, List<String> labels, List<Float> values, String title,
                                             float xAxisTextSize, Integer barColor) {
        setSingleBars(chart, labels, values, title, xAxisTextSize, barColor, new DefaultValueFormatter(2));
        chart.getXAxis().setLabelCount(Math.max(values.size(), 2));
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Two bars side by side per x position: group i shows series1.get(i) and series2.get(i) at
     * position xPositions.get(i), labelled xLabels.get(i). Either series may be empty.
     */
    public static void setTwoBarChart(BarChart chart, List<Integer> xPositions, List<Float> series1,
                                      List<Float> series2, String label1, String label2, List<String> xLabels) {
        setGroupedBars(chart, xPositions, Arrays.asList(series1, series2), Arrays.asList(label1, label2),
                TWO_BAR_COLORS, xLabels);
    }

    /**
     * Four bars side by side per x position (main road, A, B, C phase), as setTwoBarChart. Phase
     * series may be shorter than the main one, or empty.
     */
    public static void setFourBarChart(BarChart chart, List<Integer> xPositions, List<Float> main, List<Float> a,
                                       List<Float> b, List<Float> c, String title1, String title2, String title3,
                                       String title4, List<String> xLabels) {
        setGroupedBars(chart, xPositions, Arrays.asList(main, a, b, c),
                Arrays.asList(title1, title2, title3, title4), FOUR_BAR_COLORS, xLabels);
    }

    /**
     * One bar per x position in the colour of its band: slot i is normal.get(i), warn.get(i) or
     * alarm.get(i), whichever is set, at position xPositions.get(i), labelled xLabels.get(i).
     */
    public static void setThreeColorBarChart(BarChart chart, List<String> xLabels, List<Integer> xPositions,
                                             List<Float> normal, List<Float> warn, List<Float> alarm,
                                             String label1, String label2, String label3) {
        initBarLineChart(chart);
        List<List<Float>> bands = Arrays.asList(normal, warn, alarm);
        List<String> names = Arrays.asList(label1, label2, label3);
        List<IBarDataSet> sets = new ArrayList<>();
        float dataMin = 0f;
        float dataMax = 0f;
        for (int k = 0; k < bands.size(); k++) {
            List<BarEntry> entries = new ArrayList<>();
            List<Float> values = bands.get(k);
            for (int i = 0; i < values.size() && i < xPositions.size(); i++) {
                float v = value(values.get(i));
                entries.add(new BarEntry(xPositions.get(i), v));
                dataMin = Math.min(dataMin, v);
                dataMax = Math.max(dataMax, v);
            }
            BarDataSet set = new BarDataSet(entries, names.get(k));
            set.setColor(THREE_BAND_COLORS[k]);
            set.setDrawValues(false);
            sets.add(set);
        }
        if (xPositions.isEmpty()) {
            chart.clear();
            return;
        }
        BarData data = new BarData(sets);
        data.setBarWidth(0.6f);
        XAxis xAxis = chart.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(xPositions.get(0) - 0.5f);
        xAxis.setAxisMaximum(xPositions.get(xPositions.size() - 1) + 0.5f);
        xAxis.setLabelCount(Math.min(Math.max(xPositions.size(), 2), MAX_X_LABELS));
        xAxis.setValueFormatter(new PositionLabelFormatter(xPositions, xLabels));
        setValueRange(chart.getAxisLeft(), dataMin, dataMax, false);
        chart.getLegend().setEnabled(true);
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * Ring chart of the map's entries in their order: key is the slice label, value its share in
     * percent. Slice colours come from LINE_COLORS2; centerText is shown in the hole.
     */
    public static void setPieChart2(PieChart chart, Map<String, Float> values, String centerText, boolean showLegend) {
        List<PieEntry> entries = new ArrayList<>();
        for (Map.Entry<String, Float> e : values.entrySet()) {
            entries.add(new PieEntry(value(e.getValue()), e.getKey()));
        }
        PieDataSet set = new PieDataSet(entries, "");
        set.setColors(LINE_COLORS2);
        set.setSliceSpace(1f);
        set.setSelectionShift(3f);
        set.setValueFormatter(new PercentFormatter());
        set.setValueTextColor(Color.WHITE);
        set.setValueTextSize(10f);
        PieData data = new PieData(set);

        chart.getDescription().setEnabled(false);
        chart.setNoDataText(NO_DATA_TEXT);
        chart.setUsePercentValues(true);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);
        chart.setDrawCenterText(true);
        chart.setCenterText(centerText);
        chart.setCenterTextSize(12f);
        chart.setCenterTextColor(Color.rgb(51, 51, 51));
        chart.setDrawEntryLabels(false);
        chart.setRotationAngle(270f);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(false);

        Legend legend = chart.getLegend();
        legend.setEnabled(showLegend);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTextColor(AXIS_TEXT_COLOR);

        chart.setData(data);
        chart.invalidate();
    }

    private static void setLines(LineChart chart, List<String> xLabels, List<List<Float>> series, List<String> titles,
                                 boolean showSetValues, int[] lineColors, int[] fillColors, float yMax,
                                 boolean countValues) {
        initBarLineChart(chart);
        int[] colors = lineColors != null && lineColors.length > 0 ? lineColors : LINE_COLORS2;
        List<ILineDataSet> sets = new ArrayList<>();
        int longest = 0;
        boolean named = false;
        float dataMin = 0f;
        float dataMax = 0f;
        for (int i = 0; i < series.size(); i++) {
            List<Float> values = series.get(i);
            List<Entry> entries = new ArrayList<>();
            for (int j = 0; j < values.size(); j++) {
                float v = value(values.get(j));
                entries.add(new Entry(j, v));
                dataMin = Math.min(dataMin, v);
                dataMax = Math.max(dataMax, v);
            }
            longest = Math.max(longest, values.size());
            String title = titles != null && i < titles.size() && titles.get(i) != null ? titles.get(i) : "";
            named |= !title.isEmpty();
            LineDataSet set = new LineDataSet(entries, title);
            int color = colors[i % colors.length];
            set.setColor(color);
            set.setCircleColor(color);
            set.setLineWidth(1.5f);
            set.setCircleRadius(2.5f);
            set.setDrawCircleHole(false);
            set.setDrawValues(showSetValues);
            set.setValueTextColor(color);
            set.setValueFormatter(countValues ? new MyValueFormatter2() : new DefaultValueFormatter(2));
            if (fillColors != null && fillColors.length > 0) {
                set.setDrawFilled(true);
                set.setFillColor(fillColors[i % fillColors.length]);
            }
            sets.add(set);
        }
        if (longest == 0) {
            chart.clear();
            return;
        }
        int slots = Math.max(xLabels == null ? 0 : xLabels.size(), longest);
        XAxis xAxis = chart.getXAxis();
        xAxis.setCenterAxisLabels(false);
        if (slots > 1) {
            xAxis.setAxisMinimum(0f);
            xAxis.setAxisMaximum(slots - 1);
        } else {
            xAxis.setAxisMinimum(-0.5f);
            xAxis.setAxisMaximum(0.5f);
        }
        xAxis.setLabelCount(Math.min(Math.max(slots, 2), MAX_X_LABELS));
        xAxis.setValueFormatter(new IndexLabelFormatter(xLabels));

        setValueRange(chart.getAxisLeft(), dataMin, Math.max(dataMax, yMax), countValues);
        chart.getLegend().setEnabled(named);

        chart.setData(new LineData(sets));
        chart.invalidate();
    }

    /** One series of bars at x = 0, 1, 2... labelled from labels; valueFormatter null hides the values. */
    private static void setSingleBars(BarChart chart, List<String> labels, List<Float> values, String title,
                                      float xAxisTextSize, Integer barColor, IValueFormatter valueFormatter) {
        initBarLineChart(chart);
        List<BarEntry> entries = new ArrayList<>();
        float dataMin = 0f;
        float dataMax = 0f;
        for (int i = 0; i < values.size(); i++) {
            float v = value(values.get(i));
            entries.add(new BarEntry(i, v));
            dataMin = Math.min(dataMin, v);
            dataMax = Math.max(dataMax, v);
        }
        if (entries.isEmpty()) {
            chart.clear();
            return;
        }
        String name = title == null ? "" : title;
        BarDataSet set = new BarDataSet(entries, name);
        set.setColor(barColor != null ? barColor : BAR_COLOR);
        set.setDrawValues(valueFormatter != null);
        if (valueFormatter != null) {
            set.setValueFormatter(valueFormatter);
            set.setValueTextColor(AXIS_TEXT_COLOR);
            set.setValueTextSize(9f);
        }
        BarData data = new BarData(set);
        data.setBarWidth(0.6f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(xAxisTextSize);
        xAxis.setCenterAxisLabels(false);
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(values.size() - 0.5f);
        // Labels are only asked for at 0..size-1, so a full label list can be read directly.
        xAxis.setValueFormatter(labels != null && labels.size() >= values.size()
                ? new StringAxisValueFormatter(labels) : new IndexLabelFormatter(labels));
        setValueRange(chart.getAxisLeft(), dataMin, dataMax, false);
        chart.getLegend().setEnabled(!name.isEmpty());
        chart.setFitBars(true);
        chart.setData(data);
    }

    private static void setGroupedBars(BarChart chart, List<Integer> xPositions, List<List<Float>> series,
                                       List<String> titles, int[] colors, List<String> xLabels) {
        initBarLineChart(chart);
        List<IBarDataSet> sets = new ArrayList<>();
        int groups = 0;
        float dataMin = 0f;
        float dataMax = 0f;
        for (int k = 0; k < series.size(); k++) {
            List<Float> values = series.get(k) == null ? new ArrayList<Float>() : series.get(k);
            List<BarEntry> entries = new ArrayList<>();
            // Values past the last position have no place on the axis.
            for (int i = 0; i < values.size() && i < xPositions.size(); i++) {
                float v = value(values.get(i));
                entries.add(new BarEntry(xPositions.get(i), v));
                dataMin = Math.min(dataMin, v);
                dataMax = Math.max(dataMax, v);
            }
            groups = Math.max(groups, entries.size());
            BarDataSet set = new BarDataSet(entries, titles.get(k) == null ? "" : titles.get(k));
            set.setColor(colors[k % colors.length]);
            set.setDrawValues(false);
            sets.add(set);
        }
        if (groups == 0) {
            chart.clear();
            return;
        }
        // Each group takes one x unit: the bars and their gaps fill 1 - groupSpace of it.
        float groupSpace = 0.3f;
        float barSpace = 0.02f;
        float fromX = xPositions.get(0);
        BarData data = new BarData(sets);
        data.setBarWidth((1f - groupSpace) / sets.size() - barSpace);

        XAxis xAxis = chart.getXAxis();
        xAxis.setCenterAxisLabels(true);
        xAxis.setAxisMinimum(fromX);
        xAxis.setAxisMaximum(fromX + groups * data.getGroupWidth(groupSpace, barSpace));
        xAxis.setLabelCount(Math.min(Math.max(groups, 2), 12));
        xAxis.setValueFormatter(new PositionLabelFormatter(xPositions, xLabels));
        setValueRange(chart.getAxisLeft(), dataMin, dataMax, false);
        chart.getLegend().setEnabled(true);
        chart.setFitBars(false);
        chart.setData(data);
        chart.groupBars(fromX, groupSpace, barSpace);
        chart.invalidate();
    }

    /** Looks and behaviour shared by the line and bar charts. */
    private static void initBarLineChart(BarLineChartBase<?> chart) {
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(NO_DATA_TEXT);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setExtraOffsets(0f, 0f, 0f, 4f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(AXIS_TEXT_COLOR);
        xAxis.setAxisLineColor(AXIS_TEXT_COLOR);

        YAxis left = chart.getAxisLeft();
        left.setEnabled(true);
        left.setDrawAxisLine(false);
        left.setDrawGridLines(true);
        left.setGridColor(GRID_COLOR);
        left.setTextColor(AXIS_TEXT_COLOR);
        left.setGranularityEnabled(false);
        left.setValueFormatter(null);
        chart.getAxisRight().setEnabled(false);

        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setDrawInside(false);
        legend.setWordWrapEnabled(true);
        legend.setTextColor(AXIS_TEXT_COLOR);
    }

    /**
     * y axis from 0 (or the lowest negative value) to a little above max; a range of zero still
     * gets a visible axis. Counts step in whole numbers and show no decimals.
     */
    private static void setValueRange(YAxis axis, float min, float max, boolean countValues) {
        float top = max > 0 ? max : 1f;
        axis.setAxisMinimum(Math.min(0f, min * 1.1f));
        axis.setLabelCount(6, false);
        if (countValues) {
            axis.setAxisMaximum((float) Math.ceil(top * 1.2f));
            axis.setGranularity(1f);
            axis.setValueFormatter(new DefaultAxisValueFormatter(0));
        } else {
            axis.setAxisMaximum(top * 1.2f);
        }
    }

    private static float value(Float v) {
        return v == null ? 0f : v;
    }

    /** Label of the x position at index round(value); "" where there is none. */
    private static class IndexLabelFormatter implements IAxisValueFormatter {

        private final List<String> labels;

        IndexLabelFormatter(List<String> labels) {
            this.labels = labels == null ? new ArrayList<String>() : new ArrayList<>(labels);
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            int index = Math.round(value);
            if (index < 0 || index >= labels.size() || labels.get(index) == null) {
                return "";
            }
            return labels.get(index);
        }
    }

    /**
     * Label of an x position: the label at the same index as the position in xPositions, so
     * positions need not start at 0. Grouped bars ask with the group's start position.
     */
    private static class PositionLabelFormatter implements IAxisValueFormatter {

        private final List<Integer> positions;
        private final List<String> labels;

        PositionLabelFormatter(List<Integer> positions, List<String> labels) {
            this.positions = new ArrayList<>(positions);
            this.labels = labels == null ? new ArrayList<String>() : new ArrayList<>(labels);
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            int index = positions.indexOf((int) Math.floor(value + 0.001f));
            if (index < 0 || index >= labels.size() || labels.get(index) == null) {
                return "";
            }
            return labels.get(index);
        }
    }
}
