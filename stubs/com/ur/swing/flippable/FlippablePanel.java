// Stand-in for PolyScope's FlippablePanel: shows one of its cards at a time and keeps a stack of the cards it flipped from.
package com.ur.swing.flippable;

import com.ur.swing.CardPanel;

import java.awt.CardLayout;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public class FlippablePanel extends JPanel {

    private final CardLayout cardLayout = new CardLayout();
    private final Map<Class<?>, CardPanel> cards = new HashMap<>();
    private final Deque<CardPanel> cardStack = new ArrayDeque<>();
    private CardPanel currentCard;

    public FlippablePanel() {
        setLayout(cardLayout);
    }

    public void setCardParent(CardPanel cardParent) {
        // PolyScope navigates out to the parent; this stand-in has nowhere else to go.
    }

    public void addCardPanel(Class<? extends CardPanel> type, CardPanel card) {
        cards.put(type, card);
        add(card, type.getName());
        if (currentCard == null) {
            currentCard = card;
        }
    }

    public void switchTo(Class<? extends CardPanel> type) {
        cardStack.push(currentCard);
        show(cards.get(type));
    }

    public void navigateBack() {
        show(cardStack.pop());
    }

    public boolean isCardStackEmpty() {
        return cardStack.isEmpty();
    }

    public CardPanel getCurrentCard() {
        return currentCard;
    }

    public void enterActiveChild(Object o) {
        currentCard.enter(o);
    }

    public void exitActiveChild() {
        currentCard.exit();
    }

    private void show(CardPanel card) {
        currentCard = card;
        cardLayout.show(this, card.getClass().getName());
    }
}
