/*
 * Holds the default English strings for the communication viewer as key and value pairs returned
 * through getContents. Name_Component supplies the frame title and the action name. The control_
 * keys label the display and animation settings.
 */
package org.jalretra.components.commviewer;

import java.util.ListResourceBundle;

/**
 * CommunicationViewerResource. (Default)
 *
 */
public class CommunicationViewerResource extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each key should appear once, since ListResourceBundle maps a key to one value; asking
   * getString for a key absent here and in any parent bundle throws MissingResourceException.
   */
  static final Object[][] contents = {
    { "start_dummy", "Start" },
    { "Name_Component", "Communication Viewer" },
    { "control_display_title", "Display" },
    { "control_display_agent_label", "Agent Label" },
    { "control_display_relation", "Relation" },
    { "control_display_relation_label", "Relation Label" },
    { "control_display_behavior", "Behavior" },
    { "control_display_state", "State" },
    { "control_animation_title" , "Animation" },
    { "control_animation_skip" , "Skip" },
    { "control_animation_all_enable" , "All Animation Enable" },
    { "control_animation_enable" , "Enable" },
    { "control_animation_loop" , "Loop" },
    { "control_animation_smooth" , "Smooth" },
    { "control_animation_interval" , "Interval" },
    { "control_animation_blink_count" , "Blinking Count" },
    { "control_animation_goods_sending" , "Goods Sending" },
    { "control_animation_channel" , "Channel Opening and Closing" },
    { "control_animation_relation" , "Relation Adding and Removing" },
    { "control_animation_state" , "Behavior State Changing" },
    { "control_animation_clock", "TimeEvent Receiving" },
    { "end_dummy", "End" }
  };

}
