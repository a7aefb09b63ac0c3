/*
 * Loads the plug-in's resource bundle once for the default locale, and WorldInitializerComponent
 * reuses it for all labels and messages.
 */
package org.jalretra.components.worldinitializer;

import java.util.ResourceBundle;

import org.jalretra.besp.container.BESPPlugin;

public class WorldInitializerPlugin
    implements BESPPlugin{
    
    public static ResourceBundle resource =
	ResourceBundle.getBundle(WorldInitializerResource.class.getName());

}
