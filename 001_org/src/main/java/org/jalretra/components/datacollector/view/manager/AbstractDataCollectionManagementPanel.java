/*
 * Base for manager panels. It stores a PresentationContainer and looks up the
 * DataCollectionManager through it on every call. Its helpers fill combo boxes from the manager's
 * collections or descriptors and build label-plus-component rows with fixed widths and font-based
 * heights. setPresentationContainer must be called before any helper that reaches the manager.
 */
package org.jalretra.components.datacollector.view.manager;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jalretra.besp.presentation.PresentationContainer;
import org.jalretra.components.datacollector.DataCollectionContainer;
import org.jalretra.components.datacollector.DataCollectionManager;

/**
  集計コレクタマネージャ管理パネル抽象クラス
  */
public abstract class AbstractDataCollectionManagementPanel
extends JPanel
{
    /**
     * Pixel widths used by createResizedTitledPanel: 100 for the title label and 200 for the
     * component.
     */
    public static final int TITLE_WIDTH = 100;
    public static final int COMP_WIDTH = 200;
    private PresentationContainer presentationContainer = null;

    public abstract void initialize();

    //========================================================================================
    //---補助メソッド
    //========================================================================================

	//------------------------------------------------------------
	//コンボボックス構成
	//------------------------------------------------------------
	/**
	  与えられたコンボボックスを初期化する（＝現在のすべての集計コレクタを登録する）
	*/
    protected void initializeComboBoxForDataCollection(JComboBox comboBox)
    {
        // Clearing first keeps repeated calls from adding the same entries twice.
        comboBox.removeAllItems();
        addItems(comboBox, getManager().getDataCollections());
    }

    protected void initializeComboBoxForDataCollectionDescriptor(JComboBox comboBox)
    {
        comboBox.removeAllItems();
        addItems(comboBox, getManager().getDescriptors());
    }

    protected void addItems(JComboBox comboBox, List list)
    {
        // Items are added in list order; a combo with an empty default model selects the first
        // item added.
        for(Iterator i = list.iterator(); i.hasNext(); ) {
    		Object object = i.next();
        	comboBox.addItem(object);
        }
    }



	//------------------------------------------------------------
	//パネル構成
	//------------------------------------------------------------
	//タイトル付加パネル生成
    protected JPanel createResizedTitledPanel(String title, JComponent comp)
    {
    	return createTitledPanel(title, TITLE_WIDTH, comp, COMP_WIDTH);
    }

    /**
     * Overwrites the preferred size of both the label and the component, so any size set earlier
     * on comp is lost.
     */
    protected JPanel createTitledPanel(String title, int titleWidth, JComponent comp, int compWidth)
    {
    	JLabel label = new JLabel(title);
		setPreferredSize(label, titleWidth);
        setPreferredSize(comp, compWidth);
        return createTitledPanel(label, comp);
    }

    protected JPanel createTitledPanel(String title, JComponent comp)
    {
    	JLabel label = new JLabel(title);
        return createTitledPanel(label, comp);
    }

    protected JPanel createTitledPanel(JLabel label, JComponent comp)
    {
		// A new JPanel uses FlowLayout, so the label and component sit side by side, label first.
		JPanel panel = new JPanel();
		panel.add(label);
		panel.add(comp);
		return panel;
    }

    protected void setPreferredSize(JComponent component, int width)
    {
        // Height is (font size / 2) * 3 with integer division, plus the border's top and bottom
        // insets. Size 12 gives 18 and size 13 gives 6 * 3 = 18; insets of 2 and 2 raise that to
        // 22.
        int size = component.getFont().getSize();
        int height = (size/2) * 3;
        if(component.getBorder() != null) {
            Insets insets = component.getBorder().getBorderInsets(component);
            int inset = insets.top + insets.bottom;
            height += inset;
        }
        component.setPreferredSize(new Dimension(width, height));
    }



    //------------------------------------------------------------
    //その他のヘルプ
    //------------------------------------------------------------
    protected DataCollectionManager getManager()
    {
    	// Looks the manager up again on each call, so it follows whatever container was last set.
    	return getManager(this.presentationContainer);
    }

	//インスタンス取得
    public DataCollectionContainer getInstance(PresentationContainer pContainer)
    {
        // The component is found by its class key and cast to DataCollectionContainer.
        return (DataCollectionContainer)pContainer.getPresentationComponent(DataCollectionContainer.class);
    }
	
	
    //マネージャ取得
	public DataCollectionManager getManager(PresentationContainer pContainer)
    {
        DataCollectionContainer instance = this.getInstance(pContainer);
        return instance.getManager();
    }

    public PresentationContainer getPresentationContainer()
    {
		return this.presentationContainer;
    }

    public void setPresentationContainer(PresentationContainer container)
    {
        this.presentationContainer = container;
    }
}
