/*
 * Lets the user pick exactly one data collection as the source in a combo box, and tells the
 * parent edit panel to update its source whenever the combo's selection changes. The list-based
 * accessors wrap or unwrap that single choice, so callers that work with several sources still get
 * one. initialize must run first, because it prepares the combo box through the inherited helper
 * and attaches the listener.
 */
package org.jalretra.components.datacollector.view.composer.panels;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.jalretra.components.datacollector.DCResource;
import org.jalretra.components.datacollector.model.fw.DataCollection;
import org.jalretra.components.datacollector.view.composer.fw.AbstractDataSourceSelectionPanel;
import org.jalretra.components.datacollector.view.composer.fw.DataSourceSelectionPanel;

/**
  集計区域で複数の個体をソースとして一括選択することを許可しない選択パネル
  */
public class SingleDataSourceSelectionPanel
extends AbstractDataSourceSelectionPanel
implements DataSourceSelectionPanel
{
    private JComboBox comboBox = new JComboBox();

    public void initialize()
    {
        initializeComboBoxForDataCollection(comboBox);
        // Swing fires a DESELECTED event for the old item and a SELECTED event for the new one, so
        // one change of choice can call updateSource twice.
        comboBox.addItemListener(new ItemListener() {
                   public void itemStateChanged(ItemEvent e)
                   {
                       notifyChangeToParent();
                   }
               }
           );

        JPanel titled = createResizedTitledPanel(DCResource.get("SingleDataSourceSelectionPanel.Source"), comboBox);
        this.add(titled);
    }

    private void notifyChangeToParent()
    {
        getParentEditPanel().updateSource();
    }

    public void setSelectedDataCollection(DataCollection collection)
    {
        // When the item differs from the current one, the combo fires item events, so this also
        // reaches notifyChangeToParent through the listener.
        comboBox.setSelectedItem(collection);
    }

    public DataCollection getSelectedDataCollection()
    {
    	return (DataCollection)comboBox.getSelectedItem();
    }

    /**
     * Always a one-element list; if nothing is selected, that element is null.
     */
    public List getSelectedDataCollections()
    {
        List selectedDataCollections = new ArrayList();
        selectedDataCollections.add(this.getSelectedDataCollection());
        return selectedDataCollections;
    }

    public void setSelectedDataCollections(List selectedDataCollections)
    {
        // Only the first element is used. An empty list changes nothing in the combo but still
        // makes the parent refresh its source.
        if (!selectedDataCollections.isEmpty()) {
            setSelectedDataCollection((DataCollection)selectedDataCollections.get(0));
        }else{
            notifyChangeToParent();
        }
    }
}
