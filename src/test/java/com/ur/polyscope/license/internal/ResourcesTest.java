/*
 * Checks every @Key method of the text and image resources against the English bundle.
 */
package com.ur.polyscope.license.internal;

import com.ur.lang.resources.Key;
import com.ur.polyscope.license.internal.impl.TextResourceImpl;

import java.lang.reflect.Method;
import java.util.Locale;

import javax.swing.Icon;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ResourcesTest {

    @Test
    void everyTextAndIconLoadsFromTheBundle() throws Exception {
        TextResource textResource = new TextResourceImpl(Locale.ENGLISH);
        for (Method method : TextResource.class.getMethods()) {
            Key key = method.getAnnotation(Key.class);
            if (key != null) {
                // A key missing from the bundle comes back wrapped in "!" (see the noSuchKey check
                // below), so a leading "!" means the key is absent.
                String text = (String) method.invoke(textResource);
                assertFalse(text.startsWith("!"), key.value());
                assertEquals(textResource.get(key.value()), text);
            }
        }
        assertEquals("!noSuchKey!", textResource.get("noSuchKey"));

        for (Method method : ImageResource.class.getMethods()) {
            Key key = method.getAnnotation(Key.class);
            if (key != null) {
                // Invoking with a null receiver means these methods are static; a positive width
                // shows that the image actually loaded.
                assertTrue(((Icon) method.invoke(null)).getIconWidth() > 0, key.value());
            }
        }
    }
}
