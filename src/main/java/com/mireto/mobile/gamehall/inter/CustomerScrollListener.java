/*
 * Empty interface with no methods; GameListAdapter implements it.
 */
package com.mireto.mobile.gamehall.inter;

public interface CustomerScrollListener {
}
