package org.jalretra.besp.model.fmfw;

import java.io.Serializable;

/**
 * エージェントが保持し、ビヘイビア間でやりとりされる情報のインターフェース。
 */
public interface Information
				extends Serializable
{
}
