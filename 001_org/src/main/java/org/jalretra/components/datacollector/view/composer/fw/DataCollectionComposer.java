/*
 * Builds and runs the modal dialog that creates or edits a collection. createOpen and editOpen
 * build a composer and call open, which creates the dialog, runs initialize and shows it.
 * initialize lays out the header, edit area and buttons, then calls compose to build the source
 * and compose panels. In create mode, a new collection of the chosen kind is made each time the
 * selected kind changes, and only OK adds it to the manager. In edit mode, OK writes the name and
 * sources into the existing collection.
 */
package org.jalretra.components.datacollector.view.composer.fw;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.ac.renrovik.sfc.crew.swing.jface.layouts.VerticalFlowLayout;

import org.apache.log4j.Logger;
import org.jalretra.besp.presentation.PresentationContainer;
import org.jalretra.components.datacollector.DCResource;
import org.jalretra.components.datacollector.DataCollectionManager;
import org.jalretra.components.datacollector.DataCollectorDescriptor;
import org.jalretra.components.datacollector.model.fw.DataCollection;
import org.jalretra.components.datacollector.view.composer.panels.SingleDataSourceSelectionPanel;
import org.jalretra.components.datacollector.view.manager.AbstractDataCollectionManagementPanel;

/**
  集計の編集パネル。主ウィンドウの上のモーダルなダイアログで、名前、ソース選択パネル、
  コレクタの集計区域パネルを示す。作成では OK で集計をマネージャに加え、Cancel では何も加えない。
  */
public class DataCollectionComposer
	extends AbstractDataCollectionManagementPanel
{
	private static final Logger logger = Logger.getLogger(DataCollectionComposer.class.getName());

	private DataCollectionManager manager;
	/** 作成なら true。編集では集計をはじめからもつ */
	private boolean creating;
	/**
	 * In create mode this is null until compose makes a collection; in edit mode it is the
	 * collection passed in.
	 */
	private DataCollection collection;
	private JDialog dialog;
	private JComboBox descriptorComboBox = new JComboBox();
	private JTextField nameField = new JTextField();
	private JPanel editArea = new JPanel(new VerticalFlowLayout());
	private AbstractDataSourceSelectionPanel sourcePanel;
	private AbstractDataCollectorComposePanel composePanel;

	/**
	 * コレクタの種類と名前を選んで新しい集計を作る。閉じるまで戻らない。
	 */
	public static void createOpen(PresentationContainer container, DataCollectionManager manager)
	{
		new DataCollectionComposer(container, manager, null).open(DCResource.get("DataCollectionComposer.Create_Title"));
	}

	/**
	 * 集計を編集する。閉じるまで戻らない。
	 */
	public static void editOpen(PresentationContainer container, DataCollectionManager manager, DataCollection collection)
	{
		new DataCollectionComposer(container, manager, collection).open(DCResource.get("DataCollectionComposer.Edit_Title"));
	}

	private DataCollectionComposer(PresentationContainer container, DataCollectionManager manager, DataCollection collection)
	{
		setPresentationContainer(container);
		this.manager = manager;
		this.creating = (collection == null);
		this.collection = collection;
	}

	private void open(String title)
	{
		// The dialog is created before initialize because the combo box listener and the Cancel
		// button refer to it.
		dialog = new JDialog(getPresentationContainer().getMainFrame(), title, true);
		try {
			initialize();
		}catch(Exception e){
			getPresentationContainer().showError(e.toString(), e);
			return;
		}
		dialog.getContentPane().add(this);
		dialog.pack();
		dialog.setLocationRelativeTo(dialog.getOwner());
		// Modal, so this call returns only after OK or Cancel disposes the dialog.
		dialog.setVisible(true);
	}

	public void initialize()
	{
		setLayout(new BorderLayout());
		JPanel header = new JPanel(new VerticalFlowLayout());
		// Only create mode offers a choice of kind; an existing collection's kind cannot be
		// changed here.
		if (creating) {
			initializeComboBoxForDataCollectionDescriptor(descriptorComboBox);
			descriptorComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e)
				{
					// ItemEvent fires for both deselection and selection. Reacting only to
					// SELECTED rebuilds once per change and replaces the previous new collection.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						compose(null);
						dialog.pack();
					}
				}
			});
			header.add(createResizedTitledPanel(DCResource.get("DataCollectionComposer.Collector"), descriptorComboBox));
		}else{
			nameField.setText(collection.getName());
		}
		header.add(createResizedTitledPanel(DCResource.get("DataCollectionComposer.Name"), nameField));
		add(header, BorderLayout.NORTH);
		add(editArea, BorderLayout.CENTER);
		add(createButtonsPanel(), BorderLayout.SOUTH);
		// In create mode collection is still null here, so compose makes a collection for the kind
		// currently selected in the combo box.
		compose(collection);
	}

	/**
	 * ソース選択パネルと集計区域パネルを、与えられた集計か、選ばれた種類の新しい集計の上に作り直す。
	 */
	private void compose(DataCollection existing)
	{
		try {
			DataCollectorDescriptor descriptor;
			if (existing == null) {
				descriptor = (DataCollectorDescriptor)descriptorComboBox.getSelectedItem();
				collection = descriptor.createDataCollection(getPresentationContainer());
			}else{
				// Edit mode keeps the existing collection and only looks up its kind to get a
				// matching compose panel.
				descriptor = manager.getDescriptor(existing);
			}
			composePanel = descriptor.createComposePanel();
		}catch(Exception e){
			// Reflection failures from either branch are rethrown unchecked.
			throw new RuntimeException(e);
		}
		composePanel.setPresentationContainer(getPresentationContainer());
		composePanel.setDataCollection(collection);
		// The container and collection are set before initialize, as the compose panel base
		// requires.
		composePanel.initialize();

		// A new source panel is made on every compose, with this composer as its parent so it can
		// call updateSource.
		sourcePanel = new SingleDataSourceSelectionPanel();
		sourcePanel.setPresentationContainer(getPresentationContainer());
		sourcePanel.setParentEditPanel(this);
		sourcePanel.initialize();

		// The old panels are removed so that changing the kind replaces the panels instead of
		// stacking them.
		editArea.removeAll();
		editArea.add(sourcePanel);
		editArea.add(composePanel);
		// Shows the collection's current sources; a newly made collection has none.
		sourcePanel.setSelectedDataCollections(collection.getSources());
	}

	private JPanel createButtonsPanel()
	{
		JPanel buttons = new JPanel();
		JButton okButton = new JButton(DCResource.get("DataCollectionComposer.OK"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				doOK();
			}
		});
		buttons.add(okButton);
		JButton cancelButton = new JButton(DCResource.get("DataCollectionComposer.Cancel"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// Cancel disposes without writing the name. Sources already written through
				// updateSource remain.
				dialog.dispose();
			}
		});
		buttons.add(cancelButton);
		return buttons;
	}

	private void doOK()
	{
		// The name and sources are written in both modes; only create mode also adds the
		// collection, which starts its collector.
		collection.setName(nameField.getText());
		collection.setSources(getSelectedSources());
		if (creating) {
			manager.add(collection);
		}
		dialog.dispose();
	}

	/**
	 * ソース選択が変わったときにソース選択パネルから呼ばれる。
	 */
	public void updateSource()
	{
		logger.debug("source updated");
		// Keeps the collection's sources current while the dialog is open, before the compose
		// panel reacts to them.
		collection.setSources(getSelectedSources());
		composePanel.sourceUpdated();
	}

	private List getSelectedSources()
	{
		List sources = sourcePanel.getSelectedDataCollections();
		// Drops the first null entry, if there is one, so the sources hold only collections;
		// List.remove(Object) removes just one match.
		sources.remove(null);
		return sources;
	}
}
