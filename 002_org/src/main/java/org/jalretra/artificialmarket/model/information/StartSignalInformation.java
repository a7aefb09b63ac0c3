package org.jalretra.artificialmarket.model.information;

import org.jalretra.besp.model.fmfw.Information;

/**
 * シミュレーション開始を意味するInformation
 */
public class StartSignalInformation implements Information {
}
