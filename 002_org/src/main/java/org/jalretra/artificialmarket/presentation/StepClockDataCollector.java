package org.jalretra.artificialmarket.presentation;

/**
 * <pre>
 *  Step毎のデータを収集するクラスです．
 * </pre>
 */
public abstract class StepClockDataCollector {

}
