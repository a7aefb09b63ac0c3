package jp.ac.renrovik.sfc.crew.swing.jface.wizard;

import javax.swing.JPanel;

/**
 * One page of a Wizard. The Wizard sets itself on the page when it shows it.
 */
public abstract class WizardPage extends JPanel {
	private Wizard wizard;

	/** The wizard showing this page; null until it is shown. */
	public Wizard getWizard() {
		return wizard;
	}

	void setWizard(Wizard wizard) {
		this.wizard = wizard;
	}

	/** The page Next goes to. */
	public abstract WizardPage getNextWizardPage();

	public abstract boolean canGoNext();

	public abstract boolean canFinish();

	/** Called by Finish, before the wizard closes. */
	public abstract void finishPage();
}
