/*
 * An empty class: it declares no constants, fields or methods.
 */
package com.cn.quasafen.noopsycheshoes.util;

public class Constants {
}
