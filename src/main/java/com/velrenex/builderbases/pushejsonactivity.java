package com.velrenex.builderbases;

/**
 * The dialog ad screen of this variant, started as this package's component. The first variant's activity module
 * serves unchanged; its layouts are positioned by this package's designer scripts.
 */
public class pushejsonactivity extends ir.seldeto.builderbases.pushejsonactivity {
}
