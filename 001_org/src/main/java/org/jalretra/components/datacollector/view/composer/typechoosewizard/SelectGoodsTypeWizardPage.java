/*
 * Wizard page that lists every type of the given kind from the collection's model container and
 * allows one to be selected. Each selection change asks the wizard to refresh its buttons, which
 * enables Finish once something is chosen. There is no next page. finishPage writes the chosen
 * type's name to the collection's trade-description collector, as the measure or target type
 * depending on the role code.
 */
package org.jalretra.components.datacollector.view.composer.typechoosewizard;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.ac.renrovik.sfc.crew.swing.jface.list.ListPanel;
import jp.ac.renrovik.sfc.crew.swing.jface.wizard.WizardPage;

import org.jalretra.besp.model.fmfw.GoodsType;
import org.jalretra.components.datacollector.DCResource;
import org.jalretra.components.datacollector.model.argument.TypeType;
import org.jalretra.components.datacollector.model.collectors.TradeDescriptionDataCollector;
import org.jalretra.components.datacollector.model.fw.DataCollection;

/**
選択を行うページ
*/
public class SelectGoodsTypeWizardPage
	extends WizardPage
{
    private DataCollection collection;
	private int typetype;
	private int rollType;
	private ListPanel listPanel = new ListPanel();

	public SelectGoodsTypeWizardPage(DataCollection collection, int typetype, int rollType)
	{
	    this.collection = collection;
		this.typetype = typetype;
		this.rollType = rollType;
		initializeComponents();
	}

	private void initializeComponents()
	{
	    listPanel.getJList().addListSelectionListener(new ListSelectionListener()
	                                                  {
					  					                  public void valueChanged(ListSelectionEvent e)
					  					                  {
					  						              // Makes the wizard re-evaluate canFinish after each
					  						              // selection change.
					  						              getWizard().refreshButtonState();
					  					                  }
	                                                  }
	                                                 );
		// The list is filled once, at construction, from the collection's model container.
		listPanel.setList(TypeType.getTypes(collection.getPresentationContainer().getModelContainer(), this.typetype));
		// With single selection, getSelectedElement in finishPage refers to the only chosen item.
		listPanel.getJList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    this.add(listPanel);
	}

	public WizardPage getNextWizardPage()
	{
		return null;
	}

	public boolean canGoNext()
	{
    	return false;
	}

	public boolean canFinish()
	{
		// Finish is allowed only when at least one element is selected.
		return (listPanel.getSelectedElements().isEmpty() == false);
	}

	public void finishPage()
	{
    	GoodsType selectedTypeLiteral = (GoodsType)listPanel.getSelectedElement();

        TradeDescriptionDataCollector collector = getTradeDescriptionDataCollector();
        // 1: 計測元, 2: 対象
        if(this.rollType == 1) {
        	// The collector is given the type's name, not the GoodsType object.
        	collector.setMeasureGoodsTypeName(selectedTypeLiteral.getName());
        }else if(this.rollType == 2) {
            collector.setTargetGoodsTypeName(selectedTypeLiteral.getName());
        }else{
            // Any other role code, for example 0, throws with a localized message.
            throw new RuntimeException(DCResource.get("SelectGoodsTypeWizardPage.Illegal_RollType"));
        }
	}

    protected TradeDescriptionDataCollector getTradeDescriptionDataCollector()
    {
        // The cast requires the collection's collector to be a TradeDescriptionDataCollector; any
        // other kind throws ClassCastException.
        return (TradeDescriptionDataCollector)this.collection.getCollector();
    }

}
