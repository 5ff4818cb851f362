// Stand-in for PolyScope's SettingsScreenDriver: drives the SetupSite for screenshots. A driver from select(type) is a
// proxy: its method m presses the button whose action's InternalName starts with "m." and returns the driver of the
// file manager that the button opened.
package com.ur.polyscope.driver.api.settings;

import com.ur.polyscope.filemanager.swing.driver.OpenFileDialogDriver;
import com.ur.swing.CardPanel;
import com.ur.swing.platform.SetupSite;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class SettingsScreenDriver {

    private static final long WAIT_MILLIS = 10_000;

    private final SetupSite setupSite;

    @Inject
    public SettingsScreenDriver(SetupSite setupSite) {
        this.setupSite = setupSite;
    }

    public void selectSection(SettingsSectionName section) {
        onEventThread(() -> {
            Component child = setupSite;
            for (Container parent = child.getParent(); parent != null; child = parent, parent = parent.getParent()) {
                if (parent instanceof JTabbedPane) {
                    ((JTabbedPane) parent).setSelectedComponent(child);
                }
                if (parent instanceof Window) {
                    ((Window) parent).toFront();
                }
            }
        });
    }

    public <T> T select(Class<T> driverType) {
        return driverType.cast(Proxy.newProxyInstance(driverType.getClassLoader(), new Class<?>[]{driverType},
                (proxy, method, args) -> press(method.getName() + ".")));
    }

    public void exit() {
        onEventThread(() -> ((CardPanel) setupSite.getSelectedComponent()).exit());
    }

    private OpenFileDialogDriver press(String internalNamePrefix) throws InterruptedException {
        AbstractButton[] button = new AbstractButton[1];
        onEventThread(() -> {
            for (int i = 0; i < setupSite.getTabCount() && button[0] == null; i++) {
                button[0] = findButton((Container) setupSite.getComponentAt(i), internalNamePrefix);
                if (button[0] != null) {
                    setupSite.setSelectedIndex(i);
                }
            }
        });
        if (button[0] == null) {
            throw new IllegalStateException("No button " + internalNamePrefix + " in the settings screen");
        }
        List<Window> before = showingWindows();
        SwingUtilities.invokeLater(button[0]::doClick);
        long deadline = System.currentTimeMillis() + WAIT_MILLIS;
        while (before.containsAll(showingWindows())) {
            if (System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("Button " + internalNamePrefix + " opened nothing");
            }
            Thread.sleep(50);
        }
        return new OpenFileDialogDriver();
    }

    private static AbstractButton findButton(Container container, String internalNamePrefix) {
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton && ((AbstractButton) component).getAction() != null
                    && String.valueOf(((AbstractButton) component).getAction().getValue("InternalName")).startsWith(internalNamePrefix)) {
                return (AbstractButton) component;
            }
            AbstractButton button = component instanceof Container ? findButton((Container) component, internalNamePrefix) : null;
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    private static List<Window> showingWindows() {
        return Arrays.stream(Window.getWindows()).filter(Window::isShowing).collect(Collectors.toList());
    }

    private static void onEventThread(Runnable runnable) {
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (InterruptedException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }
}
