package org.jalretra.components.commviewer.editparts;

import java.awt.BasicStroke;
import java.awt.Color;

import jp.ac.renrovik.sfc.crew.swing.visuals.VisualComponent;
import jp.ac.renrovik.sfc.crew.view.sgef.ext.visuals.ELineConnectionVisualComponent;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.fmfw.Channel;

/**
 * An open channel: a plain line between its two behaviors, in the channel layer.
 */
public class ChannelEditPart extends ConnectionEditPart {

	private static final Logger logger = Logger.getLogger(ChannelEditPart.class.getName());

	/**
	 * The line as the frame grows and shrinks one when channels open and close.
	 */
	public static ELineConnectionVisualComponent createChannelVisual() {
		ELineConnectionVisualComponent line = new ELineConnectionVisualComponent();
		line.setSourceDecoration(createPlainEnd());
		line.setTargetDecoration(createPlainEnd());
		line.setForeground(new Color(0, 128, 0));
		line.setStroke(new BasicStroke(2f));
		return line;
	}

	protected VisualComponent createVisual() {
		return createChannelVisual();
	}

	protected Object getLayer() {
		return CommunicationViewerRootEditPart.LAYER_CHANNELS;
	}

	protected Object getSourceModel() {
		return ((Channel)getModel()).getBehaviorA();
	}

	protected Object getTargetModel() {
		return ((Channel)getModel()).getBehaviorB();
	}
}
