/*
 * Base for internal frames placed on the main window's desktop. The constructor runs the
 * initialize hooks in a fixed order; registration with a PresentationContainer puts the frame on
 * the GUIContainer's desktop; closing disposes the frame and unregisters it, which in turn calls
 * terminate. The listener add/remove helpers forward to the container's UpdateEventManager, so
 * they work only after setPresentationContainer, for example from initialize().
 */
package org.jalretra.besp.presentation.guifw;

import javax.swing.JInternalFrame;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.jalretra.besp.model.fmfw.World;
import org.jalretra.besp.model.fmfw.update.UpdateWorldListener;
import org.jalretra.besp.model.fmfw.update.UpdateAgentListener;
import org.jalretra.besp.model.fmfw.update.UpdateBehaviorListener;
import org.jalretra.besp.model.fmfw.update.UpdateChannelListener;
import org.jalretra.besp.model.fmfw.update.UpdateRelationListener;
import org.jalretra.besp.model.fmfw.update.UpdateClockListener;
import org.jalretra.besp.presentation.PresentationComponent;
import org.jalretra.besp.presentation.PresentationContainer;

/**
 * 主ウィンドウのデスクトップに置かれる部品の基底クラス。<br>
 * 生成時に initialize...() の各フックが順に呼ばれる。コンテナに登録されるとデスクトップに置かれ、
 * 閉じると terminate() が呼ばれて登録が解かれる。
 */
public abstract class AbstractInternalFrameComponent
	extends JInternalFrame
	implements PresentationComponent
{
	private PresentationContainer	presentationContainer	= null;

	/**
	 * The hooks run from the superclass constructor, before subclass field initializers, so
	 * overrides cannot rely on subclass fields holding their initial values yet.
	 */
	public AbstractInternalFrameComponent()
	{
		initializeFrame();
		initializeFramePolicy();
		initializeIcon();
		initializeWindow();
		initializeDefaultCloseOperation();
	}

	public abstract void initialize();

	public abstract void terminate();

	/** タイトルなど */
	protected void initializeFrame()
	{
	}

	/** サイズ変更、最大化、アイコン化、閉じることを許す */
	protected void initializeFramePolicy()
	{
		// Defaults only; a subclass overrides initializeFramePolicy to restrict them.
		setResizable(true);
		setMaximizable(true);
		setIconifiable(true);
		setClosable(true);
	}

	/** フレームのアイコン */
	protected void initializeIcon()
	{
	}

	/** 位置と大きさ */
	protected void initializeWindow()
	{
	}

	/** 閉じたら登録を解く */
	protected void initializeDefaultCloseOperation()
	{
		// DISPOSE_ON_CLOSE makes Swing fire internalFrameClosed, which the listener below turns
		// into unregistration.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosed(InternalFrameEvent e)
			{
				// Removal drops the model listeners and calls terminate; the container ignores a
				// component that is already removed.
				getPresentationContainer().removePresentationComponent(AbstractInternalFrameComponent.this);
			}
		});
	}

	/**
	 * コンテナに登録されるときに呼ばれ、主ウィンドウのデスクトップに置く。
	 */
	public void setPresentationContainer(PresentationContainer container)
	{
		// The GUIContainer must already be registered; PresentationContainer.initialize registers
		// it first.
		presentationContainer = container;
		((GUIContainer)container.getPresentationComponent(GUIContainer.class)).getDesktop().add(this);
	}

	/**
	 * 大きさが決まっていなければ推奨の大きさで表示する。
	 */
	public void show()
	{
		// A zero width or height means no size was set, for example when initializeWindow left the
		// bounds alone, so pack applies the preferred size before showing.
		if (getWidth() == 0 || getHeight() == 0) pack();
		super.show();
	}

	public PresentationContainer getPresentationContainer()
	{
		return presentationContainer;
	}

	/**
	 * 開いているワールド。なければ null。
	 */
	public World getWorld()
	{
		// Read from the model container on every call, so it follows worlds being opened and
		// closed.
		return getPresentationContainer().getModelContainer().getModel();
	}

	/**
	 * These reach the shared manager, so a listener added here keeps receiving notices after the
	 * frame closes unless terminate removes it.
	 */
	public void addUpdateWorldListener(UpdateWorldListener l) { getPresentationContainer().getUpdateEventManager().addUpdateWorldListener(l); }
	public void removeUpdateWorldListener(UpdateWorldListener l) { getPresentationContainer().getUpdateEventManager().removeUpdateWorldListener(l); }
	public void addUpdateAgentListener(UpdateAgentListener l) { getPresentationContainer().getUpdateEventManager().addUpdateAgentListener(l); }
	public void removeUpdateAgentListener(UpdateAgentListener l) { getPresentationContainer().getUpdateEventManager().removeUpdateAgentListener(l); }
	public void addUpdateBehaviorListener(UpdateBehaviorListener l) { getPresentationContainer().getUpdateEventManager().addUpdateBehaviorListener(l); }
	public void removeUpdateBehaviorListener(UpdateBehaviorListener l) { getPresentationContainer().getUpdateEventManager().removeUpdateBehaviorListener(l); }
	public void addUpdateChannelListener(UpdateChannelListener l) { getPresentationContainer().getUpdateEventManager().addUpdateChannelListener(l); }
	public void removeUpdateChannelListener(UpdateChannelListener l) { getPresentationContainer().getUpdateEventManager().removeUpdateChannelListener(l); }
	public void addUpdateRelationListener(UpdateRelationListener l) { getPresentationContainer().getUpdateEventManager().addUpdateRelationListener(l); }
	public void removeUpdateRelationListener(UpdateRelationListener l) { getPresentationContainer().getUpdateEventManager().removeUpdateRelationListener(l); }
	public void addUpdateClockListener(UpdateClockListener l) { getPresentationContainer().getUpdateEventManager().addUpdateClockListener(l); }
	public void removeUpdateClockListener(UpdateClockListener l) { getPresentationContainer().getUpdateEventManager().removeUpdateClockListener(l); }
}
