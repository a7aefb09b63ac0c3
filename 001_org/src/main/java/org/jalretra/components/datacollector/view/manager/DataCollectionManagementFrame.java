/*
 * Internal frame that holds one DataCollectionManagementPanel. Its title comes from resources, and
 * it is placed at 30,30 with a size of 400 by 300. initialize hands the frame's presentation
 * container to the panel before initializing it, because the panel's setup reaches the manager
 * through that container.
 */
package org.jalretra.components.datacollector.view.manager;

import java.awt.Container;

import org.jalretra.besp.presentation.guifw.AbstractInternalFrameComponent;
import org.jalretra.components.datacollector.DCResource;

/**
  集計コレクタ管理フレーム
  */
public class DataCollectionManagementFrame
extends AbstractInternalFrameComponent
{
  private DataCollectionManagementPanel panel;

  /**ウィンドウ閉じる時のアクションの設定*/
  protected void initializeDefaultCloseOperation(){
    super.initializeDefaultCloseOperation();
  }

	public void terminate(){}


	public void initialize(){
		Container contentPane = this.getContentPane();

		this.panel = new DataCollectionManagementPanel();
		// Must come before panel.initialize, which fills the list from the manager found through
		// this container.
		this.panel.setPresentationContainer(this.getPresentationContainer());
		this.panel.initialize();
		contentPane.add(this.panel);
	}



  /**フレームの名前を指定*/
  protected void initializeFrame()
  {
    super.initializeFrame();
    this.setTitle(DCResource.get("DataCollectionManagementFrame.DataCollection_Manager"));
  }

  /**フレームのポリシー指定*/
  protected void initializeFramePolicy()
  {
    /**resizable isとかのこと*/
    super.initializeFramePolicy();
  }

  /**アイコン変更*/
  protected void initializeIcon()
  {
    super.initializeIcon();
  }

  /**ウィンドウの設定*/
  protected void initializeWindow()
  {
    super.initializeWindow();
    // Set after the superclass setup so these bounds take effect over any it applied.
    this.setBounds(30,30,400,300);
  }
}
