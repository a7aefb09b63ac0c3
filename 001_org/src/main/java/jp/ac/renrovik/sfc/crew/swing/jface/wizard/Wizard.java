package jp.ac.renrovik.sfc.crew.swing.jface.wizard;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A modal dialog that shows WizardPages one at a time, with Back, Next, Finish and Cancel.
 */
public abstract class Wizard extends JDialog {
	private WizardPage page;
	private LinkedList previousPages = new LinkedList();
	private JButton backButton = new JButton("< Back");
	private JButton nextButton = new JButton("Next >");
	private JButton finishButton = new JButton("Finish");
	private JButton cancelButton = new JButton("Cancel");

	public Wizard(Frame owner) {
		super(owner, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(backButton);
		buttons.add(nextButton);
		buttons.add(finishButton);
		buttons.add(cancelButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		backButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setPage((WizardPage)previousPages.removeLast());
			}
		});
		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				previousPages.add(page);
				setPage(page.getNextWizardPage());
			}
		});
		finishButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				page.finishPage();
				dispose();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	/** The page shown first; called by show(), after the subclass constructor has run. */
	public abstract WizardPage createFirstWizardPage();

	/** Opens the wizard on its first page and returns when it is closed. */
	public void show() {
		previousPages.clear();
		setPage(createFirstWizardPage());
		setLocationRelativeTo(getOwner());
		super.show();
	}

	/** Enables Back, Next and Finish as the current page allows; pages call this on changes. */
	public void refreshButtonState() {
		backButton.setEnabled(!previousPages.isEmpty());
		nextButton.setEnabled(page.canGoNext());
		finishButton.setEnabled(page.canFinish());
	}

	private void setPage(WizardPage newPage) {
		if (page != null) {
			getContentPane().remove(page);
		}
		page = newPage;
		page.setWizard(this);
		getContentPane().add(page, BorderLayout.CENTER);
		refreshButtonState();
		pack();
		repaint();
	}
}
