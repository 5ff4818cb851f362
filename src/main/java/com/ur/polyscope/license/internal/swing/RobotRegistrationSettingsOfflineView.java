/*
 * Card panel explaining offline registration as three steps laid out side by side. Each step has a
 * header, an icon and a text area, with a next-step arrow icon between neighbouring steps. Step 1
 * shows instruction text and the registration URL, step 2 shows plain text, and step 3 holds the
 * load button driven by LoadButtonAction. Everything is built in the constructor and holds no
 * changing state; a guide label sits above the steps and an empty padded footer below them.
 */
package com.ur.polyscope.license.internal.swing;

import com.ur.polyscope.license.IRobotRegistrationSettingsView;
import com.ur.polyscope.license.internal.ImageResource;
import com.ur.polyscope.license.internal.TextResource;
import com.ur.swing.CardPanel;
import com.ur.swing.FormBuilder.PanelConstraints;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.help.HelpIdAssigner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

import static com.ur.swing.FormBuilder.PanelConstraints.CENTER;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_1_COLUMN;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_ROWS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_4_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_8_ROWS;

/**
 * Builds and displays information about how to register the robot when missing internet access.
 * Contains a button for opening a file manager, where the license file can be loaded.
 */
@Singleton
class RobotRegistrationSettingsOfflineView extends CardPanel {

    private final TextResource textResource;
    private final ViewContext viewContext;
    private final LoadButtonAction loadButtonAction;

    /**
     * A 2-pixel bottom line in the card background color, drawn under each step header.
     */
    private static final Border STEP_BORDER = BorderFactory.createMatteBorder(0, 0, 2, 0, UIManager.getColor("CardPanel.background"));
    /**
     * The footer has 15-pixel side padding only.
     */
    private static final Border FOOTER_BORDER = BorderFactory.createEmptyBorder(0, 15, 0, 15);
    /**
     * The header has 10 pixels of padding on top, 15 on the left and 30 below.
     */
    private static final Border HEADER_BORDER = BorderFactory.createEmptyBorder(10, 15, 30, 0);

    @Inject
    RobotRegistrationSettingsOfflineView(TextResource textResource,
                                         ViewContext viewContext,
                                         LoadButtonAction loadButtonAction,
                                         HelpIdAssigner helpIdAssigner) {
        this.textResource = textResource;
        this.viewContext = viewContext;
        this.loadButtonAction = loadButtonAction;
        initComponents(helpIdAssigner);
    }

    private void initComponents(final HelpIdAssigner helpIdAssigner) {

        helpIdAssigner.assignHelpId(this, "gui:license_obtain_offline_description");

        final URFontFactory fontFactory = viewContext.getFontFactory();
        // One bold, large font object is shared by all three step headers.
        final Font stepHeaderFont = fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.LARGE);

        final JLabel step1Header = new JLabel(textResource.registrationStep1());
        step1Header.setFont(stepHeaderFont);
        step1Header.setBorder(STEP_BORDER);

        final JLabel step2Header = new JLabel(textResource.registrationStep2());
        step2Header.setFont(stepHeaderFont);
        step2Header.setBorder(STEP_BORDER);

        final JLabel step3Header = new JLabel(textResource.registrationStep3());
        step3Header.setFont(stepHeaderFont);
        step3Header.setBorder(STEP_BORDER);

        final Icon nextIcon = ImageResource.nextStep();
        final Icon step1Icon = ImageResource.step1();
        final Icon step2Icon = ImageResource.step2();
        final Icon step3Icon = ImageResource.step3();

        final JLabel step1Text = new JLabel(textResource.registrationStep1Text());
        final JLabel step1Url = new JLabel(textResource.registrationUrl());
        // The URL uses the default font's name and style, but at a fixed size of 12 instead of a
        // relative size.
        step1Url.setFont(new Font(fontFactory.getDefaultFont().getFontName(), fontFactory.getDefaultFont().getStyle(),
                                  12));
        final String step2Text = textResource.registrationStep2Text();

        final JPanel step1TextPanel = new JPanel();
        step1TextPanel.setLayout(new BoxLayout(step1TextPanel, BoxLayout.Y_AXIS));
        // A 20-pixel top gap separates the step 1 text from the icon row above it. The Y_AXIS box
        // layout stacks the text over the URL.
        step1TextPanel.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 0));
        step1TextPanel.add(step1Text);
        step1TextPanel.add(step1Url);

        final WidgetFactory widgetFactory = viewContext.createWidgetFactory();

        // The action's properties are set before createButton builds the load button from it.
        loadButtonAction.putValue("HelpId", "gui:settingstab_offline_register_robot");
        loadButtonAction.putValue("Name", textResource.registrationLoadFile());
        loadButtonAction.putValue("InternalName", "load." + IRobotRegistrationSettingsView.class.getName());
        final JButton loadButton = widgetFactory.createButton(loadButtonAction);

        // Fixed preferred size of 265 by 40 pixels for the load button.
        loadButton.setPreferredSize(new Dimension(265, 40));

        final JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(12, 0, 0, 0));
        buttonPanel.add(loadButton);

        // Each step column spans four columns, and a one-column cell sits between neighbours. For
        // example, the header row takes 4 + 1 + 4 + 1 + 4 = 14 columns.
        final PanelConstraints iconRowHeight = SPAN_8_ROWS;
        final PanelConstraints stepWidth = SPAN_4_COLUMNS;

        // Three rows. The first holds the headers. The second holds the icons, with arrow icons in
        // the one-column gaps; end(8) matches its eight-row span. The third holds the step
        // contents; end(2) matches its two-row span. Empty labels keep the gap columns aligned.
        final JPanel stepsPanel = viewContext
                .createFormBuilder()
                .label(step1Header, stepWidth)
                .label("", SPAN_1_COLUMN)
                .label(step2Header, stepWidth)
                .label("", SPAN_1_COLUMN)
                .label(step3Header, stepWidth)
                .end()
                .label(step1Icon, "", stepWidth, iconRowHeight, CENTER)
                .label(nextIcon, "", iconRowHeight, CENTER)
                .label(step2Icon, "", stepWidth, iconRowHeight, CENTER)
                .label(nextIcon, "", iconRowHeight, CENTER)
                .label(step3Icon, "", stepWidth, iconRowHeight, CENTER)
                .end(8)
                .component(step1TextPanel, stepWidth, SPAN_2_ROWS)
                .label("", SPAN_1_COLUMN, SPAN_2_ROWS)
                .label(step2Text, stepWidth, SPAN_2_ROWS)
                .label("", SPAN_1_COLUMN, SPAN_2_ROWS)
                .component(buttonPanel, stepWidth, SPAN_2_ROWS)
                .end(2)
                .getPanel();

        // Outer layout with 15-pixel padding on all sides: guide header at the top, steps in the
        // center, footer at the bottom.
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        add(createHeader(), BorderLayout.PAGE_START);
        add(stepsPanel, BorderLayout.CENTER);
        add(createFooter(), BorderLayout.PAGE_END);
    }

    private JLabel createHeader() {
        final JLabel headerText = new JLabel(textResource.registrationGuideText());
        headerText.setBorder(HEADER_BORDER);
        return headerText;
    }

    /**
     * Static because it uses no instance state. It returns an empty panel that only adds padding.
     */
    private static JPanel createFooter() {
        final JPanel bottom = new JPanel(new BorderLayout());
        bottom.setBorder(FOOTER_BORDER);
        return bottom;
    }

}
