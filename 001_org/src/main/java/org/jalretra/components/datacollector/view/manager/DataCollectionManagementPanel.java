/*
 * Content of the manager window: a list of all data collections in the centre and Create, Edit,
 * Show and Remove buttons on the right. Show and Remove are enabled when at least one item is
 * selected, and Edit only when exactly one is. Each action goes through the manager from the
 * presentation container and, except Show, then reloads the list from the manager. The
 * presentation container must be set before initialize, because setup fills the list from the
 * manager.
 */
package org.jalretra.components.datacollector.view.manager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.ac.renrovik.sfc.crew.swing.jface.layouts.VerticalFlowLayout;
import jp.ac.renrovik.sfc.crew.swing.jface.list.ListPanel;

import org.jalretra.components.datacollector.DCResource;
import org.jalretra.components.datacollector.model.fw.DataCollection;
import org.jalretra.components.datacollector.view.composer.fw.DataCollectionComposer;
import org.jalretra.components.datacollector.view.viewer.DataCollectionViewerFrame;

/**
  集計コレクタ管理パネル
  */
public class DataCollectionManagementPanel
extends AbstractDataCollectionManagementPanel
{
  private ListPanel collectionsPanel = new ListPanel();
  private JPanel buttonsPanel = new JPanel();
  private JButton createButton = new JButton();
  private JButton editButton = new JButton();
  private JButton removeButton = new JButton();
  private JButton showButton = new JButton();

	public void initialize(){
    this.setLayout(new BorderLayout());

    // The list is built first because buttonStateUpdate, at the end of button setup, reads its
    // selection.
    this.initializeCollectionsPanel();
    this.initializeButtonsPanel();

    this.add(this.buttonsPanel, BorderLayout.EAST);
    this.add(this.collectionsPanel, BorderLayout.CENTER);
	}

    private void initializeCollectionsPanel()
    {
        this.collectionsPanel.getJList().addListSelectionListener(new ListSelectionListener(){
                public void valueChanged(ListSelectionEvent e){
                    buttonStateUpdate();
                }
            }
        );

		// Fills the list with the manager's current collections.
		this.updateCollectionsPanel();
    }

    private void initializeButtonsPanel()
	{
		this.buttonsPanel.setLayout(new VerticalFlowLayout());

		this.createButton.setText(DCResource.get("DataCollectionManagementPanel.Create"));
		this.createButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				doCreate();
			}
		}
		);

		this.buttonsPanel.add(this.createButton);  //ボタンレイアウト初期化メソッド追加したい

		this.editButton.setText(DCResource.get("DataCollectionManagementPanel.Edit"));
		this.editButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				doEdit();
			}
		}
      );

    this.buttonsPanel.add(this.editButton);


    this.showButton.setText(DCResource.get("DataCollectionManagementPanel.Show"));
    this.showButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                doShow();
            }
        }
    );

    this.buttonsPanel.add(this.showButton);


    this.removeButton.setText(DCResource.get("DataCollectionManagementPanel.Remove"));
    this.removeButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                doRemove();
            }
        }
    );

    this.buttonsPanel.add(this.removeButton);

    // Sets the initial button states from the freshly filled list's selection.
    this.buttonStateUpdate();
	}

    private void buttonStateUpdate()
    {
        // For example, three selected items enable Show and Remove but disable Edit.
        Object[] objects = this.collectionsPanel.getJList().getSelectedValues();
        if(objects.length > 0) {
            this.removeButton.setEnabled(true);
            this.showButton.setEnabled(true);
        }else{
            this.removeButton.setEnabled(false);
            this.showButton.setEnabled(false);
        }
        if(objects.length == 1) {
            this.editButton.setEnabled(true);
	    }else{
        	this.editButton.setEnabled(false);
        }
	}

	private void doShow()
	{
	    Object[] objects = this.collectionsPanel.getJList().getSelectedValues();
	    for(int i = 0; i < objects.length; i++) {
	        // Entries that are not DataCollection instances are skipped.
	        if(objects[i] instanceof DataCollection) {
	        	showViewer((DataCollection)objects[i]);
	        }
	    }

	}

	private void doCreate()
	{
	    // The list is reloaded as soon as createOpen returns.
	    DataCollectionComposer.createOpen(this.getPresentationContainer(), this.getManager());
	    this.updateCollectionsPanel();
	}

	private void doEdit()
	{
	    // Edit is enabled only with exactly one item selected, so this is that item.
	    Object collection = this.collectionsPanel.getJList().getSelectedValue();
	    DataCollectionComposer.editOpen(this.getPresentationContainer(), this.getManager(), (DataCollection)collection);
		this.updateCollectionsPanel();
	}

	private void doRemove()
	{
	    Object[] objects = this.collectionsPanel.getJList().getSelectedValues();
	    // Each selected collection is removed through the manager, and the list is reloaded once
	    // after the loop.
	    for(int i = 0; i < objects.length; i++) {
	        if(objects[i] instanceof DataCollection) {
	        	this.getManager().remove((DataCollection)objects[i]);
	        }
	    }
	    this.updateCollectionsPanel();

	}

	private void showViewer(DataCollection collection)
	{
	    // A new viewer is made on each call, so showing the same collection twice opens two
	    // viewers; it is registered with the presentation container before being shown.
	    DataCollectionViewerFrame viewer = new DataCollectionViewerFrame(collection);
	    this.getPresentationContainer().addPresentationComponent(viewer);
	    viewer.show();
	}

	/**
	  集計コレクタパネルを更新
	*/
	private void updateCollectionsPanel()
    {
        // Replaces the list contents with the manager's current collections.
        this.collectionsPanel.setList(getManager().getDataCollections());
    }
}
