/*
 * Empty interface with no methods; EvalDelegate implements it.
 */
package com.oblatia.waimai.restaurant;

interface EvalCallback {
}
