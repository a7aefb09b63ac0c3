/*
 * Records the quantities of a measure goods type and a target goods type sent over channels, one
 * row per interval of stepInterval clock steps. goodsSent adds each sent quantity to the running
 * totals. clockGained counts steps; when the interval is complete it appends a row of step number,
 * both totals and their ratio, then resets the totals. start clears the interval and registers
 * with the event manager reached through the collection; stop unregisters. Because of that,
 * setDataCollection must come before start.
 */
package org.jalretra.components.datacollector.model.collectors;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.fmfw.Goods;
import org.jalretra.besp.model.fmfw.GoodsType;
import org.jalretra.besp.model.fmfw.update.UpdateChannelEvent;
import org.jalretra.besp.model.fmfw.update.UpdateChannelListener;
import org.jalretra.besp.model.fmfw.update.UpdateClockEvent;
import org.jalretra.besp.model.fmfw.update.UpdateClockListener;
import org.jalretra.besp.presentation.UpdateEventManager;
import org.jalretra.components.datacollector.DCResource;
import org.jalretra.components.datacollector.model.fw.DataCollection;
import org.jalretra.components.datacollector.model.fw.DataCollector;
import org.jalretra.components.stepclock.StepClock;

/**
  取引記述型コレクタ。stepInterval ステップごとに、その間にチャネルで送られた計測元の財と対象の財の
  数量の合計と、対象あたりの計測元（Money/Stock なら平均約定価格）を、ステップ数とともに一行として記録する。
  */
public class TradeDescriptionDataCollector
	implements DataCollector, UpdateChannelListener, UpdateClockListener
{
	private static final Logger logger = Logger.getLogger(TradeDescriptionDataCollector.class.getName());

	private DataCollection collection;
	/** 財タイプは名前でもつ。未設定なら null */
	private volatile String measureGoodsTypeName = null;
	private volatile String targetGoodsTypeName = null;
	/**
	 * The settings are volatile so values set from the compose panel are seen by the thread that
	 * delivers updates.
	 */
	private volatile int stepInterval = 1;

	// 集計中の区間（モデルのスレッドで更新される）
	private int steps = 0;
	private double measureTotal = 0;
	private double targetTotal = 0;
	/** 行は {ステップ, 計測元の合計, 対象の合計, 対象あたりの計測元（対象が0なら null）} */
	private List rows = new ArrayList();

	public void setDataCollection(DataCollection collection)
	{
		this.collection = collection;
	}

	public void start()
	{
		// Resets only the current interval; rows already recorded are kept, so a restarted
		// collector continues its table.
		steps = 0;
		measureTotal = 0;
		targetTotal = 0;
		// Reached through the collection, so this fails if setDataCollection has not been called.
		getUpdateEventManager().addUpdateChannelListener(this);
		getUpdateEventManager().addUpdateClockListener(this);
	}

	public void stop()
	{
		getUpdateEventManager().removeUpdateChannelListener(this);
		getUpdateEventManager().removeUpdateClockListener(this);
	}

	private UpdateEventManager getUpdateEventManager()
	{
		return collection.getPresentationContainer().getUpdateEventManager();
	}

	public void goodsSent(UpdateChannelEvent e)
	{
		Goods goods = e.getGoods();
		double quantity = goods.getGoodsQuantity().getValue();
		// A goods whose type is both the measure and the target type adds to both totals, so
		// setting the same type twice gives a ratio of 1.
		if (isOfType(goods, getMeasureGoodsType())) measureTotal += quantity;
		if (isOfType(goods, getTargetGoodsType())) targetTotal += quantity;
	}

	/**
	 * 受け取りは送りと同じ財なので数えない。
	 */
	public void goodsReceive(UpdateChannelEvent e)
	{
	}

	private boolean isOfType(Goods goods, GoodsType type)
	{
		// An unset or uninstalled type resolves to GoodsType.NULL, which never matches, so that
		// total stays 0.
		return type != GoodsType.NULL && goods.getType().equals(type);
	}

	/**
	 * stepInterval ステップ目ごとに一行を記録し、次の区間を始める。
	 */
	public void clockGained(UpdateClockEvent e)
	{
		steps++;
		// With stepInterval 3, steps 1 and 2 return here and step 3 writes a row. If the interval
		// is lowered below the current count, the next step writes a row.
		if (steps < stepInterval) return;
		// A target total of 0 gives null instead of a division. For example, measure 150 and
		// target 3 give 50.0.
		Double perTarget = (targetTotal == 0 ? null : new Double(measureTotal / targetTotal));
		// The step number is read from the event source, which must be a StepClock; any other
		// clock throws ClassCastException here.
		Object[] row = { new Long(((StepClock)e.getSource()).getStep()), new Double(measureTotal), new Double(targetTotal), perTarget };
		// Only the rows list is guarded. The totals and the step count are updated without a lock,
		// on the thread that delivers the events.
		synchronized (rows) {
			rows.add(row);
		}
		logger.debug(collection + ": step " + row[0] + " " + measureTotal + " / " + targetTotal);
		steps = 0;
		measureTotal = 0;
		targetTotal = 0;
	}

	public String[] getColumnNames()
	{
		return new String[] {
			DCResource.get("TradeDescriptionDataCollector.Step"),
			DCResource.get("TradeDescriptionDataCollector.Measure"),
			DCResource.get("TradeDescriptionDataCollector.Target"),
			DCResource.get("TradeDescriptionDataCollector.Measure_Per_Target") };
	}

	public List getRows()
	{
		synchronized (rows) {
			// Copies under the same lock as clockGained, so readers get a stable list; the
			// Object[] rows inside it are shared.
			return new ArrayList(rows);
		}
	}

	/**
	 * 計測元の財タイプ。未設定か、インストールされていなければ GoodsType.NULL。
	 */
	public GoodsType getMeasureGoodsType()
	{
		return getGoodsType(measureGoodsTypeName);
	}

	public GoodsType getTargetGoodsType()
	{
		return getGoodsType(targetGoodsTypeName);
	}

	private GoodsType getGoodsType(String name)
	{
		// The name is looked up on every call, so a type installed after the name was set is
		// found.
		GoodsType type = (name == null ? null : collection.getPresentationContainer().getModelContainer().getGoodsType(name));
		return (type == null ? GoodsType.NULL : type);
	}

	public void setMeasureGoodsTypeName(String name)
	{
		this.measureGoodsTypeName = name;
	}

	public void setTargetGoodsTypeName(String name)
	{
		this.targetGoodsTypeName = name;
	}

	public int getStepInterval()
	{
		return stepInterval;
	}

	/**
	 * 1 より小さい間隔は IllegalArgumentException で退け、いまの間隔を残す。
	 */
	public void setStepInterval(int stepInterval)
	{
		if (stepInterval < 1) {
			throw new IllegalArgumentException(DCResource.get("TradeDescriptionDataCollector.Illegal_Interval") + stepInterval);
		}
		this.stepInterval = stepInterval;
	}
}
