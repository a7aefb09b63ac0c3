/*
 * Builds the viewer's settings as two titled groups stacked vertically: display switches that
 * write to the root edit part, and animation controls that write to the viewer and to each thread.
 * Every check box and spinner comes from shared helpers that read the current value once, when the
 * panel is built, and then push each later change straight to its target through a Switch or a
 * ChangeListener. Nothing is read back, so a setting changed elsewhere is not shown here. All
 * captions are looked up by key in the plugin's resource bundle.
 */
package org.jalretra.components.commviewer.controller;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.ac.renrovik.sfc.crew.swing.jface.layouts.VerticalFlowLayout;
import jp.ac.renrovik.sfc.crew.view.sgef.animation.AbstractAnimationThread;
import jp.ac.renrovik.sfc.crew.view.sgef.animation.AbstractBlinkingAnimationThread;

import org.apache.log4j.Logger;
import org.jalretra.components.commviewer.CommunicationViewer;
import org.jalretra.components.commviewer.CommunicationViewerPlugin;
import org.jalretra.components.commviewer.editparts.CommunicationViewerRootEditPart;

/**
 * The viewer's settings: what is drawn, and which animations play and how.
 */
public class MainSettingPanel extends JPanel {

	private static final Logger logger = Logger.getLogger(MainSettingPanel.class.getName());

	/**
	 * Shared by every panel; getString throws MissingResourceException for a key the bundle lacks.
	 */
	static ResourceBundle resource = CommunicationViewerPlugin.resource;

	private CommunicationViewer viewer;

	public MainSettingPanel(CommunicationViewer viewer) {
		this.viewer = viewer;
		// Display settings go above the animation settings, in the order they are added.
		setLayout(new VerticalFlowLayout());
		add(createDisplayPanel());
		add(createAnimationPanel());
	}

	private JPanel createDisplayPanel() {
		// Fetched once and kept final so the anonymous switches below can capture it.
		final CommunicationViewerRootEditPart root = viewer.getRootEditPart();
		JPanel panel = createGroup("control_display_title");
		addCheckBox(panel, "control_display_agent_label", root.isAgentLabelVisible(), new Switch() {
			void set(boolean on) { root.setAgentLabelVisible(on); }
		});
		// Starts checked because the root's layer visibility is not read here; the box assumes the
		// layer is visible when the panel is built.
		addCheckBox(panel, "control_display_relation", true, new Switch() {
			void set(boolean on) { root.setLayerVisible(CommunicationViewerRootEditPart.LAYER_RELATIONS, on); }
		});
		addCheckBox(panel, "control_display_relation_label", root.isRelationLabelVisible(), new Switch() {
			void set(boolean on) { root.setRelationLabelVisible(on); }
		});
		// Also starts checked without reading the layer. Hiding this layer hides the channel layer
		// nested in it.
		addCheckBox(panel, "control_display_behavior", true, new Switch() {
			void set(boolean on) { root.setLayerVisible(CommunicationViewerRootEditPart.LAYER_BEHAVIOR_CONTAINERS, on); }
		});
		addCheckBox(panel, "control_display_state", root.isBehaviorStateVisible(), new Switch() {
			void set(boolean on) { root.setBehaviorStateVisible(on); }
		});
		return panel;
	}

	private JPanel createAnimationPanel() {
		JPanel panel = createGroup("control_animation_title");
		JButton skip = new JButton(resource.getString("control_animation_skip"));
		// Ends the animations now playing, a looping one too; the step goes on.
		skip.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Runs on the Swing event thread and waits for every animation to end, so the
				// panel does not respond until the last one stops.
				viewer.stopAllThread();
			}
		});
		panel.add(skip);
		// Only sets the viewer's flag; each thread's own Enable box stays as it is.
		addCheckBox(panel, "control_animation_all_enable", viewer.isAnimationEnable(), new Switch() {
			void set(boolean on) { viewer.setAnimationEnable(on); }
		});
		// The blinking of the line that goods or a new channel travel along.
		addStepCount(panel, viewer.getBlinkingThread());
		addThreadPanel(panel, "control_animation_goods_sending", viewer.getGoodsSendingThread());
		addThreadPanel(panel, "control_animation_channel", viewer.getChannelThread());
		addThreadPanel(panel, "control_animation_relation", viewer.getRelationThread());
		addThreadPanel(panel, "control_animation_state", viewer.getStateThread());
		addThreadPanel(panel, "control_animation_clock", viewer.getClockThread());
		return panel;
	}

	/**
	 * Enable, Loop, the step count and the interval of one animation.
	 */
	private void addThreadPanel(JPanel parent, String titleKey, final AbstractAnimationThread thread) {
		JPanel panel = createGroup(titleKey);
		// Toggles this one thread; it does not touch the viewer-wide switch.
		addCheckBox(panel, "control_animation_enable", thread.isEnable(), new Switch() {
			void set(boolean on) { thread.setEnable(on); }
		});
		addCheckBox(panel, "control_animation_loop", thread.isLoop(), new Switch() {
			void set(boolean on) { thread.setLoop(on); }
		});
		addStepCount(panel, thread);
		addSpinner(panel, "control_animation_interval", thread.getInterval(), new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// The model was built from ints, so the value is a Number; intValue passes it on
				// unchanged within 1 to 1000.
				thread.setInterval(((Number)((JSpinner)e.getSource()).getValue()).intValue());
			}
		});
		parent.add(panel);
	}

	/**
	 * Steps of a moving animation (the more, the smoother) or blinks of a blinking one.
	 */
	private void addStepCount(JPanel panel, final AbstractAnimationThread thread) {
		// The state and clock threads extend the blinking base class, so they get the blink-count
		// caption; goods, channel and relation get the smoothness caption.
		String key = (thread instanceof AbstractBlinkingAnimationThread) ? "control_animation_blink_count" : "control_animation_smooth";
		addSpinner(panel, key, thread.getStepCount(), new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				thread.setStepCount(((Number)((JSpinner)e.getSource()).getValue()).intValue());
			}
		});
	}

	private JPanel createGroup(String titleKey) {
		JPanel panel = new JPanel(new VerticalFlowLayout());
		panel.setBorder(BorderFactory.createTitledBorder(resource.getString(titleKey)));
		return panel;
	}

	private void addCheckBox(JPanel panel, String key, boolean selected, final Switch s) {
		final JCheckBox box = new JCheckBox(resource.getString(key), selected);
		box.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Reads the box itself rather than the event, so the target gets the new state on
				// both select and deselect.
				s.set(box.isSelected());
			}
		});
		panel.add(box);
	}

	private void addSpinner(JPanel panel, String key, int value, ChangeListener listener) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		row.add(new JLabel(resource.getString(key)));
		// The range is 1 to 1000 in steps of 1. SpinnerNumberModel throws IllegalArgumentException
		// if the starting value falls outside it; the constructor's interval of 30 and step count
		// of 2 both fit.
		JSpinner spinner = new JSpinner(new SpinnerNumberModel(value, 1, 1000, 1));
		((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().setColumns(3);
		// Registered after the starting value is set, so building the spinner does not push a
		// value to the thread.
		spinner.addChangeListener(listener);
		row.add(spinner);
		panel.add(row);
	}

	/**
	 * What a check box turns on and off.
	 */
	abstract static class Switch {
		/**
		 * Receives the check box's new state each time it changes.
		 */
		abstract void set(boolean on);
	}
}
