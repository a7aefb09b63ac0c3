/*
 * Plugs the artificial market viewer into the container. initializePlugin adds an
 * "ArtificialMarket Viewer" menu to the container's show menu and puts in it an action that
 * creates a BoardPresentationComponent. getDependentClasses names ArtificialMarketModel as the
 * single class this plugin depends on.
 */
package org.jalretra.artificialmarket.presentation;

import org.jalretra.artificialmarket.model.ArtificialMarketModel;
import org.jalretra.besp.container.BESPContainer;
import org.jalretra.besp.container.BESPPlugin;
import org.jalretra.besp.presentation.bface.menu.Menu;
import org.jalretra.besp.presentation.guifw.CreateComponentAction;

public class ArtificialMarketPlugin implements BESPPlugin {

	public static void initializePlugin(BESPContainer container) {
		Menu showMenu = new Menu("ArtificialMarket Viewer");

		container.getPresentationContainer().addMenuElementToShowMenu(showMenu);
		CreateComponentAction showBoardAction = new CreateComponentAction(
				"Board Viewer", BoardPresentationComponent.class);

		showMenu.add(showBoardAction);
	}

	/**
	 * @return works dependent classes.
	 */
	public static Class[] getDependentClasses() {
		return new Class[] { ArtificialMarketModel.class };
	}

}
