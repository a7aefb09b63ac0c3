/*
 * Builds a tree of BoxPackage and BoxClass nodes under a BoxRootPackage, either from the class
 * files found on the JVM class path or from an array of Class objects. Both entry points first
 * reset all state, then gather slash-separated paths such as "./org/x/Foo" into the elements list,
 * sort them in descending order, and feed each one to addTreeElm, which creates missing parent
 * packages on the way up and records every node by its path in elementsMap. Directory scanning
 * shares packageNameStack between the recursive addElementFromDir and convertFilePath, so a
 * package name is pushed before a directory's files are read and popped after.
 */
package org.jalretra.besp.container.classtree;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.log4j.Logger;
import org.jalretra.besp.BESPLauncher;

/**
 * ClassTreeを作成するためのクラス。
 * 
 * 
 */
public class BoxClassTreeCreator {
	private static final Logger logger = 
		Logger.getLogger(BoxClassTreeCreator.class.getName()); 

	/**
	 * ルートパッケージ名。
	 */
	private static final String ROOT = ".";

	/**
	 * 区切り文字。
	 */
	private static final String DELIMITER = "/";

	/**
	 * zip拡張子。
	 */
	private static final String ZIP_EXTENTION = ".zip";

	/**
	 * jar拡張子。
	 */
	private static final String JAR_EXTENTION = ".jar";

	/**
	 * ルートパッケージ。
	 */
	private BoxRootPackage root;

	/**
	 * クラスパスの要素をリストに。
	 */
	private ArrayList elements;

	/**
	 * ClassPath上に存在するPlugin。
	 */
	private ArrayList pluginElements;

	/**
	 * 構築したBoxClassTreeのelementをMapで管理。<br>
	 * ツリーの構造付けが楽になるとかの理由で使用。
	 */
	private HashMap elementsMap;

	/**
	 * Stackを使わないとクラスの走査が面倒だったので。
	 */
	private Stack packageNameStack;

	/**
	 * ClassPath上に存在するプラグイン名を保持する。
	 */
	private ArrayList pluginClassNames;

	/**
	 * ルート以外のクラスの情報を構築。
	 */
	private void initialize() {
		// Every build starts here, so the lists, map and stack hold nothing from an earlier call;
		// the root is stored under "." so that the upward recursion in addTreeElm stops at it.
		elements = new ArrayList();
		pluginElements = new ArrayList();
		elementsMap = new HashMap();
		packageNameStack = new Stack();
		pluginClassNames = new ArrayList();
		root = new BoxRootPackage(ROOT);
		elementsMap.put(ROOT, root);
	}

	/**
	 * ClassTreeを構築。
	 * 
	 * @return ClassTree
	 */
	public BoxRootPackage createFromClassPath() {
		String allClassPath = System.getProperty("java.class.path");
		logger.debug("start creating classtree (classpath="
			+ allClassPath + ")");
		try {
			initialize();
			String[] classPaths = divideClassPath(allClassPath);
			addElementFromFilePaths(classPaths);
			// Paths are Strings, so this is plain lexical order; after the reverse a path comes
			// before any path that is a prefix of it, e.g. "./a/b/C" before "./a/b", so the
			// package ./a/b is made first and a later class path equal to it finds that package in
			// the map.
			Collections.sort(elements);
			// 【注意】stackを使うのでelementsは降順にならべる。
			Collections.reverse(elements);
			createBoxClassTreeFromElmList();
		} catch (Exception ex) {
			// Any failure while building is only logged; the caller still gets the root, holding
			// whatever was added before the failure.
			logger.warn("exception occured !", ex);
		}
		return root;
	}

	/**
	 * Jar用のURL生成？未使用。
	 * 
	 * @param path パス
	 * @param entry 自身のフルパス
	 * @return URL
	 * @throws Exception 例外
	 */
	private URL createJarURL(String path, String entry)
		throws Exception {

		return new URL("jar:" + (new File(path)).toURL() + "!/" + entry);
	}

	/**
	 * クラスの配列からClassTreeを構築。
	 * 
	 * @param classArray クラスの配列
	 * @return ClassTree
	 */
	public BoxClassTreeElement createFromClassArray(Class[] classArray) {

		logger.debug("start creating class tree");
		try {
			initialize();
			createElementFromClassArray(classArray);
			Collections.sort(elements);
			// 【注意】stackを使うのでelementsは降順にならべる。
			Collections.reverse(elements);
			createBoxClassTreeFromElmList();
		} catch (Exception ex) {
			logger.warn("exception caught in creating classtree", ex);
		}
		logger.debug("creating class tree completed");

		return root;
	}

	/**
	 * ClassPath文字列を配列に分割する。
	 * 
	 * @param classPathStr ClassPath文字列
	 * @return ClassPath配列
	 */
	private String[] divideClassPath(String classPathStr) {

		// The separator comes from BESPLauncher; with delimiters not returned, empty entries from
		// doubled or trailing separators yield no token, and countTokens sizes the array exactly.
		StringTokenizer st =
			new StringTokenizer(classPathStr, BESPLauncher.CLASSPATH_SEPARATOR,
				false);
		String[] trimedArray = new String[st.countTokens()];

		for (int i = 0; i < trimedArray.length; i++) {
			trimedArray[i] = st.nextToken();
		}

		return trimedArray;
	}

	/**
	 * クラスの配列からクラス名表現リストを作成。
	 * 
	 * @param classArray クラスの配列
	 */
	private void createElementFromClassArray(Class[] classArray) {

		for (int i = 0; i < classArray.length; i++) {
			String className = classArray[i].getName();
			StringTokenizer tokenizer = new StringTokenizer(className, ".");
			String elmPathName = "";
			int len = tokenizer.countTokens();
			for (int j = 0; j < len; j++) {
				// Each dot-separated part gets a leading slash, so java.lang.String gives
				// "/java/lang/String" and, with the root prefix added, "./java/lang/String", the
				// same form the class-path scan produces.
				elmPathName = elmPathName + "/" + tokenizer.nextToken();
			}
			elements.add(ROOT + elmPathName);
		}
	}

	/**
	 * クラスパスからクラス名表現リストを作成。
	 * 
	 * @param filePaths フィルパスの配列
	 * @throws Exception 例外（アーカイブからのClass検出など）
	 */
	private void addElementFromFilePaths(String[] filePaths)
		throws Exception {

		for (int i = 0; i < filePaths.length; i++) {
			// An entry that cannot be read is left out; the others still make the tree.
			try {
				addElementFromFilePath(filePaths[i]);
			} catch (Exception ex) {
				logger.warn("cannot read " + filePaths[i], ex);
			}
		}
	}

	/**
	 * ファイル（ファイルパスから生成したファイルオブジェクト）を読み込み、 <br>
	 * ClassTreeに適したオブジェクト（String）に変換し、Elementリストに追加
	 * 
	 * @param filePath ファイルパス
	 * @throws Exception 例外
	 */
	private void addElementFromFilePath(String filePath)
		throws Exception {

		File file = new File(filePath);

		// A missing class-path entry is logged and skipped rather than failing the whole build.
		if (!file.exists()) {
			logger.warn("file isn't exist (" + file.getName() + ")");
			return;
		}

		// The extension test ignores case, so FOO.JAR counts; a .zip is opened with JarFile too,
		// and the finally block closes the archive even when reading its entries throws.
		if (file.getName().toLowerCase().endsWith(JAR_EXTENTION)
			|| file.getName().toLowerCase().endsWith(ZIP_EXTENTION)) {

			// Jarファイルの場合
			JarFile jarfile = new JarFile(file);
			try {
				addElementFromJar(jarfile);
			} finally {
				jarfile.close();
			}

		} else if (file.isDirectory()) {
			// ディレクトリの場合
			addElementFromDir(file, true);

		} else {
			// jarファイル・ディレクトリ以外
			logger.warn("unknown file = " + file.getName());
		}
	}

	/**
	 * 指定されたディレクトリからjarファイルのリストを取得する。
	 * 
	 * @param dirName ディレクトリ名
	 * @return jarファイルの絶対パス文字列の配列
	 * @throws Exception 例外
	 */
	private String[] getJarfilePathsFromDir(String dirName) throws Exception {

		ArrayList jarfilePaths = new ArrayList();

		// Jarファイルのパスを取得
		File f = new File(dirName);
		// A path that is not a directory gives an empty array, not an exception.
		if (!f.isDirectory()) {
			logger.warn("directory isn't exist" + f.getPath());
			return new String[0];
		}

		File[] files = f.listFiles();

		for (int i = 0; i < files.length; i++) {
			// Unlike addElementFromFilePath, this test is case-sensitive and matches only .jar.
			if (files[i].isFile() && files[i].getAbsolutePath().endsWith(JAR_EXTENTION)) {
				jarfilePaths.add(files[i]);
			}
		}

		String[] strs = new String[jarfilePaths.size()];
		for (int i = 0; i < jarfilePaths.size(); i++) {
			strs[i] = ((File) jarfilePaths.get(i)).getAbsolutePath();
		}
		return strs;
	}

	/**
	 * Jarファイルからクラス名表現リストを作成。
	 * 
	 * @param jarfile Jarファイル
	 * @throws Exception 例外
	 */
	private void addElementFromJar(JarFile jarfile)
		throws Exception {

		Enumeration e = jarfile.entries();
		while (e.hasMoreElements()) {
			JarEntry JAREntry = (JarEntry) e.nextElement();
			if (JAREntry.isDirectory()) {
				continue;
			}
			String JARPath = JAREntry.getName();
			if (!isClass(JARPath)) {
				continue;
			}
			// Entry names already use slashes, e.g. "org/x/Foo.class", which becomes
			// "./org/x/Foo"; directory entries and non-class resources were skipped above.
			String convertedPath = convertJarEntryPath(JARPath);
			elements.add(convertedPath);
		}
	}

	/**
	 * 指定したフィルパスがClassファイルかを判定。
	 * 
	 * @param filePath 指定ファイルパス
	 * @return Class判定
	 */
	private boolean isClass(String filePath) {
		// Case-sensitive suffix test; every caller checks this before trimClassExtention, which
		// relies on ".class" being present.
		return filePath.endsWith(".class");
	}

	/**
	 * 指定されたJarのファイルパスをコンバート。holderクラスが行うパス表現に沿わす。
	 * 
	 * @param jarpath Jarファイルのパス
	 * @return コンバート済みのパス
	 */
	private String convertJarEntryPath(String jarpath) {
		// 拡張子の除去
		String str = trimClassExtention(jarpath);
		// 先頭にルートを付加
		str = "./" + str;
		return str;
	}

	/**
	 * ディレクトリからクラス名表現リストを作成。
	 * 
	 * @param targetDirectory 対象ディレクトリ
	 * @param isRoot ルート判定
	 */
	private void addElementFromDir(File targetDirectory, boolean isRoot) {
		logger.debug("BoxClassTreeCreator#addToElmMapFromDir "
			+ targetDirectory.toString());
		// The class-path directory itself (isRoot) is not pushed, since its name is not a package;
		// each subdirectory name is pushed before its files are converted and popped after, so the
		// stack holds the package of the file being read.
		if (!isRoot) {
			packageNameStack.push(targetDirectory.getName());
		}

		File[] fileElm = targetDirectory.listFiles();
		for (int i = 0; i < fileElm.length; i++) {
			if (fileElm[i].isDirectory()) {
				addElementFromDir(fileElm[i], false);
			} else {
				String fileName = fileElm[i].getName();
				if (isClass(fileName)) {
					String elmName = convertFilePath(fileName);
					elements.add(elmName);
				}
			}
		}
		if (!isRoot) {
			packageNameStack.pop();
		}
	}

	/**
	 * 文字列から.classを除去してパッケージ文字列に変換する。
	 * 
	 * @param target 対象文字列
	 * @return パッケージ文字列
	 */
	private String trimClassExtention(String target) {
		// Cuts at the last ".class", so "Foo$Bar.class" gives "Foo$Bar"; without that suffix
		// lastIndexOf returns -1 and substring throws.
		return target.substring(0, target.lastIndexOf(".class"));
	}

	/**
	 * holderクラスが行うパス表現に変換する。
	 * 
	 * @param fileName ファイル名
	 * @return holderクラスが行うパス表現に変換した文字列
	 */
	private String convertFilePath(String fileName) {
		// .classの除去
		String convertStr = trimClassExtention(fileName);
		String createStr = ROOT;
		Stack tmpStack = new Stack();
		// The stack is emptied into tmpStack and refilled from it, which reads the names bottom to
		// top and leaves packageNameStack as it was: with org below x, this builds "./org/x" and
		// then "./org/x/Foo" for Foo.class.
		int len = packageNameStack.size();
		for (int i = 0; i < len; i++) {
			String packageName = (String) packageNameStack.pop();
			tmpStack.push(packageName);
		}

		// 逆順に行うためにもっかいStack
		for (int i = 0; i < len; i++) {
			String packageName = (String) tmpStack.pop();
			createStr = createStr + DELIMITER + packageName;
			packageNameStack.push(packageName);
		}
		createStr = createStr + DELIMITER + convertStr;
		return createStr;
	}

	/**
	 * elementsのClass名からTreeを作成。
	 */
	private void createBoxClassTreeFromElmList() {

		Iterator ite = elements.iterator();
		while (ite.hasNext()) {
			// Duplicates, such as one class found in two class-path entries, add nothing twice
			// because addTreeElm returns the node already in elementsMap.
			addTreeElm((String) ite.next(), false);
		}
	}

	/**
	 * 指定されたフルパスを持つBoxClassTreeElementをツリーに追加。<br>
	 * 存在しない場合生成し追加してツリーに追加。
	 * 
	 * @param fullPath PGK表現のフルパス
	 * @param isPackage パッケージとして生成するか
	 * @return フルパスに対応したElement
	 */
	private BoxClassTreeElement addTreeElm(String fullPath, boolean isPackage) {

		// Returns the node already made for this path, so each path gets exactly one node.
		BoxClassTreeElement existingElm =
			(BoxClassTreeElement) elementsMap.get(fullPath);
		if (existingElm != null) {
			return existingElm;
		}

		//
		// 無い場合。
		//
		BoxClassTreeElement addElm = null;
		String elmName = trimElmName(fullPath);
		if (isPackage) {
			addElm = new BoxPackage(elmName);
		} else {
			addElm = new BoxClass(elmName);
		}

		// Parents are made on demand with isPackage true: for "./org/x/Foo" this recurses to
		// "./org/x" and "./org", and stops at "." because initialize stored the root there; every
		// path built here starts with "./", so a slash is always found.
		String belongPackageName = trimBelongPackage(fullPath);
		BoxPackage belongPackage =
			(BoxPackage) elementsMap.get(belongPackageName);
		if (belongPackage == null) {
			belongPackage = (BoxPackage) addTreeElm(belongPackageName, true);
		}
		// add also sets the parent link that getAbsoluteName follows, so Foo later reports
		// "org.x.Foo".
		belongPackage.add(addElm);
		elementsMap.put(fullPath, addElm);
		if (pluginElements.contains(fullPath)) {
			pluginClassNames.add(addElm.getAbsoluteName());
			logger.debug("BoxClassTreeCreator#pluginElmList"
				+ "にaddされます。name="
				+ addElm.getAbsoluteName());
		}
		return addElm;
	}

	/**
	 * フルパスに対応した，フルパスに属すBoxPackage名を取得。
	 */
	private String trimBelongPackage(String fullPath) {
		// For "./org/x" this returns "./org"; for "./org" it returns ".".
		return fullPath.substring(0, fullPath.lastIndexOf(DELIMITER));
	}

	/**
	 * 指定パスから自身（package/class）の名前を切り取りして返す。
	 */
	private String trimElmName(String fullPath) {
		// For "./org/x/Foo" this returns "Foo".
		return fullPath.substring(fullPath.lastIndexOf(DELIMITER) + 1);
	}
}
