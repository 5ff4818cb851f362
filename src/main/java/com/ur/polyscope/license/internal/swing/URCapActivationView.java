/*
 * Builds a fixed three-step instruction panel for registering URCaps offline. Each step's text
 * sits in a column with an icon beside it, and an arrow icon separates consecutive steps. The
 * constructor stores the view context and text resource, then initComponents assigns a help id,
 * builds the step panels and arranges them with the view context's form builder. Step 1 is built
 * inline because it carries an extra URL label in a fixed-size font. Steps 2 and 3 come from
 * createStepPanel.
 */
package com.ur.polyscope.license.internal.swing;

import com.ur.polyscope.license.internal.ImageResource;
import com.ur.polyscope.license.internal.TextResource;
import com.ur.swing.FormBuilder;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.help.HelpIdAssigner;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

@Singleton
public class URCapActivationView extends JPanel  {

    /**
     * Marked transient, so Java serialization of this panel skips the context and the text
     * resource.
     */
    private final transient ViewContext viewContext;
    private final transient TextResource textResource;

    @Inject
    public URCapActivationView(ViewContext viewContext, TextResource textResource, HelpIdAssigner helpIdAssigner) {
        this.viewContext = viewContext;
        this.textResource = textResource;
        
        initComponents(helpIdAssigner);
    }
    
    private void initComponents(HelpIdAssigner helpIdAssigner) {
        // Registers this whole panel under the given help id string.
        helpIdAssigner.assignHelpId(this, "gui:license_urcap_offline_register");
        URFontFactory fontFactory = viewContext.getFontFactory();
        // One bold, default-size font is shared by all three step headers.
        Font stepHeaderFont = fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.DEFAULT);
        JLabel step1Header = new JLabel(textResource.registrationStep1());
        step1Header.setFont(stepHeaderFont);
        // A 30-pixel gap separates the step 1 header from its text. createStepPanel uses 40 pixels
        // for steps 2 and 3.
        step1Header.setBorder(BorderFactory.createEmptyBorder(0,0,30,0));
        JLabel step1Text = new JLabel(textResource.registrationStep1Text());
        JLabel step1Url = new JLabel(textResource.registrationUrl());
        // The URL keeps the default font's name and style but fixes its size at 12 points rather
        // than using a relative size.
        step1Url.setFont(new Font(fontFactory.getDefaultFont().getFontName(), fontFactory.getDefaultFont().getStyle(), 12));
        JPanel step1TextPanel = new JPanel();
        step1TextPanel.setLayout(new BoxLayout(step1TextPanel, BoxLayout.Y_AXIS));
        // This 20-pixel top inset matches the one createStepPanel gives steps 2 and 3.
        step1TextPanel.setBorder(BorderFactory.createEmptyBorder(20,0,0,0));
        step1TextPanel.add(step1Header);
        step1TextPanel.add(step1Text);
        step1TextPanel.add(step1Url);

        // Step 3's body uses the load-file text rather than a separate step-3 text resource.
        JPanel step2TextPanel = createStepPanel(stepHeaderFont, textResource.registrationStep2(), textResource.registrationStep2Text());
        JPanel step3TextPanel = createStepPanel(stepHeaderFont, textResource.registrationStep3(), textResource.registrationLoadFile());

        Icon nextIcon = ImageResource.nextStepHorizontal();
        Icon step1Icon = ImageResource.step1small();
        Icon step2Icon = ImageResource.step2small();
        Icon step3Icon = ImageResource.step3small();
        // Step rows give six columns to the step text and three to its icon, with both spanning
        // four rows. Arrow rows start with a blank three-column label so the arrow does not take
        // the first three columns, and they span three rows. The value passed to end matches the
        // row span of that group's cells.
        JPanel stepsPanel = viewContext.createFormBuilder()
        .component(step1TextPanel, FormBuilder.PanelConstraints.SPAN_6_COLUMNS, FormBuilder.PanelConstraints.SPAN_4_ROWS)
                .label(step1Icon, "", FormBuilder.PanelConstraints.SPAN_3_COLUMNS, FormBuilder.PanelConstraints.SPAN_4_ROWS, FormBuilder.PanelConstraints.CENTER)
        .end(4)
        .label("", FormBuilder.PanelConstraints.SPAN_3_COLUMNS)
                .label(nextIcon, "", FormBuilder.PanelConstraints.SPAN_3_COLUMNS, FormBuilder.PanelConstraints.SPAN_3_ROWS, FormBuilder.PanelConstraints.CENTER)
        .end(3)
        .component(step2TextPanel, FormBuilder.PanelConstraints.SPAN_6_COLUMNS, FormBuilder.PanelConstraints.SPAN_4_ROWS)
                .label(step2Icon, "", FormBuilder.PanelConstraints.SPAN_3_COLUMNS, FormBuilder.PanelConstraints.SPAN_4_ROWS, FormBuilder.PanelConstraints.CENTER)
        .end(4)
        .label("", FormBuilder.PanelConstraints.SPAN_3_COLUMNS)
                .label(nextIcon, "", FormBuilder.PanelConstraints.SPAN_3_COLUMNS, FormBuilder.PanelConstraints.SPAN_3_ROWS, FormBuilder.PanelConstraints.CENTER)
        .end(3)
        .component(step3TextPanel, FormBuilder.PanelConstraints.SPAN_6_COLUMNS, FormBuilder.PanelConstraints.SPAN_4_ROWS)
                .label(step3Icon, "", FormBuilder.PanelConstraints.SPAN_3_COLUMNS, FormBuilder.PanelConstraints.SPAN_4_ROWS, FormBuilder.PanelConstraints.CENTER)
        .end(4)
        .getPanel();

        setLayout(new BorderLayout());
        // An empty border means no border is drawn around the panel.
        setBorder(BorderFactory.createEmptyBorder());
        add(stepsPanel, BorderLayout.CENTER);
    }
    
    /**
     * Builds a vertical panel with a bold header and a single body label. Unlike step 1, it leaves
     * 40 pixels under the header and has no URL line.
     */
    private static JPanel createStepPanel(Font stepHeaderFont, String headerText, String commentText) {
        JLabel stepHeader = new JLabel(headerText);
        stepHeader.setFont(stepHeaderFont);
        stepHeader.setBorder(BorderFactory.createEmptyBorder(0,0,40,0));
        JPanel stepTextPanel = new JPanel();
        stepTextPanel.setLayout(new BoxLayout(stepTextPanel, BoxLayout.Y_AXIS));
        stepTextPanel.setBorder(BorderFactory.createEmptyBorder(20,0,0,0));
        stepTextPanel.add(stepHeader);
        stepTextPanel.add(new JLabel(commentText));
        return stepTextPanel;
    }

}
