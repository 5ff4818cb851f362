/*
 * Supplies the license screens' icons from /images/icons/ on the classpath, caching each one as a
 * Swing Icon. The static initializer reads the polyscope.generation system property (default g5)
 * and then preloads ten icons, so the cache is filled as soon as the class is initialized. Each
 * icon accessor goes through tryGetImage to ImageLoader, which returns the cached instance. Each
 * icon keeps its resource path as its description, and asResource turns that path back into a URL.
 */
package com.ur.polyscope.license.internal;

import com.ur.lang.resources.Key;
import com.ur.util.logging.Log;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ImageResource {

	private static boolean isG5 = true;

	private ImageResource() {
   	}

	static {
		// The match ignores case, so "G5" also sets isG5; it runs before the preload calls below,
		// which read the flag.
		isG5 = System.getProperty("polyscope.generation", "g5").equalsIgnoreCase("g5");
		tryGetImage("step2.png");
		tryGetImage("step1.png");
		tryGetImage("next_step_horizontal.png");
		tryGetImage("info_icon_20x20.png");
		tryGetImage("next_step.png");
		tryGetImage("step2small.png");
		tryGetImage("step1small.png");
		tryGetImage("approve.png");
		tryGetImage("step3.png");
		tryGetImage("step3small.png");

	}

    private static Icon tryGetImage(String fileName){
		if (isG5){
			return ImageLoader.getIconImage("/images/icons/", fileName);
		} else {
			return ImageLoader.getIconImage("/images/icons/", fileName);
		}
	}

    @Key("step2.png")
	public static Icon step2() {
		return tryGetImage("step2.png");
	}

    @Key("step1.png")
	public static Icon step1() {
		return tryGetImage("step1.png");
	}

    @Key("next_step_horizontal.png")
	public static Icon nextStepHorizontal() {
		return tryGetImage("next_step_horizontal.png");
	}

    @Key("info_icon_20x20.png")
	public static Icon infoIcon20x20() {
		return tryGetImage("info_icon_20x20.png");
	}

    @Key("next_step.png")
	public static Icon nextStep() {
		return tryGetImage("next_step.png");
	}

    @Key("step2small.png")
	public static Icon step2small() {
		return tryGetImage("step2small.png");
	}

    @Key("step1small.png")
	public static Icon step1small() {
		return tryGetImage("step1small.png");
	}

    @Key("approve.png")
	public static Icon approve() {
		return tryGetImage("approve.png");
	}

    @Key("step3.png")
	public static Icon step3() {
		return tryGetImage("step3.png");
	}

    @Key("step3small.png")
	public static Icon step3small() {
		return tryGetImage("step3small.png");
	}

	//Helper Methods
	public static URL asResource(Icon iconFromImageResource) {
		// Works only for ImageIcon instances; for icons from this class, getDescription returns
		// the full path such as /images/icons/approve.png, which getResource resolves from the
		// classpath root because of the leading slash.
		return ImageResource.class.getResource(((ImageIcon)iconFromImageResource).getDescription());
	}


	private static final class ImageLoader {
		/**
		 * Keyed by file name alone, so a later request with the same name but another path returns
		 * the icon cached first.
		 */
		private static final HashMap<String, Icon> cachedIconResources = new HashMap<>();

		static Icon getIconImage(String path, String resource) {
			if(!cachedIconResources.containsKey(resource)) {
				String resourcePath = path + resource;
				// Built once per file name, on the first request; later calls return the same icon
				// object.
				cachedIconResources.put(resource, new ImageIconWrapper(resourcePath, tryToLoadImage(resourcePath)));
			}

			return cachedIconResources.get(resource);
		}

		private static BufferedImage tryToLoadImage(String resource) {
			try {
				return ImageIO.read(ImageLoader.class.getResource(resource));
			} catch (IOException e1) { // try to load as file instead
				Log.warning("Failed to load image as bundle resource", e1);
				try {
					return ImageIO.read(new File(resource));
				} catch (IOException e2) {
					Log.warning("Failed to load image as file '" + resource + "'.", e2);
				}
			}
			return null;
		}

		private static class ImageIconWrapper extends ImageIcon {
			private final String name;
			private final String fullName;

			ImageIconWrapper(String fullPathToResource, BufferedImage image) {
				super(image);
				// Keeps the text after the last slash, e.g. /images/icons/step1.png gives
				// step1.png, which only toString uses.
				this.name = fullPathToResource.substring(fullPathToResource.lastIndexOf('/') + 1);
				this.fullName = fullPathToResource;
			}

			@Override
			public String getDescription() {
				return fullName;
			}

			@Override
			public String toString() {
				return "ImageIcon '" + name + "'";
			}
		}
	}

}
