/*
 * Finds the edit part class by naming convention and builds it by reflection with its no-argument
 * constructor. For package "a.b" and a model whose simple class name is Node, it loads
 * "a.b.NodeEditPart".
 */
package jp.ac.renrovik.sfc.crew.view.sgef.editparts;

import jp.ac.renrovik.sfc.crew.refrection.CClassUtil;

/**
 * XEditPartの命名規則に基づいて、ParbageからXModelに適したXEditPartを作成する。
 * 
 */
public class SPackageEditPartFactory
	implements SEditPartFactory
{
	private String packageName;
	
	public SPackageEditPartFactory(Package pack)
	{
		packageName = pack.getName();
	}
	
	public SPackageEditPartFactory(String packageName)
	{
		this.packageName = packageName;
	}
	
	public SEditPart createEditPart(Object model)
	{
		try {
			String fqcn = this.packageName + "." + CClassUtil.getSimpleClassName(model) + "EditPart";
			return (SEditPart)Class.forName(fqcn).newInstance();
		}
		catch (Exception ex) {
			// Any failure, such as a missing class or one that is not an SEditPart, surfaces as
			// this RuntimeException.
			throw new RuntimeException("EditPart cannot found for model class = "
				+ model.getClass().getName());
		}
	}
}
