/*
 * Runs an embedded Felix framework and starts the license Activator by hand on the framework's own
 * context. It then builds a Guice injector from the ServicesBinder service found after that start.
 * The injector supplies extension-point sets through getAll: start reads the URCap start filters,
 * showFrame reads the view extensions, and main reads the screenshot contributions. start must run
 * before showFrame and stop, and stop shuts down the activator before the framework.
 */
package com.ur.polyscope.license.example;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Stage;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.license.LicenseUpdatedListener;
import com.ur.polyscope.license.internal.Activator;
import com.ur.polyscope.screenshot.ScreenshotBuilderContribution;
import com.ur.polyscope.urcaps.URCapStartFilter;
import com.ur.swing.extensible.AddToViewExtension;
import com.ur.swing.extensible.Extension;
import com.ur.swing.platform.SetupSite;
import com.ur.util.event.EventManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Plays PolyScope's part: starts the license bundle on an embedded Apache Felix framework, joins its ServicesBinder
 * to Guice, starts or omits URCap jars as the bundle's start filters say, and shows the settings screen and the
 * URCaps view. With "--screenshots DIR" it runs the screenshot contributions into DIR and ends.
 */
public final class LicenseExample {

    /**
     * Kept together so that getAll and stop can still reach the framework, activator and injector
     * after start returns.
     */
    final Framework framework;
    final Activator activator;
    final Injector injector;

    private LicenseExample(Framework framework, Activator activator, Injector injector) {
        this.framework = framework;
        this.activator = activator;
        this.injector = injector;
    }

    public static void main(String[] args) throws Exception {
        // The flag counts only as the first of at least two arguments, so a lone "--screenshots"
        // is treated as a jar path. For example, ["--screenshots", "out", "a.jar"] gives the
        // directory "out" and the jars ["a.jar"].
        boolean screenshots = args.length >= 2 && "--screenshots".equals(args[0]);
        if (screenshots) {
            // Set before start, so the property is in place before the injector creates any
            // component.
            System.setProperty("polyscope.screenshots.dir", args[1]);
        }
        LicenseExample example = start(Arrays.asList(args).subList(screenshots ? 2 : 0, args.length));
        // invokeAndWait blocks until the frame has been built on the event thread, so screenshots
        // are taken only after the UI exists.
        SwingUtilities.invokeAndWait(example::showFrame);
        if (screenshots) {
            // Contributions run one at a time, and each sets up its environment just before taking
            // its own screenshots.
            for (ScreenshotBuilderContribution contribution : example.getAll(ScreenshotBuilderContribution.class)) {
                contribution.initEnvironment();
                contribution.makeScreenshots();
            }
            example.stop();
            // The frame is still open at this point, so only an explicit exit ends the process.
            System.exit(0);
        }
    }

    static LicenseExample start(List<String> urcapJars) throws Exception {
        // A fresh temporary storage directory, cleaned on first init, means each run starts with
        // no bundles installed by an earlier run.
        Framework framework = new FrameworkFactory().newFramework(Map.of(
                Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString(),
                Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
        framework.start();
        BundleContext context = framework.getBundleContext();
        Activator activator = new Activator();
        activator.start(context);

        // Runs after activator.start, which is expected to have registered the ServicesBinder
        // service by now.
        ServicesBinder servicesBinder = context.getService(context.getServiceReference(ServicesBinder.class));
        // PRODUCTION builds the singletons as the injector is made, LicenseSetter's first: the cycle LicenseVerifier,
        // its listeners, LoadButtonAction, LicenseSetter then closes through the LicenseSetter interface on either generation.
        Injector injector = Guice.createInjector(Stage.PRODUCTION, new AbstractModule() {
            @Override
            protected void configure() {
                // bindClass becomes a plain Guice linked binding, so each type can be bound this
                // way only once. bindToExtensionPoint instead adds to a Set multibinding, which
                // lets several implementations share one type for getAll to read later.
                servicesBinder.bind(new com.ur.injection.Binder() {
                    @Override
                    public <T> void bindClass(Class<T> type, Class<? extends T> implementation) {
                        bind(type).to(implementation);
                    }

                    @Override
                    public <T> void bindToExtensionPoint(Class<T> type, Class<? extends T> implementation) {
                        Multibinder.newSetBinder(binder(), type).addBinding().to(implementation);
                    }
                });
            }
        });
        // load runs only once the injector exists and receives the injector's lookup as its
        // instance source.
        servicesBinder.load(injector::getInstance);
        injector.getInstance(EventManager.class)
                .addListener(LicenseUpdatedListener.class, () -> System.out.println("License updated"));

        LicenseExample example = new LicenseExample(framework, activator, injector);
        // The filters are fetched once, before any jar is installed, and are reused for every jar.
        Set<URCapStartFilter> startFilters = example.getAll(URCapStartFilter.class);
        for (String urcapJar : urcapJars) {
            Bundle bundle = context.installBundle(new File(urcapJar).toURI().toString());
            // A jar starts only if every filter allows it, and with no filters allMatch is true,
            // so every jar starts. An omitted bundle stays installed but is never started.
            if (startFilters.stream().allMatch(filter -> filter.allowStart(bundle))) {
                bundle.start();
                System.out.println("started " + bundle.getSymbolicName());
            } else {
                System.out.println("omitted " + bundle.getSymbolicName());
            }
        }
        return example;
    }

    @SuppressWarnings("unchecked")
    <T> Set<T> getAll(Class<T> type) {
        // Types.setOf builds a Set-of-type key matching the Multibinder's set, so the cast holds.
        // A type with no set binding cannot be built just in time, and Guice throws.
        return (Set<T>) injector.getInstance(Key.get(TypeLiteral.get(com.google.inject.util.Types.setOf(type))));
    }

    void stop() throws Exception {
        // The activator is stopped first, while the framework's context is still live.
        activator.stop(framework.getBundleContext());
        framework.stop();
        // Waits at most 10 seconds for the framework to shut down.
        framework.waitForStop(10_000);
    }

    private void showFrame() {
        JPanel urcaps = new JPanel(new BorderLayout());
        JPanel footer = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (AddToViewExtension extension : getAll(AddToViewExtension.class)) {
            // Every extension class must carry @Extension, because its value decides where the
            // component is placed.
            String view = extension.getClass().getAnnotation(Extension.class).value();
            // The registration pane fills the centre, and footer extensions line up right-aligned
            // below it. Extensions for any other view are ignored.
            if ("URCapSettingsRegistrationPane".equals(view)) {
                urcaps.add(extension.create(), BorderLayout.CENTER);
            } else if ("URCapSettingsFooter".equals(view)) {
                footer.add(extension.create());
            }
        }
        urcaps.add(footer, BorderLayout.PAGE_END);

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Settings", injector.getInstance(SetupSite.class));
        tabs.addTab("URCaps", urcaps);
        JFrame frame = new JFrame("PolyScope");
        // Closing the window goes through the listener, which stops the framework and then exits
        // even if stopping fails.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                try {
                    stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.exit(0);
            }
        });
        frame.add(tabs);
        frame.setSize(1280, 800);
        frame.setVisible(true);
    }
}
