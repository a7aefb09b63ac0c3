package jp.ac.renrovik.sfc.crew.swing;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images from class path resources once and hands out the cached image afterwards.
 */
public class ImageProvider {
	private static ImageProvider instance = new ImageProvider();

	private Map images = new HashMap();

	public static ImageProvider getInstance() {
		return instance;
	}

	/**
	 * path is a class path resource name such as "a/b/c.gif".
	 */
	public synchronized Image getImage(String path) {
		Image image = (Image) images.get(path);
		if (image == null) {
			image = Toolkit.getDefaultToolkit().createImage(ImageProvider.class.getClassLoader().getResource(path));
			images.put(path, image);
		}
		return image;
	}
}
