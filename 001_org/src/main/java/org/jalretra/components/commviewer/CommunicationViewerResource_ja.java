/*
 * Japanese bundle with no entries, so every lookup for a Japanese locale falls back to the default
 * bundle.
 */
package org.jalretra.components.commviewer;

import java.util.ListResourceBundle;

/**
 * CommunicationViewerResource. (Japanese)
 *
 */
public class CommunicationViewerResource_ja extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
  };

}
