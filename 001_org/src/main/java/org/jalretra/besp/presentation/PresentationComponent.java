package org.jalretra.besp.presentation;

/**
 * PresentationContainer に登録される部品。
 * ModelContainerListener や SimulationStateListener を実装していれば、登録のときにそれとしても登録される。
 */
public interface PresentationComponent
{
	public void setPresentationContainer(PresentationContainer container);

	/**
	 * 登録されたときに呼ばれる。
	 */
	public void initialize();

	/**
	 * 登録を解かれるときに呼ばれる。
	 */
	public void terminate();
}
