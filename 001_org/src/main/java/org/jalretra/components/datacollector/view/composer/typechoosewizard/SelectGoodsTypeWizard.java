/*
 * Wizard with a single page for choosing a goods type for one role of a data collection. The
 * three-argument constructor stores the collection and role code, and createFirstWizardPage passes
 * them to the page it builds.
 */
package org.jalretra.components.datacollector.view.composer.typechoosewizard;

import java.awt.Frame;

import jp.ac.renrovik.sfc.crew.swing.jface.wizard.Wizard;
import jp.ac.renrovik.sfc.crew.swing.jface.wizard.WizardPage;

import org.jalretra.components.datacollector.model.argument.TypeType;
import org.jalretra.components.datacollector.model.fw.DataCollection;

/**
集計タイプ（GoodsType）選択　ウィザード
*/
public class SelectGoodsTypeWizard
	extends Wizard
{
	private DataCollection collection;
	private int rollType;

	public SelectGoodsTypeWizard(Frame owner, DataCollection collection, int rollType)
	{
		super(owner);
		this.collection = collection;
		this.rollType = rollType;
	}



	/**
	 * Leaves collection null and rollType 0; the page built in createFirstWizardPage reads the
	 * collection as soon as it is constructed.
	 */
	public SelectGoodsTypeWizard(Frame owner)
	{
		super(owner);
	}


	public WizardPage createFirstWizardPage()
	{
        // GoodsType を選択対象とする
        return new SelectGoodsTypeWizardPage(collection, TypeType.GOODS_TYPE, this.rollType);
    }
}
