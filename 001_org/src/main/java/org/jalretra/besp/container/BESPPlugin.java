package org.jalretra.besp.container;

/**
 * プラグインを表すマーカー・インターフェース。<br>
 * public static void initializePlugin(BESPContainer) を宣言するクラスは、起動時に一度だけ
 * それが呼ばれる。public static Class[] getDependentClasses() が返すプラグインが先に初期化される。
 */
public interface BESPPlugin
{
}
