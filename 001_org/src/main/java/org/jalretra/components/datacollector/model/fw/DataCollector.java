package org.jalretra.components.datacollector.model.fw;

import java.util.List;

/**
  集計コレクタ。集計の中身を受けもち、集めた行をもつ。
  */
public interface DataCollector
{
	/**
	 * 持ち主の集計。生成の直後に一度だけ呼ばれる。
	 */
	public void setDataCollection(DataCollection collection);

	/**
	 * 集計を始める（モデルの更新通知を受けはじめる）。
	 */
	public void start();

	/**
	 * 集計をやめる。
	 */
	public void stop();

	/**
	 * 行の各列の名前
	 */
	public String[] getColumnNames();

	/**
	 * これまでに集めた行（Object[]）の写し。古いものから順に。
	 */
	public List getRows();
}
