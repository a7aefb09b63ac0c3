/*
 * Static holders set by initialize(ModelContainer). It installs the default agent type and keeps
 * the container for type lookups by kind and name.
 */
package org.jalretra.besp.model.fmfw;

import org.jalretra.besp.model.ModelContainer;

/**
 * フレームワークの定数。ModelContainer の初期化時に設定される。
 */
public class FMFWConstants
{
	/**
	 * 型を指定せずに生成するエージェントの型
	 */
	public static AgentType AGENTTYPE_DEFAULT = null;

	/**
	 * 型がインストールされているコンテナ
	 */
	private static ModelContainer modelContainer = null;

	public static void initialize(ModelContainer container)
	{
		modelContainer = container;
		// AGENTTYPE_DEFAULT stays null until this runs.
		AGENTTYPE_DEFAULT = container.installAgentType("DefaultAgent");
	}

	/**
	 * 同じ種類・名前のインストール済みの型を返す。なければ null。
	 */
	static Type getInstalledType(Type type)
	{
		// Before initialize, every lookup returns null.
		if (modelContainer == null)
		{
			return null;
		}
		String name = type.getName();
		if (type instanceof AgentType)
		{
			return modelContainer.getAgentType(name);
		}
		if (type instanceof BehaviorType)
		{
			return modelContainer.getBehaviorType(name);
		}
		if (type instanceof GoodsType)
		{
			return modelContainer.getGoodsType(name);
		}
		if (type instanceof InformationType)
		{
			return modelContainer.getInformationType(name);
		}
		// Any Type not matched above is looked up as a relation type.
		return modelContainer.getRelationType(name);
	}
}
