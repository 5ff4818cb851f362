// Stand-in for PolyScope's FormBuilder: lays out a form in rows of a GridBagLayout; end() closes a row.
package com.ur.swing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FormBuilder {

    private final JPanel panel = new JPanel(new GridBagLayout());
    private final URFontFactory fontFactory;
    private int row;
    private int column;

    FormBuilder(URFontFactory fontFactory) {
        this.fontFactory = fontFactory;
    }

    public FormBuilder label(JLabel label, PanelConstraints... constraints) {
        return component(label, constraints);
    }

    public FormBuilder label(String text, PanelConstraints... constraints) {
        return component(new JLabel(text), constraints);
    }

    public FormBuilder label(Icon icon, String text, PanelConstraints... constraints) {
        return component(new JLabel(text, icon, JLabel.CENTER), constraints);
    }

    public FormBuilder headerLabel(String text) {
        JLabel header = new JLabel(text);
        header.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.LARGE));
        return component(header);
    }

    public FormBuilder spacer() {
        return component(new JLabel(" "));
    }

    public FormBuilder component(JComponent component, PanelConstraints... constraints) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = column;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 5, 2, 5);
        for (PanelConstraints constraint : constraints) {
            c.gridwidth = constraint.columns > 0 ? constraint.columns : c.gridwidth;
            c.gridheight = constraint.rows > 0 ? constraint.rows : c.gridheight;
            c.anchor = constraint == PanelConstraints.CENTER ? GridBagConstraints.CENTER : c.anchor;
        }
        panel.add(component, c);
        column += c.gridwidth;
        return this;
    }

    public FormBuilder end() {
        return end(1);
    }

    public FormBuilder end(int rows) {
        row += rows;
        column = 0;
        return this;
    }

    public JPanel getPanel() {
        return panel;
    }

    public enum PanelConstraints {
        SPAN_1_COLUMN(1, 0),
        SPAN_3_COLUMNS(3, 0),
        SPAN_4_COLUMNS(4, 0),
        SPAN_6_COLUMNS(6, 0),
        SPAN_2_ROWS(0, 2),
        SPAN_3_ROWS(0, 3),
        SPAN_4_ROWS(0, 4),
        SPAN_8_ROWS(0, 8),
        CENTER(0, 0);

        private final int columns;
        private final int rows;

        PanelConstraints(int columns, int rows) {
            this.columns = columns;
            this.rows = rows;
        }
    }
}
