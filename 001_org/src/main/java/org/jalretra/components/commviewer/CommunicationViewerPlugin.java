/*
 * Registers the viewer with the container by adding an action to the GUI container's general show
 * group. The action is named by the bundle's Name_Component entry and creates a
 * CommunicationViewerFrame. The bundle is loaded once, in the static initializer, and the frame
 * reads it too.
 */
package org.jalretra.components.commviewer;

import java.util.ResourceBundle;

import org.jalretra.besp.container.BESPContainer;
import org.jalretra.besp.container.BESPPlugin;
import org.jalretra.besp.presentation.PresentationContainer;
import org.jalretra.besp.presentation.guifw.CreateComponentAction;
import org.jalretra.besp.presentation.guifw.GUIContainer;

public class CommunicationViewerPlugin
  implements BESPPlugin {

  static public ResourceBundle resource;

  static {
    // getBundle picks a locale variant such as CommunicationViewerResource_ja when present; if
    // none is found it throws MissingResourceException, which fails class initialization.
    resource = ResourceBundle.getBundle("org.jalretra.components.commviewer.CommunicationViewerResource");
  }

  public static void initializePlugin(BESPContainer container) {

    String componentName = resource.getString("Name_Component");
    CreateComponentAction openCommViewerAction
        = new CreateComponentAction(componentName, CommunicationViewerFrame.class);

                                // Get GUIContainer
    PresentationContainer presentationContainer = container.getPresentationContainer();
    GUIContainer guiContainer
        = (GUIContainer)presentationContainer.getPresentationComponent(GUIContainer.class);

                                // Add CreateAction to GeneralGroup of ShowAction
    guiContainer.showGeneralGroup.add(openCommViewerAction);
  }

}
