/*
 * Converts a game's byte size to mebibytes with two decimals, rounding half-up; e.g. 5767168 bytes
 * gives 5.50.
 */
package com.mireto.mobile.gamehall.utils;

import com.mireto.mobile.gamehall.bean.GameBeans.Game;

import java.math.*;

public class CommonUtil {
    public static BigDecimal sizeInMegabytes(Game game) {
        return BigDecimal.valueOf(game.getSize()).divide(BigDecimal.valueOf(1 << 20), 2, RoundingMode.HALF_UP);
    }
}
