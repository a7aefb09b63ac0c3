/*
 * Maps a model object to the edit part that will present it.
 */
package jp.ac.renrovik.sfc.crew.view.sgef.editparts;

/**
 * SEditPartを生成/作成するファクトリのインターフェイス。
 * 
 */
public interface SEditPartFactory
{
	SEditPart createEditPart(Object model);
}
