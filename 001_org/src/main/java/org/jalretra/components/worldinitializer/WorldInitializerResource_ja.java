/*
 * Japanese texts for the same keys as the default bundle; ResourceBundle picks this class for a
 * Japanese locale and falls back to the default bundle for any key absent here.
 */
package org.jalretra.components.worldinitializer;

import java.util.ListResourceBundle;

public class WorldInitializerResource_ja
    extends ListResourceBundle{
    
    /**
     * The key set mirrors the default bundle row for row, with Name_Component kept in English.
     */
    static final Object[][] contents = {
	{ "Name_Component", "World Initializer" },
	{ "Init_Button", "モデルの初期化" },
	{ "Default_Button", "デフォルトの適用" },
	{ "No_World_Error", "世界が読み込まれていません" },
	{ "No_Field_Error", "読み込まれている世界は編集可能なプロパティを持っていません" },
	{ "Cancel_Dialog", "変更は破棄されます。よろしいですか？" },
	{ "Confirm_Cancel", "変更破棄の確認" },
	{ "Assert_mes", "テーブルが持つ新しい値の数が間違っています" },
	{ "Init_Dialog", "世界を初期化します。よろしいですか？"},
	{ "Confirm_Init", "初期化の確認"},
	{ "Instantiation_Error" , "インスタンス化に失敗しました"},
	{ "Name", "プロパティ名" },
	{ "Type", "型" },
	{ "Default", "デフォルトの値"},
	{ "Current", "現在の値"},
	{ "Comment" , "コメント" },
	{ "Invalid", "不正な値です:" }
    };

    public Object[][] getContents(){
	return contents;
    }

}
