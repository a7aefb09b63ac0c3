package org.jalretra.besp.model.fmfw.behavior;

/**
 * ビヘイビアが受け取るイベントのインターフェース。
 */
public interface Event
{
}
