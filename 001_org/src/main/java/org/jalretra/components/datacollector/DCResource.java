/*
 * Supplies the display strings of the data collection component as a list resource bundle, with
 * keys of the form class name dot name. get loads the bundle by this class's name on its first
 * call, stores it in a static field, and reuses it afterwards. ResourceBundle.getBundle may choose
 * a locale-specific bundle named after this class and fall back to this one.
 */
package org.jalretra.components.datacollector;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
  集計コンポーネントの表示文字列。キーは「クラス名.名前」。
  */
public class DCResource
	extends ListResourceBundle
{
	/**
	 * Stays null until the first call to get.
	 */
	private static ResourceBundle resource = null;

	/**
	 * キーの文字列。ないキーは MissingResourceException になる。
	 */
	public static String get(String key)
	{
		// Loading is deferred to the first lookup and happens at most once after the field is set.
		if (resource == null) {
			resource = ResourceBundle.getBundle(DCResource.class.getName());
		}
		return resource.getString(key);
	}

	/**
	 * Every key pairs a class name with a label name, for example DataCollectionComposer.OK, which
	 * maps to OK.
	 */
	static final Object[][] contents = {
		{ "DataCollectionContainer.Name_Component", "Data Collection Manager" },
		{ "DataCollectionManagementFrame.DataCollection_Manager", "Data Collection Manager" },
		{ "DataCollectionManagementPanel.Create", "Create" },
		{ "DataCollectionManagementPanel.Edit", "Edit" },
		{ "DataCollectionManagementPanel.Show", "Show" },
		{ "DataCollectionManagementPanel.Remove", "Remove" },
		{ "DataCollectionComposer.Create_Title", "Create Data Collection" },
		{ "DataCollectionComposer.Edit_Title", "Edit Data Collection" },
		{ "DataCollectionComposer.Collector", "Collector" },
		{ "DataCollectionComposer.Name", "Name" },
		{ "DataCollectionComposer.OK", "OK" },
		{ "DataCollectionComposer.Cancel", "Cancel" },
		{ "SingleDataSourceSelectionPanel.Source", "Source" },
		{ "TradeDescriptionDataCollector.Name", "Trade Description" },
		{ "TradeDescriptionDataCollector.Step", "Step" },
		{ "TradeDescriptionDataCollector.Measure", "Measure" },
		{ "TradeDescriptionDataCollector.Target", "Target" },
		{ "TradeDescriptionDataCollector.Measure_Per_Target", "Measure / Target" },
		{ "TradeDescriptionDataCollector.Illegal_Interval", "The interval must be 1 or more: " },
		{ "TradeDescriptionDataCollectorComposePanel.Select", "Select" },
		{ "TradeDescriptionDataCollectorComposePanel.Source_GoodsType", "Measure" },
		{ "TradeDescriptionDataCollectorComposePanel.Target_GoodsType", "Target" },
		{ "TradeDescriptionDataCollectorComposePanel.Interval", "Interval" },
		{ "TradeDescriptionDataCollectorComposePanel.Not_Assigned", "(not assigned)" },
		{ "SelectGoodsTypeWizardPage.Illegal_RollType", "Illegal roll type" },
	};

	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
