/*
 * Shows the robot registration settings as a card panel that flips between an offline registration
 * card and a completed card, depending on license validity. The constructor puts both cards in a
 * flippable panel, lays it out and registers this view with the setup site. License callbacks set
 * the completed flag. Both enter and the callbacks then call switchCard, which empties the card
 * stack and flips only when the current card disagrees with the flag.
 */
package com.ur.polyscope.license.internal.swing;

import com.ur.polyscope.license.IRobotRegistrationSettingsView;
import com.ur.polyscope.license.internal.LicenseListener;
import com.ur.polyscope.license.internal.TextResource;
import com.ur.polyscope.license.internal.content.LicenseContent;
import com.ur.swing.CardPanel;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.swing.platform.ActionPanelDefinition;
import com.ur.swing.platform.SetupSite;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RobotRegistrationSettingsView extends CardPanel implements IRobotRegistrationSettingsView, LicenseListener {

    private final TextResource textResource;
    private final FlippablePanel flippablePanel;
    /**
     * Set by valid and cleared by invalid. It is false until the first license callback, so until
     * valid arrives switchCard never moves to the completed card.
     */
    private boolean completed;

    @Inject
    RobotRegistrationSettingsView(SetupSite setupSite, TextResource textResource, RobotRegistrationSettingsCompletedView completedView, RobotRegistrationSettingsOfflineView offlineView) {
        this.textResource = textResource;

        flippablePanel = new FlippablePanel();
        flippablePanel.setCardParent(this);
        flippablePanel.addCardPanel(RobotRegistrationSettingsOfflineView.class, offlineView);
        flippablePanel.addCardPanel(RobotRegistrationSettingsCompletedView.class, completedView);

        initComponents();
        registerViewInSetupSite(setupSite);
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        add(flippablePanel, BorderLayout.CENTER);
    }

    @Override
    public void enter(Object o) {
        super.enter(o);
        // The active child is entered before switchCard runs, so any flip to the other card
        // happens after the child has received the argument.
        flippablePanel.enterActiveChild(o);
        switchCard();
    }

    @Override
    public Object exit() {
        flippablePanel.exitActiveChild();
        return super.exit();
    }

    @Override
    public void valid(LicenseContent licenseContent) {
        completed = true;
        switchCard();
    }

    @Override
    public void invalid() {
        completed = false;
        switchCard();
    }

    private void switchCard() {
        // For example, with completed true and the offline card current, the stack is emptied and
        // the completed card shown. With completed false and the offline card current, nothing
        // changes.
        boolean isCompletedView = flippablePanel.getCurrentCard() instanceof RobotRegistrationSettingsCompletedView;
        if (completed) {
            if (!isCompletedView) {
                // Emptying the card stack before switching drops any cards navigated to under the
                // previous license state.
                emptyStack();
                flippablePanel.switchTo(RobotRegistrationSettingsCompletedView.class);
            }
        } else {
            if(isCompletedView){
                emptyStack();
                flippablePanel.switchTo(RobotRegistrationSettingsOfflineView.class);
            }
        }
    }

    /**
     * Navigates back until the card stack of the flippable panel is empty.
     */
    private void emptyStack() {
        while (!flippablePanel.isCardStackEmpty()) {
            flippablePanel.navigateBack();
        }
    }

    private void registerViewInSetupSite(SetupSite setupSite) {
        // The action is keyed by the interface's class name and points at this view, labelled with
        // the robot registration settings item text.
        setupSite.addActionForPanel(new ActionPanelDefinition(textResource.robotRegistrationSettingsItem(), IRobotRegistrationSettingsView.class.getName(), this));
    }
}
