/*
 * Lays out an ad panel's views from the screen width and height and the density scale. The panel
 * spans 88% of the width, with a close button and a title row at the top. Below them sit a square
 * image centred in the panel, a description and an action button, each 5*scale below the view
 * before it. Later views read bounds set earlier, so the order of the statements matters, and
 * every key looked up must be present in views.
 */
package com.velrenex.builderbases.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_adslayout {
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("adspnl").vw.setLeft((int)(0d));
views.get("adspnl").vw.setWidth((int)((88d / 100 * width)));
views.get("adspnl").vw.setTop((int)((0d / 100 *height)));
// This starting height of 380*scale is replaced at the end, once the stacked views have been
// measured.
views.get("adspnl").vw.setHeight((int)((380d *scale)));
views.get("adsclose").vw.setLeft((int)(0d));
views.get("adsclose").vw.setWidth((int)((25d*scale) -0d));
views.get("adsclose").vw.setTop((int)((0d / 100 *height)));
views.get("adsclose").vw.setHeight((int)((25d*scale) -0d));
views.get("adstitle").vw.setLeft((int)(0d));
// The title runs from x=0 to the panel's right edge, left plus width; with width 1000 that is
// 0+880=880.
views.get("adstitle").vw.setWidth((int)((views.get("adspnl").vw.getLeft() +views.get("adspnl").vw.getWidth()) -0d));
views.get("adstitle").vw.setTop((int)((0d / 100 *height)));
views.get("adstitle").vw.setHeight((int)((55d*scale) -0d));
views.get("adsimg").vw.setTop((int)((views.get("adstitle").vw.getTop() + views.get("adstitle").vw.getHeight() + 5d *scale)));
// The image width is two thirds of the panel width, e.g. 880/1.5 gives 586 after the cast; the
// next line copies it into the height to make a square, so the width must be set first.
views.get("adsimg").vw.setWidth((int)((views.get("adspnl").vw.getWidth() / 1.5)));
views.get("adsimg").vw.setHeight((int)((views.get("adsimg").vw.getWidth())));
// Centre the image horizontally inside the panel
views.get("adsimg").vw.setLeft((int)((views.get("adspnl").vw.getWidth()/2.0 - views.get("adsimg").vw.getWidth()/2)));
views.get("adsdescription").vw.setLeft((int)(0d));
views.get("adsdescription").vw.setWidth((int)((views.get("adspnl").vw.getLeft() +views.get("adspnl").vw.getWidth()) -0d));
views.get("adsdescription").vw.setTop((int)((views.get("adsimg").vw.getTop() + views.get("adsimg").vw.getHeight() + 5d *scale)));
views.get("adsdescription").vw.setHeight((int)((100d*scale)));
views.get("adsaction").vw.setLeft((int)((5d*scale)));
// The button is inset 5*scale on each side, so both margins are taken off its width.
views.get("adsaction").vw.setWidth((int)((views.get("adspnl").vw.getLeft() +views.get("adspnl").vw.getWidth()) -(5d*scale) -(5d*scale)));
views.get("adsaction").vw.setTop((int)((views.get("adsdescription").vw.getTop() + views.get("adsdescription").vw.getHeight() + 5d *scale)));
views.get("adsaction").vw.setHeight((int)((50d*scale)));
// Shrink the panel to end just below the action button
views.get("adspnl").vw.setHeight((int)((views.get("adsaction").vw.getTop() + views.get("adsaction").vw.getHeight() + 5d *scale)));
}
}
