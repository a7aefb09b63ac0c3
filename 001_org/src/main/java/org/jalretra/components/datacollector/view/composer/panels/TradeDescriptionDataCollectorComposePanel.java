/*
 * Edits a trade-description collector: labels show its measure and target goods types, a button
 * beside each opens SelectGoodsTypeWizard for that role, and a text field edits the step interval.
 * The collector holds all the state. refreshLabels copies it into the widgets after initialize and
 * after each wizard returns, and the DocumentListener methods write the interval back on every
 * text edit. The document listener is attached only inside refreshLabels, so edits reach the
 * collector only after initialize has run.
 */
package org.jalretra.components.datacollector.view.composer.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.ac.renrovik.sfc.crew.swing.jface.layouts.VerticalFlowLayout;

import org.jalretra.besp.model.fmfw.GoodsType;
import org.jalretra.components.datacollector.DCResource;
import org.jalretra.components.datacollector.model.collectors.TradeDescriptionDataCollector;
import org.jalretra.components.datacollector.view.composer.fw.AbstractDataCollectorComposePanel;
import org.jalretra.components.datacollector.view.composer.typechoosewizard.SelectGoodsTypeWizard;

/**
   取引記述型コレクタ集計区域
*/
public class TradeDescriptionDataCollectorComposePanel
	extends AbstractDataCollectorComposePanel
	implements DocumentListener
{
	/**
	 * The interval is written with Integer.toString and read back with Integer.parseInt, so the
	 * format, which rewrites the text when the field loses the focus, has no grouping separators.
	 */
	private JFormattedTextField intervalTextField = new JFormattedTextField(new DecimalFormat("0"));
    private JLabel measureTypeLabel = new JLabel("");
	private JLabel targetTypeLabel = new JLabel("");
    private JButton measureTypeChooseButton = new JButton(DCResource.get("TradeDescriptionDataCollectorComposePanel.Select"));
	private JButton targetTypeChooseButton = new JButton(DCResource.get("TradeDescriptionDataCollectorComposePanel.Select"));

	public void initialize()
	{
		setLayout(new VerticalFlowLayout());

        measureTypeChooseButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    selectType(ROLL_MEASURE);
                }
                }
            );

		targetTypeChooseButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    selectType(ROLL_TARGET);
                }
                }
            );

		JPanel titledFieldSelection;

		titledFieldSelection = createResizedTitledPanel(DCResource.get("TradeDescriptionDataCollectorComposePanel.Source_GoodsType"), this.measureTypeLabel);
		this.add(titledFieldSelection);
		// An empty title gives the choose button its own row under the labelled type.
		titledFieldSelection = createResizedTitledPanel("", this.measureTypeChooseButton);
		this.add(titledFieldSelection);

		titledFieldSelection = createResizedTitledPanel(DCResource.get("TradeDescriptionDataCollectorComposePanel.Target_GoodsType"), this.targetTypeLabel);
		this.add(titledFieldSelection);
		titledFieldSelection = createResizedTitledPanel("", this.targetTypeChooseButton);
		this.add(titledFieldSelection);

		titledFieldSelection = createResizedTitledPanel(DCResource.get("TradeDescriptionDataCollectorComposePanel.Interval"), this.intervalTextField);
		this.add(titledFieldSelection);

		// Loads the collector's current values and attaches the document listener for the first
		// time.
		refreshLabels();
	}



	/**
	 * Role codes passed to the wizard; SelectGoodsTypeWizardPage tests for the literals 1 and 2,
	 * so these values must stay in step with it.
	 */
	protected static final int ROLL_MEASURE = 1;
	protected static final int ROLL_TARGET = 2;

    private void selectType(int rollType)
    {
        SelectGoodsTypeWizard wizard = new SelectGoodsTypeWizard(getPresentationContainer().getMainFrame(), getDataCollection(), rollType);
        // The labels are re-read as soon as show returns.
        wizard.show();
        refreshLabels();
    }

    private void refreshLabels()
    {
        String measureTypeName = getGoodsTypeName(this.getTradeDescriptionDataCollector().getMeasureGoodsType());
        this.measureTypeLabel.setText(measureTypeName);

		String targetTypeName = getGoodsTypeName(this.getTradeDescriptionDataCollector().getTargetGoodsType());
        this.targetTypeLabel.setText(targetTypeName);

        // setText replaces the text by a remove and then an insert, firing removeUpdate with empty
        // text and then insertUpdate; detaching the listener keeps that reload from writing the
        // same value back into the collector.
        this.intervalTextField.getDocument().removeDocumentListener(this);
        int interval = this.getTradeDescriptionDataCollector().getStepInterval();
        this.intervalTextField.setText(Integer.toString(interval));
        this.intervalTextField.getDocument().addDocumentListener(this);
    }

    private String getGoodsTypeName(GoodsType goodsType)
    {
        // Identity comparison against the GoodsType.NULL sentinel, which marks a role with no type
        // assigned yet.
        if(goodsType == GoodsType.NULL)
            return DCResource.get("TradeDescriptionDataCollectorComposePanel.Not_Assigned");
		else {
            return goodsType.getName();
		}
    }



	/**
	 * Source changes do not affect any widget here.
	 */
	public void sourceUpdated()
	{
	}



	protected TradeDescriptionDataCollector getTradeDescriptionDataCollector()
	{
		return (TradeDescriptionDataCollector)getDataCollector();
	}

    /**
     * Plain text documents report only attribute changes here, so there is no text to read.
     */
    public void changedUpdate(DocumentEvent e)
    {
    }

    public void insertUpdate(DocumentEvent e)
    {
        this.setInterval();
    }

    public void removeUpdate(DocumentEvent e)
    {
        this.setInterval();
    }

    /**
     * Runs on every keystroke with the whole field text. Typing "12" sets 1 and then 12. Clearing
     * the field gives "", which fails to parse, so the collector keeps its previous interval. Text
     * such as "1a" is ignored the same way.
     */
    private void setInterval()
    {
        try {
            int newInterval = Integer.parseInt(this.intervalTextField.getText());
            this.getTradeDescriptionDataCollector().setStepInterval(newInterval);
        }catch(Exception e){
            //無視
        }
    }
}
